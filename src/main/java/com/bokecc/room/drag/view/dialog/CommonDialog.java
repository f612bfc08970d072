/*
 * A reusable confirmation dialog fragment that shows a title with either one action button or a
 * left and right pair, configured entirely through a Bundle. Callers build the bundle with one of
 * the create…Bundle helpers and pass it to setArguments, which copies its values into fields, then
 * call showInActivity. onCreateView later reads those fields to choose a layout branch and wire
 * the clicks, and updateViews applies the title, close-button visibility and window size. Each
 * button click dismisses the dialog before notifying the matching listener, so listeners must be
 * set before the user can tap.
 */
package com.bokecc.room.drag.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;

public class CommonDialog extends DialogFragment {
    public final static String TAG = "CCCommonDialog";
    public RelativeLayout rootLayout;
    public View closeButton;
    /**
     * Set from the "OneButton" bundle flag and decides which views onCreateView looks up, so the
     * fields of the other mode stay null.
     */
    public boolean oneButtonMode;

    public String title;
    public String leftText;
    public String rightText;
    public boolean showCloseButton;
    /**
     * Only read from the bundle in two-button mode; in one-button mode it keeps the default 0,
     * which matches neither TYPE constant, so updateViews picks the 335dp width and skips the
     * wide-button branch.
     */
    public int dialogType;

    public TextView titleView;
    public TextView leftButton;
    public TextView rightButton;
    public TextView oneButton;

    public View twoButtonLayout;
    public String oneButtonText;

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_WIDE_BUTTONS = 2;

    /**
     * Callback for the two-button layout: the right button maps to onConfirm and the left to
     * onCancel, while the close button calls neither.
     */
    public interface OnButtonClickListener {
        void onConfirm();
        void onCancel();
    }

    public OnButtonClickListener listener;
    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the one-button layout, invoked after the dialog has been dismissed.
     */
    public interface OnOneButtonListener {
        void onConfirm();
    }

    public OnOneButtonListener oneButtonListener;
    public void setOneButtonListener(OnOneButtonListener oneButtonListener) {
        this.oneButtonListener = oneButtonListener;
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.cc_DialogFragmentStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so only the root layout's own drawable is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.cc_dialog_common_layout, container);
        rootLayout = view.findViewById(R.id.cc_dialog_root);
        rootLayout = view.findViewById(R.id.cc_dialog_root);
        rootLayout.setBackground(Tools.getGradientDrawable(Color.parseColor("#FFFFFF"), 10));
        titleView = view.findViewById(R.id.cc_dialog_title);
        closeButton = view.findViewById(R.id.cc_dialog_close_btn);
        // onCreateView runs after setArguments, so the mode is already known here; without
        // arguments the flag is false and the two-button branch runs with null texts.
        if (oneButtonMode) {
            twoButtonLayout = view.findViewById(R.id.cc_dialog_two_button);
            oneButton = view.findViewById(R.id.cc_dialog_one_btn);
            twoButtonLayout.setVisibility(View.GONE);
            oneButton.setVisibility(View.VISIBLE);
            oneButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 20));
            oneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener still lets the button close the dialog; the callback is
                    // simply skipped.
                    CommonDialog.this.dismiss();
                    if (oneButtonListener != null) {
                        oneButtonListener.onConfirm();
                    }
                }
            });
            oneButton.setText(oneButtonText);
        } else {
            leftButton = view.findViewById(R.id.cc_dialog_left_btn);
            leftButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#F6F6F6"), 20));
            rightButton = view.findViewById(R.id.cc_dialog_right_btn);
            rightButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 20));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.this.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.this.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.this.dismiss();
            }
        });
        // Back press and outside touches no longer cancel the dialog, leaving its own buttons or a
        // dismiss call to close it.
        setCancelable(false);
        // Must come last because updateViews needs titleView and closeButton, and in wide mode
        // both side buttons, to be found already.
        updateViews();
        return view;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        oneButtonMode = bundle.getBoolean("OneButton");
        if (oneButtonMode) {
            oneButtonText = bundle.getString("buttonText");
        } else {
            leftText = bundle.getString("leftText");
            rightText = bundle.getString("rightText");
            dialogType = bundle.getInt("type", TYPE_NORMAL);
        }
        title = bundle.getString("title");
        showCloseButton = bundle.getBoolean("showCloseBtn", false);
    }

    /**
     * Example: createDefaultBundle("Leave?") gives the cancel string on the left, the affirm
     * string on the right, no close button and TYPE_NORMAL.
     */
    public Bundle createDefaultBundle(String title) {
        return createTwoButtonBundle(title, Tools.getString(R.string.cc_saas_cancel),
                Tools.getString(R.string.cc_saas_affirm), false);
    }

    public Bundle createTwoButtonBundle(String title, String leftText, String rightText) {
        return createTwoButtonBundle(title, leftText, rightText, false);
    }

    public Bundle createTwoButtonBundle(String title, String leftText, String rightText, boolean showCloseBtn) {
        return createBundle(title, leftText, rightText, showCloseBtn, TYPE_NORMAL);
    }

    /**
     * Leaves "OneButton" unset, so setArguments reads false and treats the bundle as two-button.
     */
    public Bundle createBundle(String title, String leftText, String rightText, boolean showCloseBtn, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("leftText", leftText);
        bundle.putString("rightText", rightText);
        bundle.putString("title", title);
        bundle.putBoolean("showCloseBtn", showCloseBtn);
        bundle.putInt("type", type);
        return bundle;
    }

    /**
     * Omits "type", because setArguments reads it only in two-button mode.
     */
    public Bundle createOneButtonBundle(String title, String buttonText, boolean showCloseBtn) {
        Bundle bundle = new Bundle();
        bundle.putString("buttonText", buttonText);
        bundle.putBoolean("OneButton", true);
        bundle.putString("title", title);
        bundle.putBoolean("showCloseBtn", showCloseBtn);
        return bundle;
    }

    /**
     * Example: TYPE_WIDE_BUTTONS sets both side buttons to 143dp wide, centred horizontally, in a
     * 335dp by 193dp window, while TYPE_NORMAL gives a 305dp by 193dp window. The cast requires
     * the buttons' parent to be a FrameLayout.
     */
    public final void updateViews() {
        titleView.setText(title);
        closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        if (dialogType == TYPE_WIDE_BUTTONS) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rightButton.getLayoutParams();
            layoutParams.width = Tools.dipToPixel(143);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            rightButton.setLayoutParams(layoutParams);
            leftButton.setLayoutParams(layoutParams);
        }

        int width = Tools.dipToPixel(dialogType == TYPE_NORMAL ? 305 : 335);
        int height = Tools.dipToPixel(193);
        // The window size is fixed here, so contents that need more than 193dp of height are
        // clipped by the window.
        getDialog().getWindow().setLayout(width, height);
    }

    public void showInActivity(CCRoomActivity activity) {
        // When the activity is finishing, the call only logs and returns, so the caller gets no
        // signal that nothing was shown.
        if (activity.isFinishing()) {
            Tools.loge(TAG, "activity is finished before call cccommonDialog.show");
            return;
        }
        FragmentTransaction fg = activity.getSupportFragmentManager().beginTransaction();
        // The title doubles as the fragment tag, so dialogs with equal titles share a tag in
        // findFragmentByTag lookups.
        fg.add(this, title);
        // commitAllowingStateLoss lets the show go through even after onSaveInstanceState has run.
        fg.commitAllowingStateLoss();
    }

}

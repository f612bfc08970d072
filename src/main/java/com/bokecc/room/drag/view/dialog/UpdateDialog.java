/*
 * Shows an update notice as a dialog fragment with content text, an optional hint, an optional
 * close button and, in one-button mode, a single action button. The caller builds a Bundle with
 * createArguments and passes it to setArguments, which copies the flags and texts into fields, and
 * then calls showDialog. onCreateView reads those fields when building the view, and updateViews
 * applies them. The action button dismisses and then calls UpdateCallback; the close button only
 * dismisses, and cancelling by back or outside touch is turned off.
 */
package com.bokecc.room.drag.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;

public class UpdateDialog extends DialogFragment{

    public static final String TAG = "CCUpdateDialog";
    public TextView oneButtonView;

    public View twoButtonLayout;
    public boolean oneButton;
    public boolean showHint;
    public RelativeLayout rootLayout;
    public TextView contentView;
    public View hintView;
    public UpdateCallback callback;
    public String buttonText;
    public String updateContent;
    public View closeButton;
    public TextView titleView;
    public boolean showCloseButton;
    public UpdateListener listener;

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Routes every dismiss, including those from the buttons, through dismissAllowingStateLoss, so
     * closing after the host saved its state does not throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.cc_DialogFragmentStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.cc_dialog_update_layout, container, true);
        rootLayout = (RelativeLayout) view.findViewById(R.id.cc_dialog_root);
        hintView = view.findViewById(R.id.cc_update_hint);
        contentView = (TextView) view.findViewById(R.id.cc_update_content);
        hintView.setVisibility(View.INVISIBLE);
        rootLayout.setBackground(Tools.getGradientDrawable(Color.parseColor("#FFFFFF"), 10));
        titleView = (TextView) view.findViewById(R.id.cc_dialog_title);
        closeButton = view.findViewById(R.id.cc_dialog_close_btn);
        // Only in one-button mode is the two-button row hidden and the single button shown;
        // otherwise the layout keeps its defaults and no action listener is set.
        if (oneButton){
            twoButtonLayout = view.findViewById(R.id.cc_dialog_two_button);
            oneButtonView = (TextView) view.findViewById(R.id.cc_dialog_one_btn);
            twoButtonLayout.setVisibility(View.GONE);
            oneButtonView.setVisibility(View.VISIBLE);
            oneButtonView.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 20));
            oneButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        callback.onButtonClick();
                    }
                }
            });
            // buttonText comes from setArguments and is read there only when OneButton is true.
            oneButtonView.setText(buttonText);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With cancelling off, back and outside touches are ignored, leaving the buttons as the
        // only way out.
        setCancelable(false);
       
        updateViews();
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads the flags as soon as arguments are set, so args must not be null. Content, button
        // text and hint are read only when OneButton is true; otherwise updateContent stays null
        // and the content view shows no text.
        oneButton = args.getBoolean("OneButton");
        if (oneButton) {
            buttonText = args.getString("buttonText");
            updateContent = args.getString("updateContent");
            showHint = args.getBoolean("showHint", false);
        }
        showCloseButton = args.getBoolean("showCloseBtn", false);
    }

    /**
     * Only builds the Bundle; the caller still passes it to setArguments. OneButton is always true
     * here, so all the texts are read back.
     */
    public Bundle createArguments(String updateButtonText, String updateContent, boolean showHint, boolean showCloseBtn) {
        Bundle bundle = new Bundle();
        bundle.putString("buttonText", updateButtonText);
        bundle.putString("updateContent", updateContent);
        bundle.putBoolean("OneButton", true);
        bundle.putBoolean("showHint", showHint);
        bundle.putBoolean("showCloseBtn", showCloseBtn);
        return bundle;
    }

    public final void updateViews() {
        contentView.setText(updateContent);
        hintView.setVisibility(showHint ? View.VISIBLE : View.INVISIBLE);
        if (showCloseButton) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        // 450 dp wide, with the height following the content; this runs inside onCreateView, once
        // the dialog exists.
        int width = Tools.dipToPixel(450);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    public void showDialog(CCRoomActivity ccRoomActivity) {
        // Showing on a finishing activity is skipped, with a log entry instead.
        if (ccRoomActivity.isFinishing()) {
            Tools.loge(TAG, "activity is finished before call ccupdateDialog.show");
            return;
        }
        // buttonText doubles as the fragment tag.
        show(ccRoomActivity.getSupportFragmentManager(), buttonText);
    }

    public interface UpdateCallback {
        void onButtonClick();
    }

    public interface UpdateListener {

        void onUpdate();

        void onClose();
    }
}

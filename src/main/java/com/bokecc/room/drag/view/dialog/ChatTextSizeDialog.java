/*
 * Lets the user pick one of three chat text sizes (10, 13 or 16) from a full-screen, untitled
 * dialog fragment. onCreateView reads the size stored under the "chatTextSize" preference key and
 * highlights its option. A tap on an option goes through onClick to applyTextSize, which saves the
 * size, tells the optional TextSizeListener and dismisses. A tap on the outside view dismisses
 * without saving. The three TextView fields are set only in onCreateView, so highlightSize must
 * not run before the view is created.
 */
package com.bokecc.room.drag.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;

public class ChatTextSizeDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "ChangeChatViewDialog";

    public TextSizeListener listener;
    public TextView normalView;
    public TextView middleView;
    public TextView bigView;

    public void setListener(TextSizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cc_SelectChatTextSizeDialogFragmentStyle);
        super.onCreate(savedInstanceState);
    }

    /**
     * Colours the chosen option orange and the other two white. Any size other than 13 or 16 falls
     * to the default branch and highlights the normal option, so a stored 12 would show normal as
     * selected.
     */
    public final void highlightSize(int size) {
        switch (size) {
            case 10:
            default:
                normalView.setTextColor(Color.parseColor("#FF842F"));
                middleView.setTextColor(Color.WHITE);
                bigView.setTextColor(Color.WHITE);
                break;
            case 13:
                middleView.setTextColor(Color.parseColor("#FF842F"));
                normalView.setTextColor(Color.WHITE);
                bigView.setTextColor(Color.WHITE);
                break;
            case 16:
                bigView.setTextColor(Color.parseColor("#FF842F"));
                middleView.setTextColor(Color.WHITE);
                normalView.setTextColor(Color.WHITE);
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_change_text_size, container);

        normalView = (TextView) view.findViewById(R.id.normal);
        middleView = (TextView) view.findViewById(R.id.middle);
        bigView = (TextView) view.findViewById(R.id.big);
        normalView.setOnClickListener(this);
        middleView.setOnClickListener(this);
        bigView.setOnClickListener(this);
        view.findViewById(R.id.outside).setOnClickListener(this);
        // -1 marks that no size was saved yet, so the first open highlights the normal size 10.
        int currentSize = SharedPreferencesUtils.getInt(getContext(), "chatTextSize", -1);
        if (currentSize == -1) {
            currentSize = 10; // default to normal size
        }
        highlightSize(currentSize);
        return view;
    }

    /**
     * The size is saved before the listener is told, so anything reading the preference from the
     * callback already sees the new value.
     */
    public final void applyTextSize(int size) {
        SharedPreferencesUtils.saveInt(getContext(), "chatTextSize", size);
        if (listener != null) {
            listener.onTextSizeSelected(size);
        }
        dismiss();
        highlightSize(size);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.normal) {
            applyTextSize(10);
        } else if (v.getId() == R.id.middle) {
            applyTextSize(13);
        } else if (v.getId() == R.id.big) {
            applyTextSize(16);
        } else if (v.getId() == R.id.outside) {
            dismiss();
        }
    }

    public interface TextSizeListener {

        void onTextSizeSelected(int textSize);
    }
}

/*
 * Tells the user they were assigned to a group and offers to join now or later. initViews puts the
 * group name given to the constructor into the title. Touch-outside and back-key cancelling are
 * blocked, so the dialog closes only through its buttons. Each button dismisses first and then
 * calls the optional GroupPromptListener.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.common.dialog.CustomDialog;

public class GroupPromptDialog extends CustomDialog{

    public TextView titleView;
    public TextView laterButton;
    public TextView joinButton;
    public GroupPromptListener listener;
    public ImageView closeButton;
    public String groupName;

    public GroupPromptDialog(Context context,String groupName, GroupPromptListener listener) {
        super(context);
        this.listener = listener;
        this.groupName = groupName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_group_prompt);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the prompt open until a button is pressed.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        initViews();
    }

    public final void initViews() {
        // groupName fills the %s slot; a null name is formatted as the text "null".
        String title = String.format("你已被讲师分至【%s】",groupName);
        titleView = (TextView) findViewById(R.id.join_group_dialog_title);
        titleView.setText(title);
        laterButton = (TextView) findViewById(R.id.later_join_group);
        laterButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#E8E9EB"), 21));
        joinButton = (TextView) findViewById(R.id.immediately_join_group);
        joinButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 21));
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the prompt already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onLater();
                }
            }
        });
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onJoinNow();
                }
            }
        });
        // The close icon reports onLater just like the later button, so a listener cannot tell the
        // two apart.
        closeButton = (ImageView) findViewById(R.id.group_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onLater();
                }
            }
        });
    }

    public interface GroupPromptListener {

        void onLater();

        void onJoinNow();
    }
}

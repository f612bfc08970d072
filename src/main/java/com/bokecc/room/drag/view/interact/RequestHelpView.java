/*
 * A help-request control. It inflates its layout, hands request state to RequestHelpPresenter and
 * reacts to the presenter's callbacks by showing a timed tip or opening the RequestHelpInputView.
 * Text committed in that input view goes to presenter.requestHelp. showRequestHelp binds the user
 * to the presenter and shows the tip, and setInviteState toggles the status badge and forwards the
 * event to the presenter.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

public class RequestHelpView extends FrameLayout {
    public static final String TAG = "RequestHelpView";
    /**
     * How long, in milliseconds, a tip stays up before its posted runnable hides it.
     */
    public static final int HIDE_DELAY = 3000;

    public TextView tipText;
    public View statusView;
    public TextView requestHelpText;
    public RequestHelpInputView inputView;
    public RequestHelpPresenter presenter;

    public String userId;
    public String userName;

    /**
     * Runs when this layout detaches one of its children. It releases the presenter and clears the
     * reference, so later calls that use the presenter find it null.
     */
    @Override
    public void detachViewFromParent(int index) {
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
        super.detachViewFromParent(index);
    }

    public RequestHelpView(Context context) {
        super(context);
        initView(context);
    }

    public RequestHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RequestHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.cc_view_request_help, this);
        // The presenter is built before the views are looked up; the callbacks below read tipText
        // and inputView, which are assigned a few lines further down.
        presenter = new RequestHelpPresenter(context, view);
        presenter.setCallback(new RequestHelpPresenter.RequestHelpCallback() {
            @Override
            public void onRequestStarted() {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText("再次点击可以取消请求");
                // Each show posts its own hide, and earlier pending hides are not cancelled. So a
                // tip shown twice in quick succession can vanish less than HIDE_DELAY after the
                // second show.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipText.setVisibility(View.GONE);
                    }
                }, HIDE_DELAY);
            }

            @Override
            public void onRequestClicked() {
                inputView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onButtonTextChanged(String text) {
            }
        });
        tipText = view.findViewById(R.id.tip);
        statusView = view.findViewById(R.id.request_help_status);
        statusView.setBackground(Tools.getGradientDrawable(Color.parseColor("#cc222222"), 4));
        requestHelpText = view.findViewById(R.id.tv_request_help);

        inputView = view.findViewById(R.id.inputView);
        // Text committed in the input panel becomes the help request's message.
        inputView.setOnRequestHelpCommitListener(new RequestHelpInputView.OnRequestHelpCommitListener() {
            @Override
            public void onCommit(String info) {
                presenter.requestHelp(info);
            }
        });
    }

    /**
     * Stores the user, binds the request state in the presenter, then shows the tip for the
     * current speaking flag.
     */
    public void showRequestHelp(String userId, String userName, boolean isMainScreen, boolean isSpeak) {
        this.userId = userId;
        this.userName = userName;
        presenter.bindRequest(userId, userName, isMainScreen, isSpeak);
        // 显示提示并设定自动隐藏
        showTip(isSpeak);
    }

    public final void showTip(boolean isSpeak) {
        tipText.setVisibility(View.VISIBLE);
        // When isSpeak is true the text is left unchanged, so the tip shows whatever text it last
        // held.
        if (!isSpeak) {
            tipText.setText("发起请求协助，邀请主持加入小组讨论");
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tipText.setVisibility(View.GONE);
            }
        }, HIDE_DELAY);
    }

    /**
     * event must be non-null; only "invite" shows the status badge and any other value hides it.
     * The event is forwarded to the presenter in both cases.
     */
    public void setInviteState(String event, String helpUserId) {
        if (event.equals("invite")) {
            statusView.setVisibility(VISIBLE);
        } else {
            statusView.setVisibility(GONE);
        }
        presenter.updateState(event, helpUserId);
    }
}

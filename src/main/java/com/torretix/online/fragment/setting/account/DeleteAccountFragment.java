/*
 * Runs the checks that must pass before an account can be deleted, then shows whether deletion may
 * go on. initViews starts a chain. checkLesson fetches the lesson pager and waits two seconds
 * before showing the lesson warning, then calls checkSub. checkSub fetches the student.
 * showLoadingView then starts two timers: a two-second one for the subscription warning and a
 * four-second one for the ticket warning and the final verdict. The three public flags carry each
 * check's result to that verdict, which shows an ok or error icon and either btSure or the
 * disabled btSureDis.
 */
package com.torretix.online.fragment.setting.account;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.bean.ApiListLesson;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;

@Page(name = "DeleteAccountFragment")
public class DeleteAccountFragment extends BaseFragment {

    @BindView(R.id.btn_cancel)
    public ButtonView btCancel;
    @BindView(R.id.btn_sure)
    public ButtonView btSure;
    @BindView(R.id.btn_sure_dis)
    public ButtonView btSureDis;

    @BindView(R.id.bar1)
    public ProgressBar bar1;

    @BindView(R.id.l_checkview1)
    public LinearLayout l_checkview1;
    @BindView(R.id.l_checkview2)
    public LinearLayout l_checkview2;
    @BindView(R.id.l_checkview3)
    public LinearLayout l_checkview3;

    @BindView(R.id.check_ok1)
    public ImageView check_ok1;
    @BindView(R.id.check_ok2)
    public ImageView check_ok2;
    @BindView(R.id.check_ok3)
    public ImageView check_ok3;
    @BindView(R.id.check_ok4)
    public ImageView check_ok4;

    @BindView(R.id.check_text1)
    public TextView check_text1;
    @BindView(R.id.check_text2)
    public TextView check_text2;
    @BindView(R.id.check_text3)
    public TextView check_text3;
    @BindView(R.id.check_text4)
    public TextView check_text4;

    @BindView(R.id.toast_text1)
    public TextView toast_text1;
    @BindView(R.id.toast_text2)
    public TextView toast_text2;
    @BindView(R.id.toast_text3)
    public TextView toast_text3;
    @BindView(R.id.toast_text4)
    public TextView toast_text4;

    /**
     * Set when the lesson pager total is above zero. This class only ever sets the three flags to
     * true, and the four-second timer in showLoadingView reads all of them.
     */
    public boolean lesson_flag = false;
    public boolean sub_flag = false;
    public boolean ticket_flag = false;

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle(R.string.VT_Account_Manage_Delete);
        return titleBar;
    }

    @Override
    public void initViews() {
        // Every later step runs from a network callback or a timer started by this call.
        checkLesson();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_delete_account;
    }

    @SingleClick
    @OnClick({R.id.btn_cancel ,R.id.btn_sure})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Only btn_cancel and btn_sure are routed here. btSureDis has no click handler, so nothing
        // proceeds while it is the visible button.
        switch (v.getId()) {
            case R.id.btn_cancel:
                getActivity().finish();
                break;
            case R.id.btn_sure:
                openPage(VerificationDeleteAccountFragment.class);
             break;
        }
    }

    /**
     * Only the pager total is read, so the request asks for one item on page 1. If the request
     * fails, only TipCallBack's own handling runs and checkSub is never called.
     */
    private void checkLesson(){

        final TipCallBack<ApiListLesson> l = new TipCallBack<ApiListLesson>() {
            @Override
            public void onSuccess(final ApiListLesson res) {

                String total = res.getPager().getTotal();

                // Both arguments are 2000, so onTick does no work and only onFinish matters.
                new CountDownTimer(2000, 2000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        // The timer can outlive the screen. If the fragment is detached by then,
                        // nothing is shown and checkSub is not called.
                        if( getActivity() == null ) return;
                        // Example: a total of "3" shows l_checkview1 and sets lesson_flag, which
                        // later forces the error verdict. A total of "0" leaves the view hidden.
                        if ( Integer.valueOf(total) > 0) {
                          l_checkview1.setVisibility(View.VISIBLE);
                          lesson_flag = true;
                          check_text2.setText(getActivity().getString(R.string.VT_Account_Manage_HaveLesson));
                        }

                        // Runs after lesson_flag is settled, so the verdict reached through
                        // checkSub sees the lesson result.
                        checkSub();

                    }
                }.start();


            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        };

        Api.getLesson(l, ApiParams.getHomeLesson().put("limit", "1").put("page", 1));

    }

    /**
     * Second step of the chain. On failure it shows the error icon, hides the bar and shows the
     * disabled button, so deletion cannot be confirmed.
     */
    private void checkSub(){
        TipCallBack<ApiLoginStudent> callBack = new TipCallBack<ApiLoginStudent>()
        {
            @Override
            public void onSuccess(final ApiLoginStudent astu) {

                Student stu = astu.getStudent();

                 showLoadingView(stu);
            }
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if( getActivity() == null ) return;
                check_ok1.setImageResource(R.drawable.error);
                check_ok1.setVisibility(View.VISIBLE);
                bar1.setVisibility(View.GONE);
                changLoginBt(false);  //disable
            }

        };
        Api.findStudent(callBack, ApiParams.getNullParams());
    }

    /**
     * Swaps two separate buttons instead of enabling one, so exactly one of btSure and btSureDis
     * is visible after each call.
     */
    private void changLoginBt(boolean f){
        // true shows the active button, false the disabled one
        if (  f ) {
            btSureDis.setVisibility(View.GONE);
            btSure.setVisibility(View.VISIBLE);
        }
       else {
            btSure.setVisibility(View.GONE);
            btSureDis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * timer1 and timer2 start together, so timer1 finishes about two seconds before timer2. The
     * verdict in timer2 relies on this order to see sub_flag already set.
     */
    private void  showLoadingView (Student stu){

        //check Unfinished subscripton
        int hasSubscription = stu.getHas_active_subscription();
        CountDownTimer timer1 = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                if( getActivity() == null ) return;
                // Only the value 1 counts as an active subscription.
                if ( hasSubscription == 1) {
                    sub_flag = true;
                    l_checkview2.setVisibility(View.VISIBLE);
                    check_text3.setText(getActivity().getString(R.string.VT_Account_Delete_HavePlan_Unfinished));
                }
            }
        };


        //check  Unfinished Tickets
        int hasTicket = stu.getHas_active_tickets();
        CountDownTimer timer2 = new CountDownTimer(4000, 4000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                if ( getActivity() != null && hasTicket == 1) {
                    l_checkview3.setVisibility(View.VISIBLE);
                    ticket_flag = true;
                    check_text4.setText(getActivity().getString(R.string.VT_Account_Delete_HaveTickets_Unfinished));
                }

                // Any one flag blocks deletion. Example: lesson total 0, subscription 1 and
                // tickets 0 give sub_flag true, so the error icon and btSureDis show. With all
                // three false, the ok icon and btSure show.
                if (sub_flag || ticket_flag || lesson_flag){
                    check_ok1.setImageResource(R.drawable.error);
                    check_ok1.setVisibility(View.VISIBLE);
                    bar1.setVisibility(View.GONE);

                    changLoginBt(false);  //disable
                } else { // all ok
                    check_ok1.setImageResource(R.drawable.ok);
                    check_ok1.setVisibility(View.VISIBLE);
                    bar1.setVisibility(View.GONE);

                    changLoginBt(true);  //active
                }
            }
        };

        timer1.start();
        timer2.start();

    }

}

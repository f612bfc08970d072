/*
 * Shows one Q&A message as a header (subject, time, content) above a list of replies, and lets the
 * user post a reply. initViews reads the message JSON from the arguments. It then calls
 * initjwtToken, which gets a token (fetching one if none is cached) and then calls getDetaile, and
 * then builds the list with four placeholder rows. getDetaile fills the replies and the header
 * views when its response arrives. A reply is typed in InputTextMsgDialog and sent by goReply,
 * which reloads the detail on success. The unsent text is kept in dialogMessage so a failed send
 * can be retried.
 */
package com.torretix.online.fragment.message.qqe_qa;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.adapter.base.MyBroccoliRecyclerAdapter;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.adapter.base.delegate.SingleDelegateAdapter;
import com.torretix.online.bean.ApiQAMessage;
import com.torretix.online.bean.ApiQaMessageDetail;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.JwtUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.samlss.broccoli.Broccoli;

import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "Qa消息详情")
public class QaDetailFragment extends BaseFragment {

    /**
     * Summary item parsed from the arguments. Its id keys both the detail and the reply requests.
     * If the argument is missing it stays null and nothing loads.
     */
    private ApiQAMessage.ItemsBean qaMessage = null;
    public String jwtToken = null;
    /**
     * Null until the first successful getDetaile. The header binding checks it before reading
     * content.
     */
    public ApiQaMessageDetail qaMessageDetail = null;
    public InputTextMsgDialog dialog = null;
    /**
     * Text of the last send attempt. A successful reply response clears it; on failure it keeps
     * the text, so the next dialog opens pre-filled.
     */
    public String dialogMessage = "";
    /**
     * tvContent and tvCategory are taken from the header row when it binds. Before that they are
     * null, which getDetaile checks.
     */
    public TextView tvContent;
    public TextView tvCategory;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.reply_bt_view)
    public TextView replyBtView;
    @BindView(R.id.reply_input_view)
    public XUILinearLayout replyInputView;
    public RecyclerView.RecycledViewPool viewPool;
    /**
     * Argument key whose value is the ItemsBean serialized as JSON.
     */
    public static String PARAMS_KEY = "QAINFORMATION";
    public SimpleDelegateAdapter<ApiQaMessageDetail.RepliesBean> commonAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_qa_message_detail;
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle("");
        return titleBar;
    }

    @Override
    public void initViews() {
        initData();
    }

    private void initData() {

        Bundle bundle = this.getArguments();
        String qaMessageJson = bundle.getString(PARAMS_KEY);
        // Without the JSON no token, detail or adapter is set up, and the screen stays empty.
        if(qaMessageJson!=null){
            Gson gson = new Gson();
            qaMessage = gson.fromJson(qaMessageJson,ApiQAMessage.ItemsBean.class);
            // getDetaile's callback uses commonAdapter, which is assigned just after this call.
            // This works because the request completes asynchronously, after initRecyclerView has
            // run.
            initjwtToken();
            initRecyclerView();
        }

    }

    private void initRecyclerView(){
        boolean addToTop = VirtualLayoutManager.S;
        Context context = getContext();
        Objects.requireNonNull(context);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);

        recyclerView.setLayoutManager(virtualLayoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the pool at 10 recycled holders for view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        // Zero divider height, with a top margin of 16 set on the next line.
        LinearLayoutHelper gridLayoutHelper = new LinearLayoutHelper(0);
        gridLayoutHelper.setMargin(0, 16, 0, 0);
        // A single header row. It can bind before the detail arrives. In that case only title and
        // time are filled here, and getDetaile sets the content later through tvContent.
        SingleDelegateAdapter headerAdapter = new SingleDelegateAdapter(R.layout.adapter_qa_message_detail_header) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                if(qaMessage != null){
                    tvContent = holder.findView(R.id.tv_content);
                    tvCategory = holder.findView(R.id.tv_category);
                    // Category is always hidden, even though its text is set.
                    tvCategory.setVisibility(View.GONE);
                    if(qaMessageDetail!=null){
                        ApiQaMessageDetail.ItemBean itemBean = qaMessageDetail.getData().getItem();
                        tvContent.setText(itemBean.getContent());
                        tvCategory.setText(itemBean.getCategory());
                    }


                    holder.text(R.id.tv_title,qaMessage.getSubject());
                    holder.text(R.id.tv_time,qaMessage.getUpdated_time());
                }
            }
        };

        // Four blank RepliesBean act as skeleton rows, drawn by onBindBroccoli until refresh
        // replaces them with real replies.
        List<ApiQaMessageDetail.RepliesBean> emptyData  = getEmptyItem();
        commonAdapter = new MyBroccoliRecyclerAdapter<ApiQaMessageDetail.RepliesBean>(R.layout.adapter_item_qa_message_detail,gridLayoutHelper,emptyData){
            @Override
            public void onBindData(RecyclerViewHolder holder, ApiQaMessageDetail.RepliesBean item, int position) {

                // A null item binds nothing, so the row keeps whatever it last showed.
                if(item!=null){
                    holder.text(R.id.tv_title,item.getContent());
                    // A value of 1 means the student's own reply: the student's nickname in
                    // explain colour, with no staff icon. Any other value shows the manager name
                    // in light blue with the staff icon.
                    if(item.getFrom_student()==1){
                        holder.text(R.id.tv_name, SettingUtils.getStudent().getNickname());
                        holder.textColorId(R.id.tv_name,R.color.xui_config_color_explain_text);
                        holder.visible(R.id.staff_ico,View.GONE);
                    }else{
                        holder.visible(R.id.staff_ico,View.VISIBLE);
                        holder.text(R.id.tv_name, item.getManager_name());
                        holder.textColorId(R.id.tv_name,R.color.blue_light);
                    }

                    holder.text(R.id.tv_time,item.getCreated_time());
                }

            }

            @Override
            public void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli) {
                // Placeholder rows hide the staff icon so the skeleton carries no badge.
                holder.visible(R.id.staff_ico,View.GONE);
                broccoli.addPlaceholders(DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.tv_title), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.tv_name), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.tv_time), 5));
            }
        };
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        // The header is added first, so it sits above the replies at position 0.
        delegateAdapter.addAdapter(headerAdapter);

        delegateAdapter.addAdapter(commonAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }

    /**
     * 初始化获jwt口令
     */
    private void initjwtToken(){

        jwtToken = JwtUtils.getToken();
        // With no cached token, one is fetched. The response's "item" value gets the prefix
        // "Bearer " and is cached; for example {"item":"abc"} becomes "Bearer abc". Only then is
        // getDetaile called.
        if(jwtToken == null){
            IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback () {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        jwtToken = "Bearer " + json.getString("item");
                        JwtUtils.setToken(jwtToken);
                        getDetaile();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    XToastUtils.toast("Failed to load the message");
                }
            };
            JwtUtils.getToken(callBack);
        }else{
            getDetaile();
        }
    }

    /**
     * 获取Qa消息详情
     */
    private void getDetaile(){
        IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback () {
            @Override
            public void onSuccess(String result) {
                // Hiding the loading indicator first ends it on both the parse path and the
                // exception path. It is also the end point of the indicator started by goReply,
                // since a successful reply calls this method.
                hideLoading();
                try {
                Gson gson = new Gson();
                qaMessageDetail = gson.fromJson(result, ApiQaMessageDetail.class);
                ApiQaMessageDetail.ItemBean itemBean = qaMessageDetail.getData().getItem();
                @NonNull List<ApiQaMessageDetail.RepliesBean> replies =  itemBean.getReplies();
                // Replaces the placeholder rows, or the earlier replies, with the fetched list.
                commonAdapter.refresh(replies);
                // Null if the header has not bound yet. Its later bind reads qaMessageDetail
                // instead, and qaMessageDetail is already set by this point.
                if(tvContent!=null){
                    tvContent.setText(itemBean.getContent());
                    tvCategory.setText(itemBean.getCategory());
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    XToastUtils.toast("Failed to load the message");
                }

            }
            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                XToastUtils.toast("Failed to load the message");
            }
        };
        IUpdateHttpService http = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> mParams = new HashMap();
        // The summary item's id is sent as a query parameter.
        mParams.put("id",qaMessage.getId());
        String url =  SettingUtils.getApiDomain() + Api.api_student_messages_detail_url;
        http.asyncGet(url,mParams,callBack,true);
    }

    private List<ApiQaMessageDetail.RepliesBean> getEmptyItem(){
        List<ApiQaMessageDetail.RepliesBean> emptyData = new ArrayList();
        for(int i = 0 ; i < 4; i++){
            emptyData.add(new ApiQaMessageDetail.RepliesBean());
        }
        return emptyData;
    }

    /**
     * 对此条消息做出回复
     */
    private void goReply(String message){
        showLoading();
        IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback () {
            @Override
            public void onSuccess(String result) {
                // The draft is cleared before the body is parsed, so even a response that reports
                // failure empties the next dialog.
                dialogMessage = "";
                if(dialog != null &&dialog.isShowing()){
                    dialog.dismiss();
                }

                Gson gson = new Gson();
                Bean success = gson.fromJson(result, Bean.class);
                // is_success is compared as the string "1". On success the thread reloads, and
                // getDetaile hides the loading indicator. Otherwise any error text is shown and
                // loading is hidden here.
                if("1".equals(success.getIs_success())){
                    getDetaile();
                }else{
                    if(success.getError()!=null){
                        XToastUtils.toast(success.getError());
                    }
                    hideLoading();
                }

            }
            @Override
            public void onError(Throwable throwable) {
                hideLoading();
            }
        };
        IUpdateHttpService http = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> mParams = new HashMap();
        mParams.put("id",qaMessage.getId());
        mParams.put("content",message);
        // sendmail is always sent as "0".
        mParams.put("sendmail","0");
        Gson gson = new Gson();
        String strEntity = gson.toJson(mParams);
        String url =  SettingUtils.getApiDomain() + Api.api_student_messages_reply_url;
        http.asyncPost(url,strEntity, null,callBack,true);
    }

    @OnClick({R.id.reply_bt_view, R.id.reply_input_view})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reply_bt_view:
            case R.id.reply_input_view:
                // Each click builds a new dialog. The listener stores the text before sending, so
                // a failed send keeps the draft.
                dialog = new InputTextMsgDialog(this.getContext() ,R.style.dialog_center);
                dialog.setmOnTextSendListener(
                    (String msg) -> {
                        dialogMessage = msg;
                        goReply(msg);
                    }
                );
                dialog.show();
                // The pre-fill comes after show and only when a draft exists, such as after a
                // failed send.
                if(dialogMessage.length()>0){
                    dialog.setMessageText(dialogMessage);
                }
                break;
        }
    }


    /**
     * Shape of the reply response as Gson maps it. Only is_success and error are read, in goReply.
     */
    public class Bean {
        private String error;
        private int error_cd;
        private String is_success;
        private String service_name;
        private List<Object> errors;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public int getError_cd() {
            return error_cd;
        }

        public void setError_cd(int error_cd) {
            this.error_cd = error_cd;
        }

        public String getIs_success() {
            return is_success;
        }

        public void setIs_success(String is_success) {
            this.is_success = is_success;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public List<Object> getErrors() {
            return errors;
        }

        public void setErrors(List<Object> errors) {
            this.errors = errors;
        }
    }




}

/*
 * A self-inflating panel that lists forms in a RecyclerView alongside a search box, a close icon,
 * an empty-state layout and an embedded web preview. Each constructor inflates the tablet or phone
 * layout and then wires the adapter, so initView must run before initData. A row tap moves the
 * single selection. A preview tap fetches a form number, then answer-review data, then loads a
 * preview URL into the web view. An associate tap calls the room relation or removal API. The
 * owner supplies data through setQuestionDTOList and learns of a successful relation through
 * FormDataAssociateListener.
 */
package com.zalnotra.tools.forms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.http.ResponseCallBack;
import com.zalnotra.R;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.live.TKLiveWebView;
import com.zalnotra.ui.live.TKLiveWjDialog;
import com.zalnotra.ui.live.helper.TKLiveApi;
import com.zalnotra.ui.live.helper.TKLiveConstants;
import com.zalnotra.ui.view.SearchFormDataEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FormDataAssociateView extends LinearLayout {

    private Context mContext;
    public View contentView;
    public RecyclerView rv_associate;
    public LinearLayout llyt_associate_preview;
    public FormDataAssociateAdapter formDataAssociateAdapter;
    /**
     * Shared by reference with the adapter; setQuestionDTOList points both at the caller's list.
     */
    public List<FormDataBean.DataDTO> questionDTOList = new ArrayList<>();
    public SearchFormDataEditText edt_search_associate;
    public ImageView iv_close_associate;
    public RelativeLayout rlyt_associate_nodata;
    public TKLiveWebView formdata_associate_preview;
    /**
     * Called only after a successful relationRoom request.
     */
    public FormDataAssociateListener formDataAssociateListener;
    /**
     * Every constructor runs initView and then initData, because initData needs rv_associate found
     * by initView.
     */
    public FormDataAssociateView(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
    }

    public FormDataAssociateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initData();
    }

    public FormDataAssociateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initData();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        formdata_associate_preview.setOnLiveFormListener(new TKLiveWebView.OnLiveFormListener() {
            @Override
            public void onCloseListener() {
                llyt_associate_preview.setVisibility(GONE);
            }

            @Override
            public void onSubmitListener() {
            }

            @Override
            public void onErrorListener(String errcode) {
                if (!TextUtils.isEmpty(errcode)) {
                    TKToast.showToast(mContext.getApplicationContext(), errcode );
                }
            }
        });
    }

    /**
     * Inflating with this as the root attaches the layout to the panel, so the lookups below
     * search the inflated children.
     */
    private void initView() {
        if (Tools.isPad(mContext)) {
            contentView = View.inflate(mContext, R.layout.dialog_format_associate_layout, this);
        } else {
            contentView = View.inflate(mContext, R.layout.dialog_format_associate_layout_phone, this);
        }
        rv_associate = (RecyclerView) contentView.findViewById(R.id.rv_associate);
        edt_search_associate = (SearchFormDataEditText) contentView.findViewById(R.id.edt_search_associate);
        iv_close_associate = (ImageView) contentView.findViewById(R.id.iv_close_associate);
        rlyt_associate_nodata = (RelativeLayout) contentView.findViewById(R.id.rlyt_associate_nodata);
        llyt_associate_preview = (LinearLayout) contentView.findViewById(R.id.llyt_associate_preview);
        formdata_associate_preview = (TKLiveWebView) contentView.findViewById(R.id.formdata_associate_preview);
    }

    //预览
    private void previewAssociate(String data_id,String formNumber,String type){
        // Only on a successful reply does the preview link get built and loaded. A missing data
        // object or field is caught and printed, and the preview still loads after it.
        TKLiveApi.getInstance().requestAnswerReview(data_id, formNumber, new ResponseCallBack() {
            @Override
            public void success(int responseCode, JSONObject response) {
                JSONObject data = null;
                try {
                    data = response.getJSONObject("data");
                    String publish_status = data.getString("publish_status");
                    String has_answer = data.getString("has_answer");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //预览
                String previewLink = TKLiveConstants.getLiveFormUrl(TKLiveWjDialog.webFormVersion, type,data_id, formNumber ,"qa", TKLiveWjDialog.lang);
                // The link combines the dialog's web form version and language with the type, form
                // id, form number and the fixed "qa" segment; the mode is set on the web view
                // before loading it.
                formdata_associate_preview.setMode(type);
                formdata_associate_preview.loadUrl(previewLink);
                // Re-registers the form listener on every preview load.
                initListener();
            }
        });
    }

    /**
     * 选中的项
     */
    private void setCheckPosition(int position){
        // Returns early when the tapped row is already selected, so repeated taps skip the full
        // refresh. Otherwise it marks only that index selected and clears every other row;
        // position 2 in a list of four leaves only index 2 true. On an empty list the loop does
        // nothing, but the adapter is still refreshed.
        if (!questionDTOList.isEmpty()){
            if (questionDTOList.get(position).isSelected()){
                return;
            }
        }
        for (int i = 0; i < questionDTOList.size(); i++) {
            if (i == position) {
                questionDTOList.get(i).setSelected(true);
            } else {
                questionDTOList.get(i).setSelected(false);
            }
        }
        // Passes the same list back so every row redraws its background.
        formDataAssociateAdapter.setList(questionDTOList);
    }

    /**
     * Only delegates to the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void initData() {
        // The adapter starts on the empty list created at field init; entries arrive later through
        // setQuestionDTOList.
        formDataAssociateAdapter = new FormDataAssociateAdapter(mContext, questionDTOList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_associate.setLayoutManager(manager);
        rv_associate.setAdapter(formDataAssociateAdapter);
        formDataAssociateAdapter.setOnItemClickListener(new FormDataAssociateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A plain row tap hides any open preview before moving the selection.
                llyt_associate_preview.setVisibility(GONE);
                setCheckPosition(position);
            }

            @Override

            public void onPreViewClick(int position) {
                // Selection and the preview container change at once, before any network reply
                // arrives.
                setCheckPosition(position);
                llyt_associate_preview.setVisibility(VISIBLE);
                // Declared final so the callback can still read the id after this method returns.
                final String formId = questionDTOList.get(position).getFormid();
                TKLiveApi.getInstance().getFormNumber(new ResponseCallBack() {
                    @Override
                    public void success(int responseCode, JSONObject response) {
                        FormDataNumberBean formDataNumberBean = new FormDataNumberBean();
                        // Only the form number is passed on, together with the form id and the
                        // mode "preview".
                        formDataNumberBean.setForm_number(response.optJSONObject("data").optString("form_number"));
                        formDataNumberBean.setAnswer_num(response.optJSONObject("data").optString("answer_num"));
                        previewAssociate(formId, formDataNumberBean.getForm_number(),"preview");
                    }
                },formId);

            }

            @Override
            public void onAssociateClick(int position,boolean isAssociate) {
                // isAssociate is true when the row's status was "0" at tap time.
                setCheckPosition(position);
                //true关联
                if(isAssociate){
                    // On success only the external listener is told; the row's status is not
                    // changed here.
                    TKLiveApi.getInstance().relationRoom(new ResponseCallBack() {
                        @Override
                        public void success(int responseCode, JSONObject response) {
                            FormDataAssociateListener formDataAssociateListener1 = formDataAssociateListener;
                            if (formDataAssociateListener1 != null){
                                formDataAssociateListener1.relationRoom();
                            }
                        }
                    },questionDTOList.get(position).getFormid(),questionDTOList.get(position).getType());
                }else {
                    // The item is captured before the request, so the reply updates that object
                    // even if questionDTOList has since been replaced.
                    final FormDataBean.DataDTO item = questionDTOList.get(position);
                    TKLiveApi.getInstance().delRoomForm(new ResponseCallBack() {
                        @Override
                        public void success(int responseCode, JSONObject response) {
                            // Sets the status back to "0" locally, so after the redraw the button
                            // shows the associate style and label again.
                            item.setrelation_status("0");
                            formDataAssociateAdapter.setList(questionDTOList);
                        }
                    },questionDTOList.get(position).getFormid());
                }

            }
        });
    }

    /**
     * Swaps the list used by both the selection logic and the adapter. It then shows the
     * empty-state layout when the list has no items and the RecyclerView otherwise.
     */
    public void setQuestionDTOList(List<FormDataBean.DataDTO> formDataList){
        questionDTOList = formDataList;
        if (formDataAssociateAdapter != null){
            formDataAssociateAdapter.setList(formDataList);
        }
        rlyt_associate_nodata.setVisibility(formDataList.isEmpty() ? VISIBLE:GONE);
        rv_associate.setVisibility(!formDataList.isEmpty() ? VISIBLE:GONE);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setFormDataAssociateListener(FormDataAssociateListener formDataAssociateListener){
        this.formDataAssociateListener = formDataAssociateListener;
    }
    public interface FormDataAssociateListener{
        void relationRoom();
    }
}

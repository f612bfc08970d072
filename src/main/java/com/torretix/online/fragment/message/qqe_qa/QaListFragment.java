package com.torretix.online.fragment.message.qqe_qa;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.ApiQAMessage;
import com.torretix.online.bean.model.Informations;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.JwtUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "Customer Support")
public class QaListFragment extends BaseFragment {
    public static String PARAMS_KEY = "INFORMATION_LIST";

    public List<Informations> informationList = new ArrayList<>();
    private BroccoliRecyclerAdapter<ApiQAMessage.ItemsBean> mNewsAdapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public ApiQAMessage qaMessage = null;
    public List<ApiQAMessage.ItemsBean> qaMessageList = null;
    public String jwtToken = null;
    public int totalPage = 1;
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_Msg_QA);
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_baseline_add_circle_outline_24) {
            @Override
            public void performAction(View view) {
                Utils.goWeb(getContext(), SettingUtils.getFAQLink(), getString(R.string.VT_Msg_QA) );
            }
            @Override
            public int leftPadding() {
                return 10;
            }

            @Override
            public int rightPadding() {
                return 10;
            }
        });

        TitleBar.ImageAction imageAction = new TitleBar.ImageAction(R.drawable.ic_clear_read) {
            @Override
            public void performAction(View view) {
                clearRead();
            }

            @Override
            public int leftPadding() {
                return 10;
            }

            @Override
            public int rightPadding() {
                return 10;
            }
        };
        titleBar.addAction(imageAction);
        return titleBar;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with ten blank items from getEmptyItem, so the list has rows to draw placeholders
        // on before the first response arrives.
        mNewsAdapter = new BroccoliRecyclerAdapter<ApiQAMessage.ItemsBean>(getEmptyItem(), R.layout.adapter_information_item) {
            @Override
            public void onBindData(SmartViewHolder holder, final ApiQAMessage.ItemsBean model, int position) {
                if (model != null) {
                    // Rows are recycled, so the unread icon is hidden first and shown again only
                    // for "new" items; otherwise a reused row could keep a stale icon.
                    holder.visible(R.id.unread_ico, View.GONE);
                    holder.text(R.id.tv_title, model.getSubject());
                    holder.text(R.id.tv_time, model.getUpdated_time());

                    // mark unread
                    if ("new".equals(model.getStatus_for_customer())) {
                        holder.visible(R.id.unread_ico, View.VISIBLE);
                    }

                    holder.click(R.id.item_view, view -> openDetael(view, model));
                }
            }

            @Override
            public void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                broccoli.addPlaceholders(
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_title), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_time), 5)
                );
            }
        };
        recyclerView.setAdapter(mNewsAdapter);
        initData();
    }

    /**
     * The detail page receives the whole item as a JSON string under QaDetailFragment.PARAMS_KEY.
     */
    @SingleClick
    private void openDetael(View view,ApiQAMessage.ItemsBean data) {
        openNewPage(QaDetailFragment.class, QaDetailFragment.PARAMS_KEY, JsonUtil.toJson(data));
    }

    @Override
    public void initListeners() {
        // Pull-to-refresh resets page to 1 before loading, so the page check in getList lets the
        // first page through again.
        refreshLayout.setOnRefreshListener(layout -> layout.getLayout().postDelayed(() -> {
            page = 1;
            getList();
        }, 1000));
        refreshLayout.setOnLoadMoreListener(layout -> layout.getLayout().postDelayed(() -> {
            getList();
        }, 1000));
    }

    /**
     * Without a stored token, one is fetched first and the list loads only after it succeeds; if
     * that call fails, no list request is made.
     */
    private void initData() {
        jwtToken = JwtUtils.getToken();
        if(jwtToken == null) {
            IUpdateHttpService.Callback call = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject res = new JSONObject(result);
                        // The stored token already carries the "Bearer " prefix.
                        jwtToken = "Bearer "+res.getString("item");
                        JwtUtils.setToken(jwtToken);
                        getList();
                    }
                    catch(JSONException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                }
            };
            JwtUtils.getToken(call);
        }
        else{
            getList();
        }
    }

    private void getList(){
        // Once page passes totalPage no request is sent. Both indicators are finished because
        // either refresh or load-more may have started this call. On the first call both values
        // are 1, so the request goes out.
        if(totalPage < page){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                // Indicators stop before parsing, so a bad response cannot leave the spinner
                // running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                try {
                    // A parse failure or a missing data or pager object throws here and is only
                    // logged; the adapter keeps what it showed before.
                    qaMessage = new Gson().fromJson(result, ApiQAMessage.class);
                    totalPage = qaMessage.getData().getPager().getPages_total();

                    qaMessageList = qaMessage.getData().getItems();
                    mNewsAdapter.refresh(qaMessageList);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        };
        IUpdateHttpService http = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("page", page);

        String url = SettingUtils.getApiDomain() + Api.api_student_messages_url;
        http.asyncGet(url, mParams, callBack, true  );
    }

    /**
     * Ten empty beans serve as placeholder rows. onBindBroccoli covers their title and time views
     * until real data replaces them.
     */
    private List<ApiQAMessage.ItemsBean> getEmptyItem() {
        List<ApiQAMessage.ItemsBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new ApiQAMessage.ItemsBean());
        }
        return list;
    }


    /**
     * Asks for confirmation first; only the positive button sends the clear request.
     */
    private void clearRead() {
        int color = ContextCompat.getColor(getContext(), R.color.grey_400);
        new MaterialDialog.Builder(getContext())
                .content(R.string.VT_Msg_QA_ClearMsg)
                .positiveText(R.string.VT_Global_Sure)
                .negativeText(R.string.VT_Global_Cancel)
                .negativeColor(color)
                .onPositive((dialog, action) -> {
                    ApiClearRead();
                    dialog.dismiss();
                })
                .onNegative((dialog, action) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Sends no parameters. Rows change locally only when is_success is exactly "1"; any other
     * value, a parse error or a failed call leaves them as they are.
     */
    private void ApiClearRead(){
        IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject res = new JSONObject(result);
                    String isSuccess = res.getString("is_success");
                    if("1".equals(isSuccess)) {
                        clearReadDataList();
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        };
        IUpdateHttpService http = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> mParams = new HashMap<>();


        String url = SettingUtils.getApiDomain() + Api.api_student_messages_cleanup_url;
        http.asyncGet(url, mParams, callBack, true  );
    }

    /**
     * Blanking the status makes the "new" check in onBindData false, so the unread icons disappear
     * when every row is rebound. Items are changed in place, so the full notify is needed to
     * redraw them.
     */
    private void clearReadDataList(){
        List<ApiQAMessage.ItemsBean> list = mNewsAdapter.getListData();
        for(ApiQAMessage.ItemsBean entity : list){
            entity.setStatus_for_customer("");
        }
        mNewsAdapter.notifyDataSetChanged();
    }
}

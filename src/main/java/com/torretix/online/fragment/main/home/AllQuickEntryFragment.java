/*
 * Shows quick-entry items as a five-column grid. initViews first fills the grid from a JSON-like
 * list passed in the fragment arguments under PARAMS_KEY. It then asks the Api for the full list
 * and replaces the grid contents when the reply arrives. Both lists are stripped of entries named
 * "show_all". Tapping an item with type "h5" opens its H5 URL in a web page.
 */
package com.torretix.online.fragment.main.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.model.QuickEntryItem;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@Page(name = "AllQuickEntryFragment")
public class AllQuickEntryFragment extends BaseFragment {

    /**
     * Argument key under which the caller stores the serialized item list that getData reads.
     */
    public static String PARAMS_KEY = "List";

    /**
     * Created in initGradView. setQuickEntryList calls it, so the grid must be built before the
     * network reply is handled.
     */
    public SimpleDelegateAdapter<QuickEntryItem> commonAdapter;
    @BindView(R.id.recyclerView)
    @SuppressLint("NonConstantResourceId")
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    @SuppressLint("NonConstantResourceId")
    public SmartRefreshLayout refreshLayout;

    /**
     * Turns off system-window fitting, uses dark status-bar icons, and returns the grey title bar
     * with an empty title.
     */
    @Override
    public TitleBar initTitle() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init();
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle("");
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_quickentry;
    }

    /**
     * With no arguments the string stays empty. Otherwise it is whatever is stored under
     * PARAMS_KEY, which Bundle.getString returns as null if the key is absent.
     */
    private List<QuickEntryItem> getData() {
        Bundle bundle = getArguments();
        String quickEntryString = "";
        if (bundle != null) {
            quickEntryString = bundle.getString(PARAMS_KEY);
        }
        List<QuickEntryItem> quickEntryItemList =
                SettingUtils.getListBean(quickEntryString, QuickEntryItem.class);
        return quickEntryItemList;
    }

    /**
     * The grid is built from the local list before the request starts, so commonAdapter already
     * exists when onSuccess calls setQuickEntryList.
     */
    @Override
    public void initViews() {
        List<QuickEntryItem> quickEntryItemList = getData();
        // Removal goes through the iterator; removing from the list inside a for-each would throw
        // ConcurrentModificationException. The list must support removal.
        Iterator<QuickEntryItem> iterator = quickEntryItemList.iterator();
        while (iterator.hasNext()) {
            if ("show_all".equals(iterator.next().getName())) {
                iterator.remove();
            }
        }
        initGradView(quickEntryItemList);
        getQuickEntey();
    }

    /**
     * Pull-to-refresh and load-more are both disabled, so the grid changes only through the
     * initial list and the Api reply.
     */
    public void initGradView(List<QuickEntryItem> quickEntryItemList) {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        boolean scrolled = VirtualLayoutManager.sDebuggable;
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(
                Objects.requireNonNull(getContext()));
        recyclerView.setLayoutManager(layoutManager);
        // The pool keeps up to 10 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        //设置适配器
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        //创建一个五列的布局
        GridLayoutHelper helper = new GridLayoutHelper(5);
        //控制内边距
        helper.setMargin(0, 16, 0, 0);
        //控制横向间距
        helper.setVGap(5);
        //控制纵向间距
        helper.setHGap(5);
        //关闭占满标志
        helper.setAutoExpand(false);

        commonAdapter = new SimpleDelegateAdapter<QuickEntryItem>(R.layout.adapter_common_grid_item,
                helper, quickEntryItemList) {
            @Override
            public void bindData(@NonNull RecyclerViewHolder holder, int position,
                                    QuickEntryItem model) {

                String icon = model.getIcon();
                String tag_cn_adult = "mibera";
                if ("qqe_cn_adult".equals(tag_cn_adult)) {
                    String adult_url = model.getAdult_icon();
                    if (!"".equals(adult_url) && adult_url != null) {
                        icon = adult_url;
                    } else {
                        icon = model.getIcon();
                    }
                }
                // Loads the chosen icon into riv_item, sets the item name as the label, and tags
                // the container with its adapter position.
                ImageLoader.get().loadImage(((ImageView) holder.findViewById(R.id.riv_item)), icon);
                holder.text(R.id.tv_sub_title, model.getItem_name());
                holder.findView(R.id.ll_container).setTag(position);
                // The lambda captures the model bound at this position, so a tap opens the item
                // that is shown.
                holder.click(R.id.ll_container, v -> {
                    openItem(v, model);
                });
            }
        };
        delegateAdapter.addAdapter(commonAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Replaces the adapter's data with the given list.
     */
    private void setQuickEntryList(List<QuickEntryItem> quickEntryItemList) {
        commonAdapter.refresh(quickEntryItemList);
    }

    /**
     * Shows a loading state that both callbacks hide. On error the grid keeps the list taken from
     * the arguments.
     */
    private void getQuickEntey() {
        showLoading();
        TipCallBack<List<QuickEntryItem>> callBack = new TipCallBack<List<QuickEntryItem>>() {
            @Override
            public void onSuccess(List<QuickEntryItem> response) {
                AllQuickEntryFragment.this.hideLoading();
                // The response replaces the grid contents after the same show_all filter as
                // initViews.
                Iterator<QuickEntryItem> iterator = response.iterator();
                while (iterator.hasNext()) {
                    if ("show_all".equals(iterator.next().getName())) {
                        iterator.remove();
                    }
                }
                AllQuickEntryFragment.this.setQuickEntryList(response);
            }

            @Override
            public void onError(ApiException e) {
                AllQuickEntryFragment.this.hideLoading();
            }
        };
        // The request is sent only after the callback exists. The reply arrives later through
        // onSuccess or onError.
        Api.getAllQuickEntry(callBack);
    }

    @SingleClick
    private void openShowAllQuickEntry(View v) {
    }

    /**
     * Items with a null item name do nothing. For type "native", only the name "show_all" calls
     * openShowAllQuickEntry. Type "h5" opens its URL. Any other type is ignored.
     */
    @SingleClick
    private void openItem(View v, QuickEntryItem item) {
        if (item.getItem_name() == null) {
            return;
        }
        String type = item.getType();

        if ("native".equals(type)) {
            String name = item.getName();
            if ("show_all".equals(name)) {
                openShowAllQuickEntry(v);
            }
        } else if ("h5".equals(type)) {
            String url = item.getH5_url();
            // The item name doubles as the web page's title.
            Utils.goWeb(getContext(), url, item.getItem_name());
        }
    }

}

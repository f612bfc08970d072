/*
 * Lists information entries in a RecyclerView and opens a detail page when one is tapped.
 * initViews sets up a VirtualLayoutManager with a DelegateAdapter holding one linear
 * SimpleDelegateAdapter, then calls initData, which requests the banner data through
 * Api.getBanner. On success the whole response is saved through SettingUtils and its information
 * list replaces the adapter's items. Each row passes its model to DetailFragment as JSON.
 */
package com.torretix.online.fragment.message.information;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.ApiBannerList;
import com.torretix.online.bean.model.Informations;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.SettingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

@Page(name = "系统消息")
public class ListFragment extends BaseFragment {
    public static String PARAMS_KEY = "INFORMATION_LIST";

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public List<Informations> informationList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_SetMsg);
        return titleBar;
    }

    @Override
    public void initViews() {


        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
        // Allows up to 20 detached holders of view type 0 to be kept for reuse in this
        // RecyclerView's own pool.
        viewPool.setMaxRecycledViews(0, 20);

        mNewsAdapter = new SimpleDelegateAdapter<Informations>(R.layout.adapter_information_item, new LinearLayoutHelper()) {
            @Override
            public void bindData(@NonNull RecyclerViewHolder holder, int position, Informations model) {
                // A null model leaves whatever text a recycled holder already showed, since
                // nothing is reset in that case.
                if (model != null) {
                    holder.text(R.id.tv_title,model.getTitle());
                    holder.text(R.id.tv_time, model.getPosted_time());

                    // The model is serialized with JsonUtil and passed under
                    // DetailFragment.PARAMS_KEY, so the detail page receives a JSON copy of this
                    // row rather than the object itself.
                    holder.click(R.id.item_view,(v)->{
                        openNewPage(DetailFragment.class,
                                DetailFragment.PARAMS_KEY, JsonUtil.toJson(model));
                    });
                }
            }
        };

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(mNewsAdapter);
        recyclerView.setAdapter(delegateAdapter);

        // initData is called last, so mNewsAdapter is already assigned and attached when the
        // response callback calls refresh on it.
        initData();
    }

    @Override
    public void initListeners() {

    }

    private SimpleDelegateAdapter<Informations> mNewsAdapter;


    private void initData() {
        TipCallBack<ApiBannerList> callBack = new TipCallBack<ApiBannerList>() {
            @Override
            public void onSuccess(ApiBannerList response) throws Throwable {
                // The whole response is stored before the list is shown. Only getInformations()
                // feeds this screen.
                SettingUtils.setApiBanner(response);
                mNewsAdapter.refresh(response.getInformations());
            }
        };

        Api.getBanner(callBack);
    }
}

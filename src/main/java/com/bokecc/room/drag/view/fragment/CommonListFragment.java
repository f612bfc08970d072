/*
 * Base fragment for a paged, optionally searchable list loaded from a server. Subclasses supply
 * the adapter, the backing item list, base request parameters, the element type and the request
 * URL, and this class drives requests and the list UI. initViews, called from onCreateView, wires
 * the recycler view, pull-to-refresh and search bar, then starts the first load either at once
 * (loadImmediately) or once the view exists and the fragment is user-visible. loadData adds page,
 * page size, search text and sort order to the subclass parameters and sends a DocListRequest;
 * success goes through onDataLoaded, and failure rolls the page back. Refresh, search and sort
 * changes set page to 1 before loading, load-more increments it, and page-1 results replace items
 * while later pages append.
 */
package com.bokecc.room.drag.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bokecc.common.utils.NetUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.DocListRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.CommonListJson;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.fragment.adapter.DocLibAdapter;
import com.bokecc.room.drag.view.widget.XRecyclerView.LoadMoreXRecyclerView;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 列表类型
 *
 */
public abstract class CommonListFragment<T> extends ProgressDialogFragment
        implements LoadMoreXRecyclerView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "CommonListFragment";

    /**
     * 页码
     */
    protected int page = 1;

    /**
     * 页码参数名字
     */
    private String pageParamName = "page";

    /**
     * Result code that onDataLoaded assigns when the response has no docs, which routes it to
     * onEmptyResult. setNoDataCode ignores empty values, so this never becomes empty.
     */
    private String noDataCode ="10002";
    /**
     * onDataLoaded shows neither the empty hint nor a toast for a code equal to this one.
     */
    private String errorCode = "1002";
    /**
     * Set in onCreateView by casting the host activity, so the host must be a CCRoomActivity or
     * the cast throws ClassCastException.
     */
    protected CCRoomActivity activity;
    /**
     * Read once in initViews, so a change made through setLoadMoreEnabled after the view exists
     * only applies when the view is rebuilt.
     */
    private boolean loadMoreEnabled = true;
    /**
     * When false, loadData leaves the page number out of the request.
     */
    private boolean pageParamEnabled = true;
    /**
     * When false, loadData leaves the page size out of the request.
     */
    private boolean pageSizeParamEnabled = true;
    /**
     * Gates the empty and network-error hints in showEmpty and onFailure, and the raw-text toast
     * in onDataLoaded.
     */
    private boolean showEmptyView = true;

    /**
     * 每页数量参数名字
     */
    private String pageSizeParamName = "lines";

    /**
     * 每页记录数
     */
    private int pageSize = 50;
    /**
     * Comes from createItems and must be the list the adapter displays, because this class clears
     * and appends to it and then only calls notifyDataSetChanged.
     */
    protected ArrayList<T> items;
    /**
     * Shows and hides the error or empty hint overlay. It is created in initViews, so code that
     * uses it must not run before the view exists.
     */
    private ErrorHintController stateHelper;
    /**
     * A value of -1 means no custom background; initViews only applies other values.
     */
    private int backgroundColor = -1;
    /**
     * A value of -1 keeps the ErrorHintController default background.
     */
    private int stateColor = -1;
    /**
     * Top margin in dp for the hint view, converted to pixels in initViews; -1 leaves the layout
     * margin unchanged.
     */
    private int errorHintTopMargin = -1;
    private ListRefreshListener refreshListener;

    public View rootView;
    protected LoadMoreXRecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected View errorHintView;
    /**
     * Built by createAdapter in initViews. onRefresh returns early while this is still null, that
     * is, before the view exists.
     */
    RecyclerView.Adapter adapter;
    /**
     * 视图是否已初始化
     */
    private boolean viewCreated;
    /**
     * 是否可用户可见
     */
    private boolean userVisible;
    /**
     * When true, initViews loads without waiting for user visibility. DocLibraryFragment sets this
     * for both of its tabs.
     */
    private boolean loadImmediately;
    /**
     * Null when search is disabled. Code outside initSearchView checks it for null, so the query
     * and the doc_name parameter are simply skipped.
     */
    EditText searchEditText;
    /**
     * At 50 or more characters onTextChanged only warns; the text itself is not cut.
     */
    private final int maxSearchLength = 50;
    /**
     * Sent as order=DESC or order=ASC on every request; resetSearch restores descending.
     */
    private boolean orderDesc = true;
    private ImageView searchOrderImageView;
    private ImageView searchClearImageView;
    private TextView searchCancelView;
    /**
     * Subclass adapters forward item clicks to this listener. It may be null, and they check for
     * that before calling it.
     */
    protected DocLibAdapter.OnItemClickListener itemClickListener;

    public interface ItemClickListener<T>{
        void onItemClick(T t,int position);
    }

    /**
     * Null-safe because it can run from onInvisible before onCreateView has built the layout.
     */
    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setItemClickListener(DocLibAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ListRefreshListener {
        void onListRefresh();
    }

    /**
     * Changes the request key used for the page number; it takes effect on the next loadData.
     */
    public void setPageParamName(String pageParamName) {
        this.pageParamName = pageParamName;
    }

    /**
     * Only read in initViews, so it must be set before the view is created.
     */
    public void setStateColor(int color) {
        this.stateColor = color;
    }

    /**
     * Given in dp and only read in initViews, so it must be set before the view is created.
     */
    public void setErrorHintTopMargin(int marginTop) {
        this.errorHintTopMargin = marginTop;
    }

    /**
     * Sent as the page-size value on each following request.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    protected int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before initViews because this class's findViewById searches rootView and would
        // throw a NullPointerException while it is null.
        rootView = inflater.inflate(R.layout.cc_saas_fragment_common_list, container, false);

        activity = (CCRoomActivity) getActivity();

        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that loadFirstPageIfReady will not load into a destroyed view when visibility
        // changes later.
        viewCreated = false;
        super.onDestroyView();
    }

    /**
     * When offline, this only ends the load-more footer and leaves page unchanged. Otherwise it
     * advances page before loading, e.g. page 1 becomes 2, and onFailure steps it back if the
     * request fails.
     */
    @Override
    public void onLoadMore() {
        if (!NetUtils.isNetworkAvailable(activity)) {
            recyclerView.loadMoreComplete();
            return;
        }
        page++;//从第二页开始
        Tools.loge(TAG, "onLoadMore page=" + page);
        loadData();
    }

    /**
     * resetSearch clears the query, restores descending order and sets page to 1, so a refresh or
     * retry always fetches the first unfiltered page. The scroll to the top happens once loadData
     * returns.
     */
    @Override
    public void onRefresh() {
        if (adapter == null) {
            return;
        }
        Tools.loge(TAG, "page ==" + page);
        resetSearch();
        loadData();
        recyclerView.scrollToPosition(0);
        if (refreshListener != null) refreshListener.onListRefresh();
    }

    /**
     * Order matters here: stateHelper, the recycler view and the adapter are set up before any
     * load so that onDataLoaded and onFailure can use them, and viewCreated becomes true just
     * before the load decision so that loadFirstPageIfReady can proceed.
     */
    protected void initViews() {
        // A retry from the error hint behaves exactly like a refresh.
        stateHelper = new ErrorHintController(this, new ErrorHintController.OnRetryListener() {
            @Override
            public void onRetry() {
                onRefresh();
            }
        });

        if (stateColor != -1) {
            stateHelper.setBackgroundColor(stateColor);
        }

        errorHintView = findViewById(R.id.errorHintRoot);
        if (errorHintTopMargin != -1) {
            // Assumes the hint view's parent uses margin layout params; the margin is written into
            // the existing params object.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) errorHintView.getLayoutParams();
            lp.topMargin = Tools.dipToPixel(errorHintTopMargin);
        }
        recyclerView = (LoadMoreXRecyclerView) findViewById(R.id.common_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingListener(this);
        recyclerView.reset();
        recyclerView.setLoadingMoreEnabled(loadMoreEnabled);
        int backgroundColor = getBackgroundColor();
        if (backgroundColor != -1) {
            recyclerView.setBackgroundColor(backgroundColor);
        }
        // A null adapter fails at once with a NullPointerException instead of failing later inside
        // the recycler view.
        adapter = createAdapter();
        items = createItems();
        if (adapter == null) {
            throw new NullPointerException("*****Adapter cannot be null****");
        }
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setNestedScrollingEnabled(true);
        // Pull-to-refresh is wired but disabled, so refreshes come from the retry hint or from
        // direct onRefresh calls.
        swipeRefreshLayout.setEnabled(false);
        viewCreated = true;

        // With loadImmediately the first load skips the visibility check. Otherwise it waits for
        // both viewCreated and userVisible, so a visible hint that arrives either before or after
        // this point leads to one first-page load.
        if (loadImmediately) {
            loadData();
        } else {
            loadFirstPageIfReady();
        }
        // Search is set up after the first load has been sent, while searchEditText is still null,
        // so that request never carries doc_name.
        initSearchView();
    }

    protected void onPostInit() {

    }

    /**
     * Each search action either sets page to 1 itself or calls resetSearch, which does the same,
     * before loading. Filtered or re-sorted results therefore replace the list instead of being
     * appended.
     */
    private void initSearchView() {
        View searchRl = findViewById(R.id.cc_saas_fragment_common_search_rl);
        if (isSearchEnabled()) {
            searchRl.setVisibility(View.VISIBLE);
            searchOrderImageView = (ImageView) findViewById(R.id.cc_saas_fragment_common_search_time_iv_order);
            searchOrderImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the direction and swaps the icon; loadData reads orderDesc to send
                    // DESC or ASC.
                    orderDesc = !orderDesc;
                    page = 1;
                    if (orderDesc) {
                        searchOrderImageView.setImageResource(R.mipmap.cc_btn_search_order_desc);
                    } else {
                        searchOrderImageView.setImageResource(R.mipmap.cc_btn_search_order_asc);
                    }
                    loadData();
                }
            });
            searchClearImageView = (ImageView) findViewById(R.id.cc_saas_fragment_common_search_et_iv);
            searchClearImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text also fires onTextChanged, which sets the same search icon.
                    // The load that follows runs without doc_name.
                    searchEditText.setText("");
                    searchClearImageView.setImageResource(R.mipmap.cc_btn_search);
                    page = 1;
                    loadData();
                }
            });
            searchCancelView = (TextView) findViewById(R.id.cc_saas_fragment_common_search_cancel);
            searchCancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetSearch();
                    loadData();
                }
            });
            searchEditText = (EditText) findViewById(R.id.cc_saas_fragment_common_search_et);
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_SEARCH:
                            // An empty query only shows a hint toast, but the action is still
                            // consumed by returning true.
                            if (v.getText().length() <= 0) {
                                Tools.showToast(Tools.getString(R.string.cc_saas_enter_search_filename));
                            } else {
                                Tools.hideSoftInput(activity);
                                page = 1;
                                loadData();
                            }
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int length = s.length();
                    // Only warns at the limit. Below it, the clear icon shows when there is text
                    // and the search icon shows when the box is empty.
                    if (length >= maxSearchLength) {
                        Tools.showToast(Tools.getString(R.string.cc_doc_search_max_length));
                    } else if (length > 0) {
                        searchClearImageView.setImageResource(R.mipmap.cc_btn_search_clear);
                    } else {
                        searchClearImageView.setImageResource(R.mipmap.cc_btn_search);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus reveals the cancel button; resetSearch hides it again and clears
                    // focus, which hides the keyboard through the else branch.
                    if (hasFocus) {
                        searchCancelView.setVisibility(View.VISIBLE);
                    } else {
                        Tools.hideSoftInput(activity);
                    }
                }
            });
        } else {
            searchRl.setVisibility(View.GONE);
        }
    }

    public ListRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(ListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * The platform can call this before the view exists, so it only records visibility and
     * delegates to the onVisible and onInvisible hooks that subclasses may override.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    /**
     * Loads page 1 only when the view exists and the fragment is visible, so whichever of those
     * two events comes last triggers the load.
     */
    protected void loadFirstPageIfReady() {
        if (viewCreated && userVisible) {
            page = 1;
            Tools.loge(TAG, "page ==" + page);
            loadData();
        }
    }

    protected void setPageParamEnabled(boolean pageParamEnabled) {
        this.pageParamEnabled = pageParamEnabled;
    }

    protected void setPageSizeParamName(String pageSizeParamName) {
        this.pageSizeParamName = pageSizeParamName;
    }

    protected boolean isLoadImmediately() {
        return loadImmediately;
    }

    public void setLoadImmediately(boolean loadImmediately) {
        this.loadImmediately = loadImmediately;
    }

    protected void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    /**
     * 关闭搜索界面
     */
    public void closeSearch() {
        Tools.hideSoftInput(activity);
        resetSearch();
    }

    protected void onInvisible() {
        stopRefreshing();
    }

    /**
     * The null checks let this run when search is disabled or before initSearchView. setText("")
     * fires onTextChanged, which also resets the clear icon. It only changes state; callers load
     * data themselves.
     */
    protected void resetSearch(){
        page = 1;
        if (searchEditText != null) {
            searchEditText.clearFocus();
            searchEditText.setText("");
        }
        if (searchCancelView != null) {
            searchCancelView.setVisibility(View.GONE);
        }
        orderDesc = true;
        if (searchOrderImageView != null) {
            searchOrderImageView.setImageResource(R.mipmap.cc_btn_search_order_desc);
        }
        if (searchClearImageView != null) {
            searchClearImageView.setImageResource(R.mipmap.cc_btn_search);
        }
    }

    protected void onVisible() {
        loadFirstPageIfReady();
    }

    /**
     * Calls showProgress first, then throws RuntimeException if getUrl is empty or createParams
     * returns null. The paging, search and order keys are written into the map from createParams,
     * so that map should be new on each call. Example request: page=2, lines=50, order=DESC, plus
     * doc_name when the search box has text.
     */
    protected void loadData() {
        showProgress();
        String requestUrl = getUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            throw new RuntimeException("***requestUrl cannot be null***");
        }

        HashMap<String, Object> params = createParams();
        if (params == null) {
            throw new RuntimeException("***requestParams cannot be null***");
        }
        if (pageParamEnabled) {
            params.put(pageParamName, page);
        }
        if (pageSizeParamEnabled) {
            params.put(pageSizeParamName, pageSize);
        }
        if (searchEditText != null) {
            if (searchEditText.getText().length() > 0) {
                params.put("doc_name", searchEditText.getText().toString());
            }
        }
        params.put("order", orderDesc ? "DESC" : "ASC");

        new DocListRequest(activity,page,requestUrl, params, getItemType(),
                new CCRequestCallback<CommonListJson>() {
            @Override
            public void onSuccess(CommonListJson data) {
                onDataLoaded(data, "");
                // The progress dialog is dismissed only after the list has been updated.
                dismissProgress();
            }

            @Override
            public void onFailure(int code, String message) {
                dismissProgress();
                stopRefreshing();
                // Undoes the increment made by onLoadMore, so the next load-more retries the same
                // page; page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                // With no items, the empty hint shows when online and the network-error hint shows
                // when offline. With more than four items only the load-more footer is reset, and
                // with one to four items the footer is left as is.
                if (items.isEmpty()) {
                    recyclerView.reset();
                    if (NetUtils.isNetworkAvailable(activity)) {
                        showEmpty();
                    } else {
                        if (showEmptyView) {
                            stateHelper.showNetError();
                        }
                    }
                } else if (items.size() > 4) {
                    recyclerView.loadMoreComplete();
                }
                // The server message is shown as a toast only while the fragment is visible.
                if (userVisible) {
                    RoomUtils.showToast(message);
                }
            }
        });
    }

    /**
     * The result code is derived locally from whether docs is non-empty. When docs has items, page
     * 1 replaces items, later pages append, and setNoMore(current >= pages) controls load-more:
     * current 2 of 3 keeps it on, while 3 of 3 turns it off. An empty or null result goes to
     * onEmptyResult. Any exception stops refreshing and shows a generic data-error toast.
     */
    protected void onDataLoaded(CommonListJson response, String json) {
        try {
            stopRefreshing();
            String code;
            if (response != null && response.getDocs() != null && !response.getDocs().isEmpty()) {
                code = "10000";
            } else {
                code = this.noDataCode;
            }
            if ("10000".equals(code)) {
                stateHelper.hide();
                if (page == 1) {
                    items.clear();
                }
                items.addAll(response.getDocs());
                adapter.notifyDataSetChanged();
                if (items.isEmpty()) {
                    showEmpty();
                } else {
                    int current = response.getCurrent();
                    int pages = response.getPages();
                    recyclerView.setNoMore(current >= pages);
                }
            } else {
                if (this.noDataCode.equals(code)) {
                    onEmptyResult();
                } else if (!TextUtils.equals(this.errorCode, code)) {
                    showEmpty();
                    if (showEmptyView && !TextUtils.isEmpty(json)) {
                        RoomUtils.showToast(json);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopRefreshing();
            RoomUtils.showToast(activity.getString(R.string.data_error));
        }
    }

    /**
     * On page 1 this empties the list and shows the empty hint. On a later page it marks the end
     * of the data and steps page back, e.g. an empty page 3 leaves page at 2.
     */
    private void onEmptyResult() {
        if (page == 1) {
            items.clear();
            adapter.notifyDataSetChanged();
            showEmpty();
        } else {
            recyclerView.setNoMore(true);
            page--;
            Tools.loge(TAG, "page ==" + page);
        }
    }

    /**
     * Parses dataObj's MerList field with Gson into getItemType() and appends the result to list.
     * It returns true only when at least one element was parsed; parse errors are logged and give
     * false.
     */
    protected boolean parseList(String response, JSONObject dataObj, ArrayList<T> list) {
        try {
            String merList = dataObj.optString("MerList");
            ArrayList<T> tempList = new Gson().fromJson(merList, getItemType());
            if (tempList != null && !tempList.isEmpty()) {
                list.addAll(tempList);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resets the recycler view and picks a hint: the no-search-result hint when the search box has
     * text, and the other empty hint otherwise. Nothing happens when showEmptyView is false.
     */
    protected void showEmpty() {
        if (showEmptyView) {
            recyclerView.reset();
            if (searchEditText != null && searchEditText.getText().length() > 0) {
                stateHelper.showNoSearchResult();
            } else {
                stateHelper.showClassNoRelevance();
            }
        }
    }

    protected boolean isUserVisible() {
        return userVisible;
    }

    protected boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    protected void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    protected void setPageSizeParamEnabled(boolean pageSizeParamEnabled) {
        this.pageSizeParamEnabled = pageSizeParamEnabled;
    }

    /**
     * Uses recyclerView and stateHelper directly, so calling it before initViews throws a
     * NullPointerException.
     */
    protected void setBackgroundColor(int color) {
        recyclerView.setBackgroundColor(color);
        stateHelper.setBackgroundColor(color);
    }

    /**
     * Searches only inside rootView, so onCreateView must have inflated the layout first.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected void setNoDataCode(String code) {
        if (TextUtils.isEmpty(code)) return;
        this.noDataCode = code;
    }

    /**
     * Decides in initSearchView whether the search bar is shown and wired.
     */
    protected abstract boolean isSearchEnabled();

    /**
     * Called once for each view creation in initViews and must not return null.
     */
    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * Must return the same list the adapter displays.
     */
    protected abstract ArrayList<T> createItems();

    /**
     * Called on every loadData; the returned map then receives the paging, search and order keys.
     */
    protected abstract HashMap<String, Object> createParams();

    /**
     * Element list type passed to DocListRequest and used by parseList's Gson.
     */
    protected abstract Type getItemType();

    /**
     * Must be non-empty, or loadData throws.
     */
    protected abstract String getUrl();
}

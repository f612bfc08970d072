/*
 * Shows a paged, searchable list of the user's marked teachers, with a tag filter popup and a
 * removal dialog for each row. initViews installs an adapter seeded with placeholder rows, and
 * getTeacherList then writes page, keyword, limit and selected tag ids into the shared params
 * before fetching. Its callback either replaces or appends to the list field and the adapter.
 * Refresh, the find button and the filter's confirm button reset page to 1, while load-more
 * advances it only after a success. A row's remove button records that row's item and position,
 * opens a dialog, and on server success removeItem drops that index.
 */
package com.torretix.online.fragment.main.lesson;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.adapter.MyTagsAdapter;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.TeacherPreferenceListResult;
import com.torretix.online.bean.TeacherRemarkAllTagBean;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.teacher.TeacherDetailFragmentPage;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xhttp2.MyXHttp;
import com.xuexiang.xhttp2.cache.model.CacheMode;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.samlss.broccoli.Broccoli;

@Page(name = "TeacherManageListFragment")
public class TeacherManageListFragment extends BaseFragment {

    /**
     * Static handles set in initViews and nulled in onDestroy, so the static closeActivity can
     * finish the hosting activity.
     */
    public static BaseFragment baseFragment;
    public static Activity activity;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.edt_find)
    EditText mEdtFind;
    @BindView(R.id.tv_find)
    TextView mTvFind;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;

    private TitleBar titleBar;
    /**
     * One-based page number sent to the server. Refresh, search and filter confirm reset it to 1,
     * and load-more increments it.
     */
    private int page = 1;
    /**
     * Created once in initData and reused by every getTeacherList call, which overwrites the same
     * four keys each time.
     */
    private HttpParams params;
    /**
     * Set true after the first successful load and not reset in this class. It gates the load-more
     * increment and the rollback on error.
     */
    private boolean isSuccess = false;
    Gson gson = new Gson();
    private BroccoliRecyclerAdapter<TeacherPreferenceListResult.TeacherPreferenceItem> mNewsAdapter;
    PopupWindow dialogFilter;
    Dialog dialogRemove;
    Drawable drawable;

    List<String> reserveLessonList;
    /**
     * Every row loaded so far, across pages; removeItem indexes into it using the position
     * captured at click time.
     */
    List<TeacherPreferenceListResult.TeacherPreferenceItem> list;

    FlexboxLayoutManager flexboxLayoutManager;
    private RecyclerView rvTags;
    private MyTagsAdapter mAdapter;
    /**
     * Passed to MyTagsAdapter at construction; the tag callback clears and refills this same list
     * object.
     */
    private List<TeacherRemarkAllTagBean.DataBean> mTags = new ArrayList<>();

    private Teacher chooesTeacher;

    private Dialog dialogNotes;

    public static String PARAMS_KEY = "MAP";

    /**
     * Set by a row's remove button just before initRemoveDialog. The dialog text and the confirm
     * request both read it.
     */
    TeacherPreferenceListResult.TeacherPreferenceItem teacherPreferenceItem;

    /**
     * Adapter position of the row whose remove button was tapped; removeItem receives it after the
     * server confirms.
     */
    int position;

    @Override
    public TitleBar initTitle() {
        titleBar = super.greyTitle();
        titleBar.setTitle(getString(R.string.teacher_manage));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });
        return this.titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_remark_list;
    }

    @Override
    public void initViews() {
        reserveLessonList = new ArrayList<>();
        emptyStringRes = R.string.no_remark_teachers;
        emptyIcon = R.mipmap.no_remark_teachers_icon;
        baseFragment = this;
        activity = getActivity();
        initData();
        // On the JP site the filter button is hidden, and neither the popup nor mAdapter is
        // created, so getTeacherList sends no tag ids. Elsewhere the tag callback later makes the
        // button visible.
        if (AppConfig.INSTANCE.isJPSite()) {
            mTvFilter.setVisibility(View.GONE);
        } else {
            initFilterDialog();
        }

        // Seeded with ten blank items from getEmptyTeacher, so skeleton placeholders show until
        // the first successful refresh replaces them.
        mNewsAdapter = new BroccoliRecyclerAdapter<TeacherPreferenceListResult.TeacherPreferenceItem>(getEmptyTeacher(), R.layout.adapter_item_remark_teacher_list) {
            @Override
            public void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                // Placeholder rows hide the favourite and rating views; showTeacherItemView makes
                // them visible again for real data.
                holder.visible(R.id.love_view, View.GONE);
                holder.visible(R.id.rating_bar, View.INVISIBLE);
                // Clears any earlier placeholders before adding five gradient blocks over the
                // image, title, points, line and button.
                broccoli.removeAllPlaceholders();
                broccoli.addPlaceholders(
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.teacher_image), DensityUtils.dp2px(TeacherManageListFragment.this.getContext(), 5.0F)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.title_view), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_teacher_points), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view3), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.s_button), 5));
            }

            @Override
            public void onBindData(SmartViewHolder holder, TeacherPreferenceListResult.TeacherPreferenceItem model, int position) {
                if (model != null) {
                    showTeacherItemView(holder, model, position);
                }
            }
        };
        recyclerView.setAdapter(mNewsAdapter);

        page = 1;
        // Initial load of page 1, replacing rather than appending.
        getTeacherList(false);

        mTvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted to the title bar's message queue, then shown as a drop-down directly
                // beneath it.
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        dialogFilter.showAsDropDown(titleBar, 0, 0);
                    }
                });
                // Switches the arrow icon to its "up" state at 36x36 bounds; cancel and confirm
                // restore the "down" icon.
                Drawable drawable = getResources().getDrawable(R.mipmap.remark_teacher_list_filter_up);
                drawable.setBounds(0, 0, 36, 36);
                mTvFilter.setCompoundDrawables(null, null, drawable, null);
            }
        });
        mTvFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search restarts at page 1; getTeacherList reads the trimmed keyword from
                // mEdtFind itself.
                page = 1;
                getTeacherList(false);
            }
        });
    }


    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getTeacherList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page advances only after an earlier success; otherwise load-more re-requests the
                // current page. For example, after page 1 loads, load-more asks for page 2, and if
                // that fails the error handler steps back to 1.
                if (isSuccess) page++;
                getTeacherList(true);
            }
        });
    }

    private void initData() {
        params = new HttpParams();
    }

    @SuppressLint({"MissingInflatedId", "LocalSuppress"})
    private void initFilterDialog() {
        // The popup content is inflated without a parent because the PopupWindow below hosts it.
        View popUpView = LayoutInflater.from(getContext()).inflate(R.layout.remark_filter_dialog_layout, null);
        TextView tvFilter = popUpView.findViewById(R.id.tv_filter);
        Button btnCancel = popUpView.findViewById(R.id.btn_cancel);
        Button btnGetIt = popUpView.findViewById(R.id.btn_get_it);

        rvTags = popUpView.findViewById(R.id.rv_tags);
        mAdapter = new MyTagsAdapter(mTags);
        flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // row direction, wrapping, aligned to the start
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setJustifyContent(0);
        rvTags.setLayoutManager(flexboxLayoutManager);
        rvTags.setAdapter(mAdapter);
        // Tags arrive asynchronously, so the chip list stays empty until callBack fills mTags.
        getAllTeacherTags();

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the selection inside the popup only; the teacher list does not reload
                // until confirm is pressed.
                mAdapter.clearSelectTagIds();
                mAdapter.notifyDataSetChanged();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogFilter != null && dialogFilter.isShowing()) {
                    // Cancel discards the selection, so the next request sends an empty
                    // teacher_tag_ids.
                    mAdapter.clearSelectTagIds();
                    mAdapter.notifyDataSetChanged();
                    dialogFilter.dismiss();

                    Drawable drawable = getResources().getDrawable(R.mipmap.remark_teacher_list_filter_down);
                    drawable.setBounds(0, 0, 36, 36);
                    mTvFilter.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        btnGetIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 点击ok，进行筛选老师
                if (dialogFilter != null && dialogFilter.isShowing()) {
                    dialogFilter.dismiss();
                    // Confirm keeps the selection; getTeacherList reads the chosen ids back from
                    // mAdapter.
                    page = 1;
                    Drawable drawable = getResources().getDrawable(R.mipmap.remark_teacher_list_filter_down);
                    drawable.setBounds(0, 0, 36, 36);
                    mTvFilter.setCompoundDrawables(null, null, drawable, null);
                    getTeacherList(false);
                }
            }
        });

        // Not focusable and not closed by outside touches, so only cancel, confirm or onStop
        // dismiss it.
        dialogFilter = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        dialogFilter.setFocusable(false);
        dialogFilter.setOutsideTouchable(false);
        dialogFilter.setBackgroundDrawable(new ColorDrawable(0x0000000));
    }

    @SuppressLint("MissingInflatedId")
    private void initRemoveDialog() {
        // A new dialog is built on each remove click, reading the teacherPreferenceItem and
        // position just captured by the row.
        dialogRemove = new Dialog(getContext());
        View view = getLayoutInflater().inflate(R.layout.remark_remove_dialog_layout, null, true);
        dialogRemove.setContentView(view);

        Window dialogWindow = dialogRemove.getWindow();
        dialogRemove.setCanceledOnTouchOutside(true);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Button btnGetIt = view.findViewById(R.id.btn_get_it);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogRemove != null && dialogRemove.isShowing()) {
                    dialogRemove.dismiss();
                }
            }
        });

        btnGetIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpParams params = new HttpParams();
                // The server removal is keyed by the preference item's id, not the teacher's.
                params.put("id", teacherPreferenceItem.id);
                showLoading();
                Api.removeTeacherRemark(params, new TipCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String data) throws Throwable {
                        hideLoading();

                        if (dialogRemove != null && dialogRemove.isShowing()) {
                            dialogRemove.dismiss();
                        }
                        // The local list is changed only after the server reports success;
                        // removeItem range-checks the stored position.
                        removeItem(position);
                    }
                });
            }
        });
        TextView tvContent = view.findViewById(R.id.tv_content);
        String string = getString(R.string.remove_from_list, teacherPreferenceItem.teacher.getName());
        // The teacher's name inside the message is coloured by Utils.highlightArg.
        CharSequence spannableString = Utils.highlightArg(string, teacherPreferenceItem.teacher.getName(), Color.parseColor("#20BAF2"));
        tvContent.setText(spannableString);

        dialogRemove.show();
    }

    /**
     * Ten blank items, the same count as the page limit, used only as loading skeletons.
     */
    private List<TeacherPreferenceListResult.TeacherPreferenceItem> getEmptyTeacher() {
        List<TeacherPreferenceListResult.TeacherPreferenceItem> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new TeacherPreferenceListResult.TeacherPreferenceItem());
        }
        return list;
    }


    /**
     * isAdd is true only for load-more, which makes a success append instead of replace.
     */
    private void getTeacherList(boolean isAdd) {

        List<Object> integerList;
        showLoading();
        params.put("page", String.valueOf(page));
        params.put("keyword", mEdtFind.getText().toString().trim());
        params.put("limit", 10);
        integerList = new ArrayList<>();

        // mAdapter is null when the filter was never built, leaving the id list empty.
        if (mAdapter != null) {
            integerList.addAll(mAdapter.getSelectTagIds());
        }
        // Ids are joined with commas, so 3, 7 and 12 become "3,7,12". With none selected, an empty
        // string is still sent.
        StringBuilder stringBuilder = new StringBuilder();
        if (!integerList.isEmpty()) {
            for (int i = 0; i < integerList.size(); i++) {
                stringBuilder.append(String.valueOf(integerList.get(i)));
                if (i < integerList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        params.put("teacher_tag_ids", stringBuilder.toString());
        Api.getTeacherRemarkList(params, new TipCallBack<TeacherPreferenceListResult.TeacherPreferenceData>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
                // A failed first page shows the empty state instead of leaving placeholders.
                if (page == 1) showEmpty(multipleStatusView);
                // Undoes the load-more increment, so page 3 failing rolls back to 2.
                if (isAdd && isSuccess) page--;
                // Both are finished because either a refresh or a load-more may have started this
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(TeacherPreferenceListResult.TeacherPreferenceData data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hideLoading();
                // A null body or list stops the indicators but leaves the current rows untouched.
                if (data == null) return;
                if (data.list == null) return;
                // All loaded rows are kept in a field so removeItem can drop an entry and redraw
                // from it.
                if (isAdd && page != 1 && list != null) list.addAll(data.list);
                else list = new ArrayList<>(data.list);
                // Rows are appended to the list only for load-more past page 1 with an existing
                // list. Otherwise the list is replaced with a copy of this page.
                isSuccess = true;
                // Page 1 redraws the whole list or shows the empty state when the server returned
                // no rows.
                if (page == 1) {
                    if (list.isEmpty()) {
                        showEmpty(multipleStatusView);
                    } else {
                        showContent(multipleStatusView);
                        mNewsAdapter.refresh(list);
                    }
                } else {
                    // Load-more hands the adapter only the new page, because the adapter already
                    // holds the earlier rows.
                    if (isAdd) mNewsAdapter.loadMore(data.list);
                    else {
                        if (list.isEmpty()) {
                            showEmpty(multipleStatusView);
                        } else
                            mNewsAdapter.refresh(list);
                    }
                }
            }
        });
    }

    private void showTeacherItemView(SmartViewHolder holder, TeacherPreferenceListResult.TeacherPreferenceItem model, int position) {
        // The placeholder head drawable is loaded once and reused for every row's image load.
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);
        }
        Teacher teacher = model.teacher;

        // Undoes the hiding done for placeholder rows.
        holder.visible(R.id.love_view, View.VISIBLE);
        holder.visible(R.id.rating_bar, View.VISIBLE);

        holder.text(R.id.tv_teacher_name, teacher.getName());
        // Points get a "pts" suffix, so 120 shows as "120pts".
        holder.text(R.id.tv_teacher_points, teacher.getPoints() + "pts");
        holder.text(R.id.tv_bookmrak_total, String.valueOf(teacher.getCollections()));
        ImageLoader.get().loadImage((ImageView) holder.findView(R.id.teacher_image), teacher.getImage(), drawable, DiskCacheStrategyEnum.AUTOMATIC, null);
        float curRating = teacher.getRating();
        RatingBar ratingBar = (RatingBar) holder.findViewById(R.id.rating_bar);
        ratingBar.setRating(curRating);

        // Captures this row's model and position before building the remove dialog.
        holder.click(R.id.s_button, v -> {
            teacherPreferenceItem = model;
            this.position = position;
            initRemoveDialog();
        });
        holder.click(R.id.teacher_image, v -> {
            // The teacher is passed to the detail page as JSON under that page's PARAMS_KEY.
            openNewPage(TeacherDetailFragmentPage.class, TeacherDetailFragmentPage.PARAMS_KEY, JsonUtil.toJson(teacher));
        });
    }


    /**
     * Out-of-range positions are ignored. Otherwise the adapter is redrawn from the whole list,
     * and the empty state shows when the last row is removed.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            mNewsAdapter.refresh(list);
            if (list.isEmpty()) showEmpty(multipleStatusView);
        }
    }


    // 定义一个回调接口，接口调用成功了，讲请求返回的数据传给onSuccess
    private IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback() {
        @Override
        public void onSuccess(String json) {
            // An empty body leaves the tags and the filter button unchanged.
            if (TextUtils.isEmpty(json)) return;
            TeacherRemarkAllTagBean teacherTags = gson.fromJson(json, TeacherRemarkAllTagBean.class);
            // Only a response with is_success equal to 1 and a non-empty data list is used.
            if (teacherTags.is_success != 1) return;
            if (teacherTags.data.isEmpty()) return;
            // Removes tags whose type is 1 in place, so only the other types become filter chips.
            for (Iterator<TeacherRemarkAllTagBean.DataBean> iterator = teacherTags.data.iterator(); iterator.hasNext(); ) {
                if (1 == iterator.next().type) {
                    iterator.remove();
                }
            }
            // mTags and the adapter both receive the filtered tags, and the filter button is
            // revealed only here.
            mTags.clear();
            mTags.addAll(teacherTags.data);
            mTvFilter.setVisibility(View.VISIBLE);
            mAdapter.setNeedShowState(false);
            mAdapter.setData(teacherTags.data);

        }

        // Failures are ignored; the filter button keeps whatever visibility the layout gave it.
        @Override
        public void onError(Throwable t) {
        }
    };

    /**
     * 获取全部标签
     */
    private void getAllTeacherTags() {
        // The URL is the configured API domain plus the all-tags path, passed through modifyUrl.
        // It is fetched without cache, and keepJson lets callBack parse the raw JSON with Gson.
        String api_get_all_tag = SettingUtils.getApiDomain() + Api.api_student_get_all_tag;
        XHttpUpdateHttpServiceImpl xHttpUpdateHttpService = new XHttpUpdateHttpServiceImpl();
        xHttpUpdateHttpService.asyncGet(MyXHttp.get(XHttpUpdateHttpServiceImpl.modifyUrl(api_get_all_tag)).cacheMode(CacheMode.NO_CACHE).keepJson(true), callBack, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the statics so they no longer point at this fragment or its activity.
        activity = null;
        baseFragment = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because the popup ignores outside touches, it is dismissed here when the fragment stops.
        if (dialogFilter != null && dialogFilter.isShowing()) dialogFilter.dismiss();
    }

    /**
     * Finishes the stored activity with no transition animation and clears the reference; it does
     * nothing if none is stored.
     */
    public static void closeActivity() {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }

}

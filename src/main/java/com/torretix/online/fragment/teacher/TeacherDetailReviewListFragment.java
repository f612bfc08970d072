/*
 * Shows a paged list of one teacher's reviews in a pull-to-refresh list, with a header of group
 * filter tags and a checkbox. The caller must supply the teacher and then call initLoadData once,
 * which builds the list and sends the first request. Every later request goes through
 * getTeacherReview, which reads the shared page, group and checkbox state. A response for page 1
 * replaces the list and a later one is appended, and page then moves forward by one. Ten blank
 * reviews are shown as skeleton placeholders until the first page arrives.
 */
package com.torretix.online.fragment.teacher;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torretix.online.R;
import com.torretix.online.adapter.base.MyBroccoliRecyclerAdapter;
import com.torretix.online.adapter.base.delegate.SingleDelegateAdapter;
import com.torretix.online.bean.ApiTeacherReview;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.bean.model.TeacherReview;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.reserve.FlowTagAdapter;
import com.torretix.online.utils.DrawableUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.textutillib.RichTextView;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xutil.display.DensityUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.samlss.broccoli.Broccoli;

public class TeacherDetailReviewListFragment extends BaseFragment {

    @BindView(R.id.multiple_status_view)
    public MultipleStatusView multipleStatusView;
    private DelegateAdapter delegateAdapter = null;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private MyBroccoliRecyclerAdapter<TeacherReview> mNewsAdapter;

    public Teacher teacher = null;
    public int page = 1;
    public FlowTagLayout flowlayout = null;
    public String group = "all";
    public int chooesGroup = 0;
    public ViewGroup.LayoutParams ftlItemViewLayoutParams = null;
    public SmoothCheckBox checkBox = null;
    private boolean initLoadDataOver = false;

    /**
     * getTeacherReview reads the teacher's id, so the no-argument constructor must be followed by
     * setTeacher before initLoadData runs.
     */
    public TeacherDetailReviewListFragment(Teacher t) {
        this.teacher = t;
    }

    public TeacherDetailReviewListFragment() {
    }

    public void setTeacher(Teacher t) {
        this.teacher = t;
    }

    private Disposable teacherReviewDisposable = null;

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_detail_review_list;
    }

    @Override
    public void initViews() {
        // Sets the inherited empty-state text to the no-comment message that showEmpty uses when
        // the first page has no reviews.
        emptyStringRes = R.string.VT_TeacherDetail_NoComment;
    }

    @Override
    public void initListeners() {
        // Pull-to-refresh resets page to 1 after a one-second delay so the response replaces the
        // list.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                page = 1;
                getTeacherReview();
            }, 1000);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more sends no page reset, so it asks for the page that the last successful
            // response already advanced to.
            refreshLayout.getLayout().postDelayed(this::getTeacherReview, 1000);
        });
    }

    /**
     * Builds the single-select tag row from the teacher's per-group review totals, with "All"
     * always at index 0. Selecting a tag sets group and reloads from page 1.
     */
    private void initSingleFlowTagLayout(FlowTagLayout flowlayoutSingleSelect) {
        // Without detail data no tags are built and flowlayout stays unset.
        if (this.teacher.getDetail() == null) return;
        this.flowlayout = flowlayoutSingleSelect;
        List<Teacher.DetailBean.ReviewsTotalOfGroupBean> list = this.teacher.getDetail().getReviews_total_of_group();

        // With fewer than two groups the tag row stays empty, since one group gives nothing to
        // filter.
        if (list.size() < 2) return;
        List<String> alist = new ArrayList<>();
        alist.add("  All  ");
        for (Teacher.DetailBean.ReviewsTotalOfGroupBean l : list) {
            // A group with an empty icon and id "1" is left out of the tag names, so tag positions
            // after 0 need not match list indices.
            if (l.getIcon().length() == 0 && l.getId().equals("1")) {

            } else {
                alist.add(l.getName());
            }
        }
        int size = alist.size();
        String[] array = alist.toArray(new String[size]);

        FlowTagAdapter tagAdapter = new FlowTagAdapter(getContext());
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        flowlayoutSingleSelect.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> {
            chooesGroup = position;
            // Tags are mapped back to groups by name, and a later group with the same name wins.
            // Example: groups A (label a) and B (label b) give tags ["  All  ", "A", "B"], and
            // position 2 sets group to "b".
            if (position != 0) {
                for (Teacher.DetailBean.ReviewsTotalOfGroupBean l : list) {
                    if (l.getName().equals(array[position])) {
                        group = l.getLabel();
                    }
                }
            } else {
                group = "all";
            }
            page = 1;
            getTeacherReview();
        });
        flowlayoutSingleSelect.setItems(array);
        // Restores the previous choice, because the header can be bound again after the list is
        // rebuilt.
        flowlayoutSingleSelect.setSelectedPositions(chooesGroup);
        View childView = tagAdapter.getView(0, null, flowlayoutSingleSelect);
        childView.setEnabled(false);
    }

    private void ininViewRecyclerView() {
        //顶部标签 TabAdapter
        SingleDelegateAdapter ftlAdapter = new SingleDelegateAdapter(R.layout.adapter_teacher_review_header) {

            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                View adapterFtlItemView = holder.itemView.getRootView();
                // The first layout params seen are cached and reapplied at the end of every later
                // bind.
                if (ftlItemViewLayoutParams == null)
                    ftlItemViewLayoutParams = adapterFtlItemView.getLayoutParams();
                initSingleFlowTagLayout(holder.findView(R.id.flowlayout_single_select));

                checkBox = holder.findView(R.id.SmoothCheckBox);
                // Any change of the checkbox restarts at page 1. Its checked state becomes
                // show_null_comment in the request.
                checkBox.setOnCheckedChangeListener((checkBox, isChecked) -> {
                    page = 1;
                    getTeacherReview();
                });

                holder.click(R.id.only_text, v -> {
                    // Tapping the label text acts as a click on the checkbox.
                    holder.findView(R.id.SmoothCheckBox).callOnClick();
                });

                adapterFtlItemView.setVisibility(View.VISIBLE);
                adapterFtlItemView.setLayoutParams(ftlItemViewLayoutParams);
            }
        };

        //布局辅助
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        List<TeacherReview> newsList = getEmptyTeacherReview();
        // The list starts with ten blank reviews, so onBindBroccoli shows skeletons until refresh
        // replaces them.
        mNewsAdapter = new MyBroccoliRecyclerAdapter<TeacherReview>(R.layout.adapter_item_teacher_review, linearLayoutHelper, newsList) {
            @Override
            public void onBindData(RecyclerViewHolder holder, TeacherReview model, int position) {
                if (model == null) return;
                // Undoes the hiding done in onBindBroccoli, since the same holder may have shown a
                // placeholder before.
                holder.visible(R.id.rating_bar, View.VISIBLE);
                holder.visible(R.id.tv_emoji_text2, View.VISIBLE);
                holder.text(R.id.tv_student_name, model.getStudent().getNickname());

                if (!"qqe_cn".equals("mibera")
                        && !"qqe_cn_adult".equals("mibera")
                        && !"mibera".equals("mibera")) {
                    try {
                        Bitmap bitmap = getImageFromAssetsFile(model.getStudent().getCountry_or_default() + ".png");
                        BitmapDrawable bd = new BitmapDrawable(Resources.getSystem(), bitmap);
                        holder.image(R.id.country_flags, bd);
                        holder.visible(R.id.country_flags, View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.visible(R.id.country_flags, View.GONE);
                    }
                }

                holder.text(R.id.tv_review_time, model.getCreated_time());
                ImageLoader.get().loadImage((ImageView) holder.findViewById(R.id.im_student_image), model.getStudent().getImage_file());
                holder.text(R.id.tv_review_time, model.getCreated_time());
                ((RatingBar) holder.findView(R.id.rating_bar)).setVisibility(View.VISIBLE);
                ((RatingBar) holder.findView(R.id.rating_bar)).setRating(model.getRating_num());

                try {
                    RichTextView richTextView = holder.findView(R.id.tv_emoji_text2);
                    richTextView.setNeedNumberShow(true);
                    if (model.getComment().length() > 0) {
                        richTextView.setRichText(model.getComment());
                    } else {
                        // Clears both the rich and the plain text so a recycled row does not keep
                        // the previous review's comment under the hint.
                        richTextView.setRichText(null);
                        richTextView.setText(null);
                        richTextView.setHint(getString(R.string.VT_TeacherDetail_NoWordComment));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli) {
                // Hides the rating and comment, then clears the old placeholders before adding new
                // ones so they do not pile up on recycled rows. The avatar radius is 5dp converted
                // to pixels, and the others use 5 raw pixels.
                holder.visible(R.id.rating_bar, View.GONE);
                holder.visible(R.id.tv_emoji_text2, View.INVISIBLE);
                broccoli.clearAllPlaceholders();
                broccoli.removeAllPlaceholders();
                broccoli.addPlaceholders(
                        DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.im_student_image), DensityUtils.dp2px(getContext(), 5)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.view_line1), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.layout_emoji_text2), 5)
                );
            }

            @Override
            public long getItemId(int position) {
                // Stable ids come from each review's id, which setHasStableIds below relies on.
                return getData().get(position).getId();
            }
        };
        mNewsAdapter.setHasStableIds(true);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(Objects.requireNonNull(getContext()));
        delegateAdapter = new DelegateAdapter(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //设置复用池的最大数目
        viewPool.setMaxRecycledViews(0, 10);
        // Adds the header adapter first so the tag row sits above the reviews.
        delegateAdapter.addAdapter(ftlAdapter);
        delegateAdapter.addAdapter(mNewsAdapter);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(delegateAdapter);
    }

    private List<TeacherReview> getEmptyTeacherReview() {
        List<TeacherReview> list = new ArrayList<>();
        for (int x = 0; x < 10; x++) {
            list.add(new TeacherReview());
        }
        return list;
    }

    public void initLoadData() {
        // Guards against a second call, which would rebuild the adapters and send a duplicate
        // first request.
        if (initLoadDataOver == false) {
            initLoadDataOver = true;
            ininViewRecyclerView();
            getTeacherReview();
        }
    }

    private void getTeacherReview() {
        TipCallBack<ApiTeacherReview> callBack = new TipCallBack<ApiTeacherReview>() {
            @Override
            public void onSuccess(ApiTeacherReview res) {
                List<TeacherReview> list = res.getList();
                // Both spinners are stopped whichever action started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The list is replaced when local page or the server's page is 1. Only then does
                // an empty list switch to the empty view. An empty later page is appended and
                // still advances page.
                if (page == 1 || res.getPager().getPage() == 1) {
                    if (list.size() == 0) {
                        showEmpty(multipleStatusView);
                        return;
                    }
                    showContent(multipleStatusView);
                    mNewsAdapter.refresh(list);
                    page++;
                } else {
                    mNewsAdapter.loadMore(list);
                    page++;
                }
            }

            @Override
            public void onError(ApiException e) {
                // On failure page is left unchanged, so the next load-more retries the same page.
                super.onError(e);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        };

        String show_null_comment = "f";
        // checkBox stays null until the header is first bound, and until then comment-less reviews
        // are excluded ("f").
        if (checkBox != null) {
            if (checkBox.isChecked()) show_null_comment = "t";
        }

        HttpParams params = new HttpParams();
        params.put("id", teacher.getId());
        params.put("page", page);
        params.put("group", group);
        params.put("show_null_comment", show_null_comment);
        // Combines every request parameter. For example, teacher 42, page 1, unchecked box and
        // group "all" give "42_1_f_all".
        String key = teacher.getId() + "_" + page + "_" + show_null_comment + "_" + group;
        // Disposing the previous request stops its callback, so a reply for an older page or
        // filter cannot overwrite a newer one.
        if (teacherReviewDisposable != null) {
            teacherReviewDisposable.dispose();
        }
        teacherReviewDisposable = Api.getTeacherReview(callBack, params, key);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any request still running so its callback does not reach the views after they are
        // torn down.
        if (teacherReviewDisposable != null) {
            teacherReviewDisposable.dispose();
        }
    }

    private AssetManager mAsset = null;

    /**
     * Reads the named file from the country_flags asset folder. It returns null if the file cannot
     * be opened, after logging the error, and decodeStream also yields null for data it cannot
     * decode.
     */
    public Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        // The asset manager is fetched from the current context on every call, so a fragment
        // without a context fails here.
        mAsset = getContext().getAssets();
        try {
            InputStream is = mAsset.open("country_flags/" + fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            image = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException e) {
            Log.e("TAG", "getImageFromAssetsFile: Could not get assets ", e);
        }
        return image;
    }
}

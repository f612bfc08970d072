/*
 * Loads the student's lesson orders into a list and lets the student stop one from a chosen date.
 * initViews builds a skeleton-capable adapter seeded with blank rows, and initListeners then
 * starts getLessonOrderList, whose callback either shows the empty state or refreshes the adapter
 * with real orders. The cancel button on a row opens a picker of that order's stop dates. Picking
 * one calls cancelOrder, which posts the stop, clears the cached list, tells two other lesson
 * fragments, and then deletes the matching row locally.
 */
package com.torretix.online.fragment.fix;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torretix.online.R;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.ApiCancelLessonOrder;
import com.torretix.online.bean.model.LessonOrder;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.main.lesson.FixFragment;
import com.torretix.online.fragment.main.lesson.NormalReserveFragment;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.SettingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

@Page(name = "固定老师管理")
@SuppressLint("NonConstantResourceId")
public class ListFragment extends BaseFragment {

    @BindView(R.id.multiple_status_view)
    public MultipleStatusView multipleStatusView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Starts out holding blank placeholder orders, which are replaced only when a non-empty
     * response is passed to refresh.
     */
    private BroccoliRecyclerAdapter<LessonOrder> mNewsAdapter;

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_Mine_FixedTeacher);
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_order_list;
    }

    @Override
    public void initViews() {
        this.emptyStringRes = R.string.VT_Mine_FixOrder_NoCollect;
        // Loaded once and shared by every bound row as the avatar placeholder.
        Drawable placeImage = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);

        Student student = SettingUtils.getStudent();
        // Read once when the views are built and captured by the adapter, so a language change
        // only takes effect when the views are rebuilt.
        boolean finalIsZhForLang = student != null && student.isZhForLang();

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Seeded with ten blank orders so the list has rows to draw Broccoli skeletons on before
        // the request returns.
        mNewsAdapter = new BroccoliRecyclerAdapter<LessonOrder>(getEmptyLessonOrder(), R.layout.adapter_item_lesson_order) {

            @Override
            public void onBindData(SmartViewHolder holder, LessonOrder model, int position) {
                // The per-lesson cost is the sum of three point fields; for example, curriculum 10
                // + extra 2 + teacher 5 shows as "17pts". Each real order therefore needs a
                // non-null teacher.
                int lessonFixPoints = model.getCurriculum_points() + model.getExtra_points() + model.getTeacher().getPoints();
                holder.visible(R.id.view_image2, finalIsZhForLang ? View.VISIBLE : View.GONE);
                // These views may have been hidden by onBindBroccoli on a recycled holder, so they
                // are shown again on every bind.
                holder.visible(R.id.view_image1, View.VISIBLE);
                holder.visible(R.id.line_view6, View.VISIBLE);
                holder.visible(R.id.tv_lesson_order_start_time, View.VISIBLE);
                holder.text(R.id.tv_teacher_name, model.getTeacher().getName());
                holder.text(R.id.tv_curriculum_name, model.getCurriculum_name());
                holder.text(R.id.tv_lesson_points, getString(R.string.VT_OrderProper_EachSpend) + " " + lessonFixPoints + "pts");
                holder.text(R.id.tv_lesson_order_start_time, getString(R.string.VT_OrderProper_StartTime) + "：" + model.getReservation_start_time());

                ImageLoader.get().loadImage((ImageView) holder.findView(R.id.teacher_image), model.getTeacher().getImage_file(),
                        placeImage,
                        DiskCacheStrategyEnum.AUTOMATIC,
                        null);
                int week = model.getDay_of_week();
                holder.text(R.id.tv_lesson_time, DateUtil.getWeek(getContext(), week) + " " + model.getTime_from() + "-" + model.getTime_to());
                // Each row's cancel button opens the stop-date picker for its own order.
                holder.click(R.id.bt_cancel, v -> showDialogBottom(model));
                // The card gets an empty click listener, so tapping it does nothing.
                holder.click(R.id.card_view, v -> {
                });
            }

            @Override
            public void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                // Hides the views that get no skeleton placeholder, so a blank row shows only gray
                // shapes; onBindData shows them again.
                holder.visible(R.id.view_image1, View.GONE);
                holder.visible(R.id.view_image2, View.GONE);
                holder.visible(R.id.line_view6, View.GONE);
                holder.visible(R.id.line_view6, View.GONE);
                holder.visible(R.id.tv_lesson_order_start_time, View.GONE);
                // Only the avatar radius is converted from dp to pixels; the other placeholders
                // pass the raw value 5.
                broccoli.addPlaceholders(
                    DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.teacher_image), DensityUtils.dp2px(getContext(), 5)),
                    DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view1), 5),
                    DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view2), 5),
                    DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view3), 5),
                    DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view4), 5),
                    DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view5), 5),
                    DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.bt_cancel), 5)
                );
            }
        };
        recyclerView.setAdapter(mNewsAdapter);
    }

    @Override
    public void initListeners() {
        // The first load runs once the views exist. Pull-to-refresh and load-more are turned off,
        // so the finish calls in the callback only reset the layout state.
        getLessonOrderList();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    private void getLessonOrderList() {
        TipCallBack<List<LessonOrder>> callBack = new TipCallBack<List<LessonOrder>>() {
            @Override
            public void onSuccess(List<LessonOrder> res) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // On an empty response the adapter keeps its blank rows, but the status view
                // covers them with the empty state.
                if (res.size() == 0) {
                    showEmpty(multipleStatusView);
                } else {
                    mNewsAdapter.refresh(res);
                    showContent(multipleStatusView);
                }
            }

            @Override
            public void onError(ApiException e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The retry listener is set again on every error; it hides the error state and
                // repeats the same request.
                multipleStatusView.setOnRetryClickListener(v -> {
                    showContent(multipleStatusView);
                    getLessonOrderList();
                });
                // showContent hides the whole status view, so it is shown again for the error.
                multipleStatusView.setVisibility(View.VISIBLE);
                multipleStatusView.showError();
            }
        };

        // The request carries no parameters.
        Api.getLessonOrderList(callBack,
                ApiParams.getNullParams());
    }

    private void showDialogBottom(LessonOrder lo) {
        Student student = SettingUtils.getStudent();
        boolean isZhForLang = (student != null && student.isZhForLang());

        int sexSelectOption = 0;
        String[] mSexOption;

        // Builds one picker option per stop date in list order, so the picker index maps back to
        // the same element of lessons_for_order_stop.
        int size = lo.getLessons_for_order_stop().size();
        mSexOption = new String[size];

        int p = 0;
        for (LessonOrder.LessonsForOrderStopBean lfo : lo.getLessons_for_order_stop()) {
            String date = lfo.getDate();
            // Chinese users see the date inside a sentence about when the order ends; everyone
            // else sees the date alone.
            if (isZhForLang) {
                mSexOption[p] = "固定订单将于 " + date + " 终止";
            } else {
                mSexOption[p] = date;
            }
            p++;
        }
        // options1 is the index of the chosen option. For example, picking the third date gives 2,
        // whose bean id is sent as lesson_id together with the order id.
        OptionsPickerView<Object> pvOptions = new OptionsPickerBuilder(getContext(), (v, options1, options2, options3) -> {
            int orderId = lo.getId();
            LessonOrder.LessonsForOrderStopBean lfo = lo.getLessons_for_order_stop().get(options1);
            int lessonId = lfo.getId();
            cancelOrder(orderId, lessonId);
            return false;
        })
                .setCancelText(getString(R.string.VT_Global_Cancel))
                .setSubmitText(getString(R.string.VT_Global_Sure))//确定按钮文字
                .setTitleText(getString(R.string.VT_FixSelect_LastDate))//标题文字
                .setSelectOptions(sexSelectOption).build();
        // The option strings are attached after build, which uses the single-column form of the
        // picker.
        pvOptions.setSelectOptions(mSexOption);
        pvOptions.show();
    }

    private void cancelOrder(int orderId, Integer lessonid) {
        TipCallBack<ApiCancelLessonOrder> callBack = new TipCallBack<ApiCancelLessonOrder>() {
            @Override
            public void onSuccess(ApiCancelLessonOrder res) {
                // Clears the cached order list so a later load fetches fresh data, and has the
                // other two fragments drop the stopped order.
                Api.removeCacheForLessonOrderList();
                FixFragment.removeLessonOrder();
                NormalReserveFragment.getInstance().removeLessonOrder();
                // The row to remove is found by the id in the response, not by the orderId
                // argument.
                int removeId = res.getId();
                List<LessonOrder> data = mNewsAdapter.getListData();
                //如果网络请求成功，移除数据
                int i1 = 0;
                int index = -1;
                // The loop does not break, so if an id appeared twice the last matching position
                // would be deleted.
                for (LessonOrder lo : data) {
                    if (lo.getId() == removeId) {
                        index = i1;
                    }
                    i1++;
                }
                // If no row matches, the list is left unchanged.
                if (index != -1) {
                    mNewsAdapter.delete(index);
                    //检测数据是否为空
                    if (mNewsAdapter.getItemCount() < 1) {
                        showEmpty(multipleStatusView);
                    }
                }
            }
        };

        HttpParams hp = new HttpParams();
        hp.put("id", orderId);
        // lesson_id is added only when present; calls from the picker always pass an int, so it is
        // always sent from there.
        if (lessonid != null) {
            hp.put("lesson_id", lessonid);
        }
        // The request handle is kept in the inherited disposable field.
        disposable = Api.lessonOrderStop(callBack, hp);
    }

    private List<LessonOrder> getEmptyLessonOrder() {
        List<LessonOrder> list = new ArrayList<>();
        // Ten default-constructed orders fill the list with skeleton rows while loading.
        for (int i = 0; i < 10; i++) {
            list.add(new LessonOrder());
        }
        return list;
    }
}

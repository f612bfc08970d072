/*
 * Shows the user's bookmarked teachers as a paged, pull-to-refresh list and lets the user remove
 * bookmarks. initViews builds an adapter seeded with blank rows and fetches page 1, while
 * initListeners refetches page 1 on refresh or the next page on load-more; getTeacherList's
 * callback then replaces or appends rows and advances page. The title action flips the shared
 * isDeleteButton/isDetailButton flags, which decide both each row's button label and what its
 * click does. In delete mode a click stores the row's teacher and opens a bottom dialog, and
 * confirming calls removeBookmarkTeacher, whose callback drops the matching row and reloads page 1
 * once the list is empty.
 */
package com.torretix.online.fragment.bookmark_teacher;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torretix.online.R;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.ApiBookmarkTeacher;
import com.torretix.online.bean.ApiListTeacher;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.teacher.TeacherDetailFragment;
import com.torretix.online.utils.DrawableUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.net.JsonUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

@Page(name = "我的收藏")
public class ListFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view)
    public MultipleStatusView multipleStatusView;
    private BroccoliRecyclerAdapter<Teacher> mNewsAdapter;
    /**
     * Next page to request. It is reset to 1 before a full reload and advanced after each
     * successful load, except for an empty first page.
     */
    private int page = 1;
    //是否为删除按钮
    private int isDeleteButton = 0;
    //是否为详情按钮
    private int isDetailButton = 1;
    //记录上一个操作过的位置
    private int lastPosition = 0;
    /**
     * A new dialog is created on every delete click, and onClick cancels the one created last.
     */
    private Dialog mCameraDialog;
    /**
     * Teacher picked by the last delete-mode click. The confirm button passes it to
     * removeBookmarkTeacher.
     */
    private Teacher deleteTeacher = null;

    @Override
    public TitleBar initTitle(){
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_Mine_MyCollection_Title);

        // The action's own label holds the mode. Text equal to Manage means view mode, so a tap
        // switches to delete mode and shows Complete; any other text switches back.
        TitleBar.TextAction textAction = new TitleBar.TextAction(getString(R.string.VT_Mine_MyCollection_Manage)) {
            @Override
            public void performAction(View view) {
                TextView v = (TextView) view;
                String nowStr = v.getText().toString();
                String manageStr = getString(R.string.VT_Mine_MyCollection_Manage);
                if(nowStr.equals(manageStr)){
                    ((TextView) view).setText(R.string.VT_Mine_MyCollection_Complete);
                    isDeleteButton = 1;
                    isDetailButton = 0;
                }else{
                    ((TextView) view).setText(R.string.VT_Mine_MyCollection_Manage);
                    isDeleteButton = 0;
                    isDetailButton = 1;
                }
                // Rebinding every row re-runs onBindData so each row button picks up the new
                // label.
                mNewsAdapter.notifyDataSetChanged();
            }
        };

        titleBar.addAction(textAction);

        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initViews() {

        // Set before the first request, since an empty first page leads to showEmpty.
        emptyStringRes = R.string.VT_Mine_MyCollection_NoCollect;

        // 初始化占位图
        Drawable placeholder = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);

        // One listener is shared by every row button. The row index comes from the tag set in
        // onBindData, and because holders are recycled the tag is rewritten on each bind.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Teacher teacher = mNewsAdapter.getListData().get(position);
                if(isDeleteButton == 1){
                    lastPosition = position;
                    deleteTeacher = teacher;
                    setDialog();
                }
                if(isDetailButton == 1){
                    //跳转到老师详情页面
                    openNewPage(TeacherDetailFragment.class, TeacherDetailFragment.PARAMS_KEY, JsonUtil.toJson(teacher));
                }
            }
        };

        // Seeded with ten blank Teacher objects. onBindBroccoli hides the heart and rating views
        // and covers the image, points, title and button with gradient placeholders, and
        // onBindData makes the two views visible again.
        mNewsAdapter = new BroccoliRecyclerAdapter<Teacher>(getEmptyTeacher(),R.layout.adapter_item_bookmark_teacher) {

            @Override
            public void onBindData(SmartViewHolder holder, Teacher model, int position) {
                if (model != null) {
                    holder.visible(R.id.love_view, View.VISIBLE);
                    holder.visible(R.id.rating_bar, View.VISIBLE);
                    holder.text(R.id.tv_teacher_name, model.getName());
                    // Example: points 120 is shown as 120pts.
                    holder.text(R.id.tv_teacher_points, String.format("%spts", model.getPoints()));
                    holder.text(R.id.tv_bookmrak_total, String.valueOf(model.getBookmarked_limitted()));
                    ImageLoader.get().loadImage(holder.findView(R.id.teacher_image), model.getImage_file(), placeholder, DiskCacheStrategyEnum.AUTOMATIC, null);

                    // Tapping the card opens the detail page in either mode; only the button's
                    // action depends on the mode.
                    holder.click(R.id.card_view, v -> openTeacherDetail(v,model));

                    // The rating arrives as a string and is parsed to a float for the RatingBar.
                    float ratingNum = Float.parseFloat(model.getRating());
                    RatingBar ratingBar = holder.findViewById(R.id.rating_bar);
                    ratingBar.setRating(ratingNum);

                    //bookmark按钮
                    ShadowButton sButton = holder.findView(R.id.s_button);
                    sButton.setTag(position);
                    sButton.setOnClickListener(listener);
                    //判断删除按钮
                    if(isDeleteButton == 1){
                        sButton.setText(R.string.VT_Mine_MyCollection_Delete);
                    }
                    //判断详情按钮
                    if(isDetailButton == 1){
                        sButton.setText(R.string.VT_TeacherDetail_Tip);
                    }
                }
            }

            @SingleClick
            private void openTeacherDetail(View v,Teacher model){
                //老师列表跳转到详情
                openNewPage(TeacherDetailFragment.class, TeacherDetailFragment.PARAMS_KEY, JsonUtil.toJson(model));
            }

            @Override
            public void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                holder.visible(R.id.love_view, View.INVISIBLE);
                holder.visible(R.id.rating_bar, View.INVISIBLE);

                // The image radius is 5dp converted to pixels, while the other placeholders pass 5
                // unchanged.
                broccoli.addPlaceholders(
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.teacher_image), DensityUtils.dp2px(ListFragment.this.getContext(), 5)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_teacher_points), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.title_view), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.s_button), 5)
                );
            }
        };

        // 初始化列表

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        page = 1;
        getTeacherList();
        recyclerView.setAdapter(mNewsAdapter);
    }

    @Override
    public void initListeners() {
        // Both listeners wait 1000 ms before requesting. Refresh resets page to 1 so the callback
        // replaces the list, and load-more keeps page so the callback appends.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {

            page = 1;
            getTeacherList();

        }, 1000));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            getTeacherList();
        }, 1000));
    }

    private void getTeacherList(){
        TipCallBack<ApiListTeacher> callBack = new TipCallBack<ApiListTeacher>() {
            @Override
            public void onSuccess(ApiListTeacher res) {
                List<Teacher> teacherList = res.getList();

                // Both finish calls run no matter which gesture started the load, including the
                // first load from initViews.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if(recyclerView.getAdapter() == null){
                    recyclerView.setAdapter(mNewsAdapter);
                }
                // Example: a refresh at page 1 returning 10 rows calls refresh and sets page to 2,
                // and the next load-more requests page 2, appends, and sets page to 3. An empty
                // first page shows the empty view and returns before incrementing.
                if(page == 1){
                    if(teacherList.size() == 0){
                        showEmpty(multipleStatusView);
                        return;
                    }
                    showContent(multipleStatusView);
                    mNewsAdapter.refresh(teacherList);
                    page++;
                }else{
                    mNewsAdapter.loadMore(teacherList);
                    page++;
                }
            }
        };

        // Bookmark parameters from ApiParams plus the current page. The returned Disposable
        // replaces the inherited disposable field on each call.
        HttpParams params = ApiParams.getBookmarkTeacher().put("page", page);
        disposable = Api.getTeacherList(callBack, params);
    }

    /**
     * 底部弹框设置
     */
    private void setDialog() {
        // Both buttons in the inflated layout route to this fragment's onClick.
        mCameraDialog = new Dialog(this.getContext(), R.style.DialogAnimation);
        mCameraDialog.setCanceledOnTouchOutside(true);
        // 找到dialog的布局文件
        LinearLayout root = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.bottom_dialog, null);

        root.findViewById(R.id.btn_sure).setOnClickListener(ListFragment.this);//确认按钮
        root.findViewById(R.id.btn_cancel).setOnClickListener(ListFragment.this);//取消按钮

        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;//对话框的位置
        lp.width = (int) this.getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes unspecified specs, so the height is the layout's natural height and
        // the dialog wraps its content at full screen width.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        // The dialog window is drawn at 0.9 opacity, and the content behind it is dimmed by half.
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setDimAmount(0.5f);
        mCameraDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure://点击确认按钮
                // The removal request is sent before the dialog closes, and the list changes only
                // when the reply arrives.
                this.removeBookmarkTeacher(deleteTeacher);
                mCameraDialog.cancel();
                break;
            case R.id.btn_cancel://点击取消按钮
                if (mCameraDialog != null) {
                    mCameraDialog.cancel();
                }
                break;
        }
    }
    private Disposable removeBookmarkDisposable = null;
    //删除书签
    private void removeBookmarkTeacher(Teacher t){
        TipCallBack<ApiBookmarkTeacher> callBack = new TipCallBack<ApiBookmarkTeacher>() {
            @Override
            public void onSuccess(ApiBookmarkTeacher res) throws Throwable {
                // The reply carries the removed teacher_id as a string. Example: for rows with ids
                // 4, 7 and 9 and a reply of 7, i reaches 1 at id 7 and delete(1) removes that row;
                // if no id matches, nothing is removed.
                int removeId = Integer.parseInt(res.getTeacher_id());
                int i = 0;
                List<Teacher> data = mNewsAdapter.getListData();
                for (Teacher teacher: data) {
                    if(teacher.getId() == removeId){
                        mNewsAdapter.delete(i);
                        break;
                    }else{
                        i++;
                    }
                }
                mNewsAdapter.notifyDataSetChanged();

                // After the last row is removed, page is reset and page 1 is fetched again, so the
                // empty view or any rows still on the server are shown.
                if(mNewsAdapter.getItemCount() < 1){
                    page = 1;
                    getTeacherList();
                }
            }
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        };

        // Only the teacher id is sent, taken from the teacher stored by the last delete-mode
        // click.
        HttpParams params = new HttpParams().put("teacher_id", t.getId());
        removeBookmarkDisposable = Api.removeBookmark(callBack,params);
    }

    /**
     * 生成空白老师
     */
    private List<Teacher> getEmptyTeacher(){
        // Ten blank Teacher instances give the adapter rows to draw as placeholders before the
        // first response.
        List<Teacher> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Teacher t = new Teacher();
            list.add(t);
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        // Only the remove request is disposed here, after the base class has run.
        super.onDestroyView();
        if(removeBookmarkDisposable != null){
            removeBookmarkDisposable.dispose();
        }
    }

}

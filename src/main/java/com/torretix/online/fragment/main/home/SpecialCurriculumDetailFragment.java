/*
 * Shows the detail page of one special course and lets the student reserve its lessons or share a
 * poster. On every resume it fetches the course detail and the remaining ticket count. It fills a
 * header and a lesson list built from vlayout delegate adapters, then appends either a footer or
 * an empty-lesson row. Tapping a lesson's reserve button branches on its status and on the tickets
 * left: it shows the reserved-time dialog, a time picker, or a share sheet. The share sheet
 * fetches a poster and either downloads it to the pictures folder and hands the file to WeChat by
 * intent, or sends the bitmap through the WeChat SDK. The fields needShare and type carry the
 * chosen action from the click, through the permission dialog and the background download, into
 * saveBitmap, which resets them.
 */
package com.torretix.online.fragment.main.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.torretix.online.AppJavaScriptProxy;
import com.torretix.online.R;
import com.torretix.online.WXUtil;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.adapter.base.delegate.SingleDelegateAdapter;
import com.torretix.online.bean.ApiCanReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.SpecialDetailBean;
import com.torretix.online.bean.model.SpecialTicketBean;
import com.torretix.online.common.MyScheduleData;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.core.http.util.XHttpHttpServiceImpl;
import com.torretix.online.fragment.main.lesson.dialog.SelectTimeSpecialLessonDialog;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean;
import com.torretix.online.fragment.ticket.TicketListFragmentPage;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.widget.ExpandableTextView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.DeviceConfig;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Page(name = "特色课详情 SpecialCurriculumDetailFragment", anim = CoreAnim.none)
public class SpecialCurriculumDetailFragment extends BaseFragment {
    /**
     * Public pictures directory on external storage, ending in a separator; saveBitmap creates it
     * if absent and writes each poster there.
     */
    public static final String PICTURES = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_PICTURES
            + File.separator;
    /**
     * Read from the "specialId" fragment argument in initViews and sent with every detail request.
     */
    String mSpecialId;
    @BindView(R.id.topbar)
    RelativeLayout topbar;
    @BindView(R.id.rv_special)
    RecyclerView mRvSpecial;
    /**
     * These header views are assigned only when the header adapter binds, so they are null before
     * the first layout; settingTopbar returns early while mCardHeader is still null.
     */
    TextView tvTitle;
    CardView mCardHeader;
    ImageView mIvAvatar;
    ImageView mIvIcon;
    LinearLayout statusView;
    @BindView(R.id.nikename)
    TextView mTvName;
    /**
     * Stays empty until getTicketCount succeeds; passed to the ticket list page when the ticket
     * area is tapped.
     */
    String mTicketCode = "";
    @BindView(R.id.tv_count)
    TextView mTvTicketCount;
    @BindView(R.id.rl_ticket_container)
    RelativeLayout mRlTicketContainer;
    private SingleDelegateAdapter headerAdapter;
    private SimpleDelegateAdapter<SpecialDetailBean.DataBean.CurriculumListBean.ListBean> lessonAdapter;
    private SingleDelegateAdapter noLessonAdapter;
    /**
     * Backing list for lessonAdapter; bindData reads rows from it by position rather than from its
     * item argument, so it must hold the same data that was last passed to refresh.
     */
    List<SpecialDetailBean.DataBean.CurriculumListBean.ListBean> list = new ArrayList<>();
    ExpandableTextView etvContent;
    /**
     * Null until the ticket request succeeds; while it or its data is null, showDialog refetches
     * instead of reserving.
     */
    SpecialTicketBean mTicketBean;
    Dialog dialogDetail, hasReservedDialog;
    RecyclerView.RecycledViewPool viewPool;
    LinearLayout mShareWx, mSave, mTimeLine;
    private DelegateAdapter delegateAdapter = null;

    SingleDelegateAdapter footerAdapter = null;
    /**
     * Zero means unset; settingTopbar replaces it with 500, the scroll distance in pixels over
     * which the top bar fades in.
     */
    private int bannerHeight = 0;
    /**
     * Poster image URL and register link from the first poster entry returned by getPic; the
     * register link is sent as the text of intent shares.
     */
    String mImageUrl, mRegisterUrl;
    IWXAPI api;
    /**
     * Poster bitmap and its SDK image object, both built on a background thread in getPic;
     * imageShare needs both to be set.
     */
    Bitmap bmp;
    WXImageObject imgObj;
    AppJavaScriptProxy appJavaScriptProxy;
    /**
     * A single Curriculum reused for every time-picker opening; showTimeDialog overwrites its id,
     * code, name and time id.
     */
    Curriculum chooesCurriculum = new Curriculum();
    /**
     * Static, so the last picked start and end times outlive this instance and are handed back to
     * the next time dialog, even on a new fragment.
     */
    private static String chooesTime = null;
    private static String endTime = null;
    private Calendar chooesCalendar = null;
    MaterialDialog.Builder dialog;
    private ApiCanReserveData apiCanReserveData = null;

    SpecialDetailBean.DataBean.CurriculumListBean.ListBean listBean = null;
    /**
     * Starts as the timeline scene; imageShare overwrites it with the scene of each send.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * Last saved poster file; once set, the two share buttons reuse it instead of downloading
     * again.
     */
    File file = null;

    /**
     * needShare tells saveBitmap to share rather than just save; type 1 means chat share, 2 means
     * timeline share and 0 none. saveBitmap resets both in its finally block.
     */
    boolean needShare = false;
    int type = 0;
    /**
     * Process-wide instance handed out by getInstance; it is kept for as long as the static field
     * holds it.
     */
    @SuppressLint("StaticFieldLeak")
    public static SpecialCurriculumDetailFragment homeFragment = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SpecialCurriculumDetailFragment getInstance() {
        if (homeFragment == null) homeFragment = new SpecialCurriculumDetailFragment();
        return homeFragment;
    }

    private String wxAppid = "YOUR_WX_APP_ID";

    @Override
    public void initViews() {
        // The permission dialog builder has to exist before any save or share tap, because
        // getPermissionAndDownload shows it directly.
        initPermissionDialog();
        appJavaScriptProxy = new AppJavaScriptProxy(getActivity(), R.mipmap.ic_launcher, "YOUR_WX_APP_ID");
        emptyStringRes = R.string.special_lesson_isMaking;
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        // The page must be opened with arguments holding "specialId"; without an arguments bundle
        // getArguments() returns null and this line throws.
        mSpecialId = getArguments().getString("specialId");
        mRvSpecial.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        mRvSpecial.setRecycledViewPool(viewPool);
        // Caps recycled views of view type 0 at ten in the pool shared by all delegate adapters.
        viewPool.setMaxRecycledViews(0, 10);
        // A linear helper with zero gap between lesson rows.
        final LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(0);
        // Besides wiring the back button, binding the header stores its views in fields, which is
        // how the detail callback later reaches the title, description and avatar.
        headerAdapter = new SingleDelegateAdapter(R.layout.special_curriculum_detail_header) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.click(R.id.btn_back, (v) -> popToBack());
                etvContent = (ExpandableTextView) holder.findViewById(R.id.etv_content);
                tvTitle = (TextView) holder.findViewById(R.id.tv_title);
                mCardHeader = (CardView) holder.findViewById(R.id.card_view);
                mIvAvatar = (ImageView) holder.findViewById(R.id.iv_avatar);

            }
        };
        // Binds nothing; it places a fixed layout between the header and the lesson rows.
        SingleDelegateAdapter lessonContentAdapter = new SingleDelegateAdapter(R.layout.adapter_course_item) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

            }
        };
        // Added only when the loaded lesson list is empty, in place of the footer.
        noLessonAdapter = new SingleDelegateAdapter(R.layout.adapter_special_detail_no_lesson_item) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

            }
        };
        lessonAdapter = new SimpleDelegateAdapter<SpecialDetailBean.DataBean.CurriculumListBean.ListBean>(R.layout.adapter_special_detail_item, linearLayoutHelper) {
            @Override
            @SuppressLint("StringFormatInvalid")
            public void bindData(@NonNull RecyclerViewHolder holder, int position, SpecialDetailBean.DataBean.CurriculumListBean.ListBean item) {
                // The row comes from the fragment's list, not from item, so the two must match in
                // order.
                SpecialDetailBean.DataBean.CurriculumListBean.ListBean itemData = list.get(position);
                holder.text(R.id.tv_title, itemData.getName());
                // Opening a row sends the whole lesson, serialized to JSON, under "lesson_detail".
                holder.click(R.id.ll_container, v -> {
                    openNewPage(SpecialLessonDetailFragment.class, "lesson_detail", new Gson().toJson(itemData));
                });
                // The reserve label is the entry point to the reservation or share flow in
                // showDialog.
                holder.click(R.id.tv_reserve_status, v -> {
                    showDialog(itemData);
                });
                statusView = (LinearLayout) holder.findViewById(R.id.multiple_status_view);
                ImageView mIvIcon = (ImageView) holder.findViewById(R.id.iv_icon);
                holder.text(R.id.tv_reserve_count, itemData.getReserveCount() + getString(R.string.special_lesson_reserved_count));
                // Clearing first cancels any pending load on this recycled ImageView, so a reused
                // row does not show the previous lesson's picture.
                Glide.with(getContext()).clear(mIvIcon);
                Glide.with(getContext()).load(itemData.getImage()).into(mIvIcon);
                TextView mTvReserveStatus = (TextView) holder.findViewById(R.id.tv_reserve_status);
                // For a status id outside 0 to 2 both stay 0, so the label gets a fully
                // transparent text color and no background resource.
                int color = 0;
                int bg = 0;
                // 0: free, 1: already reserved, 2: reserve again
                switch (itemData.getReserveStatusId()) {
                    case 0:
                        holder.text(R.id.tv_reserve_status, "免费预约");
                        color = Color.parseColor("#ffF39E19");
                        bg = R.drawable.special_lesson_reserve_bg;
                        break;
                    case 2:
                        holder.text(R.id.tv_reserve_status, "再次预约");
                        color = Color.parseColor("#ffF39E19");
                        bg = R.drawable.special_lesson_reserve_bg;
                        break;
                    case 1:
                        holder.text(R.id.tv_reserve_status, "已预约");
                        color = Color.parseColor("#999999");
                        bg = R.drawable.special_lesson_has_reserved_bg;
                        break;
                    default:
                        break;
                }
                mTvReserveStatus.setTextColor(color);
                mTvReserveStatus.setBackgroundResource(bg);
                holder.text(R.id.tv_title, itemData.getName());
            }
        };

        // The order of addAdapter calls fixes the vertical order: header, fixed content, lessons;
        // the footer or empty row is appended after them on load.
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(headerAdapter);
        delegateAdapter.addAdapter(lessonContentAdapter);
        delegateAdapter.addAdapter(lessonAdapter);
        mRvSpecial.setAdapter(delegateAdapter);
        // initDetailDialog also starts the poster request, since initDialogView ends by calling
        // getPic.
        initNestedScrollView();
        initDetailDialog();
        initHasReservedDialog();
    }

    /**
     * Reloading here refreshes the lesson statuses and ticket count each time the page comes back
     * to the foreground, for example after a reservation elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        getSpecialDetail();
        getTicketCount();
    }

    /**
     * Requests only the first page of at most 20 lessons for this course, student and site.
     */
    private void getSpecialDetail() {
        Map map = new HashMap<>();
        map.put("specialId", mSpecialId);
        map.put("studentId", String.valueOf(SettingUtils.getStudent().getId()));
        map.put("siteId", String.valueOf(AppConfig.INSTANCE.getSiteID()));
        map.put("pageNo", "1");
        map.put("pageSize", "20");
        String url = SettingUtils.getCPTopSiteBaseUrl("lesson/specialLeadCurriculum/getSpecialCurriculumDetail");
        new XHttpHttpServiceImpl().asyncGetCpt(url, map, new ICallback() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(@NonNull String data) {
                // If parsing yields no bean or no data, the page is left exactly as it was.
                SpecialDetailBean specialDetailBean = new Gson().fromJson(data, SpecialDetailBean.class);
                if (specialDetailBean != null && specialDetailBean.getData() != null) {
                    Glide.with(getContext()).load(specialDetailBean.getData().getImage()).into(mIvAvatar);
                    tvTitle.setText(specialDetailBean.getData().getName());
                    mTvName.setText(specialDetailBean.getData().getName());
                    etvContent.setText(specialDetailBean.getData().getDescription());
                    if (specialDetailBean.getData() != null) {
                        // The list is replaced only when a curriculum list is present; otherwise
                        // the previous lessons stay.
                        if (specialDetailBean.getData().getCurriculumList() != null && specialDetailBean.getData().getCurriculumList().getList() != null) {
                            list.clear();
                            list.addAll(specialDetailBean.getData().getCurriculumList().getList());
                        }
                    }
                    if (list != null && !list.isEmpty()) {
                        if (statusView != null && statusView.getVisibility() == View.VISIBLE)
                            statusView.setVisibility(View.GONE);
                        // The footer adapter is created once and reused across reloads.
                        if (footerAdapter == null) {
                            footerAdapter = new SingleDelegateAdapter(R.layout.special_detail_footer) {
                                @Override
                                public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

                                }
                            };
                        }
                        // Removing before adding keeps at most one footer, and drops the empty row
                        // left by an earlier empty load, so repeated resumes do not stack rows.
                        delegateAdapter.removeAdapter(noLessonAdapter);
                        delegateAdapter.removeAdapter(footerAdapter);
                        delegateAdapter.addAdapter(footerAdapter);
                        lessonAdapter.refresh(list);
                    } else {
                        // With no lessons, the list is refreshed empty and the empty-lesson row is
                        // appended once after removing any earlier copy.
                        lessonAdapter.refresh(list);
                        delegateAdapter.removeAdapter(noLessonAdapter);
                        delegateAdapter.addAdapter(noLessonAdapter);
                    }
                    // A full notify lets the delegate adapter recompute positions after adapters
                    // were added or removed.
                    delegateAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills the remaining ticket count label and the ticket code.
     */
    private void getTicketCount() {
        Map map = new HashMap<>();
        map.put("studentId", String.valueOf(SettingUtils.getStudent().getId()));
        map.put("siteId", String.valueOf(AppConfig.INSTANCE.getSiteID()));
        String url = SettingUtils.getCPTopSiteBaseUrl("lesson/specialLeadCurriculum/getTicketRemainingNum");
        new XHttpHttpServiceImpl().asyncGetCpt(url, map, new ICallback() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(@NonNull String data) {
                // The field is replaced on every success even when data is null, in which case
                // showDialog keeps refetching.
                mTicketBean = new Gson().fromJson(data, SpecialTicketBean.class);
                if (mTicketBean != null && mTicketBean.getData() != null) {
                    mTvTicketCount.setText(String.valueOf(mTicketBean.getData().getRemainNum()));
                    mTicketCode = mTicketBean.getData().getTicketCode();
                }
            }
        });
    }

    /**
     * The top bar is re-evaluated on every scroll event of the list.
     */
    private void initNestedScrollView() {
        mRvSpecial.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                settingTopbar();
            }
        });
    }

    // Fades the top bar in as the list scrolls past the header
    private void settingTopbar() {
        if (mCardHeader == null) return;
        if (bannerHeight == 0)
            bannerHeight = 500;
        // The offset is measured from the top of the whole list, header included.
        int scrollY = mRvSpecial.computeVerticalScrollOffset();
        // At the very top the bar is hidden again.
        if (scrollY == 0 && topbar.getVisibility() == View.VISIBLE) {
            topbar.setVisibility(View.INVISIBLE);
        }
        // Example: a scroll of 250 with bannerHeight 500 gives alpha 0.5; any scroll past 500
        // stays at 1.
        float alpha = scrollY <= bannerHeight ? (float) scrollY / bannerHeight : 1f;
        topbar.setAlpha(alpha);
        // The bar becomes visible only after more than 10 pixels of scroll; between 1 and 10 its
        // alpha changes while it can still be invisible.
        if (scrollY > 10 && topbar.getVisibility() != View.VISIBLE) {
            topbar.setVisibility(View.VISIBLE);
            mTvName.requestFocus();
        }
    }

    /**
     * Assigned in initHasReservedDialog; showDialog writes a lesson's start time into it.
     */
    TextView tvTime;

    /**
     * Builds the share sheet once as a full-width dialog pinned to the bottom, with a transparent
     * background, that closes on an outside touch.
     */
    private void initDetailDialog() {
        dialogDetail = new Dialog(getContext());
        @SuppressLint("InflateParams") View share_Layout = getLayoutInflater().inflate(R.layout.special_lesson_share_dialog, null, true);
        share_Layout.findViewById(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDetail.dismiss();
            }
        });
        dialogDetail.setContentView(share_Layout);
        initDialogView(share_Layout);
        Window dialogWindow = dialogDetail.getWindow();
        dialogDetail.setCanceledOnTouchOutside(true);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Wires the three share options and the cancel label, then starts the poster request.
     */
    private void initDialogView(View view) {
        mShareWx = view.findViewById(R.id.ll_wechat);
        mSave = view.findViewById(R.id.ll_save);
        mTimeLine = view.findViewById(R.id.ll_timeLine);
        mIvIcon = view.findViewById(R.id.iv_icon);
        TextView tvTitle = view.findViewById(R.id.tv_cancel);
        // WeChat installation is checked once, when the dialog is built, and the click listeners
        // use that captured result.
        boolean isInstalledWx = DeviceConfig.isAppInstalled("com.tencent.mm", getActivity());

        // The array order matches the switch below: 0 chat share, 1 save, 2 timeline share.
        View[] views = new View[]{mShareWx, mSave, mTimeLine};
        for (int i = 0; i < views.length; i++) {
            View value = views[i];
            ImageView riv = value.findViewById(R.id.riv_item);
            TextView mTitle = value.findViewById(R.id.tv_sub_title);
            Bitmap mBitmap = null;
            int title = 0;
            switch (i) {
                case 0:
                    mBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.share_wx);
                    title = R.string.share_wechat;
                    break;
                case 1:
                    mBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.share_save_img);
                    title = R.string.save_picture;
                    break;
                case 2:
                    mBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.share_time_line);
                    title = R.string.share_timeline;
                    break;
            }
            riv.setImageBitmap(mBitmap);
            mTitle.setText(title);
        }

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDetail != null && dialogDetail.isShowing())
                    dialogDetail.dismiss();
            }
        });

        mShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isInstalledWx) {
                    showInstallDialog();
                    return;
                }
                // Two app variants share through a saved file and an explicit intent; all others
                // send through the SDK on a worker thread.
                if (AppConfig.INSTANCE.isQQEnglishApp() || AppConfig.INSTANCE.isMibeRaApp()) {
                    needShare = true;
                    type = 1;
                    // The first tap downloads the poster (after the permission check); saveBitmap
                    // then launches the share because needShare is true. Later taps reuse the
                    // saved file.
                    if (file == null) getPermissionAndDownload();
                    else {
                        // The authority is the package name plus ".provider", so a FileProvider
                        // with that authority must cover the pictures directory.
                        intentShare("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "image/*", FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file));
                    }
                } else {
                    // imageShare scales the bitmap and calls the SDK, so it runs off the main
                    // thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            imageShare("wxsession");
                        }
                    }.start();
                }
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing needShare makes saveBitmap scan the file into the gallery and show a
                // toast instead of sharing.
                needShare = false;
                getPermissionAndDownload();
            }
        });

        mTimeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isInstalledWx) {
                    showInstallDialog();
                    return;
                }
                if (AppConfig.INSTANCE.isQQEnglishApp() || AppConfig.INSTANCE.isMibeRaApp()) {
                    needShare = true;
                    type = 2;
                    if (file == null)
                        getPermissionAndDownload();
                    else
                        intentShare("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "image/*", FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file));
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            imageShare("wxtimeline");
                        }
                    }.start();
                }
            }
        });
        getPic();
    }

    /**
     * Fetches the student's poster list, keeps the first entry's first URL pair, decodes the image
     * on a background thread for SDK sharing, and loads a preview into the share sheet.
     */
    private void getPic() {
        Map map = new HashMap<>();
        map.put("studentUid", SettingUtils.getStudent().getUid());
        String url = "https://api.example/admin-api/crm/activity/postersetting/get-customers-poster";
        new XHttpHttpServiceImpl().asyncGetCpt(url, map, new ICallback() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(@NonNull String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only code 0 is accepted; any other code, or a missing key, which throws and
                    // is caught below, leaves the poster fields unchanged.
                    if (jsonObject.getInt("code") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty data or urls array ends quietly with no poster.
                        if (jsonArray.length() == 0) return;
                        JSONArray urls = jsonArray.getJSONObject(0).getJSONArray("urls");
                        if (urls.length() == 0) return;
                        JSONObject object = urls.getJSONObject(0);
                        mImageUrl = object.getString("posterUrl");
                        mRegisterUrl = object.getString("registerUrl");
                        // The register link is stored even when the poster URL is empty, but
                        // nothing is downloaded then.
                        if (TextUtils.isEmpty(mImageUrl)) return;
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Context context = getContext();
                                    if (context == null) return;
                                    // The SDK handle is created here, so imageShare works only
                                    // after this thread has run.
                                    api = WXAPIFactory.createWXAPI(context, wxAppid, false);
                                    URL url = null;
                                    url = new URL(mImageUrl);
                                    // try-with-resources closes the stream once decoding ends or
                                    // fails.
                                    try (InputStream in = url.openStream()) {
                                        bmp = BitmapFactory.decodeStream(in);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                imgObj = new WXImageObject(bmp);
                            }
                        }.start();
                        // The preview load is posted to the UI thread independently of the
                        // download thread; Glide fetches the image itself.
                        getActivity().runOnUiThread(() -> {
                            Context context = getContext();
                            if (context == null) return;
                            Glide.with(context).load(mImageUrl).into(mIvIcon);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the poster with a 150 by 150 thumbnail; "wxsession" selects the chat scene and any
     * other value the timeline. If bmp is still null because getPic has not finished, scaling
     * throws and the catch shows a failure toast on the UI thread.
     */
    public void imageShare(String type) {
        String transaction = buildTransaction("img");
        try {
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transaction;
            req.message = msg;
            req.scene = mTargetScene = TextUtils.equals(type, "wxsession") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) return;
                    ToastUtils.showShort("分享失败，请稍后再试！");
                }
            });

        }
    }

    /**
     * Tags each request with the type followed by the current milliseconds, for example "img" plus
     * the time; a null type gives the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the centered "already reserved" dialog once; its button only dismisses it, and tvTime
     * is kept for showDialog to fill.
     */
    @SuppressLint("MissingInflatedId")
    private void initHasReservedDialog() {
        hasReservedDialog = new Dialog(getContext());
        @SuppressLint("InflateParams") View share_Layout = getLayoutInflater().inflate(R.layout.special_lesson_has_reserved_dialog, null, true);
        share_Layout.findViewById(R.id.btn_get_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasReservedDialog.dismiss();
            }
        });
        tvTime = share_Layout.findViewById(R.id.tv_time);
        hasReservedDialog.setContentView(share_Layout);
        Window dialogWindow = hasReservedDialog.getWindow();
        hasReservedDialog.setCanceledOnTouchOutside(true);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Shown instead of sharing when WeChat was not found installed; its single button only closes
     * it.
     */
    private void showInstallDialog() {
        new MaterialDialog.Builder(getActivity()).buttonsGravity(GravityEnum.CENTER).title(R.string.fail_to_open_wx).titleGravity(GravityEnum.CENTER).content(R.string.fail_to_open_wx_content).contentGravity(GravityEnum.CENTER).positiveText(R.string.get_it).buttonsGravity(GravityEnum.CENTER).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Decides what tapping a lesson's reserve label does: already reserved shows its time, tickets
     * left opens the time picker, and no tickets opens the share sheet.
     */
    private void showDialog(SpecialDetailBean.DataBean.CurriculumListBean.ListBean listBean) {
        this.listBean = listBean;
        // Status 1 only shows the reserved start time, and only if that dialog is not already
        // open.
        if (listBean.getReserveStatusId() == 1) {
            if (hasReservedDialog != null && !hasReservedDialog.isShowing()) {
                tvTime.setText(listBean.getStartTime());
                hasReservedDialog.show();
            }
            return;
        }
        // With the ticket count unknown, it is fetched again and the tap does nothing else; the
        // user has to tap again after it loads.
        if (mTicketBean == null || mTicketBean.getData() == null) {
            getTicketCount();
            return;
        }
        // Example: a remainNum of 2 leads to the time picker; 0 leads to the share sheet.
        if (mTicketBean.getData().getRemainNum() > 0) {
            initStudentCanReserveDay();
        } else {
            if (dialogDetail != null && !dialogDetail.isShowing()) {
                // Retries the poster request if the earlier one produced no URL.
                if (TextUtils.isEmpty(mImageUrl)) getPic();
                dialogDetail.show();
            }
        }
    }

    /**
     * Loads the days this student can reserve and then opens the time picker; errors are shown as
     * a toast.
     */
    private void initStudentCanReserveDay() {
        try {
            Api.getStudentCanReserveDayCache(new TipCallBack<ApiCanReserveData>() {
                @Override
                public void onSuccess(ApiCanReserveData data) {
                    apiCanReserveData = data;
                    MyScheduleData.setReserveData(data);
                    // The picker receives the value read back from MyScheduleData after storing,
                    // not the raw response.
                    apiCanReserveData = MyScheduleData.getReserveData();
                    showTimeDialog();
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showShort(e.getMessage());
                }
            }, ApiParams.getNullParams());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills chooesCurriculum from the tapped lesson, passes the reservable days and the previous
     * selection, and stores each new selection in the fields so the next opening starts from it.
     */
    private void showTimeDialog() {
        SelectTimeSpecialLessonDialog selectTimeDialog = new SelectTimeSpecialLessonDialog();
        selectTimeDialog.setFragment(SpecialCurriculumDetailFragment.this);
        chooesCurriculum.setId(listBean.getId());
        chooesCurriculum.setCode(listBean.getCode());
        chooesCurriculum.setName(listBean.getName());
        chooesCurriculum.setLesson_time_id(listBean.getTimeId());
        selectTimeDialog.setCurriculum(chooesCurriculum);
        selectTimeDialog.setApiCanReserveData(apiCanReserveData);
        selectTimeDialog.setTime(chooesCalendar, chooesTime, endTime);
        selectTimeDialog.setOnCommonCallBackListener(datas -> {
            // The callback map must hold a SelectTimeBean under "selectTime"; the cast throws
            // otherwise.
            SelectTimeBean selectTimeBean = (SelectTimeBean) datas.get("selectTime");
            chooesTime = selectTimeBean.getFromTime();
            chooesCalendar = selectTimeBean.getCalendar();
            endTime = selectTimeBean.getEndTime();
        });
        selectTimeDialog.showDialog(getActivity());
    }

    /**
     * Only the all-files storage permission is checked; without it the prompt built in
     * initPermissionDialog is shown instead of downloading.
     */
    private void getPermissionAndDownload() {
        if (XXPermissions.isGranted(getContext(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            imageDownload(mImageUrl);
        } else {
            dialog.show();
        }
    }

    /**
     * On the positive button it requests the storage permission: when granted the poster
     * downloads, and when permanently denied the system settings page for it opens.
     */
    private void initPermissionDialog() {
        dialog = new MaterialDialog.Builder(getActivity()).buttonsGravity(GravityEnum.CENTER).title(getActivity().getString(R.string.QQ_Tips)).titleGravity(GravityEnum.CENTER).content(getActivity().getString(R.string.save_image_permission)).contentGravity(GravityEnum.CENTER).positiveText(R.string.VT_Notice_Setting_Go_Setting).negativeText(R.string.QQ_Cancel_cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                XXPermissions.with(getContext()).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(getContext(), permissions);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        imageDownload(mImageUrl);
                    }
                });
            }
        });
    }

    /**
     * Runs on the download thread. It writes the bitmap as a quality-100 JPEG named by the current
     * milliseconds, then either registers it with the gallery and confirms, or shares it according
     * to type.
     */
    private void saveBitmap(Bitmap bitmap) {
        try {
            File dirFile = new File(PICTURES);
            if (!dirFile.exists()) dirFile.mkdirs();
            // Each save creates a new file and replaces the field, so later share taps use the
            // newest poster.
            file = new File(PICTURES, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // A null bitmap, from data that could not be decoded, throws here and ends in the
                // catch.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            if (!needShare) {
                // The scan broadcast makes the saved file show up in the gallery.
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(R.string.VT_Mine_SaveSuccess);
                        if (dialogDetail != null && dialogDetail.isShowing())
                            dialogDetail.dismiss();
                    }
                });
            } else {
                if (type == 1) {
                    intentShare("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "image/*", FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file));
                } else if (type == 2) {
                    intentShare("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "image/*", FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file));
                }
            }
        } catch (Exception e) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    // A failure toast appears only for a plain save, not during a share.
                    if (!needShare) {
                        ToastUtils.showShort(R.string.get_email_code_fail);
                    }
                }
            });
            e.printStackTrace();
        } finally {
            // The flags are reset on both success and failure, so a later save tap starts clean.
            needShare = false;
            type = 0;
            hideLoading();
        }
    }

    /**
     * Checks mImageUrl but downloads the passed URL; both callers pass mImageUrl. It shows loading
     * and downloads on a new thread, then passes the decoded bitmap to saveBitmap.
     */
    public void imageDownload(String url) {
        if (TextUtils.isEmpty(mImageUrl)) return;
        showLoading();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    URL url_godoor = new URL(url);
                    HttpURLConnection urlConn = (HttpURLConnection) url_godoor.openConnection();
                    // A 6000 ms connect timeout; no read timeout is set.
                    urlConn.setConnectTimeout(6 * 1000);
                    urlConn.setDoInput(true);
                    urlConn.setUseCaches(false);
                    InputStream picStream = urlConn.getInputStream();
                    Bitmap mBitmap = BitmapFactory.decodeStream(picStream);
                    saveBitmap(mBitmap);
                    picStream.close();
                } catch (Exception e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                    // During a share the failure only hides loading; a plain save also prints the
                    // stack trace.
                    if (needShare) return;

                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Launches the given component directly with ACTION_SEND, the image URI as stream and the
     * register link as text; NEW_TASK puts the target in its own task.
     */
    private void intentShare(String packageName, String activityName, String type, Uri uri) {
        Intent intent = new Intent();
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, mRegisterUrl);
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName(packageName, activityName);
        intent.setComponent(componentName);
        getActivity().startActivity(intent);
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @OnClick({R.id.rl_ticket_container, R.id.tv_lesson_share, R.id.special_back_arrow})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Handles the back arrow, the share button, which opens the share sheet and refetches a
        // missing poster, and the ticket area, which opens the ticket list with the current code.
        switch (view.getId()) {
            case R.id.special_back_arrow:
                popToBack();
                break;
            case R.id.tv_lesson_share:
                if (dialogDetail != null && !dialogDetail.isShowing()) {
                    if (TextUtils.isEmpty(mImageUrl)) getPic();
                    dialogDetail.show();
                }
                break;
            case R.id.rl_ticket_container:
                // mTicketCode is still the empty string when the ticket request has not succeeded.
                openNewPage(TicketListFragmentPage.class, "ticketCode", mTicketCode);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_special_curriculum_detail;
    }
}

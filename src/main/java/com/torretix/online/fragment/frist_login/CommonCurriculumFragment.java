/*
 * Lets a student pick up to ten common courses, either at first login or from settings, and saves
 * the choice to the server. initViews builds a list of placeholder rows, and initData then reads
 * the login JSON or the stored student, picks a kid or adult filter and loads every course.
 * refreshData marks the courses already chosen and filters the list by audience and lesson time.
 * The chosen courses live in listc, which chooesCurriculum, showBadge and the backpack dialog
 * update, and the badge count and the next button follow it. Next or skip sends the ids, joined by
 * commas, through updateStudent, which stores the returned student and then either opens the main
 * screen or pops back.
 */
package com.torretix.online.fragment.frist_login;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.frist_login.dialog.ChooesCurriculumDialog;
import com.torretix.online.fragment.frist_login.dialog.SearchDialog;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.ULayoutManager;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.widget.ExpandableTextView;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.DensityUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择课程
 */
@Page(name = "CommonCurriculumFragment")
@SuppressLint("NonConstantResourceId")
public class CommonCurriculumFragment extends BaseFragment {

    @BindView(R.id.curriculum_recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.nested_scrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.img_next)
    public XUIAlphaImageButton imgNext;
    @BindView(R.id.multiple_status_view)
    public MultipleStatusView multipleStatusView;
    @BindView(R.id.skip)
    public XUIAlphaTextView skip;
    @BindView(R.id.img_backpack)
    public XUIAlphaImageButton imgBackpack;
    @BindView(R.id.backpack_view)
    public LinearLayout backpackView;

    /**
     * Created on the first refresh or selection and bound to backpackView; it shows how many
     * courses listc holds.
     */
    public Badge badge;
    private BroccoliRecyclerAdapter<Curriculum> mNewsAdapter;
    /**
     * Kept so onDestroy can cancel a student update that is still pending.
     */
    private Disposable updateStudentDisposable;
    private TitleBar titleBar;

    /**
     * Upper bound on listc size, enforced in chooesCurriculum; also the number of placeholder rows
     * shown before data arrives.
     */
    public static final int MAX_CHOOES_CURRICULM = 10;
    public static String PARAMS_KEY = "params_key";
    public static String PARAMS_SETTING_KEY = "Setting";
    /**
     * Comma-separated course ids sent when the user skips; set by initSkipView, and while it stays
     * empty the skip view stays hidden.
     */
    private String defaultCurriculum = "";//推荐课程；
    /**
     * Lesson time id filter for refreshData; 0 turns the time filter off.
     */
    public int min = 0;//选中时间id

    /**
     * Audience filter for refreshData: "kid" or "adult", or whatever the search dialog returns; an
     * empty string turns the audience filter off.
     */
    private String kidType = "kid";
    private String nickname;//学生昵称
    private String firstName;//学生firstName
    private String lastName;//学生lastName
    private String birthday;//学生birthday

    /**
     * 1：儿童，其他：成人
     */
    private String curriculumApplicableUserId;
    /**
     * Courses the user has chosen, matched to loaded courses by id; in settings mode it starts as
     * the student's saved common courses.
     */
    private List<Curriculum> listc = new ArrayList<>();
    /**
     * Read from the arguments in initData; when true it selects the no-cache load, skips the
     * default-course setup, leaves profile fields out of the update and pops back instead of
     * opening the main screen.
     */
    private boolean isSetting = false;

    @Override
    public TitleBar initTitle() {
        titleBar = super.initTitle();
        // The second title line is the selection-limit text filled with "10".
        String str = String.format(getString(R.string.VT_SecondSelectMostSe), "10");
        String title = getString(R.string.SelectClassTitle) + "\n" + str;
        titleBar.setTitle(title);
        return titleBar;
    }

    @SingleClick
    private void skipSettingCommonCurriculum(View view) {
        // Saves the site's default course ids in place of a user choice.
        updateStudent("" + defaultCurriculum);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_common_curriculum;
    }

    /**
     * Blank items let the adapter draw loading placeholders until the course list arrives.
     */
    private List<Curriculum> getEmptyCurriculum() {
        List<Curriculum> curricula = new ArrayList<>();
        for (int i = 0; i < MAX_CHOOES_CURRICULM; i++) {
            curricula.add(new Curriculum());
        }
        return curricula;
    }

    @Override
    public void initViews() {
        backpackView.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.class_image);
        // Message that the base class's showEmpty displays when the server returns no courses.
        emptyStringRes = R.string.VT_Mine_ChangeLesson_NoClass;

        mNewsAdapter = new BroccoliRecyclerAdapter<Curriculum>(getEmptyCurriculum(), R.layout.adapter_item_curriculum) {
            @Override
            public long getItemId(int position) {
                return getItem(position).getId();
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onBindData(SmartViewHolder holder, Curriculum item, int position) {
                // Real data shows the expandable description and hides the etv_lead2 placeholder,
                // undoing what onBindBroccoli set on a recycled holder.
                holder.visible(R.id.show_more_image, View.VISIBLE);
                holder.visible(R.id.etv_lead, View.VISIBLE);
                holder.visible(R.id.etv_lead2, View.GONE);

                holder.text(R.id.tv_curriculum_name, item.getName());
                holder.text(R.id.etv_lead, item.getDescription());
                ImageLoader.get().loadImage((ImageView) holder.findView(R.id.img_curriculum), item.getImage_file(), drawable, DiskCacheStrategyEnum.AUTOMATIC, null);
                ImageView img_checked = holder.findView(R.id.show_more_image);
                ExpandableTextView etv = holder.findView(R.id.etv_lead);

                holder.image(R.id.checked, item.getChoose() ? R.drawable.home_select_yellow : R.drawable.home_select);
                holder.text(R.id.tv_curriculum_lesson_time, String.format("%s", Time.getIdToName(item.getLesson_time_id())));
                // Tapping the row or its description toggles the selection; the list is redrawn
                // only when chooesCurriculum accepts, so a refused eleventh pick leaves the rows
                // unchanged.
                holder.click(R.id.item, v -> {
                    boolean chooesOK = chooesCurriculum(item);
                    if (chooesOK) {
                        mNewsAdapter.notifyDataSetChanged();
                    }
                });
                holder.click(R.id.etv_lead, v -> {
                    boolean chooesOK = chooesCurriculum(item);
                    if (chooesOK) {
                        mNewsAdapter.notifyDataSetChanged();
                    }
                });
                // The arrow's tag tracks the expanded state; a fresh view has no tag, so the first
                // tap takes the else branch and sets "top".
                holder.click(R.id.show_more, v -> {
                    if ("top".equals(img_checked.getTag())) {
                        img_checked.setTag("down");
                        img_checked.setImageResource(R.drawable.down);
                    } else {
                        img_checked.setTag("top");
                        img_checked.setImageResource(R.drawable.top);
                    }
                    etv.toggle();
                });
            }

            @Override
            public void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                // Placeholder rows hide the arrow, show etv_lead2 and get gradient blocks, with a
                // 15dp radius for the check mark and the image and a radius of 5 for the text
                // views.
                holder.visible(R.id.show_more_image, View.GONE);

                holder.visible(R.id.etv_lead2, View.VISIBLE);
                holder.visible(R.id.etv_lead, View.GONE);
                broccoli.addPlaceholders(DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.checked), DensityUtils.dp2px(getContext(), 15)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.img_curriculum), DensityUtils.dp2px(getContext(), 15))
                        , DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_curriculum_name), 5)
                        , DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.other_view1), 5)
                        , DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.other_view2), 5)
                        , DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.other_view3), 5));
            }
        };
        mNewsAdapter.setHasStableIds(true);
        mNewsAdapter.setOpenAnimationEnable(false);
        recyclerView.setLayoutManager(ULayoutManager.getLayoutManager(getContext(), false));
        // initData must run before initSkipView, because iskid and isSetting depend on values that
        // initData reads.
        initData();
        initSkipView();
        recyclerView.setAdapter(mNewsAdapter);
    }

    /**
     * Applies only at first login with a stored student: site 113 gets fixed ids chosen by the kid
     * flag, and other sites get one id from DefaultCurriculum.
     */
    private void initSkipView() {
        Student student = SettingUtils.getStudent();
        if (!isSetting && student != null) {
            int siteID = SettingUtils.getStudent().getSite_id();

            if (siteID == 113) {
                if (iskid()) {
                    defaultCurriculum = "1002286";
                } else {
                    defaultCurriculum = "1002306,1002304,1002305,1002328,1002307";
                }
            } else {
                defaultCurriculum = "" + DefaultCurriculum.getCurriculumID(iskid(), siteID);
            }

            // Skip appears only when a default exists; otherwise it keeps whatever visibility the
            // layout gives it.
            if (defaultCurriculum != null && defaultCurriculum.length() > 0) {
                skip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * In the JSON, getString throws for a missing key and the catch stops the rest; for example,
     * with no "first_name", lastName, birthday and the audience id stay null, which later means
     * adult.
     */
    private void initData() {
        Bundle arg = getArguments();
        // Starts as "" rather than null, so with no arguments the JSON branch runs, fails to parse
        // and is caught, and isSetting stays false.
        String login = "";
        if (arg != null) {
            login = arg.getString(PARAMS_KEY);
            isSetting = arg.getBoolean(PARAMS_SETTING_KEY);
        }
        if (login != null) {
            try {
                JSONObject bundle = new JSONObject(login);
                this.nickname = bundle.getString("nickname");
                if ("mibera".equals("mibera")) {
                    this.firstName = bundle.getString("first_name");
                    this.lastName = bundle.getString("last_name");
                    this.birthday = bundle.getString("birthday");
                }
                this.curriculumApplicableUserId = bundle.getString("curriculum_applicable_user_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Reached when the arguments hold no login string; in settings mode it copies the
            // saved courses into listc, and any failure while reading the audience id, such as a
            // missing student, falls back to "1".
            if (isSetting) {
                Student student = SettingUtils.getStudent();
                if (student != null) {
                    for (Curriculum c : student.getCommonCurriculumIds()) {
                        listc.add(c);
                    }
                }
                try {
                    curriculumApplicableUserId = SettingUtils.getStudent().getCurriculum_applicable_user().getId();
                } catch (Exception e) {
                    curriculumApplicableUserId = "1";
                }
            }
        }
        // Only "1" means kid; any other value, null included, means adult, and adult is forced
        // when SettingUtils says child courses can't be shown.
        if ("1".equals(curriculumApplicableUserId)) {
            kidType = "kid";
        } else {
            kidType = "adult";
        }
        if (!SettingUtils.canShowChildCurriculum()) {
            kidType = "adult";
        }
        loadCommonCurriculum();
    }

    private void addTitleAction() {
        if (action != null) {
            return;
        }
        titleBar.addAction(getRightTextAction());
    }

    private boolean iskid() {
        return "1".equals(curriculumApplicableUserId);
    }

    private final TitleBar.ImageAction action = null;

    /**
     * The dialog opens with the current filters; on confirm, its audience and time replace them
     * and the full loaded list is filtered again, so an earlier search never narrows a later one.
     */
    private TitleBar.ImageAction getRightTextAction() {
        return new TitleBar.ImageAction(R.drawable.ic_search) {
            @Override
            public void performAction(View view) {
                SearchDialog dialog = new SearchDialog();
                dialog.setType(kidType, min);
                dialog.showTeacherTypeBottomDialog(getContext(), v -> {
                    min = dialog.getMin();
                    kidType = dialog.getType();
                    refreshData(nowList, kidType, min);
                });
            }
        };
    }

    /**
     * Counts chosen items only in the displayed list, so courses that are chosen but filtered out
     * don't enable the button.
     */
    private void changeNextBt() {
        int m = 0;
        for (Curriculum l : mNewsAdapter.getListData()) {
            if (l.getChoose()) {
                m++;
            }
        }
        if (m > 0) {
            imgNext.setEnabled(true);
            imgNext.setBackgroundResource(R.drawable.yellowbutton);
        } else {
            imgNext.setEnabled(false);
            imgNext.setBackgroundResource(R.drawable.button_darkgray);
        }
    }

    /**
     * Last full list from the server, kept so search filters can be applied again without
     * reloading.
     */
    private List<Curriculum> nowList = new ArrayList<>();

    /**
     * Both requests ask for every course with get_all=1; an empty result shows the empty state and
     * adds no search action.
     */
    private void loadCommonCurriculum() {
        TipCallBack<List<Curriculum>> callBack = new TipCallBack<List<Curriculum>>() {
            @Override
            public void onSuccess(List<Curriculum> data) {
                nowList = data;
                if (data.size() == 0) {
                    showEmpty(multipleStatusView);
                } else {
                    SettingUtils.setAllCommonCurriculum(data);
                    addTitleAction();
                    refreshData(data, kidType, min);
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("get_all", "1");
        if (isSetting) {
            // Settings mode uses the no-cache request and first login the other one; the base
            // class's disposable holds whichever runs.
            disposable = Api.getChooesCurriculumNoCache(callBack, params);
        } else {
            disposable = Api.getChooesCurriculum(callBack, params);
        }
    }

    /**
     * Every choose flag is cleared and then set again by id from listc, so flags survive
     * refiltering; with min 3, a chosen course with lesson time 5 is marked but left out of the
     * list, and it stays in listc.
     */
    private void refreshData(List<Curriculum> data, String type, int min) {
        List<Curriculum> newlist = new ArrayList<>();
        for (Curriculum c : data) {
            c.setChoose(false);
        }
        for (Curriculum c : data) {
            if (listc.size() > 0) {
                for (Curriculum l : listc) {
                    if (c.getId() == l.getId()) {
                        c.setChoose(true);
                        break;
                    }
                }
            }

            if (min != 0 && c.getLesson_time_id() != min) {
                continue;
            }
            // A type other than "", "kid" or "adult" adds nothing to the list.
            if ("".equals(type)) {
                newlist.add(c);
            } else if ("kid".equals(type)) {
                if (c.isChildrenCurriculum()) {
                    newlist.add(c);
                }
            } else if ("adult".equals(type)) {
                if (c.isAdultsCurriculum()) {
                    newlist.add(c);
                }
            }
        }
        // After the swap, the next button and the badge are brought in line with the new rows and
        // with listc.
        mNewsAdapter.refresh(newlist);
        changeNextBt();
        if (badge != null) {
            badge.setBadgeNumber(listc.size());
        } else {
            badge = new BadgeView(getContext()).bindTarget(backpackView)
                    .setGravityOffset(0, 2, true)
                    .setBadgeNumber(listc.size());

        }
    }

    /**
     * 选择课程
     *
     * @param item
     * @return 是否成功
     */
    private boolean chooesCurriculum(Curriculum item) {
        // Deselecting removes the first listc entry with the same id and always returns true;
        // selecting adds only while listc holds fewer than ten, so with 9 a pick makes 10, and
        // with 10 the limit toast shows and false comes back.
        int m = 0;
        if (item.getChoose()) {
            item.setChoose(false);
            for (Curriculum m1 : listc) {
                if (item.getId() == m1.getId()) {
                    listc.remove(m1);
                    break;
                }
            }
            for (Curriculum l : mNewsAdapter.getListData()) {
                if (l.getChoose()) {
                    m++;
                }
            }
            if (badge != null) {
                if (listc.size() < 1) {
                    // The badge is hidden when the last course is removed instead of showing 0.
                    badge.hide(true);
                } else {
                    badge.setBadgeNumber(listc.size());
                }
            }
            changeNextBt();
            return true;
        } else {
            if (listc.size() < MAX_CHOOES_CURRICULM) {
                item.setChoose(true);
                listc.add(item);
                if (badge != null) {
                    badge.setBadgeNumber(listc.size());
                } else {
                    badge = new BadgeView(getContext()).bindTarget(backpackView)
                            .setGravityOffset(0, 2, true)
                            .setBadgeNumber(listc.size());

                }
                changeNextBt();
            } else {
                String str = String.format(getString(R.string.VT_SecondSelectMostSe), "10");
                ToastUtils.showShortSafe(str);

                return false;
            }
        }
        return true;

    }

    /**
     * Replaces listc with the dialog's list and marks the displayed rows by id again, so courses
     * removed in the dialog lose their check marks.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void showBadge(List<Curriculum> list) {
        for (Curriculum c : mNewsAdapter.getListData()) {
            c.setChoose(false);
        }
        listc = list;
        for (Curriculum l : mNewsAdapter.getListData()) {
            for (Curriculum c : list) {
                if (c.getId() == l.getId()) {
                    l.setChoose(true);
                }
            }
        }
        if (badge != null) {
            badge.setBadgeNumber(listc.size());
        } else {
            badge = new BadgeView(getContext()).bindTarget(backpackView)
                    .setGravityOffset(0, 2, true)
                    .setBadgeNumber(listc.size());
        }
        mNewsAdapter.notifyDataSetChanged();
        changeNextBt();
    }

    @OnClick({R.id.img_next, R.id.skip, R.id.img_backpack})
    @SingleClick
    @SuppressLint("DefaultLocale")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                skipSettingCommonCurriculum(view);
                break;
            case R.id.img_next:
                // 跳转到主页
                StringBuilder stringBuffer = new StringBuilder();
                // At least one course is needed; "id," is added for each one and the final comma
                // is cut off, so ids 12 and 34 give "12,34,", which becomes "12,34".
                if (listc.size() < 1) {
                    ToastUtils.showShortSafe(getString(R.string.VT_SecondSelectLessSelect));
                    return;
                }
                for (Curriculum l : listc) {
                    stringBuffer.append(String.format("%d,", l.getId()));
                }
                String commonCurriculumIds = stringBuffer.substring(0, stringBuffer.length() - 1);
                updateStudent(commonCurriculumIds);
                break;
            case R.id.img_backpack:
                ChooesCurriculumDialog dialog = new ChooesCurriculumDialog();
                // The dialog gets listc, and on confirm its returned list becomes the selection.
                dialog.showDialog(getContext(), listc, v -> {
                    showBadge(dialog.getCurriculumList());
                });
                break;
            default:
                break;
        }
    }

    /**
     * At first login the request also carries the audience id, the nickname and each name or
     * birthday that isn't empty; settings mode sends only the course ids.
     */
    private void updateStudent(String commonCurriculumIds) {
        showLoading();
        TipCallBack<Student> callBack = new TipCallBack<Student>() {
            @Override
            public void onSuccess(Student data) {
                hideLoading();
                // The returned student replaces the one inside the stored login record and the
                // cached find-student result is cleared; with no stored login record, nothing is
                // saved and the screen doesn't change.
                ApiLoginStudent loginStudent = SettingUtils.getLoginStudent();
                if (loginStudent != null) {
                    loginStudent.setStudent(data);
                    SettingUtils.setLoginStudent(loginStudent);
                    Api.reomveFindStudentCache();
                    if (!isSetting) {
                        ActivityUtils.startActivity(MainActivity.class);
                    } else {
                        XToastUtils.toast(getString(R.string.VT_ChangeLesson_Success));
                        popToBack();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // Hides the spinner after the base callback has handled the error.
                super.onError(e);
                hideLoading();
            }
        };
        HttpParams params = new HttpParams();
        if (!isSetting) {
            params.put("curriculum_applicable_user_id", curriculumApplicableUserId);
            params.put("nickname", nickname);
            if ("mibera".equals("mibera")) {
                if (lastName != null && lastName.length() > 0) {
                    params.put("last_name", lastName);
                }
                if (firstName != null && firstName.length() > 0) {
                    params.put("first_name", firstName);
                }
                if (birthday != null && birthday.length() > 0) {
                    params.put("birthday", birthday);
                }
            }

        }
        params.put("common_curriculum_ids", commonCurriculumIds);
        updateStudentDisposable = Api.updateStudent(callBack, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending update so its callback can't run against a destroyed fragment.
        if (updateStudentDisposable != null) {
            updateStudentDisposable.dispose();
            updateStudentDisposable = null;
        }
    }
}

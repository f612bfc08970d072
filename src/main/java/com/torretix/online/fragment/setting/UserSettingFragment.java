/*
 * Shows and edits the logged-in student's profile. initViews fills each row from the student held
 * by SettingUtils, and the row clicks, bottom dialogs, date picker, language list and time-zone
 * search change fields on the in-memory Student in student. Nothing is sent until btn_sure is
 * pressed. If a newly picked avatar has no uploaded path yet, uploadImage copies it to a cache
 * file, uploads it, keeps the returned path in newImageFile and then calls httpUpdateStudent;
 * otherwise httpUpdateStudent runs directly. On success the returned student replaces the stored
 * login student, and a changed language finishes MainActivity and starts the splash activity.
 */
package com.torretix.online.fragment.setting;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torretix.online.R;
import com.torretix.online.activity.Act_Splash2;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.SiteAccount;
import com.torretix.online.bean.model.SiteConfig;
import com.torretix.online.bean.model.Student;
import com.torretix.online.bean.model.SupportLangBean;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.master.MasterSiteConfig;
import com.torretix.online.master.MasterTimeZone;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.torretix.online.widget.serach_select_dlalog.SerachSelectDialog;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The listener interface is implemented with an empty body; row taps are handled by the
 * ButterKnife-bound onClick(View) instead.
 */
@Page(name = "个人信息")
public class UserSettingFragment extends BaseFragment implements SuperTextView.OnSuperTextViewClickListener {

    @BindView(R.id.btn_sure)
    public ButtonView btn_sure;
    @BindView(R.id.tv_nickname)
    public SuperTextView tvNickname;
    @BindView(R.id.user_img)
    public SuperTextView userImg;
    @BindView(R.id.tv_gender)
    public SuperTextView tvGender;
    @BindView(R.id.tv_birthday)
    public SuperTextView tvBirthday;
    @BindView(R.id.tv_video_tool)
    public SuperTextView tvVideoTool;
    @BindView(R.id.tv_emile)
    public SuperTextView tvEmile;
    @BindView(R.id.tv_lang)
    public SuperTextView tvLang;
    @BindView(R.id.tv_pwd)
    public SuperTextView tvPwd;
    @BindView(R.id.tv_time_zone)
    public SuperTextView tvTimeZone;
    @BindView(R.id.tv_bind_mobile)
    public SuperTextView tvMobile;
    /**
     * Container that showBindMobile makes visible, only after the site account reports bind_mobile
     * "1".
     */
    @BindView(R.id.v_bind_mobile)
    public LinearLayout vBindMobile;
    /**
     * Shown or hidden by getLastBind according to the is_success value of its response.
     */
    @BindView(R.id.bt_bind)
    public ButtonView btBindView;
    /**
     * Parallel to strLang: index i in both arrays describes the same language, display name here
     * and key there; initLang rebuilds both.
     */
    public String[] str;
    public String[] strLang;
    /**
     * Language of the stored student when initViews last ran; httpUpdateStudent compares it with
     * the saved language to decide whether the app restarts.
     */
    public String oldStrLang;

    /**
     * Avatars are circle-cropped, show student_icon until loaded, and are cached on disk in all
     * forms.
     */
    private final RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
            .placeholder(R.drawable.student_icon)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    private EditText etNickname;
    /**
     * Holds the latest bottom dialog from showDialog so that onClickListener can dismiss it after
     * a choice.
     */
    private Dialog mCameraDialog;
    /**
     * Passed to ImagePicker.start and checked in onActivityResult to recognise the picker's
     * result.
     */
    private static final int GALLERY_IMAGE_REQ_CODE = 102;

    /**
     * Index into str and strLang that the language dialog preselects; it stays 0 when no supported
     * key matches the student's language.
     */
    public int chooseLang = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings_user;
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle(R.string.VT_Mine_PersonMsg_Title);

        return titleBar;
    }

    /**
     * Working copy that the dialogs edit; httpUpdateStudent replaces it with the student returned
     * by the server.
     */
    private Student student;
    /**
     * Stays null until getSiteAccount succeeds; initViews shows the mobile row and fetches the
     * account only while it is null, so a failed fetch is retried on the next initViews.
     */
    private SiteAccount siteAccount = null;
    /**
     * Kept so that a later run of initViews can remove the previous listener before registering a
     * new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener emileLayoutListener;
    /**
     * Records which right text view was already narrowed, so repeated layouts shrink it once: a
     * width of 300 px becomes 290 px, not 280 px.
     */
    private TextView narrowedEmileView;
    /**
     * Filled by getTimeZoneDatas; position i here is the zone whose display string is at position
     * i of mTimeZoneDatas.
     */
    private List<MasterTimeZone.TimeZoneBean> timeZoneList;

    /**
     * Runs on setup and again after each bottom-dialog choice. It reloads student from
     * SettingUtils and writes every row; with no stored student it returns before touching any
     * view.
     */
    @Override
    public void initViews() {
        student = SettingUtils.getStudent();
        if (SettingUtils.getStudent() == null) {
            return;
        }
        oldStrLang = SettingUtils.getStudent().getLang();
        // Fixes the height of the avatar icon on the image row at 40 dp.
        ImageView imgRightIconIV =  userImg.getRightIconIV();
        ViewGroup.LayoutParams  lparams = imgRightIconIV.getLayoutParams();
        lparams.height =  DensityUtils.dp2px(getContext(), 40.0F);
        imgRightIconIV.setLayoutParams(lparams);

        // A picked but unsaved image URI wins over the stored image_file URL, so the preview
        // survives the refreshes that follow dialog choices.
        if(mProfileUri != null){
            settingStudentImage(mProfileUri);
        }else {
            settingStudentImage(student.getImage_file());
        }
        // gender_id 1 shows male; any other value, including 0 or 2, shows female.
        if (student.getGender_id() == 1)
            tvGender.setRightString(getString(R.string.VT_Mine_PersonMsg_Male));
        else
            tvGender.setRightString(getString(R.string.VT_Mine_PersonMsg_Female));
        // The nickname is edited in the row's centre EditText; etNickname is read back into
        // student before each refresh and on save.
        etNickname = initEditView(tvNickname, student.getNickname());
        tvBirthday.setRightString(student.getBirthday());

        // Zoom is checked before Google Meet; when neither flag is set, the raw default_video_tool
        // string is shown.
        if (student.isZoom()) {
            tvVideoTool.setRightString("zoom");
        } else if (student.isGoogleMeet()) {
            tvVideoTool.setRightString("Google Meet");
        } else {
            tvVideoTool.setRightString(student.getDefault_video_tool());
        }
        // The mibera build shows the phone number in place of the e-mail and hides the password row
        if ("mibera".equals("mibera")) {
            tvEmile.setRightString(student.getTel());
            tvPwd.setVisibility(View.GONE);
        } else {
            tvEmile.setRightString(student.getEmail());
            tvPwd.setVisibility(View.VISIBLE);
        }
        TextView tv = tvEmile.getRightTextView();
        if (emileLayoutListener != null) {
            tv.getViewTreeObserver().removeOnGlobalLayoutListener(emileLayoutListener);
        }
        emileLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The right text is narrowed by 10 px, once per view, only once it holds 25 or
                // more characters; the listener is removed only in that case, so shorter text
                // keeps it registered until the next redraw replaces it.
                if (tvEmile.getRightString().length() >= 25) {
                    if (narrowedEmileView != tv) {
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(tv.getWidth() - 10, ViewGroup.LayoutParams.MATCH_PARENT);
                        tv.setLayoutParams(params);
                        narrowedEmileView = tv;
                    }
                    tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };
        tv.getViewTreeObserver().addOnGlobalLayoutListener(emileLayoutListener);
        // Long text is kept to one line and ends with an ellipsis.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(true);
        tv.setMaxLines(1);

       // initLang reads the site id and language from student, so student must already be set
       // here.
       initLang();

        tvTimeZone.setVisibility(View.VISIBLE);
        tvLang.setVisibility(View.VISIBLE);
        // Fills the time-zone row text and stores the zone label as the row's tag.
        initTimeZone(student.getTime_zone());
        if (siteAccount == null) {
            // Site 102 shows the phone number in the mobile row; sites 102 and 600 also fetch the
            // site account, which may reveal the binding row.
            if (SettingUtils.getStudent().getSite_id() == 102) {
                tvMobile.setVisibility(View.VISIBLE);
                tvMobile.setRightString(student.getTel());
            }

            if (SettingUtils.getStudent().getSite_id() == 102 || SettingUtils.getStudent().getSite_id() == 600) {
                getSiteAccount();
            }
        }

    }

    /**
     * Loads the avatar into a custom target because it is drawn as the right drawable of the
     * SuperTextView rather than into an ImageView. Both callbacks check userImg for null before
     * using it; a cleared load puts the placeholder back.
     */
    private void settingStudentImage(final String url) {
        Glide.with(this).load(url).apply(options).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @io.reactivex.annotations.Nullable Transition<? super Drawable> transition) {
                if(userImg!=null)
                    userImg.setRightTvDrawableRight(resource);
            }

            @Override
            public void onLoadCleared(@androidx.annotation.Nullable Drawable placeholder) {
                if(userImg!=null)
                    userImg.setRightTvDrawableRight(placeholder);
            }
        });
    }

    /**
     * Same loading path as the URL overload, used for the image URI returned by the picker.
     */
    private void settingStudentImage(final Uri uri) {
        Glide.with(this).load( uri).apply(options).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @io.reactivex.annotations.Nullable Transition<? super Drawable> transition) {
                if(userImg!=null)
                    userImg.setRightTvDrawableRight(resource);
            }

            @Override
            public void onLoadCleared(@androidx.annotation.Nullable Drawable placeholder) {
                if(userImg!=null)
                    userImg.setRightTvDrawableRight(placeholder);
            }
        });
    }

    /**
     * Sets the centre EditText to wrap its content and align its text to the end, with 10 px
     * vertical padding. Its focus is cleared and the nickname is written into it; the same
     * EditText is returned to be read back later.
     */
    private EditText initEditView(SuperTextView superTextView, String nickname) {
        EditText centerEditText = superTextView.getCenterEditText();

        centerEditText.setEllipsize(TextUtils.TruncateAt.END);
        centerEditText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        centerEditText.setPadding(0, 10, 1, 10);
        centerEditText.setGravity(Gravity.END);
        centerEditText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        centerEditText.clearFocus();
        centerEditText.setText(nickname);
        return centerEditText;
    }

    @Override
    public void onClick(SuperTextView superTextView) {

    }

    /**
     * Opens the video-tool bottom sheet; its classroom, zoom, Google Meet and cancel buttons all
     * go to onClickListener.
     */
    private void selectVideoTool() {
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bottom_setting_videtool, null);

        root.findViewById(R.id.btn_classroom).setOnClickListener(onClickListener);
        root.findViewById(R.id.btn_zoom).setOnClickListener(onClickListener);
        root.findViewById(R.id.btn_googlemeet).setOnClickListener(onClickListener);
        root.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);

        showDialog(root);
    }

    /**
     * Opens the gender bottom sheet; male, female and cancel all go to onClickListener.
     */
    private void selectGender() {
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bottom_setting_gender, null);

        root.findViewById(R.id.btn_male).setOnClickListener(onClickListener);
        root.findViewById(R.id.btn_female).setOnClickListener(onClickListener);
        root.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);

        showDialog(root);
    }

    @SingleClick
    @OnClick({R.id.user_img, R.id.tv_nickname, R.id.tv_gender, R.id.tv_birthday, R.id.tv_video_tool, R.id.tv_time_zone, R.id.tv_lang, R.id.tv_emile, R.id.tv_bind_mobile, R.id.tv_pwd, R.id.bt_bind, R.id.btn_sure})
    public void onClick(final View view) {
        switch (view.getId()) {

            case R.id.bt_bind:
                openNewPage(BindMobileFragment.class);
                break;
            case R.id.tv_nickname:
                // Tapping the nickname row focuses the EditText and asks the input method to show
                // the keyboard for it.
                etNickname.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) etNickname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etNickname, 0);

                break;
            case R.id.tv_birthday:

                // The picker opens on the current birthday, parsed by DateUtil, and allows dates
                // from 1900-01-01 through today.
                String data = student.getBirthday();
                Calendar calendar = DateUtil.strToCalendar(data);
                Calendar startCalendar = DateUtil.strToCalendar("1900-01-01");
                Calendar endCalendar = Calendar.getInstance();
                TimePickerView pvTime = new TimePickerBuilder(getContext(), (date, v) -> {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(date);
                    int year = calendar1.get(Calendar.YEAR);
                    int monthOfYear = calendar1.get(Calendar.MONTH);
                    int dayOfMonth = calendar1.get(Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH counts from 0, hence the +1: picking 5 March 2001 gives year
                    // 2001, month 2 and day 5, formatted as "2001-03-05".
                    String dataString = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                    ((SuperTextView) view).setRightString(dataString);
                    student.setBirthday(dataString);
                })
                        .setRangDate(startCalendar, endCalendar)
                        .build();
                pvTime.setDate(calendar);
                pvTime.show();

                break;
            case R.id.tv_gender:
                selectGender();
                break;
            case R.id.tv_video_tool:
                selectVideoTool();
                break;
            case R.id.tv_lang:
                selectLang();
                break;
            case R.id.tv_pwd:
                openNewPage(UserChangePasswordFragment.class);
                break;
            case R.id.tv_time_zone:
                selectTimeZone();
                break;
            case R.id.btn_sure:
                // Upload happens only when an image was picked and no path exists for it yet.
                // onActivityResult clears newImageFile on every pick, so a new pick forces a new
                // upload, while a later save after a successful upload reuses the path.
                if (mProfileUri != null && newImageFile == null) {
                    uploadImage();
                } else {
                    httpUpdateStudent();
                }
                break;
            case R.id.user_img:
                // The picker crops to an oval, compresses with a limit of 1024, caps the result at
                // 1080x1080 and returns through onActivityResult with GALLERY_IMAGE_REQ_CODE.
                ImagePicker.with(this).crop().cropOval().compress(1024).maxResultSize(1080, 1080).start(GALLERY_IMAGE_REQ_CODE);
                break;
            default:
                break;


        }
    }

    /**
     * Looks up the zone by label. A zone with offset X and label Y shows as "( GMT X ) Y" with Y
     * as the tag; an unknown label empties both the text and the tag.
     */
    private void initTimeZone(String timeZoneDefault) {
        MasterTimeZone.TimeZoneBean timeZone = MasterTimeZone.getTimeZone(timeZoneDefault);
        if (timeZone == null) {
            tvTimeZone.setRightString("");
            tvTimeZone.setTag("");
        } else {
            tvTimeZone.setRightString("( GMT " + timeZone.getOffset() + " ) " + timeZone.getLabel());
            tvTimeZone.setTag(timeZone.getLabel());
        }
    }

    /**
     * A new list is assigned and refilled from MasterTimeZone.get() on every call, and
     * timeZoneList is refreshed at the same time, so the strings and the beans stay aligned by
     * index.
     */
    private ArrayList<String> getTimeZoneDatas() {
        mTimeZoneDatas = new ArrayList<>();
        if (!mTimeZoneDatas.isEmpty()) {
            return mTimeZoneDatas;
        }

        timeZoneList = MasterTimeZone.get();
        for (int s = 0; s < timeZoneList.size(); s++) {
            MasterTimeZone.TimeZoneBean timeZoneBean = timeZoneList.get(s);
            mTimeZoneDatas.add("( GMT " + timeZoneBean.getOffset() + " ) " + timeZoneBean.getLabel());
        }

        return mTimeZoneDatas;
    }
    /**
     * Takes the languages that the student's site supports from the loaded site configs, falling
     * back to a single English entry when the list is null or empty. The entry whose key equals
     * the student's language sets the row text and chooseLang; with duplicate keys the last match
     * wins, and with no match both keep their earlier values.
     */
    public void initLang() {
        SiteConfig siteConfig = MasterSiteConfig.getSiteConfig(LoadConfigData.siteConfigs, student.getSite_id());
        List<SupportLangBean> list = siteConfig.getSupport_lang();
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            SupportLangBean lang1 = new SupportLangBean();
            lang1.setKey("en");
            lang1.setNameX("English");
            list.add(lang1);
        }
        str = new String[list.size()];
        strLang = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            SupportLangBean lang = list.get(i);
            str[i] = lang.getNameX();
            strLang[i] = lang.getKey();
            if (strLang[i].equals(student.getLang())) {
                tvLang.setRightString(str[i]);
                chooseLang = i;
            }
        }
    }

    /**
     * Single-choice dialog opened on chooseLang; a tap updates the language in student and on the
     * row at once, and nothing is sent until save.
     */
    private void selectLang() {


        new MaterialDialog.Builder(getContext())
                .title(R.string.VT_Mine_PersonMsg_Language)
                .items(str)
                .itemsCallbackSingleChoice(chooseLang, (dialog, view, which, text) -> {
                    student.setLang(strLang[which]);
                    tvLang.setRightString(str[which]);
                    chooseLang = which;
                    return true;
                })
                .positiveText(R.string.QQ_Sure)
                .negativeText(R.string.QQ_Cancle)
                .show();
    }

    private ArrayList<String> mTimeZoneDatas;

    /**
     * The selected string is matched against the full list, not taken from position. The first
     * equal entry gives the index whose timeZoneList label becomes the row tag and the student's
     * time zone; if nothing matches, only the row text changes.
     */
    private void selectTimeZone() {
        String title = getString(R.string.VT_Regist_Third_TimeZone_Tip);
        ArrayList<String> arrayList = getTimeZoneDatas();
        final SerachSelectDialog.Builder alert = openSearchSelectDialog(title, arrayList);
        alert.setSelectedListiner(new SerachSelectDialog.Builder.OnSelectedListiner() {
            @Override
            public void onSelected(String string, int position) {
                tvTimeZone.setRightString(string);
                for (int i = 0; i < arrayList.size(); i++) {
                    if (string.equals(arrayList.get(i))) {
                        tvTimeZone.setTag(timeZoneList.get(i).getLabel());
                        student.setTime_zone(timeZoneList.get(i).getLabel());
                        break;
                    }
                }
            }
        });
    }

    /**
     * Shows the search dialog at 90% of the activity's width and height and returns the builder,
     * so that the caller can attach a selection listener after the dialog is already showing.
     */
    public SerachSelectDialog.Builder openSearchSelectDialog(String title, List<String> listData) {

        SerachSelectDialog.Builder alert = new SerachSelectDialog.Builder(getContext());
        alert.setListData(listData);
        alert.setTitle(title);

        SerachSelectDialog mDialog = alert.show();
        alert.searchBtnOnClick();
        mDialog.setDialogWindowAttr(0.9, 0.9, getActivity());
        return alert;

    }

    /**
     * Bottom-anchored dialog that spans the screen width. Its height is measured from the content
     * with unspecified size limits, the window is 0.9 opaque over a 0.5 dim, and a tap outside
     * cancels it.
     */
    private void showDialog(View root) {
        mCameraDialog = new Dialog(getContext(), R.style.DialogAnimation);
        mCameraDialog.setCanceledOnTouchOutside(true);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = getResources().getDisplayMetrics().widthPixels;
            root.measure(0, 0);
            lp.height = root.getMeasuredHeight();
            lp.alpha = 0.9f;
            dialogWindow.setAttributes(lp);
            dialogWindow.setDimAmount(0.5f);
        }
        mCameraDialog.show();
    }



    /**
     * Server path of the uploaded avatar; it is sent as image_file only when it is non-empty.
     */
    public String newImageFile;

    /**
     * Copies the nickname from the EditText, posts the editable fields and shows loading until a
     * callback arrives. On success, if a login student is stored, the returned student replaces
     * it, the find-student cache is cleared and a toast confirms; with no stored login student it
     * stops after hiding the loading.
     */
    private void httpUpdateStudent() {
        student.setNickname(etNickname.getText().toString());
        TipCallBack<Student> callBack = new TipCallBack<Student>() {
            @Override
            public void onSuccess(Student stu) {
                hideLoading();
                ApiLoginStudent loginStudent = SettingUtils.getLoginStudent();
                if (loginStudent == null) {
                    return;
                }
                loginStudent.setStudent(stu);
                UserSettingFragment.this.student = stu;
                SettingUtils.setLoginStudent(loginStudent);
                Api.reomveFindStudentCache();
                ToastUtils.toast(getString(R.string.VT_Mine_SaveSuccess));
                // A language that differs from the one seen at the last initViews restarts the
                // app: MainActivity is finished, and any exception doing so is printed, before
                // Act_Splash2 starts.
                if (!oldStrLang.equals(stu.getLang())) {
                    try {
                        MainActivity.getInstance().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ActivityUtils.startActivity(Act_Splash2.class);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }
        };

        HttpParams mParams = new HttpParams();
        mParams.put("nickname", student.getNickname());
        mParams.put("birthday", student.getBirthday());
        mParams.put("gender_id", student.getGender_id());
        mParams.put("video_tool", student.getDefault_video_tool());
        mParams.put("default_video_tool_provider", student.getDefault_video_tool_provider());
        mParams.put("time_zone", student.getTime_zone());
        mParams.put("lang", student.getLang());
        if(!StringUtils.isEmpty(newImageFile))
            mParams.put("image_file", newImageFile);

        showLoading();
        Api.updateStudent(callBack, mParams);
    }

    private boolean isChangLang(Student student, Student upstu) {
        return !student.getLang().equals(upstu.getLang());
    }

    /**
     * Handles the buttons of both bottom sheets. Each choice changes student, dismisses the
     * dialog, reads the nickname back from the EditText and reruns initViews; cancel and unknown
     * ids return before that refresh.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_classroom:
                    // All three video options keep default_video_tool as "classroom" and differ
                    // only in the provider value: empty, "4" or "5".
                    student.setDefault_video_tool("classroom");
                    student.setDefault_video_tool_provider("");
                    break;
                case R.id.btn_zoom:
                    student.setDefault_video_tool("classroom");
                    student.setDefault_video_tool_provider("4");

                    break;
                case R.id.btn_googlemeet:

                    student.setDefault_video_tool("classroom");
                    student.setDefault_video_tool_provider("5");
                    break;
                case R.id.btn_male:
                    student.setNickname(etNickname.getText().toString());
                    student.setGender(((ShadowButton) v).getText().toString());
                    student.setGender_id(1);
                    break;
                case R.id.btn_female:
                    student.setGender(((ShadowButton) v).getText().toString());
                    student.setGender_id(2);
                    break;

                case R.id.btn_cancel:

                    mCameraDialog.dismiss();
                default:
                    return;
            }
            mCameraDialog.dismiss();
            student.setNickname(etNickname.getText().toString());
            initViews();
        }
    };

    /**
     * Posts an empty JSON object, "{}" from Gson, to the last-bind-mobile URL. When the response's
     * is_success is "1" the bind button is hidden, otherwise it is shown; a parse failure is
     * printed and a network error is ignored.
     */
    private void getLastBind() {
        IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.getString("is_success"))) {
                        btBindView.setVisibility(View.GONE);
                    } else {
                        btBindView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        };
        String url = SettingUtils.getApiDomain() + Api.api_student_q_last_bind_mobile_url;

        XHttpUpdateHttpServiceImpl service = new XHttpUpdateHttpServiceImpl();
        HashMap<String, String > mParams = new HashMap<>();
        Gson gon = new Gson();
        String strEntity = gon.toJson(mParams);
        service.asyncPost(url, strEntity, null, callBack, true);
    }

    /**
     * Stores the account and shows the binding row when bind_mobile is "1"; errors are ignored,
     * leaving siteAccount null.
     */
    private void getSiteAccount() {
        TipCallBack<SiteAccount> callBack = new TipCallBack<SiteAccount>() {
            @Override
            public void onSuccess(SiteAccount account) {
                siteAccount = account;
                if ("1".equals(account.getBind_mobile())) {
                    showBindMobile();
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        };
        Api.getSiteAccount(callBack);
    }

    /**
     * The row shows getMobile here, whereas initViews fills it from getTel for site 102, and the
     * bind button's state then comes from getLastBind.
     */
    private void showBindMobile() {
        vBindMobile.setVisibility(View.VISIBLE);
        tvMobile.setRightString(student.getMobile());
        getLastBind();
    }

    /**
     * URI of the picked avatar; it stays set across initViews runs so that the preview and the
     * upload use it.
     */
    public  Uri mProfileUri = null;
    /**
     * Any result code is accepted when the request code matches and data is non-null; the code is
     * only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("xxxx", "" + resultCode);
        if (requestCode == GALLERY_IMAGE_REQ_CODE && data != null) {
            mProfileUri = data.getData();
            settingStudentImage(mProfileUri);
            newImageFile = null;
        }
    }
    /**
     * Copies the picked URI to a file and uploads it to the temporary-image endpoint under the API
     * URL. On success the path under temporary_image_file.path is stored and the profile save
     * follows; if the JSON or either key is missing, the RuntimeException is printed and no save
     * happens. A failed upload only hides loading.
     */
    private void uploadImage() {

        String apiPath = SettingUtils.getApiURL() + "/api/service/common/temporary_image_file/upload";
        XHttpUpdateHttpServiceImpl service = new XHttpUpdateHttpServiceImpl();
        showLoading();
        service.uploadFile(apiPath, "src:upload", uriToFileApiQ(mProfileUri, getContext()), new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.e("xxxxx", result);
                hideLoading();
                try {
                    JsonObject fileJson = new JsonParser().parse(result).getAsJsonObject().getAsJsonObject("temporary_image_file");

                    newImageFile = fileJson.get("path").getAsString();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }

                httpUpdateStudent();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                hideLoading();
            }

        });
    }
    // Content URIs are copied into the cache directory so they can be uploaded as a file
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {

            ContentResolver contentResolver = context.getContentResolver();

            // The time in milliseconds and a rounded value from 1000 to 2000 are long values, so
            // they are added before the string is joined: 1000000 plus 1500 gives "1001500"
            // followed by the extension for the URI's MIME type.
            String displayName = System.currentTimeMillis()
                    + Math.round((Math.random() + 1) * 1000)
                    + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            try {

                InputStream is = contentResolver.openInputStream(uri);
                File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
                FileOutputStream fos = new FileOutputStream(cache);
                // Android Q and above use FileUtils.copy; older versions copy through a buffer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUtils.copy(is, fos);
                } else {
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                }
                // file is set only after the copy finishes, so an IOException during opening or
                // copying leaves the result null.
                file = cache;
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}

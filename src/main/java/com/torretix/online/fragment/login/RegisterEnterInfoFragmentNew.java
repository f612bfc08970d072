/*
 * Collects a new student's profile (name, nickname, birthday, gender and an optional avatar
 * picture) and submits it to the registration backend. On start it logs in again with the stored
 * access token, builds the avatar-source dialog and the nickname list, and fetches male and female
 * nickname suggestions on background threads. An avatar from the camera, the image picker or an
 * event is kept in the shared uri and file fields. The submit button uploads that file first when
 * uri is set, keeps the returned URL in imageUrl, then posts the profile. The gender radio buttons
 * set mGenderId and choose which nickname list is paged six names at a time.
 */
package com.torretix.online.fragment.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiKT;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.core.http.util.XHttpHttpServiceImpl;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.JwtUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.widget.FlowLayoutManager;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.MyXHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the page framework under this name and opened with a fade animation.
 */
@Page(name = "registerEnterInfoFragmentNew", anim = CoreAnim.fade)
@SuppressLint("NonConstantResourceId")
public class RegisterEnterInfoFragmentNew extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request codes for the camera intent and the image picker; onActivityResult matches them to
     * tell a photo result from a gallery result.
     */
    public static final int TAKE_PHOTO_REQ_CODE = 101;
    public static final int GALLERY_IMAGE_REQ_CODE = 103;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;

    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_eng_name)
    EditText mEdtEngName;
    /**
     * Shows the current page of suggested nicknames in mRvEngNames; created empty in
     * initRecyclerView and filled by changeData.
     */
    EngNameAdapter mAdapter;

    /**
     * 0 means no gender chosen yet, 1 male and 2 female, set by onCheckedChanged; handleUploadInfo
     * refuses to submit while it is 0.
     */
    int mGenderId = 0;

    /**
     * Last date the birthday wheels were moved to, written by the time-select listener and read by
     * the picker's finish button; it is kept between openings of the picker.
     */
    Date mDate;
    TimePickerView pvTime;
    @BindView(R.id.rv_eng_names)
    RecyclerView mRvEngNames;
    @BindView(R.id.rl_recommend_names)
    RelativeLayout mRlRecommendNames;

    //切换下面的组员
    List<String> mNames;

    /**
     * mNamesMale is filled by initData(1) and mNamesFeMale by initData(2); mNamesUse is a subList
     * view of whichever list is active.
     */
    List<String> mNamesMale;
    List<String> mNamesFeMale;
    List<String> mNamesUse;

    /**
     * Request code passed with the runtime CAMERA permission request in the photo option handler.
     */
    private static final int MY_PERMISSIONS_CAMERA = 1;
    /**
     * Start offset of the six-name page on screen; reset to 0 whenever the gender changes.
     */
    private int mNameIndex = 0;
    /**
     * URL returned by the avatar upload; it stays empty when nothing was uploaded or the upload
     * failed, and is sent as imageFile either way.
     */
    String imageUrl = "";
    /**
     * Separate timestamps give the gallery and camera options their own 2-second tap guard, so
     * tapping one does not block the other.
     */
    private long lastClickTime = 0L;
    private long lastClickTimePhoto = 0L;

    Bitmap bitmap;
    /**
     * Source of the chosen avatar; when it is non-null, doUpdateIcon uploads file before posting
     * the profile.
     */
    Uri uri;
    /**
     * Local copy of the avatar that gets uploaded, set from the gallery URI, the event URI or
     * saveBitmap.
     */
    File file;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_enter_info_new;
    }

    /**
     * Order matters: the dialog must exist before the avatar can be tapped, and mAdapter must
     * exist before a gender change calls changeData.
     */
    @Override
    public void initViews() {
        // Runs asynchronously; on success it replaces the API base URL and loads the student
        // record.
        loginQQEWithToken(SettingUtils.getAccessToken());
        initDetailDialog();
        initRecyclerView();

        rbMale.setOnCheckedChangeListener(this);
        rbFemale.setOnCheckedChangeListener(this);

        // Default avatar shown until a picture is chosen.
        Glide.with(this).load(R.drawable.student_icon).clone().into(ivAvatar);
        // Starts both nickname downloads at once; type 1 fills the male list and type 2 the female
        // list.
        initData(1);
        initData(2);
    }

    @Override
    public void initListeners() {

    }

    @Nullable
    @Override
    public TitleBar initTitle() {
        return null;
    }


    @OnClick({R.id.ll_change_names, R.id.rl_birthday, R.id.btn_login, R.id.iv_avatar})
    @SingleClick
    public void onViewClicked(View view) {
        // Dispatches the four bound views; the submit button goes through doUpdateIcon so the
        // avatar is uploaded before the profile.
        switch (view.getId()) {
            case R.id.ll_change_names:
                // Pages forward six names and wraps to the start once past the end. With 14 names
                // the offset goes 0, 6, 12, then 18 ≥ 14 resets it to 0; the page at 12 shows only
                // names 12 and 13 because changeData clamps the end.
                mNameIndex = mNameIndex + 6;
                if (mNameIndex >= mNames.size()){
                    mNameIndex = 0;
                }
                changeData();
                break;
            case R.id.iv_avatar:
                //点击头像
                dialogIcon.show();
                break;
            case R.id.btn_login:
                doUpdateIcon();
                break;
            case R.id.rl_birthday:
                showBirthDayDialog();
                break;
        }
    }
    /**
     * Builds a new picker on each call, limited to 1 January 1900 through now. Wheel changes are
     * tracked in mDate, and only the layout's own finish button writes the chosen date into
     * mTvBirthday.
     */
    private void showBirthDayDialog(){
        Calendar selectedDate = DateUtil.strToCalendar("");
        Calendar startDate = DateUtil.strToCalendar("1900-01-01");//开始时间
        // The end is the current moment, so a birthday in the future cannot be picked.
        Calendar endDate = Calendar.getInstance();

        //时间选择器
        pvTime = new TimePickerBuilder(getContext(), (date, v) -> {//选中事件回调
            Calendar now = Calendar.getInstance();
            now.setTime(date);
            int yearNow = now.get(Calendar.YEAR);
            int monthNow = now.get(Calendar.MONTH);
            int dayNow = now.get(Calendar.DAY_OF_MONTH);
            String.format(Locale.ROOT, "%d-%02d-%02d", yearNow, monthNow + 1, dayNow);
        }).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.birthday_pick, view -> {
                    // The custom layout supplies its own submit and cancel buttons inside the
                    // picker_lan include, so they are wired by hand here.
                    TextView tv_finish = (TextView) view.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_submit);
                    TextView tv_cancel = (TextView) view.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_cancle);
                    tv_finish.setOnClickListener(v -> {
                        pvTime.dismiss();
                        // If the wheels were never moved, mDate is still null and today is used.
                        mDate = mDate == null?new Date(System.currentTimeMillis()):mDate;
                        mTvBirthday.setText(getTime(mDate));

                    });

                    tv_cancel.setOnClickListener(v -> {
                        //dialog消失
                        pvTime.dismiss();
                    });
                }).setTimeSelectChangeListener(date -> {
                    mDate = date;
                })
                .setDividerType(WheelView.DividerType.FILL)//分割线类型
                .setLineSpacingMultiplier(1.6f)
                .build();
        // Shows the picker; its listeners do the rest.
        pvTime.setDate(selectedDate);
        pvTime.show();
    }
    /**
     * Formats with the default locale as year-month-day, so a date of 5 March 2010 becomes
     * "2010-03-05"; handleUploadInfo sends this text as birthday.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initRecyclerView() {
        // The nickname list uses the app's FlowLayoutManager; the adapter starts empty until
        // changeData gives it a page.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mRvEngNames.setLayoutManager(flowLayoutManager);
        mAdapter = new EngNameAdapter(getContext());
        mRvEngNames.setAdapter(mAdapter);
    }

    /**
     * Uses the female list only when the female button is checked; otherwise, including when no
     * gender is picked yet, the male list is used.
     */
    private void changeData() {
        if (rbFemale.isChecked()){
            mNames = mNamesFeMale;
        }else{
            mNames = mNamesMale;
        }

        // Clamps the page end to the list size. For example, with size 14 and offset 12, endPos is
        // min(18, 14) = 14, giving a two-name page.
        int endPos = Math.min(mNameIndex + 6, mNames.size());
        // subList is a view backed by mNames, not a copy.
        mNamesUse = mNames.subList(mNameIndex,endPos);
        mAdapter.setList(mNamesUse);

        // Redraws the whole list after the page is replaced.
        mAdapter.notifyDataSetChanged();
    }
    Dialog dialogIcon;
    /**
     * Builds the avatar-source dialog once as a bottom sheet: pinned to the bottom, full width,
     * wrap-content height, no window padding and a transparent window background, so only the
     * inflated layout's own views are drawn.
     */
    private void initDetailDialog() {
        dialogIcon = new Dialog(getContext());
        View inflate = getLayoutInflater().inflate(R.layout.take_photo_select_pic_dialog, null, true);
        dialogIcon.setContentView(inflate);
        initDialogView(inflate);
        Window window = dialogIcon.getWindow();
        // Touching outside also dismisses it, in addition to the cancel button and the gray area
        // wired in initDialogView.
        dialogIcon.setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Wires the dialog's four views: cancel and the gray backdrop close it, the picture option
     * opens the image picker and the photo option opens the camera.
     */
    private void initDialogView(View view) {
        view.findViewById(R.id.cv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogIcon.dismiss();
            }
        });
        //点击dialog的灰色区域关闭
        view.findViewById(R.id.rl_photo_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogIcon.dismiss();
            }
        });

        //点击从图库获取
        view.findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止快速点击
                long currentTime = System.currentTimeMillis();
                // Ignores taps less than 2000 ms after the last accepted one. For example, taps at
                // t=1000, t=2500 and t=3100 ms: the first is accepted, the second is dropped (1500
                // < 2000), and the third is accepted (2100).
                if (currentTime - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = currentTime;

                // The picker only starts once MANAGE_EXTERNAL_STORAGE is granted, either already
                // or in onGranted; a denial leaves the tap with no effect.
                if (!XXPermissions.isGranted(getActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                    XXPermissions.with(getContext()).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean b) {
                                    // Opens the image picker with an oval crop, compression to
                                    // 1024 and a result of at most 1080 by 1080, started with
                                    // GALLERY_IMAGE_REQ_CODE, the code onActivityResult handles.
                                    ImagePicker.with(getActivity())
                                            .crop()
                                            .cropOval()
                                            .compress(1024)
                                            .maxResultSize(1080,1080)
                                            .start(GALLERY_IMAGE_REQ_CODE);
                                }
                            });
                } else {
                    ImagePicker.with(getActivity())
                            .crop()
                            .cropOval()
                            .compress(1024)
                            .maxResultSize(1080,1080)
                            .start(GALLERY_IMAGE_REQ_CODE);
                }
            }
        });

        //点击拍照
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTimePhoto < 2000) {
                    return;
                }
                lastClickTimePhoto = currentTime;

                // Without the camera permission this tap only requests it, and the camera opens on
                // a later tap once it is granted. With it, storage access is checked the same way
                // as for the gallery before takePhoto runs.
                int permissionStatus = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_CAMERA);
                } else {
                    if (!XXPermissions.isGranted(getActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                        XXPermissions.with(getContext()).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean b) {
                                        takePhoto();
                                    }
                                });
                    } else {
                        takePhoto();
                    }
                }
            }
        });


    }

    private void takePhoto() {
        // No output URI is passed, so the camera app returns a small thumbnail bitmap in the
        // "data" extra, which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PHOTO_REQ_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // A camera result shows the thumbnail and hands it to saveBitmap, which sets file and uri.
        // A gallery result converts the picked URI into file. The dialog is dismissed on both
        // paths, whatever the result code.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == TAKE_PHOTO_REQ_CODE) {
            //拍照
            if (resultCode == Activity.RESULT_OK) {
                Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                Glide.with(this).load(bitmap).clone().into(ivAvatar);

                saveBitmap(bitmap);
            }

            dialogIcon.dismiss();
        } else if (requestCode == GALLERY_IMAGE_REQ_CODE) {
            // 从图库中获取; a cancelled pick brings no intent and keeps the picture chosen before
            if (resultCode == Activity.RESULT_OK) {
                uri = intent.getData();
            }
            if (uri != null) {
                Glide.with(this).load(uri).clone().into(ivAvatar);
                // From Android 10, content URIs are copied into the cache directory by
                // uriToFileApiQ; below that, the URI path is used directly as a file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = uriToFileApiQ(uri, getContext());
                } else {
                    file = new File(uri.getPath());
                }
            }
            dialogIcon.dismiss();
        }
    }

    /**
     * Android 10 以上适配
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri uri, Context context) {
        // Returns null for a null URI and for any scheme other than file or content. A content URI
        // is copied into the app cache, and if opening or copying throws, the result stays null.
        File file = null;
        if (uri == null) {
            return file;
        }
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            // The millisecond time and a random value from 1000 to 2000 are added as numbers
            // before the string is built. So M plus 1523 becomes the single number M+1523,
            // followed by "." and the extension the MIME type maps to, such as jpg for image/jpeg.
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));

            try {
                InputStream is = contentResolver.openInputStream(uri);
                File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
                FileOutputStream fos = new FileOutputStream(cache);
                // android.os.FileUtils.copy needs API 29, which is why the method requires Android
                // 10.
                FileUtils.copy(is, fos);
                // Set only after the copy finished, so a failed copy returns null.
                file = cache;
                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching gender fires this twice, once for the button being unchecked and once for the
        // one being checked. The page reset and list refresh therefore run twice, and only the
        // checked call changes the colours and mGenderId.
        mNameIndex = 0;

        // The first gender choice reveals the recommendation area.
        showHideView();
        changeData();//性别切换了

        switch (buttonView.getId()) {
            case R.id.rb_male:
                if (isChecked) {
                    rbMale.setTextColor(Color.WHITE);
                    rbFemale.setTextColor(Color.parseColor("#222222"));
                    mGenderId = 1;

                    if (uri == null && file != null){
                        file.length();
                    }
                }
                break;
            case R.id.rb_female:
                if (isChecked) {
                    rbFemale.setTextColor(Color.WHITE);
                    rbMale.setTextColor(Color.parseColor("#222222"));
                    mGenderId = 2;

                    if (uri == null && file != null){
                        file.length();
                    }
                }
                break;
        }
    }

    private void showHideView() {
        // The recommendation area stays hidden until a gender is first chosen and is never hidden
        // again after that.
        if (mRlRecommendNames.getVisibility() != View.VISIBLE){
            mRlRecommendNames.setVisibility(View.VISIBLE);
            mRvEngNames.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessageEvent(EventBusBean eventBusBean) {
        super.onMessageEvent(eventBusBean);

        // Handles two event types: "select_eng_name" carries a String that goes into the nickname
        // field, and "select_images" carries a Uri that is handled like a gallery result.
        if (eventBusBean == null) {
            return;
        }
        String type = eventBusBean.getType();
        switch (type) {
            case "select_eng_name":
                //选取英文名
                String engName = (String) eventBusBean.getBean();
                mEdtEngName.setText(engName);
                break;
            case "select_images":
                //选取图片
                Object bean = eventBusBean.getBean();
                // Replaces any earlier avatar source; a null bean clears uri, so the submit then
                // skips the upload.
                uri = (Uri) bean;
                if (uri != null) {
                    Glide.with(this).load(uri).clone().into(ivAvatar);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        file = uriToFileApiQ(uri, getContext());
                    } else {
                        file = new File(uri.getPath());
                    }
                }
                dialogIcon.dismiss();
                break;
        }

    }

    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;

    /**
     * Points the HTTP SDK at the stored API URL (just updated by loginQQEWithToken) and queries
     * the student only when TokenUtils accepts the site token; the response is kept in mStu.
     */
    private void findStudent(String token){
        MyXHttpSDK.setBaseUrl(SettingUtils.getApiURL());
        if (TokenUtils.handleLoginSuccess(token)){
            showLoading();
            Api.findStudent(new TipCallBack<ApiLoginStudent>() {
                @Override
                public void onSuccess(ApiLoginStudent response) {
                    mStu = response;
                    hideLoading();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    hideLoading();
                }
            }, ApiParams.getNullParams());
        }
    }

    ApiLoginStudent mStu;

    /**
     * 保存拍照得到的图片并通知媒体库扫描
     */
    public void saveBitmap(Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                return;
            }
        }
        // A fixed file name means each new photo replaces the previous one.
        String fileName = appDir.getPath() + File.separator + "Pictures/temp.jpg";
        file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                android.provider.MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                        file.getAbsolutePath(), "temp.jpg", null);
            }
            // Setting uri to the file URI marks the avatar for upload in doUpdateIcon.
            uri = Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        getContext().sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + file.getAbsolutePath())));
    }

    /**
     * Does the network GET on a new thread and parses on the UI thread. When the response has code
     * 0, every returned nickname is appended to the list for this type. Any other code, or text
     * that is not JSON, falls back to the bundled male_name or female_name string array.
     */
    private void initData(int type){
        mNames = new ArrayList<String>();
        mNamesMale = new ArrayList<String>();
        mNamesFeMale = new ArrayList<String>();
        new Thread(() -> {
            // The type query parameter selects the list: 1 for male names and 2 for female,
            // matching the branches below.
            String sendUrl = SettingUtils.getCrmRegisterBaseUrl("app-api/study/sys/nicknames") + "?type="+type;
            String result = UtilsOkhttp.GetWithToken(sendUrl, SettingUtils.getAccessToken());
            //设置当前Fragment的UI更新操作要在主线程中执行
            Activity activity = getActivity();
            // The user may have left the page while the request ran.
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // getResources in the fallback needs the fragment still attached, so the work
                    // stops if it was removed.
                    if (!isAdded()) return;
                    //更新获得网络数据后的UI操作
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                    } catch (JSONException e) {
                        object = null;
                    }
                    //成功
                    try {
                        if (object != null && object.getInt("code") == 0) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int ii = 0; ii < jsonArray.length(); ii++) {
                                JSONObject jj = jsonArray.getJSONObject(ii);
                                String nickName = jj.getString("nickname");
                                if (type == 1){
                                    mNamesMale.add(nickName);
                                }else{
                                    mNamesFeMale.add(nickName);
                                }
                            }
                        }else{
                            if (type == 1){
                                mNamesMale = Arrays.asList(getResources().getStringArray(R.array.male_name));
                            }else{
                                mNamesFeMale = Arrays.asList(getResources().getStringArray(R.array.female_name));
                            }
                        }

                    } catch (JSONException e) {
                    }
                }
            });

        }).start();
    }

    /**
     * Time of the last back press that showed the exit toast.
     */
    long firstTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to leave. For example, a press at t=0
        // (firstTime is 0 at first, so any real clock time is well past 2000) shows the toast and
        // consumes the key. A second press at t=1500 closes every activity in the task. A press
        // after more than 2000 ms shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();

            if ((secondTime - firstTime) > 2000) {
                XToastUtils.toast(getString(R.string.touch_exit));
                firstTime = secondTime;
                return true;
            } else {
                requireActivity().finishAffinity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without a chosen picture the profile is posted at once. Otherwise the file is uploaded under
     * the form field "file", and the profile is posted afterwards whether the upload fails or
     * succeeds; only a code 0 reply updates imageUrl.
     */
    private void doUpdateIcon() {
        if (uri == null) {
            handleUploadInfo();
            return;
        }

        String sendUrl = SettingUtils.getCrmRegisterBaseUrl("app-api/study/sys/file/upload");
        new XHttpHttpServiceImpl().uploadFileEnterInfo(sendUrl, "file", file, new ICallback() {
            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                // The profile is still submitted, with whatever imageUrl already holds.
                handleUploadInfo();
            }

            @Override
            public void onSuccess(@NonNull String resultTxt) {
                JSONObject object;
                try {
                    object = new JSONObject(resultTxt);
                    //成功
                    if (object.getInt("code") == 0) {
                        imageUrl = object.getString("data");
                    }
                    handleUploadInfo();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Checks name, nickname, birthday and gender in that order, shows the first missing one and
     * returns before the loading indicator appears. It then posts the JSON profile with the access
     * token. The OkHttp callback runs off the main thread; code 0 logs in again with the token,
     * and any other code shows the server's msg.
     */
    private void handleUploadInfo() {
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ToastUtils.showShortSafe(getString(R.string.VT_NotNetwork));
                hideLoading();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                hideLoading();
                if (response.body() == null) {
                    return;
                }
                String s = response.body().string();
                JSONObject object;
                try {
                    object = new JSONObject(s);
                    //成功
                    if (object.getInt("code") == 0) {
                        Utils.loginQQEWithToken(SettingUtils.getAccessToken());
                    } else {
                        String msg = object.getString("msg");
                        ToastUtils.showShortSafe(msg);
                    }
                } catch (JSONException e) {
                    ToastUtils.showShortSafe(getString(R.string.VT_NotNetwork));
                }
            }
        };

        String sendUrl = SettingUtils.getCrmRegisterBaseUrl("app-api/study/profile/fill");
        // Keys sent: detailFirstName, nickname, genderId, birthday and imageFile.
        Map<String, Object> maps = new ArrayMap<>();

        String detailFirstName = mEdtName.getText().toString();
        if (TextUtils.isEmpty(detailFirstName)) {
            ToastUtils.showShort(R.string.please_enter_name);
            return;
        }
        maps.put("detailFirstName", detailFirstName);

        String nickname = mEdtEngName.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort(R.string.please_enter_eng_name);
            return;
        }
        maps.put("nickname", nickname);

        String birthday = mTvBirthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showShort(R.string.please_select_birthday);
            return;
        }

        if (mGenderId == 0) {
            ToastUtils.showShort(R.string.please_select_gender);
            return;
        }
        maps.put("genderId", mGenderId);
        maps.put("birthday", birthday);
        // Sent even when empty, meaning no avatar was uploaded.
        maps.put("imageFile", imageUrl);

        showLoading();
        UtilsOkhttp.postJsonWithHeaders(sendUrl, maps, callback, SettingUtils.getAccessToken());
    }

    /**
     * Logs in with the given token and the fixed source value. When the reply carries api_token,
     * it is stored with a "Bearer " prefix. A non-empty uri_https_base becomes the API base URL
     * and findStudent runs with site_token.
     */
    private void loginQQEWithToken(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("source", "campus_top");
        map.put("token", token);
        ApiKT.INSTANCE.loginWithToken(map, new TipCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object t) throws Throwable {
                // The callback is typed as Object, so the response is serialized back to JSON text
                // so that org.json can read its fields by name.
                String jsonStr = new Gson().toJson(t);
                JSONObject object = new JSONObject(jsonStr);
                if (object.has("api_token")){
                    String token = "Bearer " + object.getString("api_token");
                    JwtUtils.setToken(token);

                    String siteToken = object.getString("site_token");
                    String uriHttp = object.getString("uri_https_base");
                    // An empty base URL keeps the previous one and skips loading the student.
                    if (!TextUtils.isEmpty(uriHttp)){
                        SettingUtils.setApiURL(uriHttp);
                        findStudent(siteToken);
                    }
                }
            }
        });
    }
}

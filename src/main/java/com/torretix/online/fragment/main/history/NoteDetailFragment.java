/*
 * Shows one lesson's note editor. The lesson arrives as JSON in the arguments, its header fields
 * are filled in, and the saved note is fetched to decide whether the page opens editable or
 * read-only. The title bar holds either a text action that posts the note or an image action that
 * unlocks the fields and swaps itself for the text action. A bottom dialog, built once and rebuilt
 * when the lesson-detail request succeeds, pages between the lesson's assessment text and its chat
 * history; the chat is fetched with caching only when its tab is selected. The lesson field is
 * shared by all these paths and is replaced by the detail response.
 */
package com.torretix.online.fragment.main.history;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.bassaer.chatmessageview.model.IChatUser;
import com.github.bassaer.chatmessageview.model.Message;
import com.github.bassaer.chatmessageview.view.MessageView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLessonDetail;
import com.torretix.online.bean.LessonNoteBean;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.teacher.ImageViewInfo;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.torretix.online.widget.chat.MessageClick;
import com.torretix.online.widget.chat.MessageList;
import com.xuexiang.xhttp2.MyXHttp;
import com.xuexiang.xhttp2.cache.model.CacheMode;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Page(anim = CoreAnim.none, name = "添加笔记")
public class NoteDetailFragment extends BaseFragment {

    /**
     * Argument key whose value must be a Lesson serialized as JSON; initViews parses it with Gson.
     */
    public static final String LESSON_KEY = "lesson_key";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_assessment)
    Button btnAssessment;
    @BindView(R.id.iv_avatar)
    RadiusImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_curriculum_name)
    TextView tvCurriculumName;
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.tv_title_count)
    TextView tvTitleCount;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_content_count)
    TextView tvContentCount;
    /**
     * Set only when a NoteChatView inflates its layout inside initDetailDialog; showChat fills
     * whichever instance was set last.
     */
    MessageView messageview;

    /**
     * Starts as the parsed argument and is replaced by the lesson-detail response; the dialog
     * views and every request read the current value.
     */
    Lesson lesson;
    /**
     * Created once and kept; each initDetailDialog call only replaces its content view, so the
     * button's reference stays valid.
     */
    Dialog dialog;
    TabSegment tabSegment;
    ViewPager contentViewPager;
    TitleBar titleBar;
    /**
     * Save action and edit action are swapped in and out by loadNote and by the edit action
     * itself.
     */
    TitleBar.TextAction action;
    TitleBar.ImageAction imageAction;

    @NonNull
    @Override
    public TitleBar initTitle() {
        titleBar = super.initAITitle();
        // Lets content draw behind the status bar with dark status icons, matching the transparent
        // title bar set next.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();

        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setLeftImageResource(R.drawable.icon_arrow_left_grey);
        titleBar.setTitle(R.string.VT_LearnRecord_Note);

        // Neither action is added here; loadNote adds one once the saved note is known, so the bar
        // shows no action until that response arrives.
        action = new TitleBar.TextAction(getString(R.string.VT_Note_Complete)) {
            @Override
            public void performAction(View view) {
                uploadNote();
            }
        };

        imageAction = new TitleBar.ImageAction(R.mipmap.note_edit_icon) {
            @Override
            public void performAction(View view) {
                // Switches to edit mode: shows both counters, enables both fields, and puts the
                // cursor at the end of the title. It then replaces this action with the save
                // action.
                if (tvTitleCount.getVisibility() == View.GONE) {
                    tvTitleCount.setVisibility(View.VISIBLE);
                }
                if (tvContentCount.getVisibility() == View.GONE) {
                    tvContentCount.setVisibility(View.VISIBLE);
                }
                edtTitle.setEnabled(true);
                edtContent.setEnabled(true);
                edtTitle.requestFocus();
                edtTitle.setSelection(edtTitle.getText().length());
                titleBar.removeAction(imageAction);
                titleBar.addAction(action);
                // Styled after it is added, the same way loadNote styles the save action.
                TextView textView = (TextView) titleBar.getViewByAction(action);
                textView.setTextColor(Color.parseColor("#10AAE1"));
                textView.setTextSize(16);
            }
        };

        return titleBar;
    }

    @Override
    public void initViews() {
        // A missing key yields a null string, which Gson parses to a null lesson, so no data is
        // loaded and the dialog is never built.
        String lessonJson = getArguments().getString(LESSON_KEY);
        Gson gson = new Gson();
        lesson = gson.fromJson(lessonJson, Lesson.class);
        if (lesson != null) {
            // The lesson is handed to all three loaders. loadData builds the dialog synchronously
            // before its request, so the assessment button works even if that request fails.
            loadNote(lesson);
            loadData(lesson);
            initData(lesson);
        }

        btnAssessment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is still null only when no lesson was parsed; the button then does
                // nothing.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });

        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the raw character count, e.g. 12 characters display as 12/30; this watcher
                // only displays the 30 and does not cut input.
                int length = s.length();
                if (tvTitleCount.getVisibility() == View.GONE) {
                    tvTitleCount.setVisibility(View.VISIBLE);
                }
                tvTitleCount.setText(length + "/30");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (tvContentCount.getVisibility() == View.GONE) {
                    tvContentCount.setVisibility(View.VISIBLE);
                }
                // Same counter for the body, e.g. 120 characters display as 120/500.
                tvContentCount.setText(length + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData(Lesson lesson) {
        // Reads the teacher and curriculum from the lesson without null checks and loads the
        // teacher avatar through Glide.
        tvTime.setText(lesson.getStart_time());
        tvName.setText(lesson.getTeacher().getName());
        tvCurriculumName.setText(lesson.getCurriculum().getName());
        Glide.with(getContext()).load(lesson.getTeacher().getImageFile()).into(ivAvatar);
    }

    @SuppressLint("MissingInflatedId")
    private void initDetailDialog() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
        }
        // Each call inflates a fresh layout, so a rebuild also creates new page views and tabs.
        View view = getLayoutInflater().inflate(R.layout.note_dialog, null);

        tabSegment = view.findViewById(R.id.tabSegment);
        contentViewPager = view.findViewById(R.id.contentViewPager);
        // The outside area and the close icon both dismiss the dialog through the shared listener.
        view.findViewById(R.id.out_side).setOnClickListener(listener);
        view.findViewById(R.id.iv_close).setOnClickListener(listener);

        // NoteRecordView reads the fragment's lesson field when it is built, so its text reflects
        // the lesson current at this call.
        NoteRecordView noteRecordView = new NoteRecordView(getContext(), lesson);
        NoteChatView noteChatView = new NoteChatView(getContext());

        List<View> views = new ArrayList<>();
        views.add(noteRecordView);
        views.add(noteChatView);

        SimplePagerAdapter adapter = new SimplePagerAdapter(views);
        contentViewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages attached, so switching tabs does not destroy either view.
        contentViewPager.setOffscreenPageLimit(2);

        tabSegment.reset();
        tabSegment.addTab(new TabSegment.Tab(getString(R.string.VT_ClassDetail_Record)));
        tabSegment.addTab(new TabSegment.Tab(getString(R.string.VT_ClassDetail_Chat_Label)));

        // The two tabs added above are kept, since the adapter supplies no page titles.
        tabSegment.setupWithViewPager(contentViewPager, false);
        tabSegment.setMode(TabSegment.MODE_FIXED);

        tabSegment.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabSegment.hideSignCountView(index);
                // Index 1 is the chat page; each selection requests the chat again, and a cached
                // copy answers it when one exists.
                if (index == 1) {
                    getChatMessageList();
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });

        dialog.setContentView(view);

        // Anchors the dialog to the bottom at full screen width, with no decor padding and a
        // transparent window background.
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (WindowManager.LayoutParams.MATCH_PARENT);
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * As a field initializer it exists from construction, before initViews builds the dialog that
     * wires it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    //-------------------record----------------------------------------------
    public class NoteRecordView extends FrameLayout {

        TextView tvRecord;
        TextView tvCopy;

        public NoteRecordView(@NonNull Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater.from(context).inflate(R.layout.note_record_fragment, this, true);
            initView();
            initData();
        }

        /**
         * Leaves the record text as laid out when there is no lesson or no assessment.
         */
        private void initData() {
            if (lesson != null && lesson.getAssessment() != null) {
                tvRecord.setText(lesson.getAssessment().getMessage());
            }
        }

        private void initView() {
            tvRecord = findViewById(R.id.tv_record);
            tvCopy = findViewById(R.id.tv_copy);

            tvCopy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies whatever the record view currently shows, under a fixed clip label,
                    // and confirms with a toast.
                    String copyContent = tvRecord.getText().toString();
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("label", copyContent);
                    clipboard.setPrimaryClip(data);
                    ToastUtils.showLong(R.string.copy_done);
                }
            });
        }

        /**
         * The lesson parameter is not stored; initData reads the enclosing fragment's lesson
         * instead.
         */
        public NoteRecordView(@NonNull Context context, Lesson lesson) {
            super(context);
            init(context);
        }

        public NoteRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }
    }

    //---------------------------Chat-------------------------------------

    public class NoteChatView extends FrameLayout {

        public NoteChatView(@NonNull Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater.from(context).inflate(R.layout.note_chat_fragment, this, true);
            initView();
            initData();
        }

        private void initData() {

        }

        private void initView() {
            // Hands the chat view to the fragment so showChat can fill it later; a dialog rebuild
            // replaces it with the new page's view.
            messageview = findViewById(R.id.chat_view);
        }
    }

    /**
     * Serves a fixed list of prebuilt views. Each view is its own page key, so isViewFromObject
     * compares identity.
     */
    public class SimplePagerAdapter extends PagerAdapter {
        private final List<View> views;

        public SimplePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            // The same instance is added each time, so destroyItem must detach it before the pager
            // adds it again; Android rejects a view that already has a parent.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private void loadData(Lesson lesson) {
        // Builds the dialog from the argument lesson first. The request then asks for the detail
        // with its assessment included, and its errors go to TipCallBack's default handling.
        initDetailDialog();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", lesson.getId());
        httpParams.put("with_assessment", "1");
        Api.getLessonDetail(new TipCallBack<ApiLessonDetail>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(ApiLessonDetail response) {
                try {
                    // Replaces the shared lesson and rebuilds the dialog, so the record page shows
                    // the returned assessment; any exception here is only printed.
                    NoteDetailFragment.this.lesson = response.getLesson();
                    initDetailDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, httpParams, lesson.getId());
    }

    private void loadNote(Lesson lesson) {
        // Fetches the saved note with caching off, so each visit sees the latest server copy;
        // errors are ignored, leaving the title bar without an action.
        XHttpUpdateHttpServiceImpl service = new XHttpUpdateHttpServiceImpl();
        String url = SettingUtils.getApiDomain() + Api.api_student_get_note_detail +
                "?lesson_id=" + lesson.getId();
        service.asyncGet(MyXHttp.get(XHttpUpdateHttpServiceImpl.modifyUrl(url))
                .cacheMode(CacheMode.NO_CACHE)
                .keepJson(true), new IUpdateHttpService.Callback() {

            @Override
            public void onSuccess(String json) {
                // An empty body changes nothing, so no action is added in that case either.
                if (TextUtils.isEmpty(json)) return;
                Gson gson = new Gson();
                LessonNoteBean noteBean = gson.fromJson(json, LessonNoteBean.class);
                LessonNoteBean.LessonNotesBean notes = noteBean.lesson_notes;
                // A note missing its title or its content counts as unsaved: the fields stay
                // editable and the save action is shown.
                if (notes.title == null || notes.content == null) {
                    titleBar.addAction(action);
                    TextView textView = (TextView) titleBar.getViewByAction(action);
                    textView.setTextColor(Color.parseColor("#10AAE1"));
                    textView.setTextSize(16);
                } else {
                    // A complete note opens read-only, with the edit action in place of the save
                    // action.
                    edtTitle.setEnabled(false);
                    edtContent.setEnabled(false);
                    titleBar.removeAction(action);
                    titleBar.addAction(imageAction);
                    edtTitle.setText(noteBean.lesson_notes.title);
                    edtContent.setText(noteBean.lesson_notes.content);
                    // Hidden after setText, because setText fires the text watchers, which make
                    // the counters visible again.
                    tvTitleCount.setVisibility(View.GONE);
                    tvContentCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        }, true);
    }

    private void getChatMessageList() {
        showLoading();
        String apiUrl = SettingUtils.getApiDomain() + Api.api_student_get_chat_url;
        // Cache key joins the API URL, student id and lesson id, e.g. student 42 and lesson 7 give
        // apiUrl + "42_l_7", so each student and lesson pair caches separately.
        String cacheKey = apiUrl + SettingUtils.getStudent().getId() + "_l_" + lesson.getId();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {

            @Override
            public void onSuccess(String result) {
                try {
                    // Hidden first, so every outcome of a delivered response clears the loading
                    // state.
                    hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    // org.json's getString also turns a numeric 1 into "1", so either form counts
                    // as success.
                    if ("1".equals(jsonObject.getString("is_success"))) {
                        JSONObject chatData = jsonObject.getJSONObject("data");
                        if (chatData.has("chat")) {
                            JSONArray messageArray = chatData.getJSONArray("chat");
                            // Replaced when the response names a domain; if both keys are present,
                            // talk_domain wins because it is checked last.
                            String file_domain = "http://doccdn.talk-cloud.net/";
                            if (chatData.has("tlak_domain")) {
                                file_domain = chatData.getString("tlak_domain");
                            }
                            if (chatData.has("talk_domain")) {
                                file_domain = chatData.getString("talk_domain");
                            }
                            showChat(messageArray, file_domain);
                        } else {
                            XToastUtils.toast(getString(R.string.VT_ClassDetail_No_Chat_Data));
                            // Every failure path, including parse errors, passes this same
                            // cacheKey to MyXHttp.removeCache.
                            MyXHttp.removeCache(cacheKey);
                        }
                    } else {
                        XToastUtils.toast(getString(R.string.VT_ClassDetail_No_Chat_Data));
                        MyXHttp.removeCache(cacheKey);
                    }
                } catch (Exception e) {
                    XToastUtils.toast(getString(R.string.VT_ClassDetail_No_Chat_Data));
                    e.printStackTrace();
                    MyXHttp.removeCache(cacheKey);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failed key is dropped so the next tab selection goes to the network instead
                // of reusing a cache entry.
                XToastUtils.toast(getString(R.string.VT_ClassDetail_No_Chat_Data));
                hideLoading();
                MyXHttp.removeCache(cacheKey);
            }
        };
        XHttpUpdateHttpServiceImpl service = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> params = new HashMap<>();
        params.put("id", lesson.getId());
        // FIRST_CACHE with a cache time of 86400 answers from a stored copy when one exists; every
        // failure path removes that copy.
        service.asyncGet(MyXHttp.get(XHttpUpdateHttpServiceImpl.modifyUrl(apiUrl))
                .params(params)
                .cacheKey(cacheKey)
                .cacheMode(CacheMode.FIRST_CACHE)
                .cacheTime(86400L)
                .keepJson(true), callback, true);
    }

    /** 显示聊天记录 */
    private void showChat(JSONArray messageArray,String file_domain) {
        // MessageList turns the raw array into chat messages, using the teacher name and the file
        // domain; its first string argument is passed empty.
        MessageList messageList = new MessageList(getContext(),
                "", lesson.getTeacher().getName(), messageArray, file_domain);
        List<Message> messages = messageList.getMessages();
        messageview.setSendTimeTextColor(Color.WHITE);
        messageview.setMessageStatusColor(Color.WHITE);
        messageview.setPictureClickListener(new MessageClick() {
            @Override
            public void onClick(Message message) {
                super.onClick(message);
                List<ImageViewInfo> imageList = new ArrayList<>();
                // Opens a preview of just the tapped picture, at index 0, with a number indicator
                // and drag enabled.
                imageList.add(new ImageViewInfo(message.getPictureUrl()));
                PreviewBuilder.from(getActivity())
                        .setImgs(imageList)
                        .setCurrentIndex(0)
                        .setDrag(true)
                        .setSingleFling(true)
                        .setDuration(0)
                        .setType(PreviewBuilder.IndicatorType.Number)
                        .start();

            }
        });
        try {
            for (int i = 0; i < messages.size(); i++) {
                IChatUser user = messages.get(i).getUser();
                String icon = "";
                Student student = SettingUtils.getStudent();
                // Senders are matched by name: messages from a user named like the teacher get the
                // teacher's image, and all others get the logged-in student's image.
                if (TextUtils.equals(messages.get(i).getUser().getName(), lesson.getTeacher().getName())) {
                    icon = lesson.getTeacher().getImage();
                } else {
                    icon = student.getImage_file();
                }
                Context context = getContext();
                // Throws once the fragment is detached; the catch below then prints the error and
                // skips messageview.init.
                Objects.requireNonNull(context);
                // Icons load asynchronously and are set on the message users when ready; init
                // below runs right after the loop without waiting for them.
                Glide.with(context).asBitmap().load(icon)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                user.setIcon(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
            messageview.init(messages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadNote() {
        Map<String, String> params = new HashMap<>();
        // The body is these three fields serialized by Gson into a JSON string, with the lesson id
        // converted to text.
        params.put("lesson_id", String.valueOf(lesson.getId()));
        params.put("title", edtTitle.getText().toString());
        params.put("content", edtContent.getText().toString());
        String apiUrl = SettingUtils.getApiDomain() + Api.api_student_save_note;
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jo = new JSONObject(json);
                    // Success needs is_success equal to 1; otherwise the server's error text is
                    // shown, and a missing error key throws into the catch below.
                    if (jo.has("is_success") && jo.getInt("is_success") == 1) {
                        ToastUtils.showLong(R.string.save_note_success);
                        // Leaves the page only after a confirmed save; every other outcome keeps
                        // the entered text on screen.
                        popToBack();
                    } else {
                        ToastUtils.showLong(jo.getString("error"));
                    }
                } catch (JSONException e) {
                    // A malformed save response is reported to the user, and the page stays open.
                    e.printStackTrace();
                    ToastUtils.showLong(String.valueOf(e));
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                // Network failures show the Throwable's string form, and the page stays open.
                ToastUtils.showLong(String.valueOf(t));
            }
        };
        new XHttpUpdateHttpServiceImpl().asyncPost(apiUrl,
                new Gson().toJson(params), null, callback, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.note_detail_fragment;
    }
}

/*
 * Hosts a feedback overlay that captures the screen, lets the user mark an issue type and add
 * text, then uploads the screenshot and files a report. The flow starts at onCutClick, which asks
 * the host Activity for screen-capture consent. The host then passes the resulting MediaProjection
 * to captureScreen, which turns one frame into cutBitmap and shows the panel. The commit button
 * sends that bitmap through saveBitmap, uploadCutView and FeedBackSubmitRequest. A WebView
 * alongside shows an optional custom feedback page whose permission and file-chooser requests go
 * to the host through FeedBackViewListener and come back through grantPendingPermission,
 * denyPermission and deliverFileChooserResult.
 */
package com.bokecc.room.drag.view.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.FeedBackListRequest;
import com.bokecc.room.drag.common.network.FeedBackSubmitRequest;
import com.bokecc.room.drag.common.utils.ImagePicker2;
import com.bokecc.room.drag.model.FeedBackInfo;
import com.bokecc.room.drag.view.widget.FeedBackAdapter;
import com.bokecc.room.drag.view.widget.NoScrollGridView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CustomFeedBackInfo;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

/**
 * Every constructor ends in initView, so the views, listeners and WebView setup are in place
 * before any public method can be called.
 */
public class CCFeedBackView extends FrameLayout {
    public static final int COMMIT_DELAY_MS = 3000;
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    public static final String TAG = "CCFeedBackView";
    public static final int MAX_TEXT_LENGTH = 200;
    public View feedBackLayout;
    public View customFeedBackView;
    public TextView titleText;
    public TextView feedBackButton;
    public View feedBackCloseButton;
    public WebView feedBackWebView;
    public View cancelButton;
    public View confirmButton;
    public ImageView feedBackIcon;
    public ImageView feedBackCloseIcon;
    public View feedBackPanel;
    public ImageView cutImageView;
    public NoScrollGridView questionGrid;
    public TextView maxCountText;
    public TextView countText;
    public EditText otherQuestionEdit;
    /**
     * Set only by convertImageToBitmap; while it is null, submitFeedBack does nothing.
     */
    public Bitmap cutBitmap;
    public FeedBackAdapter questionAdapter;
    /**
     * Sent as-is in each FeedBackSubmitRequest alongside the issue id.
     */
    public int selectedIndex = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ArrayList<FeedBackInfo> feedBackInfos = new ArrayList<>();
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already valid
     * here; saveBitmap overwrites this same file on every submission.
     */
    public File cutFile = new File(getContext().getFilesDir().getAbsolutePath() + "cutPic.jpg");
    public FeedBackViewListener listener;
    /**
     * Holds the WebView's pending file-chooser callback until the host reports the picked files
     * through deliverFileChooserResult.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Holds a WebView audio request that is waiting on the host's runtime permission flow.
     */
    public PermissionRequest pendingPermissionRequest;

    /**
     * Implemented by the host, because requesting runtime permissions and starting activities for
     * a result both need an Activity.
     */
    public interface FeedBackViewListener {
        void onPermissionRequired();

        void onStartActivity(Intent intent);
    }

    /**
     * Caps the other-question text at MAX_TEXT_LENGTH characters and keeps the counter label in
     * step with it.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher detaches itself before calling setText, otherwise the rewrite would call
            // afterTextChanged again and recurse.
            otherQuestionEdit.removeTextChangedListener(textWatcher);
            int selectionEnd = s.length();
            // For example, pasting 205 characters leaves the first 200, shows 200 in the counter
            // and moves the cursor to the end.
            if (s.length() > MAX_TEXT_LENGTH) {
                Editable newEditable = (Editable) s.subSequence(0, MAX_TEXT_LENGTH);
                countText.setText(String.valueOf(MAX_TEXT_LENGTH));
                countText.setTextColor(Color.parseColor("#A6FFFFFF"));
                otherQuestionEdit.setText(newEditable);
                otherQuestionEdit.setSelection(newEditable.length());
            } else {
                countText.setTextColor(Color.parseColor("#FF9502"));
                countText.setText(String.valueOf(selectionEnd));
                // Text within the limit is left as typed.
            }
            otherQuestionEdit.addTextChangedListener(textWatcher);
        }
    };

    public CCFeedBackView(Context context) {
        super(context);
        initView(context);
    }

    public CCFeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCFeedBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CCFeedBackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * initView already registered the watcher, so it is removed before being added to avoid
     * registering it twice on each attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        otherQuestionEdit.removeTextChangedListener(textWatcher);
        otherQuestionEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The watcher is removed on detach. It is re-added when the view is attached again.
        otherQuestionEdit.removeTextChangedListener(textWatcher);
    }

    public void refresh() {
        refreshInteractData(true);
    }

    /**
     * With isInit true, the feedback icon and custom button visibility come from the server
     * settings; with false, only the text and page are refreshed and the current visibility is
     * kept. The question list is fetched again on every call.
     */
    public void refreshInteractData(boolean isInit) {
        getFeedBackQuestionList();

        CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
        if (isInit) {
            feedBackIcon.setVisibility(interactBean.isAllow_feedback() ? VISIBLE : GONE);
        }

        CustomFeedBackInfo customFeedBackInfo = interactBean.getCustomFeedBackInfo();
        // The custom page is loaded only when the custom feedback is switched on and has a
        // non-empty button label; otherwise the button and title keep whatever they had.
        if (customFeedBackInfo != null && customFeedBackInfo.isOpen() && !TextUtils.isEmpty(customFeedBackInfo.getButton())) {
            feedBackButton.setText(customFeedBackInfo.getButton());
            if (isInit) {
                feedBackButton.setVisibility(View.VISIBLE);
            }
            feedBackWebView.loadUrl(customFeedBackInfo.getAddress());
            titleText.setText(customFeedBackInfo.getButton());
        }
    }

    /**
     * Sets up the custom feedback page: JavaScript and DOM storage are on, pages may read content
     * and file URIs, but file URLs may not reach other files or origins.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        WebSettings webViewSettings = feedBackWebView.getSettings();
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setDefaultTextEncodingName("UTF-8");
        webViewSettings.setAllowContentAccess(true);
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        webViewSettings.setSupportZoom(true);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setSupportMultipleWindows(true);
        webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        feedBackWebView.setWebViewClient(new WebViewClient());
        // Routes the page's media and file requests to the host instead of handling them inside
        // the view.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (!Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    request.deny();
                    return;
                }
                for (String permission : request.getResources()) {
                    switch (permission) {
                        case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                            if (PermissionUtils.hasSelfPermissions(CCFeedBackView.this.getContext(),
                                    Manifest.permission.RECORD_AUDIO)) {
                                request.grant(request.getResources());
                            } else {
                                // The request is kept until the host calls grantPendingPermission
                                // or denyPermission. Requests without audio capture are denied.
                                pendingPermissionRequest = request;
                                if (listener != null) {
                                    listener.onPermissionRequired();
                                }
                            }
                            break;
                    }
                }
            }

            // Returning true tells the WebView the app owns the chooser; the page waits until
            // deliverFileChooserResult passes the chosen URIs to the stored callback.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                if (listener != null) {
                    listener.onStartActivity(intent);
                }
                return true;
            }
        };
        feedBackWebView.setWebChromeClient(webChromeClient);
    }

    public void toggleCustomView() {
        customFeedBackView.setVisibility(customFeedBackView.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void showFeedBackLayout() {
        feedBackLayout.setVisibility(View.VISIBLE);
        feedBackPanel.setVisibility(GONE);
    }

    /**
     * Called by the host after it obtains RECORD_AUDIO; it grants every resource the page asked
     * for, not just audio.
     */
    public void grantPendingPermission() {
        if (pendingPermissionRequest != null) {
            pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
        }
    }

    public void denyPermission() {
        if (pendingPermissionRequest != null) {
            pendingPermissionRequest.deny();
        }
    }

    /**
     * The host calls this with the result of the intent it received through onStartActivity.
     */
    public void deliverFileChooserResult(Uri[] results) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(results);
        }
    }

    public void setFeedbackViewListener(FeedBackViewListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout and wires every button; the click handlers cast context to Activity, so
     * this view must be created with an Activity context.
     */
    public final void initView(final Context context) {
        inflate(context, R.layout.view_feed_back_layout, this);
        feedBackLayout = findViewById(R.id.fl_on_feed_back_layout);
        customFeedBackView = findViewById(R.id.custom_feed_back_view);
        titleText = findViewById(R.id.custom_feed_back_title);
        feedBackButton = findViewById(R.id.custom_feed_back_button);
        feedBackCloseButton = findViewById(R.id.custom_feed_back_close);
        feedBackWebView = findViewById(R.id.custom_feed_back_webView);
        initWebView();
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        feedBackCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                customFeedBackView.setVisibility(GONE);
            }
        });
        feedBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCustomView();
            }
        });

        // Both buttons get rounded backgrounds of 13 dp built in code instead of drawables.
        cancelButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#33e8e9eb"), Tools.dipToPixel(13)));
        confirmButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), Tools.dipToPixel(13)));
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                feedBackLayout.setVisibility(GONE);
            }
        });

        // Confirm closes the prompt layout and starts the capture flow, the same path as the
        // feedback icon.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                feedBackLayout.setVisibility(GONE);
                onCutClick((Activity)context);
            }
        });

        feedBackIcon = findViewById(R.id.iv_feedback);
        feedBackCloseIcon = findViewById(R.id.feed_back_close);
        feedBackPanel = findViewById(R.id.fl_feed_back);
        cutImageView = findViewById(R.id.iv_cut_view);
        questionGrid = findViewById(R.id.grid_view);
        maxCountText = findViewById(R.id.tv_max_count);
        countText = findViewById(R.id.tv_count);
        otherQuestionEdit = findViewById(R.id.et_other_question);
        maxCountText.setText(String.format("/%d", MAX_TEXT_LENGTH));
        otherQuestionEdit.addTextChangedListener(textWatcher);
        feedBackIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onCutClick((Activity) context);
            }
        });
        feedBackCloseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                feedBackPanel.setVisibility(GONE);
            }
        });

        questionAdapter = new FeedBackAdapter(context, feedBackInfos);
        questionGrid.setAdapter(questionAdapter);
        // The grid's tag holds the selected issue index, with -1 meaning none; the item listener
        // and the commit button both read it.
        questionGrid.setTag(-1);
        questionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the mark on the previous choice before marking the new one, so at most
                // one item is marked.
                int select = (int) questionGrid.getTag();
                if (select != -1) {
                    feedBackInfos.get(select).setSelectFeedBack(false);
                }
                feedBackInfos.get(position).setSelectFeedBack(true);
                questionGrid.setTag(position);
                questionAdapter.notifyDataSetChanged();
            }
        });

        final View commitButton = findViewById(R.id.btn_commit);
        // Without a selected issue type the click shows a toast and returns before the button is
        // disabled.
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int issueType = (int) questionGrid.getTag();
                if (issueType == -1) {
                    Tools.showToast("请选择问题类型");
                    return;
                }
                // A press while the button is unclickable skips submission; a real submission
                // re-enables it and restores the orange background after 3000 ms.
                if (commitButton.isClickable()) {
                    submitFeedBack(context, issueType);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commitButton.setClickable(true);
                            commitButton.setBackgroundResource(R.drawable.cc_btn_bg_orange);
                        }
                    }, 3000);
                }
                // Runs on every press that gets past the issue check, so the button turns gray and
                // unclickable at once.
                commitButton.setClickable(false);
                commitButton.setBackground(Tools.getGradientDrawable(Color.GRAY, Tools.dipToPixel(14)));
            }
        });
    }

    /**
     * A capture is started only while the feedback panel is hidden, so a press while a screenshot
     * is already on show does nothing.
     */
    public void onCutClick(Activity activity) {
        if (feedBackPanel.getVisibility() != VISIBLE) {
            startScreenCapture(activity);
        }
    }

    /**
     * Asks the system for screen-capture consent with request code 3; the host's onActivityResult
     * must build the MediaProjection and pass it to captureScreen.
     */
    public final void requestScreenCapture(Activity activity) {
        MediaProjectionManager projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (projectionManager != null) {
            activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 3);
        }
    }

    //请求录屏
    public final void startScreenCapture(Activity activity) {
        requestScreenCapture(activity);
    }

    /**
     * Writes the screenshot to cutFile and then uploads it; with no captured bitmap nothing is
     * sent.
     */
    public final void submitFeedBack(Context context, int index) {
        String content = otherQuestionEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        FeedBackInfo selectInfo = feedBackInfos.get(index);
        if (cutBitmap != null) {
            saveBitmap(cutBitmap);
            if (cutFile != null) {
                uploadCutView(context, selectInfo, content);
            } else {
                Tools.showToast("保存图片失败，请检查是否授予存储权限");
            }
        }
    }

    /**
     * ImagePicker2 uploads the file at cutFile and returns its URL in onImagePicked, which then
     * files the report with account, room, issue id, text, image URL, user id and selectedIndex.
     */
    public final void uploadCutView(Context context, final FeedBackInfo info, final String msg) {
        ImagePicker2.ResultCallback callback = new ImagePicker2.ResultCallback() {
            @Override
            public void onImagePicked(final String imgUrl, int index, int total) {
                Tools.log(TAG, "upLoadCutView handleUrl start");
                new FeedBackSubmitRequest(CCAtlasClient.getInstance().getAccountId(), CCAtlasClient
                        .getInstance().getRoomId(),
                        info.getIssueId(), msg, imgUrl, CCAtlasClient.getInstance()
                        .getUserIdInPusher(), selectedIndex, new CCRequestCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        Tools.showToast("异常上报失败，请重试!");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The panel closes only after the server accepts the report; on failure it
                        // stays open so the user can retry.
                        feedBackPanel.setVisibility(View.GONE);
                        Tools.showToast(CCFeedBackView.this.getResources()
                                .getString(R.string.cc_collection_submit_success));
                    }
                });
            }
        };
        new ImagePicker2((Activity) context, cutFile.getAbsolutePath(), callback);
    }

    /**
     * Encodes as JPEG at quality 100; an IOException is logged and the file keeps whatever it held
     * before.
     */
    public final void saveBitmap(Bitmap bitmap) {
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(cutFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Tools.log(Arrays.toString(e.getStackTrace()));
        }
    }

    private void getFeedBackQuestionList() {
        new FeedBackListRequest(CCAtlasClient.getInstance().getAccountId(), CCAtlasClient
                .getInstance().getRoomId(), new CCRequestCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.showToast(errMsg);
                Tools.log(TAG, "getFeedBackQuestionList " + errMsg);
            }

            @Override
            public void onSuccess(Object o) {
                // The server list replaces the field, so later grid clicks and submissions index
                // into this new list. An empty list leaves nothing selected. Otherwise the last item
                // is preselected, and its index goes into the tag to keep the tag and the marked
                // item consistent.
                feedBackInfos = (ArrayList<FeedBackInfo>) o;
                if (!feedBackInfos.isEmpty()) {
                    feedBackInfos.get(feedBackInfos.size() - 1).setSelectFeedBack(true);
                    questionGrid.setTag(feedBackInfos.size() - 1);
                } else {
                    questionGrid.setTag(-1);
                }
                questionAdapter.setFeedBacks(feedBackInfos);
            }
        });
    }

    /**
     * Builds a mirror display the size of the default display, feeding an ImageReader, and grabs
     * one frame from it.
     */
    public void captureScreen(MediaProjection mediaProjection, Activity activity) {
        int width;
        int height;
        WindowManager wm = activity.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();// 屏幕宽（像素，如：480px）
        height = wm.getDefaultDisplay().getHeight();// 屏幕高（像素，如：800p）
        // The ImageReader can hold up to 60 images; only the latest one is read.
        @SuppressLint("WrongConstant") ImageReader imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 60);
        // Auto-mirror copies the main screen onto the virtual display at density 1.
        VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen", width, height, 1, DisplayManager
                .VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        // Blocks the calling thread for one second so the reader has a frame; if none has arrived,
        // acquireLatestImage returns null and convertImageToBitmap shows a toast.
        SystemClock.sleep(1000);
        // The virtual display is released right after the frame is taken, so each call captures a
        // single screenshot.
        Image image = imageReader.acquireLatestImage();
        virtualDisplay.release();
        convertImageToBitmap(image);
        imageReader.close();
    }

    /**
     * Copies plane 0 of the RGBA frame into cutBitmap, shows it in the preview and opens the
     * feedback panel.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public Bitmap convertImageToBitmap(Image image) {
        Image rawImage = image;
        if (rawImage == null) {
            Tools.showToast("image 为空");
            return null;
        }
        final int width = rawImage.getWidth();
        final int height = rawImage.getHeight();
        final Image.Plane[] planes = rawImage.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        final int pixelStride = planes[0].getPixelStride();
        final int rowStride = planes[0].getRowStride();
        // Rows can be wider than the visible pixels; for example width 480, pixel stride 4 and row
        // stride 1984 give padding 64 bytes, so the bitmap is 480 + 16 = 496 pixels wide and the
        // buffer copies straight in, padding columns included.
        final int rowPadding = rowStride - pixelStride * width;
        // create bitmap
        cutBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);

        cutBitmap.copyPixelsFromBuffer(buffer);
        rawImage.close();
        // The panel opens only after a frame has been converted, which also makes onCutClick
        // ignore later presses until it is closed.
        cutImageView.setImageBitmap(cutBitmap);
        feedBackPanel.setVisibility(VISIBLE);
        return cutBitmap;
    }
}

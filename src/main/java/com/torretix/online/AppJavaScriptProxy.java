/*
 * Bridges a WebView page's JavaScript to native sharing, saving and permission actions. Methods
 * marked @JavascriptInterface take a platform type string plus content and route it one of four
 * ways: to an Android intent aimed at one app's package, to a Glide-loaded image written to a
 * cache file and shared through a FileProvider URI, to the WeChat SDK, or to a Umeng ShareAction
 * whose platform comes from getPlatform. canGoAuth runs before most Umeng paths and stops the
 * share when it starts Twitter authorization. mTargetScene is shared state: imageShare sets it,
 * and shareToLinkForWeChat reuses the last value.
 */
package com.torretix.online;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class AppJavaScriptProxy {
    /**
     * Edge length in pixels of WeChat thumbnails; createScaledBitmap forces both sides to it
     * without keeping aspect ratio, so a 600x300 image becomes a squashed 150x150 thumbnail.
     */
    private static final int THUMB_SIZE = 150;
    public Activity activity = null;
    /**
     * Static copy of the activity used by the static methods; both constructors overwrite it, so
     * the most recently constructed proxy decides which activity all static calls use.
     */
    public static Activity activityStatic = null;
    /**
     * App id passed to WXAPIFactory; only the three-argument constructor replaces this default.
     */
    private  String wxAppid = "YOUR_WX_APP_ID";
    /**
     * Starts as the timeline scene; imageShare rewrites it from its type argument and
     * shareToLinkForWeChat sends with whatever value it holds at that moment.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneTimeline;

    private final int icon;
    /**
     * Built once at class load from the external storage root, for example root/Pictures/, and
     * ends with a separator so saveBitmap can append a file name.
     */
    public final static String PICTURES = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES +File.separator;
    /**
     * Closed by shareListener when a Umeng share finishes, fails or is cancelled; only the
     * two-argument constructor creates it.
     */
    private ProgressDialog dialog;

    public AppJavaScriptProxy(Activity activity, int icon) {
        this.activity = activity;
        this.activityStatic = activity;
        this.icon = icon;
        dialog = new ProgressDialog(activity);
    }

    public AppJavaScriptProxy(FragmentActivity activity, int icon, String wxAppId) {
        this.activity = activity;
        // Assigning through this still writes the static field, shared by every instance.
        this.activityStatic = activity;
        this.icon = icon;
        this.wxAppid = wxAppId;
    }

    private String buildTransaction(final String type) {
        // Produces a unique-enough id for a WeChat request by appending the current millisecond
        // count to the type, for example "img" followed by the millis; a null type yields just the
        // millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @JavascriptInterface
    public int appVersion() {
        return 1;
    }
    @JavascriptInterface
    public boolean isMibeRa() {
        // Compares the running app's package name against a fixed package string and returns true
        // only on an exact match.
        return TextUtils.equals(activity.getPackageName(), "com.mibera.online");
    }
    /**
     * Requests storage write permission when missing and then rechecks it; the request is answered
     * later through a callback, so the returned value reflects the grant state at the time of
     * return, not the user's answer to the request just started.
     */
    @JavascriptInterface
    public static boolean checkPermission() {
        if (!XXPermissions.isGranted(activityStatic, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            requestWritePermissions();
        }
        return XXPermissions.isGranted(activityStatic, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static void requestWritePermissions() {
        XXPermissions.with(activityStatic)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {

                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // When the user chose never to be asked again, a new prompt cannot appear,
                        // so the app's permission settings screen is opened instead.
                        if (never) {
                            XXPermissions.startPermissionActivity(activityStatic, permissions);
                        }
                    }
                });
    }

    /**
     * Decodes a Base64 payload from the page and writes the raw bytes into the public Downloads
     * directory under the given name, or under the current millis when the name is empty; any
     * failure, including bad Base64 or a null payload, is swallowed silently.
     */
    @JavascriptInterface
    public static void downloadCourseware(String strPDFFileContent, String pdf_name) {
        try {
            String decodedByteString = new StringBuilder(strPDFFileContent).toString();
            byte[] decodedBytes = Base64.decode(decodedByteString, Base64.DEFAULT);
            String filename = pdf_name;
            if (TextUtils.isEmpty(filename)) {
                filename = String.valueOf(System.currentTimeMillis());
            }

            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File pdfFile = new File(downloadDir, filename);
            // Canonicalizing resolves ".." parts, so a name like "../notes.pdf" lands outside
            // Downloads and the method returns without writing; the appended separator keeps a
            // sibling folder whose name merely starts with "Download" from passing the prefix
            // test.
            if (!pdfFile.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                return;
            }

            try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                fos.write(decodedBytes);
            }
            Toast.makeText(activityStatic, pdfFile.getAbsolutePath(), Toast.LENGTH_LONG).show();

            System.out.println("PDF文件已成功创建: " + pdfFile.getAbsolutePath());
        } catch (Exception e) {
        }
    }
    public static boolean isInstalled(Context context, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for an absent package, which is the
            // only signal this check relies on.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    public static boolean isInstagramInstalled(Context context) {
        final PackageManager pm = context.getPackageManager();

        boolean found = false;
        // Matches any installed package whose lowercased name contains "instagram", so more than
        // one specific package can count as found; the loop stops at the first hit.
        for (ApplicationInfo packageInfo : pm.getInstalledApplications(0)) {
            String pkgName = packageInfo.packageName;

            if(pkgName !=null && pkgName.toLowerCase().contains("instagram")) {
                found = true;
                new StringBuilder().append("Found Instagram package: ").append(packageInfo.packageName);
                break;
            }
        }
        return found;
    }


    @JavascriptInterface
    public void canCheckPermission() {
    }

    @JavascriptInterface
    public void canDownloadCourseware() {
    }

    @JavascriptInterface
    public void canShareToWhatsapp() {
    }

    @JavascriptInterface
    public void canShareToLine() {
    }

    @JavascriptInterface
    public void canShareToTwitter() {

    }

    @JavascriptInterface
    public void canShareToFacebook() {

    }

    @JavascriptInterface
    public void canShareToIns() {
    }

    /**
     * Routes plain text: "twitter" and "ins" go straight to their intent helpers, and every other
     * type goes through Umeng with the platform mapped by getPlatform, where unknown types become
     * MORE.
     */
    @JavascriptInterface
    public void shareText(String type, String txt) {
        try {
            if ("twitter".equals(type)) {
                shareToTweet(txt);
                return;
            }
            if ("ins".equals(type)) {
                shareTextToFeed(activity, txt);
                return;
            }
            // Only a type equal to "twitter" ignoring case can stop the share here, so "Twitter"
            // with a capital letter skips the exact check above but may start authorization here.
            if (canGoAuth(type)) {
                return;
            }
            SHARE_MEDIA platform = getPlatform(type);

            new ShareAction(activity)
                    .withText(txt)
                    .setPlatform(platform)
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the app's own icon resource as the image, with the page-supplied logo URL only as its
     * thumbnail and the text as both message and image title.
     */
    @JavascriptInterface
    public void shareTextAndImage(String type, String logo, String txt) {
        try {
            if (canGoAuth(type)) {
                return;
            }
            SHARE_MEDIA platform = getPlatform(type);
            UMImage image = new UMImage(activity, icon);
            UMImage thumb = new UMImage(activity, logo);
            image.setThumb(thumb);
            image.setTitle(txt);
            new ShareAction(activity)
                    .withText(txt)
                    .withMedia(image)
                    .setPlatform(platform)
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Twitter receives a single text of the title, a space and the URL; Facebook receives only the
     * URL; other types get a Umeng web card with title, description and optional thumbnail.
     */
    @JavascriptInterface
    public void shareUrl(String type, String url, String logo, String title, String desc) {
        try {
            if ("twitter".equals(type)) {
                shareToTweet(title + " " + url);
                return;
            }
            if ("facebook".equals(type)) {
                shareToFaceBook(url);
                return;
            }
            if (canGoAuth(type)) {
                return;
            }
            SHARE_MEDIA platform = getPlatform(type);
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(desc);
            // An empty logo leaves the card without a thumbnail; a null logo throws here and is
            // caught by the outer handler, so nothing is shared.
            if (!logo.equals("")) {
                web.setThumb(new UMImage(activity, logo));
            }
            try {
                new ShareAction(activity)
                        .withMedia(web)
                        .setPlatform(platform)
                        .setCallback(shareListener)
                        .share();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareImage(String type, String url) {
        // canGoAuth runs before the type branches, so the Twitter branch below is reached only
        // when Umeng already reports Twitter as authorized or the check failed.
        try {
            if (canGoAuth(type)) {
                return;
            }
            SHARE_MEDIA platform = getPlatform(type);
            UMImage image = new UMImage(activity, url);
            if ("twitter".equals(type)) {
                shareImageUrlToTwitter(activity, url);
                return;
            }
            if(TextUtils.equals("ins", type)) {
                shareImageUrlToFeed(activity, url);
                return;
            }
            if(TextUtils.equals("whatsapp", type)) {
                shareSingleImageToWhatsApp(activity, url);
                return;
            }
            // 图片通过系统分享发到微信好友或朋友圈
            if(TextUtils.equals("wxtimeline", type) || TextUtils.equals("wxsession", type)) {
                shareImageUrlToWx(activity, url, type);
                return;
            }
            // Umeng fallback for any other type: the image doubles as its own thumbnail.
            image.setThumb(image);

            new ShareAction(activity)
                    .withMedia(image)
                    .setPlatform(platform)
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the image synchronously from the URL, sends it with a 150x150 thumbnail through
     * the WeChat SDK, and picks the scene from the type; any failure shows a share-failed toast.
     */
    @JavascriptInterface
    public void imageShare(String url, String type) {
        try {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, wxAppid, false);
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The thumbnail is scaled before the source bitmap is recycled, since
            // createScaledBitmap reads from the source.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            msg.thumbData = WXUtil.bmpToByteArray(thumbBitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // "wxsession" selects the chat scene and every other value selects the timeline; the
            // choice is kept in the field, so a later shareToLinkForWeChat call sends to the same
            // scene.
            mTargetScene = TextUtils.equals(type, "wxsession") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            req.scene = mTargetScene;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "分享失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a webpage card through the WeChat SDK; the thumbnail comes from the logo URL when it
     * is non-empty, otherwise from the icon resource, and a null logo throws and is caught.
     */
    @JavascriptInterface
    public void shareToLinkForWeChat(String url, String title, String logo) {
        try {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, wxAppid, false);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            if (logo.length() > 0) {
                Bitmap bitmap;
                try (InputStream in = new URL(logo).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                bitmap.recycle();
                msg.thumbData = WXUtil.bmpToByteArray(thumbBitmap, true);
            } else {
                Bitmap bitmapDef = BitmapFactory.decodeResource(activity.getResources(), icon);
                Bitmap thumbBitmapDef = Bitmap.createScaledBitmap(bitmapDef, THUMB_SIZE, THUMB_SIZE, true);
                bitmapDef.recycle();
                msg.thumbData = WXUtil.bmpToByteArray(thumbBitmapDef, true);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // No scene argument is taken here, so the result depends on the last imageShare call
            // or on the timeline default.
            req.scene = mTargetScene;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the image with a 6000 ms connect timeout, decodes it and hands it to saveBitmap,
     * which reports success or failure with a toast.
     */
    @JavascriptInterface
    public void imageDownload(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            saveBitmap(bitmap);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG named by the current millis into PICTURES, creating
     * the folder first if it is missing.
     */
    private void saveBitmap(Bitmap bitmap) {
        try {
            File file = new File(PICTURES);
            if (!file.exists()) {
                file.mkdirs();
            }

            File f = new File(PICTURES, System.currentTimeMillis() + ".jpg");

            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // Asks the media scanner to index the new file so it shows up in gallery apps without
            // waiting for a rescan.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));

            Toast.makeText(activity.getApplicationContext(), "文件保存成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "文件保存失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 处理 Twitter 授权，未授权时发起授权
     *
     * @param type
     * @return 已发起授权时返回 true
     */
    public boolean canGoAuth(String type) {
        try {
            SHARE_MEDIA platform = getPlatform(type);
            if ("twitter".equalsIgnoreCase(type)) {
                if (!UMShareAPI.get(activity).isAuthorize(activity, platform)) {
                    authTwitter();
                    return true;
                }
                Toast.makeText(activity, "已经授权", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Maps a type name, ignoring case, to a Umeng platform: for example "WxTimeline" becomes
     * WEIXIN_CIRCLE, and any unlisted name becomes MORE; a null type throws inside the try and the
     * method returns null.
     */
    public SHARE_MEDIA getPlatform(String type) {
        try {
            // 判断分享到哪个平台
            SnsPlatform snsPlatform = null;
            String t = type.toLowerCase();
            if (t.equals("facebook")) {
                snsPlatform = SHARE_MEDIA.FACEBOOK.toSnsPlatform();
            } else if (t.equals("facebook_message")) {
                snsPlatform = SHARE_MEDIA.FACEBOOK_MESSAGER.toSnsPlatform();
            } else if (t.equals("twitter")) {
                snsPlatform = SHARE_MEDIA.TWITTER.toSnsPlatform();
            } else if (t.equals("whatsapp")) {
                snsPlatform = SHARE_MEDIA.WHATSAPP.toSnsPlatform();
            } else if (t.equals("wxsession")) {
                snsPlatform = SHARE_MEDIA.WEIXIN.toSnsPlatform();
            } else if (t.equals("wxtimeline")) {
                snsPlatform = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform();
            } else if (t.equals("line")) {
                snsPlatform = SHARE_MEDIA.LINE.toSnsPlatform();
            } else {
                snsPlatform = SHARE_MEDIA.MORE.toSnsPlatform();
            }

            // toSnsPlatform wraps the enum and mPlatform hands the same SHARE_MEDIA value back to
            // callers.
            return snsPlatform.mPlatform;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void authTwitter() {
    }


    public void loginTwitter(Activity activity) {
    }

    /**
     * Shared by every Umeng ShareAction in this class; onStart does nothing, and the three end
     * states each close the progress dialog.
     */
    private final UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };


    /**
     * Opens the Facebook app with a fixed literal text; if the app is absent, the exception from
     * startActivity is caught and only logged.
     */
    public void shareToFacebook() {
        try {
            // 调用分享intent
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "shareText");
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.facebook.katana");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the Facebook app is installed, the link goes to it as plain text; otherwise a
     * browser-style view intent opens the web sharer with the link URL-encoded into its query.
     */
    public void shareToFaceBook(String linkUrl) {

        try {
            if (DeviceConfig.isAppInstalled("com.facebook.katana", activity)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, linkUrl);
                new StringBuilder().append("shareToFaceBook: ").append(linkUrl);
                intent.setPackage("com.facebook.katana");
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_TEXT, linkUrl);
                intent.setAction(Intent.ACTION_VIEW);
                Uri url = Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + urlEncode(linkUrl));
                intent.setData(url);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes for a query parameter, so "a b&c" becomes "a+b%26c"; on any encoding failure an
     * empty string comes back and the parameter is left empty.
     */
    private String urlEncode(String linkUrl) {
        try {
            return URLEncoder.encode(linkUrl, "UTF-8");
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 分享到twitter
     */
    public void shareToTweet(String txt) {
        try {
            // 调用分享intent
            if (DeviceConfig.isAppInstalled("com.twitter.android", activity)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, txt);
                intent.setType("text/plain");
                intent.setPackage("com.twitter.android");
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_TEXT, txt);
                intent.setAction(Intent.ACTION_VIEW);
                Uri url = Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(txt));
                intent.setData(url);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 分享网络图片到 Twitter
     */
    public static void shareImageUrlToTwitter(Activity activity, String url) {
        if(!isInstalled(activity, "com.twitter.android")) {
            Toast.makeText(activity, "Twitter Not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        Glide.with(activity)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            // A fixed file name in the private cache means each share overwrites
                            // the previous image.
                            File file = new File(activity.getCacheDir(), "share_twitter.jpg");
                            FileOutputStream fos = new FileOutputStream(file);
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();

                            // getUriForFile throws unless a FileProvider registered under the
                            // package name plus ".provider" covers the cache directory; the catch
                            // below then logs and nothing opens.
                            Uri imageUri = FileProvider.getUriForFile(
                                    activity,
                                    activity.getPackageName() + ".provider",
                                    file);

                            // 2. 创建分享 Intent
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.setPackage("com.twitter.android"); // 指定 Twitter 包名
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            // The read grant lets the Twitter app open the content URI despite the
                            // file being private to this app.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // 3. 启动分享界面
                            activity.startActivity(shareIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                });
    }

    /**
     * 发图片
     */
    public static void shareImageUrlToWx(Activity activity, String url, String shareType) {
        if(!isInstalled(activity, "com.tencent.mm")) {
            Toast.makeText(activity, "Not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        // 原图分享
        // 1. 使用 Glide 加载图片为 Bitmap
        // 2. 把 Bitmap 保存为文件
        // 3. 创建分享 Intent
        // 4. 启动微信好友/朋友圈分享 Activity
        Glide.with(activity)
                .asBitmap() // 强制生成 Bitmap
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            File file = new File(activity.getCacheDir(), "share_wx.jpg");
                            FileOutputStream fos = new FileOutputStream(file);
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();

                            Uri imageUri = FileProvider.getUriForFile(
                                    activity,
                                    activity.getPackageName()+".provider",
                                    file);

                            // 2. 创建分享 Intent
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*"); // 指定是图片
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            shareIntent.setPackage("com.tencent.mm");
                            // 3. 启动分享界面
                            if(TextUtils.equals("wxsession", shareType)) {
                                // The explicit component skips any chooser: "wxsession" opens the
                                // chat share screen and any other value opens the timeline share
                                // screen.
                                shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                            } else {
                                shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                            }

                            activity.startActivity(shareIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                });
    }

    /**
     * 下载网络图片后分享到 Instagram
     */
    public static void shareImageUrlToFeed(Activity activity, String url) {
        if(!isInstagramInstalled(activity)) {
            Toast.makeText(activity, "Instagram Not Installed", Toast.LENGTH_SHORT).show();
            return;
        }

        Glide.with(activity)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            File cachePath = activity.getExternalCacheDir();
                            // A null external cache directory throws here, landing in the catch
                            // and showing the save-failed toast.
                            if (!cachePath.exists()) cachePath.mkdirs();

                            File file = new File(cachePath, "share_instagram_feed.jpg");
                            FileOutputStream fos = new FileOutputStream(file);
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();

                            shareImageToFeed(activity, file);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                });
    }

    /**
     * 分享本地图片文件到 Instagram
     */
    public static void shareImageToFeed(Activity activity, File file) {
        if(!isInstagramInstalled(activity)) {
            Toast.makeText(activity, "Instagram Not installed", Toast.LENGTH_SHORT).show();

            return;
        }

        try {
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider",
                    file
            );


            Intent instagramIntent = new Intent(Intent.ACTION_SEND);
            instagramIntent.setType("image/*");
            instagramIntent.setPackage("com.instagram.android");
            instagramIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Putting the URI in ClipData as well as in EXTRA_STREAM lets the read-grant flag
            // apply to it; the explicit grantUriPermission below additionally grants access to
            // that package directly.
            instagramIntent.setClipData(ClipData.newRawUri("", uri));
            instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivity(instagramIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "无法打开 Instagram", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends the caption as plain text limited to the Instagram package, wrapped in a chooser; a
     * failure to start shows a toast.
     */
    public static void shareTextToFeed(Activity activity, String caption) {
        if(!isInstagramInstalled(activity)) {
            Toast.makeText(activity, "Instagram Not Installed", Toast.LENGTH_SHORT).show();

            return;
        }
        // 1. 准备分享Intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain"); // 文本类型
        shareIntent.putExtra(Intent.EXTRA_TEXT, caption);

        // 2. 指定Instagram应用（包名）
        shareIntent.setPackage("com.instagram.android");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 3. 启动分享选择器
        try {
            activity.startActivity(Intent.createChooser(shareIntent, "Share to Instagram"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Can not open Instagram", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the image asynchronously with Glide, writes it to the external cache and passes its
     * FileProvider URI to shareToWhatsApp; a failed write only logs.
     */
    public void shareSingleImageToWhatsApp(final Context context, String imageUrl) {
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 图片存到文件
                        File file = new File(context.getExternalCacheDir(), "share_image_whats.jpg");
                        // try-with-resources closes the stream even when compress fails; the early
                        // return below skips the share when the write throws.
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }

                        // Runs only after the write above succeeded.
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

                        shareToWhatsApp(context, uri);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Targets the WhatsApp package with a read grant for the URI; only ActivityNotFoundException
     * turns into a not-installed toast, while other exceptions propagate to the Glide callback.
     */
    private void shareToWhatsApp(Context context, Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage("com.whatsapp");

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp Not Install", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Lets a screen pick images, video, audio or any file through the system chooser, or take a photo,
 * and then upload the chosen content to the room. A pick method or takePhoto starts an Activity
 * for result, and the host must forward its onActivityResult here. That method turns the result
 * Intent into a list of Uris and hands it to the Callback, whose code then calls uploadFile or
 * uploadAlbumImage. Those methods copy the first Uri into the cache directory, scale images, check
 * the size against the room limit, and send the file through WhiteBoardConfig.uploadRoomFile or
 * through the HTTP upload in uploadDocument. The static tempFile and imageUri hold the latest
 * camera target, and every later step uses imageUri as its fallback Uri, so all instances share
 * one capture target.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.utils.TKLog;
import com.talmeno.utils.UploadFile;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.ImageUtils;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.live.helper.TKLiveApi;
import com.velmeren.room.TKRoomManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件选择器管理类。
 *
 * 支持功能：
 * - 选择图片（单选/多选）
 * - 选择视频（单选/多选）
 * - 选择音频（单选/多选）
 * - 选择任意文件（单选/多选）
 * - 拍照（启动相机）
 * - 上传图片/文件到服务器
 *
 * 使用方式：
 * <pre>
 *   // 在 Fragment / Activity 中初始化
 *   TKFilePickerManager filePickerManager = new TKFilePickerManager(this, callback);
 *   filePickerManager.pickImage(true);  // 选择图片（多选）
 *
 *   // 在 onActivityResult 中回调
 *   @Override
 *   public void onActivityResult(int requestCode, int resultCode, Intent data) {
 *       filePickerManager.onActivityResult(requestCode, resultCode, data);
 *   }
 * </pre>
 *
 * 实现要点：
 * - 选择器使用 SAF GET_CONTENT
 * - 读取时通过 ContentResolver.openInputStream 转为缓存文件路径
 * - 拍照使用 FileProvider Uri
 */
public class TKFilePickerManager {

    /**
     * Every log line here starts with "[EDU_FLOW]" followed by this tag, so upload steps can be
     * filtered as one flow.
     */
    private static final String TAG_UPLOAD = "[IMG_UPLOAD]";

    /** 支持的文件扩展名集合（用于文件上传校验） */
    public static String[] supportType = {
            "*.xls", "*.mov", "*.xlsx", "*.ppt",
            "*.pptx", "*.doc", "*.docx", "*.txt",
            "*.pdf", "*.jpg", "*.gif", "*.jpeg",
            "*.png", "*.bmp", "*.zip", "*.mp3",
            "*.mp4", "*.wav", "*.wmv", "*.avi",
            "*.flv", "*.mkv", "*.rmvb",
            "*.aac", "*.flac", "*.m4a", "*.wma",
            "*.opus", "*.swf", "*.webm", "*.ogg"
    };

    /**
     * The *_SELECT_IMAGE values are selectImageType codes for uploadAlbumImage and uploadDocument,
     * a separate set from the REQ_* request codes; only CHAT_SELECT_IMAGE makes packageFile
     * receive 1, and every other value makes it receive 2.
     */
    public static final int CHAT_SELECT_IMAGE = 1001;
    /** 课件选择图片 */
    public static final int COURSE_SELECT_IMAGE = 1002;
    /** 白板选择图片 */
    public static final int WHITEBOARD_SELECT_IMAGE = 1003;
    /** 问答选择图片 */
    public static final int QUESTION_SELECT_IMAGE = 1004;
    /**
     * Like any value other than chat, whiteboard or question, this code takes the uploadRoomFile
     * path in uploadAlbumImage.
     */
    public static final int STUDENT_COURSE_SELECT_IMAGE = 1005;

    /** 选择图片 */
    public static final int REQ_IMAGE = 2001;
    /** 选择视频 */
    public static final int REQ_VIDEO = 2002;
    /** 选择音频 */
    public static final int REQ_AUDIO = 2003;
    /** 选择任意文件 */
    public static final int REQ_ANY = 2004;
    /** 拍照 */
    public static final int REQ_CAMERA = 2005;
    public static final int REQ_IMAGE_ROTATE = 2006;
    /**
     * uploadFile handles REQ_CAMERA_ROTATE in the same branch as REQ_CAMERA.
     */
    public static final int REQ_CAMERA_ROTATE = 2007;

    /** 临时文件（相机拍照的临时文件） */
    public static File tempFile;
    /** 相机拍照的输出 Uri（FileProvider 生成） */
    public static Uri imageUri;

    /**
     * Only one of activity and fragment is set, depending on the constructor; startForResult tries
     * activity first, but the upload methods use activity directly.
     */
    private Activity activity;
    private Fragment fragment;
    private Callback callback;

    /**
     * 文件/图片选择回调接口。
     */
    public interface Callback {
        /**
         * 选择器返回结果。
         * @param reqCode   请求码（用于区分选择图片/视频/文件）
         * @param resultCode  结果码
         * @param uris      选中文件的 Uri 列表
         */
        void onPicked(int reqCode, int resultCode, List<Uri> uris);

        /**
         * 选择取消。
         */
        void onCancel(int reqCode, int resultCode);
    }

    /**
     * 构造函数。
     * @param activity Activity（用于启动 Intent）
     * @param callback 回调接口
     */
    public TKFilePickerManager(Activity activity, Callback callback) {
        // Leaves fragment null, so results come back to this Activity's onActivityResult.
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 通过 Fragment 构造函数（用于在 Fragment 中使用 startActivityForResult）。
     * @param fragment Fragment
     * @param callback 回调接口
     */
    public TKFilePickerManager(Fragment fragment, Callback callback) {
        // Leaves activity null; takePhoto and startForResult then reach the host through
        // fragment.getActivity(), and results arrive in the Fragment's onActivityResult.
        this.fragment = fragment;
        this.callback = callback;
    }

    // ==================== 文件选择方法 ====================

    /**
     * 选择图片。
     */
    public void pickImage(boolean multiSelect) {
        // With multiSelect true the picker may return several items in ClipData, which
        // onActivityResult unpacks.
        pick("image/*", REQ_IMAGE, multiSelect);
    }

    /**
     * 选择视频。
     */
    public void pickVideo(boolean multiSelect) {
        pick("video/*", REQ_VIDEO, multiSelect);
    }

    /**
     * 选择音频文件。
     */
    public void pickAudio(boolean multiSelect) {
        pick("audio/*", REQ_AUDIO, multiSelect);
    }

    /**
     * 选择任意文件。
     */
    public void pickAny(boolean multiSelect) {
        pick("*/*", REQ_ANY, multiSelect);
    }

    /**
     * 拍照。
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        Activity host = activity != null ? activity : fragment.getActivity();
        // A detached Fragment gives no host, so nothing starts, no callback fires, and tempFile
        // and imageUri keep their previous values.
        if (host == null) return;
        // Stores the capture in the app-specific external Pictures directory under a timestamped
        // name, so each capture gets a new file.
        tempFile = new File(host.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        // The authority must match a FileProvider declared for package name plus ".fileprovider"
        // whose paths cover this directory; otherwise getUriForFile throws
        // IllegalArgumentException.
        imageUri = FileProvider.getUriForFile(host,
                host.getPackageName() + ".fileprovider",
                tempFile);
        // The read and write grants let the camera app write into the provider Uri it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With EXTRA_OUTPUT the camera writes the image to imageUri and may return a null Intent,
        // the case onActivityResult handles with imageUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startForResult(intent, REQ_CAMERA);
    }

    // ==================== 核心：统一选择逻辑 ====================

    /**
     * 通用选择器启动方法。
     */
    private void pick(String mimeType, int requestCode, boolean multiSelect) {
        // GET_CONTENT with CATEGORY_OPENABLE limits results to Uris that can be opened as streams,
        // which saveUriToCache relies on.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // 多选支持
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        // 设置选择器标题
        Intent chooser = Intent.createChooser(intent, "选择文件");
        // The chooser keeps the request code, so onActivityResult still sees REQ_IMAGE, REQ_VIDEO
        // and so on.
        startForResult(chooser, requestCode);
    }

    /**
     * 启动 Activity（兼容 Activity 和 Fragment）。
     */
    private void startForResult(Intent intent, int requestCode) {
        // If nothing can handle the Intent, neither branch runs, nothing starts and no callback is
        // ever invoked.
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        } else if (fragment != null && fragment.getActivity() != null &&
                intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            // Starting from the Fragment routes the result to the Fragment's onActivityResult,
            // which must call this manager's onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    // ==================== onActivityResult 处理 ====================

    /**
     * 在 Activity/Fragment 的 onActivityResult 中调用。
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的 Intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a callback every result is dropped, including a finished camera capture.
        if (callback == null) return;

        // An OK camera result with a non-null Intent lands here; if that Intent carries no Uri the
        // list is empty, and the upload methods then fall back to imageUri.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();

            // 多选时每条选项的 Uri 在 ClipData 中
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    uris.add(uri);
                }
            } else {
                Uri uri = data.getData();
                if (uri != null) uris.add(uri);
            }
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "onActivityResult: reqCode=" + requestCode
                    + ", uriCount=" + uris.size() + ", uris=" + uris);
            // The list passed on is mutable and may be empty, never null.
            callback.onPicked(requestCode, resultCode, uris);
        } else if (data == null && requestCode == REQ_CAMERA && imageUri != null) {
            // 相机拍照有时 data 为 null，但结果 Uri 是 imageUri（拍照前生成的）
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "onActivityResult: camera with null data, use imageUri=" + imageUri);
            // resultCode is not tested here, so a cancelled capture with a null Intent also
            // reaches onPicked while imageUri is set; receivers must check resultCode. imageUri is
            // static, so it is the target of the most recent takePhoto call.
            callback.onPicked(requestCode, resultCode, new ArrayList<>(Collections.singletonList(imageUri)));
        } else {
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "onActivityResult: cancelled or no data, reqCode=" + requestCode
                    + ", resultCode=" + resultCode);
            // Covers a non-OK result with an Intent, and a null Intent for any request other than
            // the camera.
            callback.onCancel(requestCode, resultCode);
        }
    }

    // ==================== Uri 处理 ====================

    /**
     * 将 SAF Uri 保存到本地缓存目录，返回可用的文件 File。
     *
     * <p>通过 ContentResolver.openInputStream 写入应用私有缓存目录。
     *
     * @param context  上下文
     * @param uri      SAF 返回的 Uri
     * @return 缓存文件的 File，失败返回 null
     */
    public File saveUriToCache(Context context, Uri uri) {
        // The whole copy runs inside one try; any exception, such as a revoked permission or a
        // missing file, ends in a null return.
        try {
            // 获取文件名（从 Uri 的 metadata 中读取）
            String fileName = getFileName(context, uri);
            // isEmpty treats both null and "" as missing, so either falls back to the timestamp
            // name.
            if (TextUtils.isEmpty(fileName)) {
                // fileName 为 null 时使用时间戳作为唯一标识
                TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "saveUriToCache: fileName is null for uri=" + uri + ", using timestamp fallback");
                // The fallback name has no extension, so the MIME lookup below supplies one.
                fileName = "file_" + System.currentTimeMillis();
            }
            String extension = "";
            // Splits at the last dot: "report.final.pdf" gives name "report.final" and extension
            // ".pdf"; "dotIndex > 0" leaves names like ".nomedia" whole, and a trailing dot as in
            // "abc." is not split.
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
                String name = fileName.substring(0, dotIndex);
                String ext = fileName.substring(dotIndex);
                fileName = name;
                extension = ext;
            }

            // 如果扩展名为空，尝试从 MimeType 获取
            if (TextUtils.isEmpty(extension)) {
                // Uses the provider's MIME type, so "image/jpeg" yields "jpg" and the extension
                // ".jpg"; an unknown type leaves the extension empty.
                String mimeType = context.getContentResolver().getType(uri);
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (!TextUtils.isEmpty(ext)) {
                    extension = "." + ext;
                }
            }

            // The timestamp keeps repeated picks of the same file apart: "photo.jpg" becomes
            // "photo_<millis>.jpg" in the cache directory.
            String uniqueName = fileName + "_" + System.currentTimeMillis() + extension;
            File cacheFile = new File(context.getCacheDir(), uniqueName);

            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // Returns before the output stream is opened, so no empty cache file is created.
            if (inputStream == null) {
                TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "saveUriToCache: openInputStream returned null for uri=" + uri);
                return null;
            }

            FileOutputStream fos = new FileOutputStream(cacheFile);
            byte[] buffer = new byte[8192];
            int bytesRead;
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            fos.close();

            // The length is read after both streams are closed, so it reflects the complete copy.
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "saveUriToCache: success, file=" + cacheFile.getAbsolutePath() + ", size=" + cacheFile.length());
            return cacheFile;
        } catch (Exception e) {
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "saveUriToCache: failed, uri=" + uri + ", error=" + e.getMessage());
            e.printStackTrace();
            // Callers treat null as failure: uploadFile and uploadAlbumImage abort on it.
            return null;
        }
    }

    /**
     * 从 SAF Uri 获取文件名。
     */
    private String getFileName(Context context, Uri uri) {
        String result = null;
        // A null projection asks for all columns; the provider may return a null cursor, which is
        // handled below.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            // Only the first row is read; an empty cursor leaves result null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column, so that
                // case also leaves result null.
                if (index >= 0) {
                    result = cursor.getString(index);
                }
            }
        } finally {
            // Closing in finally releases the cursor even if getString throws.
            if (cursor != null) cursor.close();
        }
        // Without a display name the Uri's last path segment is used, and baseName strips any
        // directory part from either source.
        return baseName(result != null ? result : uri.getLastPathSegment());
    }

    /**
     * 仅保留文件名的最后一段（去掉目录部分）。
     */
    private static String baseName(String name) {
        // Null is passed on so callers can apply their own fallback.
        if (name == null) return null;
        // lastIndexOf gives -1 when there is no '/', so +1 keeps the whole string; "a/b/c.txt"
        // becomes "c.txt", and a name ending in '/' becomes "", which callers treat as empty.
        String base = name.substring(name.lastIndexOf('/') + 1);
        // "." and ".." are rejected so a returned name cannot point to a directory when joined
        // with a parent path.
        if (base.equals(".") || base.equals("..")) return null;
        return base;
    }

    /**
     * 获取文件扩展名。
     */
    private String getFileExtension(Context context, Uri uri) {
        String mimeType = getMimeType(context, uri);
        if (mimeType == null) {
            // Returning "" for an unknown MIME type makes the supportType check in uploadFile
            // fail.
            return "";
        }
        // getExtensionFromMimeType returns null when the type has no known extension, so callers
        // check with isEmpty rather than equals.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    /**
     * 获取文件 MimeType。
     */
    private String getMimeType(Context context, Uri uri) {
        String mimeType;
        // content Uris ask the provider for their type; any other scheme guesses it from the
        // extension in the Uri string, lowercased first so "A.PDF" maps like "a.pdf".
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            mimeType = context.getContentResolver().getType(uri);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return mimeType;
    }

    // ==================== 文件上传 ====================

    /**
     * 将所选文件或图片缓存后上传到服务器。
     *
     * @param resultCode  上传类型（REQ_CAMERA / REQ_CAMERA_ROTATE / REQ_ANY）
     * @param uris        SAF 返回的 Uri 列表
     */
    public void uploadFile(int resultCode, List<Uri> uris) {
        // Only the first Uri is uploaded and any further items are ignored; a null or empty list
        // falls back to the last camera imageUri.
        Uri uri = null;
        if (uris != null && !uris.isEmpty()) {
            uri = uris.get(0);
        } else {
            uri = imageUri;
        }
        if (uri == null) {
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile: uri is null, resultCode=" + resultCode);
            return;
        }
        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile: resultCode=" + resultCode + ", uri=" + uri);
        // This display name names the scaled image in the camera branch and the renamed cache copy
        // in the REQ_ANY branch.
        String fileName = getFileName(activity, uri);
        if (TextUtils.isEmpty(fileName)) {
            // fileName 为 null 时使用时间戳作为唯一标识
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile: fileName is null for uri=" + uri + ", using timestamp fallback");
            fileName = "file_" + System.currentTimeMillis();
        }

        try {
            String imgPath = "";
            // The switch uses the resultCode parameter, which callers fill with a request code;
            // any code other than the three handled ones does nothing.
            switch (resultCode) {
                case REQ_CAMERA:
                case REQ_CAMERA_ROTATE:
                {
                    // 拍照：URI 可能是 FileProvider Uri 或 Content Resolver Uri
                    Uri fileUri = ImageUtils.getFileUri(uri, activity);
                    String realPath = ImageUtils.getRealFilePath(activity, fileUri);
                    // An empty path ends the upload with only a log line and no toast.
                    if (TextUtils.isEmpty(realPath)) {
                        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile[CAMERA]: getRealFilePath returned empty, uri=" + uri);
                        return;
                    }
                    TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile[CAMERA]: realPath=" + realPath);
                    // Scales the image into a new file named after fileName, with 800 passed for
                    // both bounds; an empty return means no file was produced.
                    imgPath = ImageUtils.scaleAndSaveImage(realPath, 800.0f, 800.0f, activity, fileName);
                    if (TextUtils.isEmpty(imgPath)) {
                        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile[CAMERA]: scaleAndSaveImage returned empty, realPath=" + realPath);
                        return;
                    }
                    File file = new File(imgPath);
                    if (!file.exists()) {
                        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile[CAMERA]: scaled file does not exist, path=" + imgPath);
                        return;
                    }
                    // Compares the scaled file's byte length with the room limit; the toast shows
                    // the limit value from getCoursemaxsize.
                    if (file.length() > RoomInfo.getInstance().getCourseMaxByteSize()) {
                        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile[CAMERA]: file too large, size=" + file.length()
                                + ", maxSize=" + RoomInfo.getInstance().getCourseMaxByteSize());
                        TKToast.showToast(activity,
                                activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
                        return;
                    }
                    // getString throws JSONException when the room properties have no "serial",
                    // which the catch at the end handles.
                    String roomId = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                    TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile[CAMERA]: uploading, serial=" + roomId
                            + ", path=" + imgPath + ", fileSize=" + file.length());
                    WhiteBoardConfig.getsInstance().uploadRoomFile(roomId, imgPath, RoomSession.isClassBegin, 1);
                    break;
                }

                case REQ_ANY:
                {
                    // 选择任意文件（课件等）
                    // 从 SAF Uri 保存到缓存目录，再获取文件信息
                    String fileType = getFileExtension(activity, uri);
                    File tempf = saveUriToCache(activity, uri);
                    if (tempf == null || !tempf.exists()) {
                        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile[ANY]: saveUriToCache failed or file not exists, uri=" + uri);
                        return;
                    }
                    // 恢复为原始文件名
                    if (!tempf.getName().equals(fileName)) {
                        File renamed = new File(tempf.getParent(), fileName);
                        if (tempf.renameTo(renamed)) {
                            tempf = renamed;
                        }
                    }

                    boolean flag = false;
                    // A substring test: the type passes when any entry contains it, so "pdf"
                    // matches "*.pdf".
                    for (String item : supportType) {
                        if (!TextUtils.isEmpty(fileType) && item.contains(fileType)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        // The size limit is checked only after the type is accepted, against the
                        // cache copy's length.
                        if (tempf.length() > RoomInfo.getInstance().getCourseMaxByteSize()) {
                            TKToast.showToast(activity,
                                    activity.getString(R.string.tk_course_max_size,
                                            RoomInfo.getInstance().getCoursemaxsize()));
                            return;
                        }
                        String roomId = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile[ANY]: uploading, serial=" + roomId
                                + ", path=" + tempf.getAbsolutePath() + ", fileSize=" + tempf.length());
                        WhiteBoardConfig.getsInstance()
                                .uploadRoomFile(roomId, tempf.getAbsolutePath(), RoomSession.isClassBegin, 1);
                    } else {
                        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile[ANY]: unsupported file type, fileType=" + fileType);
                        // An unsupported type only shows a toast; no upload starts.
                        TKToast.showToast(activity, "\u4e0d\u652f\u6301\u8be5\u7c7b\u578b");
                    }
                    break;
                }

                default:
                    break;
            }
        } catch (JSONException e) {
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadFile: JSONException, error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 上传聊天图片/问答/小黑板文档。
     *
     * @param imgPath         图片/文件本地路径
     * @param roomId          房间ID
     * @param type            上传类型
     * @param selectImageType 选择图片类型（CHAT_SELECT_IMAGE / QUESTION_SELECT_IMAGE 等）
     */
    public static void uploadDocument(String imgPath, String roomId, int type, int selectImageType) {
        // Static and free of instance state, so it can be called without a manager; the URL comes
        // from RoomVariable's base URL.
        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadDocument: path=" + imgPath + ", roomID=" + roomId
                + ", selectImageType=" + selectImageType);
        StringBuilder url = new StringBuilder();
        url.append(RoomVariable.getInstance().getBaseUrl()).append("/ClientAPI/uploaddocument");
        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadDocument: url=" + url);
        UploadFile uploadFile = new UploadFile();
        uploadFile.UploadOperation(url.toString());
        // Sends the local user's peer id and nickname with the file.
        uploadFile.packageFile(imgPath, roomId,
                TKUserUtil.mySelf().getPeerId(),
                TKUserUtil.mySelf().getNickName(),
                type,
                selectImageType == CHAT_SELECT_IMAGE ? 1 : 2);
        uploadFile.start();
        uploadFile.setOnUploadListener(new UploadFile.onUploadListener() {
            @Override
            public void onUploadSuccess(JSONObject jsonObject) {
                TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadDocument: onSuccess, response=" + jsonObject);
                // optString gives "" when the response has no "swfpath".
                String swfPath = jsonObject.optString("swfpath");
                // Dispatches the uploaded path by selectImageType: chat sends an image message
                // with the returned cospath, question posts it through requestAskQuestion, and any
                // other type, including WHITEBOARD_SELECT_IMAGE, is published to the mini
                // blackboard.
                if (selectImageType == CHAT_SELECT_IMAGE) {
                    String cospath = jsonObject.optString("cospath");
                    ChatManager.getInstance().sendImageMessage(swfPath, cospath);
                } else if (selectImageType == QUESTION_SELECT_IMAGE) {
                    // 直播中问答
                    TKLiveApi.getInstance().requestAskQuestion(swfPath, 2);
                } else {
                    // 其他上传到小黑板
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("swfpath", swfPath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A teacher publishes under a shared id, while a student's id gets "#talk#"
                    // plus the peer id, so each student's upload has its own id.
                    String tab = TKUserUtil.mySelf_isTeacher()
                            ? "MiniBlackBoard_upload"
                            : "MiniBlackBoard_upload#talk#" + TKUserUtil.mySelf().getPeerId();
                    String msgName = TKUserUtil.mySelf_isTeacher()
                            ? "MiniBlackBoard_upload"
                            : "MiniBlackBoard_upload_Student";
                    // The message data is the JSON {"swfpath": ...} built above.
                    TKRoomManager.getInstance().pubMsg(msgName,
                            tab,
                            RoomPubMsgToIdUtil.getInstance().getToExauditor(),
                            jsonObject1.toString(),
                            true,
                            "BlackBoard_new",
                            null);
                }
            }

            @Override
            public void onUploadFailure(int statusCode, Throwable error, JSONObject jsonObject) {
                // A failed upload is only logged: no toast, no retry and no callback.
                TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadDocument: onFailure, statusCode=" + statusCode
                        + ", error=" + (error != null ? error.getMessage() : "null")
                        + ", path=" + imgPath);
            }
        });
    }

    /**
     * 上传相册图片到白板/小黑板。
     *
     * <p>将 SAF Uri 保存到缓存目录后再处理。
     *
     * @param data            图片 Uri 列表
     * @param selectImageType 选择图片类型
     */
    public void uploadAlbumImage(List<Uri> data, int selectImageType) {
        // data must not be null, since size() is called on it right away; an empty list is
        // allowed.
        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: selectImageType=" + selectImageType
                + ", uriCount=" + data.size());
        Uri uri = null;
        if (data.isEmpty()) {
            // An empty list means no picked Uri, so the last camera imageUri is used.
            uri = imageUri;
        } else {
            uri = data.get(0);
        }

        // A closed whiteboard is checked before any file work, and the toast text depends on
        // whether it was put away or closed.
        if (WHITEBOARD_SELECT_IMAGE == selectImageType
                && (SharePadMgr.isRecycle || SharePadMgr.isDel)) {
            // 小白板已收起或被删除
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: whiteboard recycled or deleted, isRecycle="
                    + SharePadMgr.isRecycle + ", isDel=" + SharePadMgr.isDel);
            TKToast.showToast(activity,
                    activity.getString(SharePadMgr.isRecycle
                            ? R.string.small_whiteboard_has_been_collected
                            : R.string.tk_small_board_closed
                    ), Toast.LENGTH_LONG);
            return;
        }

        String fileName = getFileName(activity, uri);
        // Unlike uploadFile, a missing name aborts with a toast instead of falling back to a
        // timestamp.
        if (TextUtils.isEmpty(fileName)) {
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: fileName is null, uri=" + uri);
            TKToast.showToast(activity, activity.getString(R.string.tips_image), Toast.LENGTH_SHORT);
            return;
        }
        TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: fileName=" + fileName + ", uri=" + uri);

        // 将 SAF Uri 保存到缓存目录
        File cacheFile = saveUriToCache(activity, uri);
        if (cacheFile == null) {
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: saveUriToCache failed, uri=" + uri);
            TKToast.showToast(activity, activity.getString(R.string.tips_image), Toast.LENGTH_SHORT);
            return;
        }
        String imagePath = cacheFile.getAbsolutePath();

        File file = cacheFile;

        // The size limit is checked on the unscaled copy, so an original over the limit is
        // rejected even if scaling would shrink it.
        if (file.length() > RoomInfo.getInstance().getCourseMaxByteSize()) {
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: file too large, size=" + file.length()
                    + ", maxSize=" + RoomInfo.getInstance().getCourseMaxByteSize());
            TKToast.showToast(activity,
                    activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
            return;
        }
        try {
            // The scaled output is named after the display name and is the file actually uploaded.
            String imgPath = ImageUtils.scaleAndSaveImage(imagePath, 800.0f, 800.0f, activity, fileName);
            if (TextUtils.isEmpty(imgPath)) {
                TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: scaleAndSaveImage failed, imagePath=" + imagePath);
                TKToast.showToast(activity, activity.getString(R.string.tips_image), Toast.LENGTH_SHORT);
                return;
            }
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: scaledPath=" + imgPath);
            String roomId = TKRoomManager.getInstance().getRoomProperties().getString("serial");
            // Chat, whiteboard and question images go through uploadDocument with type 0; any
            // other code, such as the course codes, goes through uploadRoomFile.
            if (selectImageType == CHAT_SELECT_IMAGE
                    || selectImageType == WHITEBOARD_SELECT_IMAGE
                    || selectImageType == QUESTION_SELECT_IMAGE) {
                TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: calling uploadDocument, serial=" + roomId
                        + ", type=" + selectImageType);
                uploadDocument(imgPath, roomId, 0, selectImageType);
            } else {
                TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: calling uploadRoomFile, serial=" + roomId
                        + ", type=" + selectImageType);
                WhiteBoardConfig.getsInstance().uploadRoomFile(roomId, imgPath,
                        RoomSession.isClassBegin, 1);
            }
        } catch (JSONException e) {
            // Only the "serial" lookup throws JSONException here, and the upload is then skipped
            // with no toast.
            TKLog.uploadLog("[EDU_FLOW]" + TAG_UPLOAD + "uploadAlbumImage: JSONException, error=" + e.getMessage());
            e.printStackTrace();
        }
    }

}

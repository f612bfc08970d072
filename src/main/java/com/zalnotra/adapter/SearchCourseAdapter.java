/*
 * Shows shared documents and folders as rows in a course search list. Each bind first resets the
 * reused row. It then highlights the search term in the name, sets the type label and the in-use
 * label, and picks a preview by extension and file property. Finally it sets the conversion state
 * and the "more" button and wires the row click. The in-use label must be set before the
 * conversion step, which reads its visibility. Fields such as localFileId and usedFileId shape
 * every bind. Only some setters refresh the list, and file clicks pass role and permission checks
 * before playing media or calling the use-course listener.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WhiteBoardManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.talmeno.tools.VersionJudgeUtil;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.RoundBitmapTransformation;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchCourseAdapter extends BaseRecyclerViewAdapter<ShareDoc> {
    /**
     * Receives a document when a click should put it into use; if it is null, those clicks only
     * change local state.
     */
    private CourseDialog.OnUpdateUseUiListener useCourseListener;
    /**
     * Only its "pause" entry is read, when the media already in use is clicked again.
     */
    private Map<String, Object> shareMediaAttrs;

    /**
     * Compared with getConverStatus(); any value other than 0 or 1 falls through to the failed
     * branch when the row is bound.
     */
    private static final int CONVERT_STATUS_SUCCESS = 0;
    private static final int CONVERT_STATUS_PROCESSING = 1;
    private static final int CONVERT_STATUS_FAILED = 2;

    /**
     * "-1" means no media is selected; setLocalFileId skips the document lookup for this value.
     */
    private String localFileId = "-1";
    /**
     * Set together with hasUsedFileId by setUsedFileId; when it is non-empty, it decides which
     * folder shows as in use.
     */
    private String usedFileId;
    /**
     * When true, only files can show as in use: files match the current file document and media
     * match localFileId, and folders never do.
     */
    private boolean hasUsedFileId;
    /**
     * When this is true and selectedType is 0, the "more" button is hidden on every row.
     */
    private boolean isSecondaryPage = false;
    private int selectedType;
    /**
     * Only its first, case-sensitive occurrence in a row name is coloured.
     */
    private String searchKey;

    /**
     * Applied only to thumbnails of documents whose file property is 2.
     */
    private final RequestOptions glideOptions;
    private Bitmap whiteBroadBitmap;

    public SearchCourseAdapter(Context context, List<ShareDoc> data, int layout) {
        // The caller's list is copied into mData rather than handed to the base class, so later
        // clears and appends leave the caller's list alone.
        super(context, new ArrayList<>(), layout);
        if (data != null) {
            mData.addAll(data);
        }

        // Seeds localFileId with the media already in use, so that row is marked in use on the
        // first bind.
        if (WhiteBoardManager.getInstance().getCurrentMediaDoc() != null) {
            localFileId = WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid();
        }

        // The same drawable serves as placeholder and error image; images are centre-cropped and
        // then given rounded corners.
        BaseRequestOptions<RequestOptions> baseOptions = new RequestOptions();
        int placeholder = R.drawable.tk_course_pre_default;
        this.glideOptions = baseOptions
            .placeholder(placeholder)
            .error(placeholder)
            .transforms(new CenterCrop(), new RoundBitmapTransformation(4, 4));
    }
    /**
     * A null or empty list is a no-op and causes no refresh.
     */
    public void appendDataList(List<? extends ShareDoc> list) {
        if (null != list && !list.isEmpty()) {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the adapter empty, and the rows are still refreshed.
     */
    public void setDataList(List<? extends ShareDoc> list) {
        mData.clear();
        if (null != list) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * For any id other than "-1", the first matching document becomes the manager's current media
     * doc. If nothing matches, the manager is untouched, but localFileId is still updated and all
     * rows rebound.
     */
    public void setLocalFileId(String localFileId) {
        if (!"-1".equals(localFileId)) {
            for (ShareDoc docData : mData) {
                if (docData != null && TextUtils.equals(docData.getFileid(), localFileId)) {
                    WhiteBoardManager.getInstance().setCurrentMediaDoc(docData);
                    break;
                }
            }
        }
        this.localFileId = localFileId;
        notifyDataSetChanged();
    }

    /**
     * Blanks the download path of the item at index 0, if there is one, and then rebinds every
     * row.
     */
    public void setWhiteBroad(Bitmap bitmap) {
        whiteBroadBitmap = bitmap;
        if (!mData.isEmpty() && mData.get(0) != null) {
            mData.get(0).setDownloadpath("");
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindData(RecyclerViewHolder holder, ShareDoc shareDoc, final int position) {
        ImageView filePreview = holder.getImageView(R.id.tk_iv_course_pre);
        if (mContext instanceof TKBaseActivity && !((TKBaseActivity) mContext).isDestroyed()) {
            Glide.with(mContext).clear(filePreview);
        }
        filePreview.setImageResource(R.drawable.tk_course_pre_default);
        filePreview.setScaleType(ImageView.ScaleType.FIT_XY);
        // The file size label is always hidden in this list.
        holder.getTextView(R.id.tk_tv_file_size).setVisibility(View.GONE);

        // Files show their filename and folders show their title.
        String displayName = shareDoc.isFile() ? shareDoc.getFilename() : shareDoc.getTitle();
        holder.getTextView(R.id.tk_tv_course_name).setText(buildHighlightedName(displayName));

        // The order matters: the conversion step reads the in-use label's visibility and may
        // overwrite the preview that loadPreviewImage set.
        setupFileTypeLabel(holder, shareDoc);
        setupInUseState(holder, shareDoc);
        loadPreviewImage(holder, shareDoc);
        setupConvertStateAndMoreButton(holder, shareDoc);
        setupItemClickListener(holder, shareDoc);
    }

    /**
     * Null becomes "". Example: for the name "Unit 3 Math" and the key "Math", start is 7 and end
     * is 11, so only those four characters are coloured.
     */
    private SpannableString buildHighlightedName(String name) {
        if (name == null) {
            name = "";
        }
        if (!TextUtils.isEmpty(searchKey) && name.contains(searchKey)) {
            SpannableString builder = new SpannableString(name);
            int start = name.indexOf(searchKey);
            int end = start + searchKey.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    mContext.getResources().getColor(R.color.tk_course_state));
            builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        } else {
            return new SpannableString(name);
        }
    }

    /**
     * The type label is hidden for missing documents and empty file types, and otherwise shows the
     * type in upper case. loadDocumentThumbnail may later replace it with "TEST".
     */
    private void setupFileTypeLabel(RecyclerViewHolder holder, ShareDoc shareDoc) {
        TextView fileTypeTv = holder.getTextView(R.id.tk_tv_course_type);
        boolean hasType = !shareDoc.isNotExists()
                && !TextUtils.isEmpty(shareDoc.getFiletype())
                && !TextUtils.isEmpty(shareDoc.getFiletype().toUpperCase());
        fileTypeTv.setVisibility(hasType ? View.VISIBLE : View.GONE);
        if (hasType) {
            fileTypeTv.setText(shareDoc.getFiletype().toUpperCase());
        }
    }

    private void setupInUseState(RecyclerViewHolder holder, ShareDoc shareDoc) {
        TextView stateTv = holder.getTextView(R.id.tk_tv_course_state);
        // Patrol and parent users never see the in-use label.
        if (TKUserUtil.mySelf_isPatrolAndParent()) {
            stateTv.setVisibility(View.GONE);
            return;
        }
        boolean isInUse;
        // With hasUsedFileId set, folders can never be in use.
        if (hasUsedFileId) {
            isInUse = (shareDoc.isFile() &&
                    TextUtils.equals(shareDoc.getFileid(), WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid()))
                    || (shareDoc.getIsMedia() && TextUtils.equals(shareDoc.getFileid(), localFileId));
        } else {
            isInUse = isDocInUse(shareDoc);
        }
        if (isInUse) {
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText(R.string.tk_tv_course_inuse);
            stateTv.setBackgroundColor(Color.TRANSPARENT);
            stateTv.setTextColor(mContext.getResources().getColor(R.color.tk_course_state));
        } else {
            stateTv.setVisibility(View.GONE);
        }
    }

    /**
     * Folders get the folder icon and stop here. Files are dispatched on an exact, case-sensitive
     * match of their type, so "MP4" goes to the document branch.
     */
    private void loadPreviewImage(RecyclerViewHolder holder, ShareDoc shareDoc) {
        ImageView filePreview = holder.getImageView(R.id.tk_iv_course_pre);
        if (!shareDoc.isFile()) {
            if (mContext instanceof TKBaseActivity && !((TKBaseActivity) mContext).isDestroyed()) {
                Glide.with(mContext).clear(filePreview);
            }
            filePreview.setImageResource(R.drawable.tk_cloud_disk_folder);
            return;
        }
        // A null file type becomes "" and takes the default, document branch.
        String ext = shareDoc.getFiletype() != null ? shareDoc.getFiletype() : "";
        switch (ext) {
            case "avi":
            case "flv":
            case "mkv":
            case "mp4":
            case "mov":
            case "swf":
            case "wmv":
            case "rmvb":
            case "webm":
                loadVideoThumbnail(holder, shareDoc);
                break;
            case "mp3":
            case "wav":
            case "ogg":
            case "flac":
            case "aac":
            case "wma":
            case "m4a":
            case "opus":
                filePreview.setImageResource(R.drawable.tk_course_mp3);
                break;
            case "zip":
                filePreview.setImageResource(R.drawable.tk_course_zip);
                break;
            default:
                loadDocumentThumbnail(holder, shareDoc);
                break;
        }
    }

    private void loadVideoThumbnail(RecyclerViewHolder holder, ShareDoc shareDoc) {
        if (shareDoc.getSwfpath().contains(".")
                && !((TKBaseActivity) mContext).isDestroyed()
                && shareDoc.getStatus() == 1
                && shareDoc.getConverStatus() == CONVERT_STATUS_SUCCESS) {
            String[] swfPaths = shareDoc.getSwfpath().split("\\.");
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://")
                    .append(SharePadMgr.getInstance().getDocServerAddr())
                    .append(swfPaths[0]);
            urlBuilder.append("-1.jpg");
            String tailor = shareDoc.getTailor();
            if (TextUtils.isEmpty(tailor)) {
                urlBuilder.append("?imageMogr2/gravity/center/crop/276x160");
            } else {
                urlBuilder.append("?").append(tailor);
            }
            Glide.with(mContext).load(urlBuilder.toString()).into(holder.getImageView(R.id.tk_iv_course_pre));
        }
    }

    /**
     * The file property is checked before existence, so a missing document with property 2, 3 or 4
     * still gets that property's image.
     */
    private void loadDocumentThumbnail(RecyclerViewHolder holder, ShareDoc shareDoc) {
        ImageView filePreview = holder.getImageView(R.id.tk_iv_course_pre);
        int fileProp = shareDoc.getFileprop();

        if (fileProp == 2) { // 缩略图
            filePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            filePreview.setImageResource(R.drawable.tk_course_zip);
            String courseImageUrl = shareDoc.getDocThumb(1);
            TKLog.i("courseImageUrl", courseImageUrl);
            Glide.with(mContext).load(courseImageUrl).apply(glideOptions).into(filePreview);
        } else if (fileProp == 4) { // 测验课件缩略图
            TextView fileTypeTv = holder.getTextView(R.id.tk_tv_course_type);
            // Replaces the type label that setupFileTypeLabel wrote for this row.
            fileTypeTv.setText("TEST");
            filePreview.setImageResource(R.drawable.tk_test_courseware);
        } else if (fileProp == 3) { // zip
            filePreview.setImageResource(R.drawable.tk_course_zip);
        } else if (shareDoc.isNotExists()) {
            filePreview.setImageResource(R.drawable.tk_round_4_fff);
        } else if (shareDoc.getSwfpath().contains(".")
                && !((TKBaseActivity) mContext).isDestroyed()
                && shareDoc.getStatus() == 1
                && shareDoc.getConverStatus() == CONVERT_STATUS_SUCCESS) {
            String[] swfPaths = shareDoc.getSwfpath().split("\\.");
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://")
                    .append(SharePadMgr.getInstance().getDocServerAddr())
                    .append(swfPaths[0]);
            // Unlike the video case, this keeps the stored extension: "/d/page.png" becomes
            // ".../d/page-1.png".
            urlBuilder.append("-1.").append(swfPaths[1]);
            String tailor = shareDoc.getTailor();
            if (TextUtils.isEmpty(tailor)) {
                urlBuilder.append("?imageMogr2/gravity/center/crop/276x160");
            } else {
                urlBuilder.append("?").append(tailor);
            }
            Glide.with(mContext).load(urlBuilder.toString()).into(filePreview);
        }
    }

    /**
     * Whiteboard rows and rows marked in use are always clickable and show no conversion
     * indicator; other rows take a state from the conversion and share status.
     */
    private void setupConvertStateAndMoreButton(RecyclerViewHolder holder, ShareDoc shareDoc) {
        ImageView transformIv = holder.itemView.findViewById(R.id.tk_iv_course_transform);
        TextView transformTv = holder.itemView.findViewById(R.id.tk_tv_course_transform);
        TextView transFailTv = holder.itemView.findViewById(R.id.tk_tv_course_transformation_fail);
        ImageView moreIv = holder.getImageView(R.id.tk_iv_course_more);
        View view = holder.itemView;
        boolean isWhiteboard = "whiteboard".equals(shareDoc.getFiletype());
        boolean isInUseTv = holder.getTextView(R.id.tk_tv_course_state).getVisibility() == View.VISIBLE;

        if (!isWhiteboard && !isInUseTv) {
            int convertStatus = shareDoc.getConverStatus();
            int shareDocStatus = shareDoc.getStatus();
            if (convertStatus == CONVERT_STATUS_SUCCESS) {
                // Even after conversion succeeds, a share status of 0 is shown as still waiting.
                if (shareDocStatus == 0) {
                    setConvertWaitingState(view, transformIv, transformTv, transFailTv, holder);
                } else {
                    setConvertNormalState(view, transformIv, transformTv, transFailTv);
                }
            } else if (convertStatus == CONVERT_STATUS_PROCESSING) {
                setConvertWaitingState(view, transformIv, transformTv, transFailTv, holder);
            } else { // CONVERT_STATUS_FAILED
                setConvertFailedState(view, transformIv, transformTv, transFailTv, holder);
            }
        } else {
            view.setClickable(true);
            view.setEnabled(true);
            transformIv.setVisibility(View.GONE);
            transformTv.setVisibility(View.GONE);
            transFailTv.setVisibility(View.GONE);
        }

        // The "more" button appears only when no conversion indicator is showing, the document
        // exists, the row is not a whiteboard, and the user is not a patrol user, parent or
        // auditor. Its tag carries the adapter position for this adapter's click handler.
        if (!TKUserUtil.mySelf_isPatrolAndParent()
                && !TKUserUtil.mySelf_isAuditors()
                && !shareDoc.isNotExists()
                && transformIv.getVisibility() != View.VISIBLE
                && transFailTv.getVisibility() != View.VISIBLE
                && !isWhiteboard && !(selectedType == 0 && isSecondaryPage)) {
            moreIv.setVisibility(View.VISIBLE);
            moreIv.setTag(holder.getAdapterPosition());
            moreIv.setOnClickListener(this);
        } else {
            moreIv.setVisibility(View.GONE);
            moreIv.setOnClickListener(null);
        }
    }

    /**
     * Disables the row, shows the converting indicator and resets the preview, overriding any
     * thumbnail requested earlier in the bind.
     */
    private void setConvertWaitingState(View view, ImageView transformIv, TextView transformTv,
                                        TextView transFailTv, RecyclerViewHolder holder) {
        view.setClickable(false);
        view.setEnabled(false);
        transformIv.setVisibility(View.VISIBLE);
        transformTv.setVisibility(View.VISIBLE);
        transFailTv.setVisibility(View.GONE);
        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_pre_default);
    }

    /**
     * Re-enables the row and hides both indicators, which a recycled holder may still show.
     */
    private void setConvertNormalState(View view, ImageView transformIv, TextView transformTv, TextView transFailTv) {
        view.setClickable(true);
        view.setEnabled(true);
        transformIv.setVisibility(View.GONE);
        transformTv.setVisibility(View.GONE);
        transFailTv.setVisibility(View.GONE);
    }

    /**
     * Disables the row, shows only the failure text and resets the preview.
     */
    private void setConvertFailedState(View view, ImageView transformIv, TextView transformTv,
                                      TextView transFailTv, RecyclerViewHolder holder) {
        view.setClickable(false);
        view.setEnabled(false);
        transformIv.setVisibility(View.GONE);
        transformTv.setVisibility(View.GONE);
        transFailTv.setVisibility(View.VISIBLE);
        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_pre_default);
    }

    private void setupItemClickListener(RecyclerViewHolder holder, ShareDoc shareDoc) {
        // The position is read when the click happens rather than captured at bind time, because
        // rows can move after they are bound.
        holder.RootView.setOnClickListener(v -> {
            int currentPosition = holder.getAdapterPosition();
            // -1: holder is no longer bound to a position
            if (currentPosition == -1) {
                return;
            }

            // Files go through the permission checks; folders go to the item listener.
            ShareDoc clickedDoc = mData.get(currentPosition);
            if (clickedDoc.isFile()) {
                handleFileClick(holder, clickedDoc);
            } else {
                if (mListener != null) {
                    mListener.onItemClick(SearchCourseAdapter.this, v, currentPosition);
                }
            }
        });
    }

    /**
     * Files match the current file document or, for media, localFileId. Folders match usedFileId
     * when it is set, and otherwise are looked up in the manager's folder-id list, where a null
     * list means none is in use.
     */
    private boolean isDocInUse(ShareDoc shareDoc) {
        if (shareDoc.isFile()) {
            return TextUtils.equals(shareDoc.getFileid(), WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid())
                    || (shareDoc.getIsMedia() && TextUtils.equals(shareDoc.getFileid(), localFileId));
        }
        if (hasUsedFileId) {
            return false;
        }
        if (!TextUtils.isEmpty(usedFileId)) {
            return shareDoc.getFileid().equals(usedFileId);
        }
        ArrayList<String> folderIdList = WhiteBoardManager.getInstance().getFileFolderIdList();
        return folderIdList != null && folderIdList.contains(shareDoc.getFileid());
    }

    /**
     * Clicks are ignored for patrol and parent users, and for users without draw permission once
     * class has begun. A teacher opening a test H5 document is stopped with a toast unless the
     * student version check passes.
     */
    private void handleFileClick(RecyclerViewHolder holder, ShareDoc shareDoc) {
        if (TKUserUtil.mySelf_isPatrolAndParent()) {
            return;
        }

        if (shareDoc.isTestH5Document()
                && TKUserUtil.mySelf_isTeacher()
                && !VersionJudgeUtil.allStudentUpdateNewVersion(16)) {
            Context context = holder.itemView.getContext();
            TKToast.customToast(context, context.getString(R.string.tk_tip_student_version_too_low));
            return;
        }
        boolean mySelfCanDraw = TKUserUtil.mySelf().isCanDraw();
        if (!mySelfCanDraw && RoomSession.isClassBegin) {
            return;
        }
        if (shareDoc.getIsMedia()) {
            handleMediaFileClick(holder, shareDoc);
        } else {
            handleDocumentFileClick(shareDoc);
        }
    }

    /**
     * Clicking the media already in use, while audio is published and attributes are known, calls
     * playMedia with the stored pause flag. Any other media is handed to the listener and becomes
     * localFileId, and the rebind is posted to run after the click handler returns.
     */
    private void handleMediaFileClick(RecyclerViewHolder holder, ShareDoc shareDoc) {
        if (TextUtils.equals(shareDoc.getFileid(), localFileId)
                && shareMediaAttrs != null
                && RoomSession.isPublishMp3) {
            Boolean pauseObj = (Boolean) shareMediaAttrs.get("pause");
            boolean pause = pauseObj != null && pauseObj;
            TKRoomManager.getInstance().playMedia(pause);
        } else {
            if (useCourseListener != null) {
                useCourseListener.onUseCourse(shareDoc);
            }
            localFileId = shareDoc.getFileid();
            holder.itemView.post(this::notifyDataSetChanged);
        }
    }

    private void handleDocumentFileClick(ShareDoc shareDoc) {
        // Clicking the document already on the whiteboard does nothing.
        if (!TextUtils.equals(shareDoc.getFileid(), WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid())) {
            if (useCourseListener != null) {
                useCourseListener.onUseCourse(shareDoc);
            }
        }
    }

    public List<ShareDoc> getDataList() {return mData;}

    public String getLocalFileId() {return localFileId;}

    public void setOnUpdateUseUiListener(CourseDialog.OnUpdateUseUiListener listener) {useCourseListener = listener;}

    public void setSearchKey(String searchKey) { this.searchKey = searchKey;}

    public void setSecondaryPage(boolean secondaryPage) {isSecondaryPage = secondaryPage;}

    public void setSelectedType(int type) {this.selectedType = type;}

    public void setShareMediaAttrs(Map<String, Object> shareMediaAttrs) {this.shareMediaAttrs = shareMediaAttrs;}

    /**
     * Does not refresh the rows; the new values take effect on the next bind.
     */
    public void setUsedFileId(boolean flag, String fileId) {
        hasUsedFileId = flag;
        usedFileId = fileId;
    }
}

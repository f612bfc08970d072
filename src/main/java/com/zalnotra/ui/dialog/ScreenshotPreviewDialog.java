/*
 * Previews a screenshot file in a dialog sized like the small whiteboard, with buttons to close
 * it, save it to the gallery or paste it onto the small whiteboard. The file comes from
 * newInstance and is kept in a field. initView binds the buttons and enables paste only once class
 * has begun, and initData sizes the window. Sizing starts from the host activity's whiteboard
 * container height and keeps a 660:448 shape, shrinking the dialog when it would not fit the
 * screen width.
 */
package com.zalnotra.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.TKUserUtil;

import java.io.File;

public class ScreenshotPreviewDialog extends BaseFragmentDialog {
    /**
     * 660 and 448 are used as a pair for the board's width-to-height shape.
     * SMALL_BOARD_HEIGHT_RATIO is the fraction of the container height.
     */
    private static final float SMALL_BOARD_WIDTH_RATIO = 660f;
    private static final float SMALL_BOARD_HEIGHT_ASPECT = 448f;
    private static final float SMALL_BOARD_HEIGHT_RATIO = 0.95f;

    /**
     * Set only by newInstance, not through the arguments Bundle; every use checks it for null and
     * existence first.
     */
    private File imageFile;

    public static ScreenshotPreviewDialog newInstance(File file) {
        ScreenshotPreviewDialog dialog = new ScreenshotPreviewDialog();
        dialog.imageFile = file;
        return dialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tk_dialog_screenshot_preview;
    }

    @Override
    public void resolveBundle(Bundle bundle) {

    }

    @Override
    public void initView(View view) {

        ImageView ivScreenshot = view.findViewById(R.id.iv_screenshot);
        // A null or missing file leaves the image view at its layout default.
        if (imageFile != null && imageFile.exists()) {
            ivScreenshot.setImageURI(Uri.fromFile(imageFile));
        }

        view.findViewById(R.id.small_close).setOnClickListener(v -> dismiss());

        // Save and paste both dismiss afterwards, whatever their own guards decide.
        view.findViewById(R.id.tv_download_image).setOnClickListener(v -> {
            saveImageToLocal();
            dismiss();
        });

        TextView tvAddSmallWhiteboard = view.findViewById(R.id.tv_add_to_small_whiteboard);

        //是否在上课中
        if (RoomSession.isClassBegin) {
            tvAddSmallWhiteboard.setOnClickListener(v -> {
                addToSmallWhiteBoard();
                dismiss();
            });
        } else {
            tvAddSmallWhiteboard.setEnabled(false);
            tvAddSmallWhiteboard.setAlpha(0.5f);
        }
    }

    @Override
    public void initData() {
        configLikeSmallWhiteBoard();
    }

    private void configLikeSmallWhiteBoard() {
        // Example: a container height of 1000 gives a board height of 950 and a width of
        // 950*660/448 ≈ 1399.6.
        float boardContainerHeight = getWhiteBoardContainerHeight();
        float boardHeight = boardContainerHeight * SMALL_BOARD_HEIGHT_RATIO;
        float boardWidth = boardHeight * SMALL_BOARD_WIDTH_RATIO / SMALL_BOARD_HEIGHT_ASPECT;

        // Tablets use 5 scaled units per side margin and phones 4. Four of these units are taken
        // from the screen width.
        int padding = Tools.isPad(mContext) ? 5 : 4;
        int scaleWidth = ScreenScale.getScaleValueByWidth(mContext, padding);
        float screenWidth = ScreenScale.getScreenWidth(mContext);
        float availableWidth = screenWidth - 4 * scaleWidth;

        // Example: screen width 1200 with a scaleWidth of 10 gives 1160 available, so the width
        // becomes 1160 and the height 448*1160/660 ≈ 787.4.
        if (boardWidth >= availableWidth) {
            // 以宽度为准，高度按比例缩放
            boardWidth = availableWidth;
            boardHeight = SMALL_BOARD_HEIGHT_ASPECT * boardWidth / SMALL_BOARD_WIDTH_RATIO;
        }

        // Both sizes are truncated to int, so 787.4 becomes 787.
        configWindowFixSize(Gravity.CENTER, (int) boardWidth, (int) boardHeight);
    }

    private int getWhiteBoardContainerHeight() {
        if (getActivity() != null) {
            View whiteboardContainer = getActivity().findViewById(R.id.rel_wb_container);
            if (whiteboardContainer != null) {
                // 优先使用实际高度，如果为0则使用测量高度
                int height = whiteboardContainer.getHeight();
                if (height <= 0) {
                    height = whiteboardContainer.getMeasuredHeight();
                }
                if (height > 0) {
                    return height;
                }
            }
        }

        // 回退到屏幕高度
        return ScreenScale.getScreenHeight(mContext);
    }

    //保存图片到本地相册
    private void saveImageToLocal() {
        Context context = getActivity();
        if (context == null || imageFile == null || !imageFile.exists()) {
            return;
        }

        // The file stays where it is; the broadcast asks the media scanner to index it. The toast
        // follows as soon as the broadcast is sent.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(imageFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
        TKToast.customToast(context, "已保存");
    }

    //把图片添加到小黑板
    private void addToSmallWhiteBoard() {
        // Rechecked because class state can change while the dialog is open.
        if (!RoomSession.isClassBegin) {
            return;
        }

        //是否是老师
        if (!TKUserUtil.mySelf_isTeacher()) {
            return;
        }

        if (imageFile == null || !imageFile.exists()) {
            return;
        }

        ToolCaseMgr.getInstance().pasteScreenshotToSmallWhiteBoard(imageFile);
    }
}

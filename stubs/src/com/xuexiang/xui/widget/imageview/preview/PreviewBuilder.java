/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.content.Intent;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

import java.util.ArrayList;
import java.util.List;

/** Opens the image preview (PreviewActivity, or the activity given to to()) on a list of images. */
public final class PreviewBuilder {
    public static final String KEY_IMAGE_PATHS = "com.xuexiang.xui.preview.imagePaths";
    public static final String KEY_POSITION = "com.xuexiang.xui.preview.position";
    public static final String KEY_DRAG = "com.xuexiang.xui.preview.isDrag";
    public static final String KEY_SINGLE_FLING = "com.xuexiang.xui.preview.isSingleFling";
    public static final String KEY_DURATION = "com.xuexiang.xui.preview.duration";
    public static final String KEY_TYPE = "com.xuexiang.xui.preview.type";
    public static final String KEY_CLASSNAME = "com.xuexiang.xui.preview.className";

    public enum IndicatorType {
        Dot,
        Number
    }

    private final Activity mContext;
    private final Intent mIntent = new Intent();
    private Class<?> mClass = PreviewActivity.class;

    private PreviewBuilder(Activity activity) {
        mContext = activity;
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public <T extends IPreviewInfo> PreviewBuilder setImgs(List<T> imgUrls) {
        mIntent.putParcelableArrayListExtra(KEY_IMAGE_PATHS, new ArrayList<>(imgUrls));
        return this;
    }

    public PreviewBuilder setCurrentIndex(int currentIndex) {
        mIntent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    public PreviewBuilder setDrag(boolean isDrag) {
        mIntent.putExtra(KEY_DRAG, isDrag);
        return this;
    }

    public PreviewBuilder setSingleFling(boolean isSingleFling) {
        mIntent.putExtra(KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    public PreviewBuilder setDuration(int duration) {
        mIntent.putExtra(KEY_DURATION, duration);
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        mIntent.putExtra(KEY_TYPE, type);
        return this;
    }

    /** The fragment class that shows each image, for a preview activity that uses one. */
    public PreviewBuilder setUserFragment(Class<?> className) {
        mIntent.putExtra(KEY_CLASSNAME, className);
        return this;
    }

    public PreviewBuilder to(Class<?> className) {
        mClass = className;
        return this;
    }

    /**
     * The library also turns off the activity transition right after starting the preview, with
     * overridePendingTransition(0, 0); this stub only starts the activity, so the default window
     * transition plays.
     */
    public void start() {
        mIntent.setClass(mContext, mClass);
        mContext.startActivity(mIntent);
    }
}

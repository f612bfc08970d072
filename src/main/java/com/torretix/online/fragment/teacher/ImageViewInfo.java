/*
 * Carries one image URL to the image preview. It can be written to a Parcel and rebuilt from one,
 * so it can be passed in a Bundle or an Intent.
 */
package com.torretix.online.fragment.teacher;

import android.os.Parcel;
import android.os.Parcelable;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

/**
 * One image (by its url) handed to the image preview.
 */
public class ImageViewInfo implements IPreviewInfo {

    private final String mUrl;

    public ImageViewInfo(String url) {
        mUrl = url;
    }

    /**
     * Reads the single string that writeToParcel writes. Any field added later must be written and
     * read in the same order in both methods.
     */
    protected ImageViewInfo(Parcel in) {
        mUrl = in.readString();
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
    }

    public static final Parcelable.Creator<ImageViewInfo> CREATOR = new Parcelable.Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel in) {
            return new ImageViewInfo(in);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
}

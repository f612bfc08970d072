/*
 * Shows a shared loading image in an ImageView through Glide, using the bundled GIF drawable when
 * none is set with setLoadingImg.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalnotra.R;

public class SkinTool {
	/**
	 * Created lazily under the class lock, so every caller shares one loadingImg.
	 */
	private static SkinTool mInstance;
	/**
	 * Any Glide load source; null or an empty string selects the bundled drawable.
	 */
	private Object loadingImg = null;
	
	public static SkinTool getmInstance(){
		synchronized (SkinTool.class) {
			if (mInstance == null) {
				mInstance = new SkinTool();
			}
			return mInstance;
		}
	}

	/**
	 * Pauses this context's requests without clearing them.
	 */
	public void destroyGlide(Context context) {
		Glide.with(context).pauseRequests();
	}

	public void setLoadingSkin(Context context,int resourceId, ImageView iv) {
		Glide.with(context).asGif().load(resourceId).into(iv);
	}
	public void setLoadingSkin(Context context, ImageView iv) {
		if (context == null) {
			return;
		}
		if (getLoadingImg() == null || "".equals(getLoadingImg())) {
			Glide.with(context).asGif().load(R.drawable.tk_loadingpad).into(iv);
		} else {
			// A substring test, so "spin.gif?v=1" loads as a GIF and "a.png" as a still image;
			// both skip memory and disk caches.
			if (getLoadingImg().toString().contains(".gif")){

				Glide.with(context).asGif().load(getLoadingImg()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(iv);
			}else {
				Glide.with(context).load(getLoadingImg()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(iv);
			}
		}
	}

    public Object getLoadingImg() {
        return loadingImg;
    }

    public void setLoadingImg(Object loadingImg) {
        this.loadingImg = loadingImg;
    }


}

/*
 * Static entry point for image loading. Each `with` overload starts a LoaderOptions chain bound to
 * one host. The chain's terminal calls come back to loadOptions, which hands the options to the
 * per-request loader if one was set, otherwise to a single shared global strategy.
 */
package com.bokecc.ccglide;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class CCGlide {

    // 全局图片加载器
    private static ILoaderStrategy loaderStrategy;

    public static void loadOptions(LoaderOptions options) {
        if (options.loader != null) {
            options.loader.loadImage(options);
        } else {
            // The global strategy is created lazily, as a GlideLoader, on the first request
            // without its own loader. Passing null to setGlobalImageLoader brings this default
            // back on the next load.
            if (loaderStrategy == null) {
                loaderStrategy = new GlideLoader();
            }
            loaderStrategy.loadImage(options);
        }
    }

    public static LoaderOptions with(Context context) {
        return new LoaderOptions(context);
    }

    public static LoaderOptions with(Activity activity) {
        return new LoaderOptions(activity);
    }

    public static LoaderOptions with(FragmentActivity activity) {
        return new LoaderOptions(activity);
    }

    public static LoaderOptions with(Fragment fragment) {
        return new LoaderOptions(fragment);
    }

    public static void setGlobalImageLoader(ILoaderStrategy loaderStrategy) {
        CCGlide.loaderStrategy = loaderStrategy;
    }
}

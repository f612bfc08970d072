/*
 * Shows one preview image in a fragment whose arguments come from args. onCreateView reads the
 * IPreviewInfo back, shows the loading view, and has Glide load the info's URL into the photo
 * view. The Glide listener hides the loading view on both success and failure, and a tap on the
 * photo finishes the host activity. When there are no arguments or no info, the loading view is
 * hidden and nothing is loaded.
 */
package com.torretix.online.fragment.lesson.widget;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torretix.online.databinding.MyPreviewFragmentImagePhotoBinding;
import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

/** One page of MyPreviewActivity: the image, with a loading mark until it shows; a tap closes the preview. */
public class MyBasePhotoFragment extends Fragment {

    /**
     * Key shared by args and onCreateView; both must use it for the info to round-trip.
     */
    private static final String KEY_PREVIEW_INFO = "preview_info";

    static Bundle args(IPreviewInfo info) {
        Bundle bundle = new Bundle();
        // Stored as a Parcelable in the fragment's arguments, so a recreated fragment can read it
        // again.
        bundle.putParcelable(KEY_PREVIEW_INFO, info);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        MyPreviewFragmentImagePhotoBinding binding =
                MyPreviewFragmentImagePhotoBinding.inflate(inflater, container, false);
        // The video button is always hidden; this page shows only an image.
        binding.btnVideo.setVisibility(View.GONE);
        IPreviewInfo info = getArguments() != null ? getArguments().getParcelable(KEY_PREVIEW_INFO) : null;
        if (info != null) {
            binding.loading.setVisibility(View.VISIBLE);
            Glide.with(this).load(info.getUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    binding.loading.setVisibility(View.GONE);
                    // Returning false lets Glide carry on and apply its own failure handling to
                    // the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    binding.loading.setVisibility(View.GONE);
                    // False lets Glide set the drawable on photoView itself; returning true would
                    // leave it unset.
                    return false;
                }
            }).into(binding.photoView);
        } else {
            binding.loading.setVisibility(View.GONE);
        }
        // Finishes the whole activity, not just this page.
        binding.photoView.setOnClickListener(v -> requireActivity().finish());
        return binding.getRoot();
    }
}

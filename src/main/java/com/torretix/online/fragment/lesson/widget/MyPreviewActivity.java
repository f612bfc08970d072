/*
 * Hosts a full-screen, swipeable preview of images passed in the launching intent. The intent
 * supplies the image list, start position, page fragment class and indicator type, and each page's
 * fragment is built by name through the fragment factory. A page-change listener keeps the
 * "index/total" counter and the share button in step with the selected page. Share links sit in a
 * static list filled by setShareUrl before the activity starts, matched to images by index.
 */
package com.torretix.online.fragment.lesson.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torretix.online.databinding.MyPreviewActivityImagePhotoBinding;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of the lesson's moment images (opened through PreviewBuilder): one page per
 * image, an "index/total" counter, and a share button that shares the current image's link from
 * setShareUrl.
 */
public class MyPreviewActivity extends FragmentActivity {

    /**
     * Static, so setShareUrl can run before the activity exists; every instance reads the same
     * list and it stays set until replaced. Entry i is the link for image i.
     */
    private static List<String> sShareUrls = new ArrayList<>();

    private MyPreviewActivityImagePhotoBinding binding;
    private List<IPreviewInfo> images;

    /** The links shared for each image, in the order of the images. */
    public static void setShareUrl(List<String> shareUrls) {
        // Null becomes an empty list, so showIndex and share can compare sizes without null
        // checks; with an empty list no page shows the button.
        sShareUrls = shareUrls != null ? shareUrls : new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyPreviewActivityImagePhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        List<IPreviewInfo> list = getIntent().getParcelableArrayListExtra(PreviewBuilder.KEY_IMAGE_PATHS);
        // A missing extra becomes an empty list, so getCount returns 0 and the pager shows
        // nothing.
        images = list != null ? list : new ArrayList<>();
        Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra(PreviewBuilder.KEY_CLASSNAME);
        // Only the class name is kept because FragmentFactory.instantiate takes a name; without
        // the extra, MyBasePhotoFragment builds every page.
        final String fragmentName = (fragmentClass != null ? fragmentClass : MyBasePhotoFragment.class).getName();

        // Only the visible page's fragment is resumed; the state adapter may destroy off-screen
        // fragments and keep their saved state.
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), fragmentName);
                fragment.setArguments(MyBasePhotoFragment.args(images.get(position)));
                return fragment;
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        binding.bezierBannerView.setVisibility(View.GONE);
        binding.tvIndex.setVisibility(PreviewBuilder.IndicatorType.Number
                == getIntent().getSerializableExtra(PreviewBuilder.KEY_TYPE) ? View.VISIBLE : View.GONE);
        // The counter and share button are set directly, because the pager may report no page
        // change for the start page, such as position 0.
        int position = getIntent().getIntExtra(PreviewBuilder.KEY_POSITION, 0);
        binding.viewPager.setCurrentItem(position, false);
        showIndex(position);
        binding.btShare.setOnClickListener(v -> share(binding.viewPager.getCurrentItem()));
    }

    private void showIndex(int position) {
        // Position is zero-based, so the first of 5 images reads "1/5".
        binding.tvIndex.setText((position + 1) + "/" + images.size());
        // With 5 images and 3 links, pages 0 to 2 show the button and pages 3 and 4 hide it.
        binding.btShare.setVisibility(position < sShareUrls.size() ? View.VISIBLE : View.GONE);
    }

    private void share(int position) {
        if (position >= sShareUrls.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, sShareUrls.get(position));
        startActivity(Intent.createChooser(intent, null));
    }
}

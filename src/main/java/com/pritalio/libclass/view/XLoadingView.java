/*
 * A spinner view. Each constructor inflates the loading layout into this LinearLayout, binds its
 * image and starts rotating it right away. stop clears the animation, and start can begin it
 * again.
 */
package com.pritalio.libclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritalio.libclass.R;

public class XLoadingView extends LinearLayout {

    private ImageView mImageView;


    private TextView mTipTv;

    private boolean isDark;

    private int mTheme;


    public XLoadingView(@NonNull Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's views directly to it, so
        // findViewById can find the image on the next line.
        LayoutInflater.from(getContext()).inflate(R.layout.xdy_loading_layout,this);
        mImageView = (ImageView) findViewById(R.id.defaultPageIv);
        // Spinning begins as soon as the view is built, without any call from the owner.
        start();
    }

    public void start(){
        // Rotates a full turn about the image's own center (0.5 of its width and height).
        RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(440); //设置动画持续时间
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE); //设置重复次数
        // Linear timing keeps the speed even, so the restart at 360 degrees shows no pause.
        animation.setInterpolator(new LinearInterpolator());
        // Calling start again replaces the running animation with a new one.
        mImageView.startAnimation(animation);
    }

    public void stop(){
        // Only clears the animation; the image stays visible.
        mImageView.clearAnimation();
    }

    public XLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public XLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public ImageView getImageView() {
        return mImageView;
    }
}

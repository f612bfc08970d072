package com.bokecc.room.drag.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that caches child views by id after the first lookup, so repeated binds skip
 * findViewById; every setter returns this for chaining.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public View rootView;
    public SparseArray<View> views;

    /**
     * 构造函数
     *
     * @param itemView 对应Item的View
     */
    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        views = new SparseArray<>();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 设置控件的背景图片
     *
     * @param viewId  控件的id
     * @param resrcId 背景图片的资源id
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setBackgroundRes(int viewId, int resrcId) {
        View view = getView(viewId);
        view.setBackgroundResource(resrcId);
        return this;
    }

    /**
     * ImageView设置图片的资源
     *
     * @param viewId  控件的id
     * @param resrcId 图片的资源id
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setImageRes(int viewId, int resrcId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resrcId);
        return this;
    }

    /**
     * ProgressBar设置最大进度
     *
     * @param viewId 控件的id
     * @param max    要设置的最大进度值
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setProgressMax(int viewId, int max) {
        ProgressBar progressBar = getView(viewId);
        progressBar.setMax(max);
        return this;
    }

    /**
     * ProgressBar设置进度值
     *
     * @param viewId   控件的id
     * @param progress 要设置的进度值
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setProgress2(int viewId, int progress) {
        ProgressBar progressBar = getView(viewId);
        progressBar.setProgress(progress);
        return this;
    }

    /**
     * 设置文本颜色
     *
     * @param viewId 控件的id
     * @param color  要设置的颜色
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setTextColor2(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    /**
     * 设置文本颜色
     *
     * @param viewId 控件的id
     * @param resrc  要设置的颜色资源id，与setTextColor2的区别在于此函数会先通过getResources().getColor取得颜色值
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setTextColorRes(int viewId, int resrc) {
        TextView textView = getView(viewId);
        // The resource id is first turned into a color value; passing a resource id to
        // setTextColor2 would be read as the color itself.
        textView.setTextColor(context.getResources().getColor(resrc));
        return this;
    }

    /**
     * 根据自定义的视图创建RecyclerViewHolder
     *
     * @param context
     * @param itemView
     * @return RecyclerViewHolder对象
     */
    public static CommonViewHolder createWithView(Context context, View itemView) {
        // Wraps an already built view; nothing is inflated.
        return new CommonViewHolder(context, itemView);
    }

    /***
     * 根据父View动态加载布局创建RecyclerViewHolder
     *
     * @param context
     * @param parent
     *            父View
     * @param layoutId
     *            布局文件id
     * @return RecyclerViewHolder对象
     */
    public static CommonViewHolder createFromLayout(Context context, ViewGroup parent, int layoutId) {
        // The parent is given so its layout params apply, but attachToRoot is false because
        // RecyclerView attaches item views itself.
        final View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    /**
     * 设置控件的显示和隐藏
     *
     * @param viewId        设置控件的id
     * @param visibility    要设置的状态
     * @return 当前的View，方便链式调用
     */
    public CommonViewHolder setVisible(int viewId, boolean visibility) {
        View view = getView(viewId);
        // false maps to GONE, not INVISIBLE, so the hidden view also gives up its space.
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 通过id获取控件
     *
     * @param viewId 控件的id
     * @return 控件
     */
    public <T extends View> T getView(int viewId) {
        // A missing id stores null, and the next call treats that as a miss again, so setters on
        // an id absent from rootView throw NullPointerException.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; a view of the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    /**
     * 给TextView添加Linkify的支持（{@link Linkify#ALL}，网址、邮箱、电话号码和地址都会高亮并可点击）
     *
     * @param textViewId 要添加Linkify支持的TextView的id
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setLinkify(int textViewId) {
        TextView textView = getView(textViewId);
        // Links only the text present now, so call this after setting the text.
        Linkify.addLinks(textView, Linkify.ALL);
        return this;
    }

    /**
     * 设置RatingBar的rating值
     *
     * @param viewId 要设置得RatingBar的id
     * @param rating 要设置的rating值
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setRating2(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置文本
     *
     * @param viewId 控件的id
     * @param text   要设置的文本
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setText2(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置ImageView显示的bitmap
     *
     * @param viewId 控件的id
     * @param bm     要显示的bitmap
     * @return 当前的View，方便链式调用
     */
    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 设置ImageView显示的Drawabel
     *
     * @param viewId   控件的id
     * @param drawable 要显示的Drawabel
     * @return 当前的View，方便链式调用
     */
    public CommonViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置控件的背景颜色
     *
     * @param viewId 控件的id
     * @param color  要设置的颜色
     * @return 当前的View，方便链式调用
     */
    public CommonViewHolder setBackgroundColor2(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /***
     * 设置控件的透明度
     *
     * @param viewId 控件的id
     * @param alpha  要设置的透明度
     * @return 当前View，方便链式调用
     */
    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha2(int viewId, float alpha) {
        View view = getView(viewId);
        view.setAlpha(alpha);
        return this;
    }

    /**
     * 设置文本的样式
     *
     * @param typeface 文本的样式
     * @param viewIds  文本控件的id列表
     * @return 当前的View，方便链式调用
     */
    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // An empty id list changes nothing.
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // Adds subpixel rendering on top of the existing paint flags instead of replacing
            // them.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置ProgressBar的最大进度值和当前进度值
     *
     * @param viewId   控件的id
     * @param progress 当前的进度值
     * @param max      最大进度值
     * @return 当前的View，方便链式调用
     */
    public CommonViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set before progress because progress is clamped to the current max: with max 100,
        // setting 150 and then max 200 leaves progress at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置RatingBar的progress和max
     *
     * @param viewId 控件的id
     * @param rating 当前进度值
     * @param max    最大进度值
     * @return 当前的View，方便链式调用
     */
    public CommonViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // Max is set first so the rating is applied against the new range rather than the old one.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * 为View设置tag
     *
     * @param viewId
     * @param tag
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setTag2(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /***
     * 为View设置带Key的Tag
     *
     * @param viewId
     * @param key
     * @param tag
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // The key must be an id declared in resources; the platform rejects other keys with
        // IllegalArgumentException.
        view.setTag(key, tag);
        return this;
    }

    /**
     * 设置 View 是否被选中
     *
     * @param viewId
     * @param checked
     * @return 当前View，方便链式调用
     */
    public CommonViewHolder setChecked2(int viewId, boolean checked) {
        // The view must implement Checkable, otherwise this cast throws ClassCastException.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 为View设置点击监听
     *
     * @param viewId
     * @param listener
     * @return 当前view，方便链式调用
     */
    public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 为View设置触摸监听
     *
     * @param viewId
     * @param listener
     * @return 当前view，方便链式调用
     */
    public CommonViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 为View设置长按监听
     *
     * @param viewId
     * @param listener
     * @return 当前view，方便链式调用
     */
    public CommonViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
}

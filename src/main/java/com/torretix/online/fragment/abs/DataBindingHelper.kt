/*
 * Data-binding adapters for two layout attributes: srb_rating sets a rating bar's value and leaves
 * it unchanged on null, while srcCompat sets an image view's drawable, null included.
 */
package com.torretix.online.fragment.abs

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar
import kotlin.jvm.JvmStatic

object DataBindingHelper {
    @JvmStatic
    @BindingAdapter(value = ["srb_rating"])
    fun bindSrbRating(view: RatingBar, num: Float?) {
        if (num == null) return
        view.setRating(num)
    }

    @JvmStatic
    @BindingAdapter(value = ["srcCompat"])
    fun bindSrcCompat(imageView: ImageView, defaultDrawable: Drawable?) {
        imageView.setImageDrawable(defaultDrawable)
    }
}

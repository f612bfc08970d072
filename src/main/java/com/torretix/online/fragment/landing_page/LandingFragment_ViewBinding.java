/*
 * Binds LandingFragment's view fields to the views found in a source view by resource id, and
 * routes clicks on two of them to the fragment's onViewClicked. The constructor does all lookups
 * and listener wiring at once. unbind undoes both: it nulls every field it set and detaches the
 * two listeners. It may run only once per binding.
 */
package com.torretix.online.fragment.landing_page;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.torretix.online.fragment.main.home.MySimpleImageBanner;

public class LandingFragment_ViewBinding implements Unbinder {
  private LandingFragment target;

  /**
   * Kept here as well as in target.w2 because unbind nulls the target field before it detaches
   * this view's listener.
   */
  private View w2View;

  private View aboutUsImageView;

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes ButterKnife throw
   * here, so binding fails rather than leaving a null field.
   */
  @UiThread
  public LandingFragment_ViewBinding(final LandingFragment target, View source) {
    this.target = target;

    View view;
    target.videoList = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'videoList'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MySimpleImageBanner.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.bannerview, "field 'cardView'", CardView.class);
    // One view serves both as the w2 field and as a click source, so it is fetched once and then
    // cast to CardView with a type check.
    view = Utils.findRequiredView(source, R.id.w2, "field 'w2' and method 'onViewClicked'");
    target.w2 = Utils.castView(view, R.id.w2, "field 'w2'", CardView.class);
    w2View = view;
    // A DebouncingOnClickListener ignores a click that comes right after another, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    // Both click sources call the same onViewClicked, so the fragment must tell them apart by the
    // View it receives.
    view = Utils.findRequiredView(source, R.id.about_us_image, "field 'aboutUsImage' and method 'onViewClicked'");
    target.aboutUsImage = Utils.castView(view, R.id.about_us_image, "field 'aboutUsImage'", ImageView.class);
    aboutUsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buttonhelp = Utils.findRequiredViewAsType(source, R.id.buttonhelp, "field 'buttonhelp'", CardView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  /**
   * The stored target is cleared before any field is touched, so a second call finds it null and
   * throws instead of nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    LandingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoList = null;
    target.recyclerView = null;
    target.banner = null;
    target.cardView = null;
    target.w2 = null;
    target.textView2 = null;
    target.aboutUsImage = null;
    target.buttonhelp = null;
    target.scrollview = null;

    // Listeners are removed through the saved views, since target.w2 and target.aboutUsImage are
    // already null at this point.
    w2View.setOnClickListener(null);
    w2View = null;
    aboutUsImageView.setOnClickListener(null);
    aboutUsImageView = null;
  }
}

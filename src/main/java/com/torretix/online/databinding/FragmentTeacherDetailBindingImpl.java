/*
 * Binds a Teacher bean and a TeacherDetailViewModel to the teacher detail layout and sends its
 * five clickable views back to the view model. setVm and setBean store the variable, set a dirty
 * bit and request a rebind. executeBindings later takes and clears the bits under the instance
 * lock. It refreshes the bean-derived texts and the bookmark icon when the bean bit (0x2) or the
 * full-refresh bit (0x4) is set, and attaches click listeners only on a full refresh. Each
 * listener carries a number from 1 to 5 that _internalCallbackOnClick switches on, reading mVm and
 * mBean when the click happens, so a view model change needs no view update.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;
import com.torretix.online.generated.callback.OnClickListener;
import com.xuexiang.xui.utils.ResUtils;

public class FragmentTeacherDetailBindingImpl extends FragmentTeacherDetailBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by ID rather than by binding tag get fixed slots 14 to 19 of the 20-entry
        // array that mapBindings fills in the public constructor; for example R.id.reserve_button
        // always lands in bindings[19].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.teacher_image, 14);
        sViewsWithIds.put(R.id.rating_bar, 15);
        sViewsWithIds.put(R.id.tabSegment1, 16);
        sViewsWithIds.put(R.id.contentViewPager, 17);
        sViewsWithIds.put(R.id.fix_button_view, 18);
        sViewsWithIds.put(R.id.reserve_button, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView11;
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView91;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback130;
    @Nullable
    private final View.OnClickListener mCallback128;
    @Nullable
    private final View.OnClickListener mCallback132;
    @Nullable
    private final View.OnClickListener mCallback131;
    @Nullable
    private final View.OnClickListener mCallback129;

    /**
     * mapBindings walks the root's view tree into a 20-entry array, indexed by the layout's
     * binding tags and the sViewsWithIds slots, which the private constructor then casts into
     * typed fields.
     */
    public FragmentTeacherDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentTeacherDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange can return false; each cast fixes a slot's view class, so a view of
        // another class in that slot fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[17]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaButton) bindings[10]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[18]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[7]
            , (com.xuexiang.xui.widget.progress.ratingbar.RatingBar) bindings[15]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaButton) bindings[19]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[11]
            , (com.xuexiang.xui.widget.tabbar.TabSegment) bindings[16]
            , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[14]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Clearing the tags used to locate these views during mapping frees them, and setRootTag
        // below ties the root view to this binding.
        this.bookmarkTip.setTag(null);
        this.fixButton.setTag(null);
        this.imBookmark.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slots 13 and 12 hold included line layouts; each is wrapped in its own
        // LineHorizontalBinding only when present, otherwise the field stays null.
        this.mboundView11 = (bindings[13] != null) ? com.torretix.online.databinding.LineHorizontalBinding.bind((android.view.View) bindings[13]) : null;
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = (bindings[12] != null) ? com.torretix.online.databinding.LineHorizontalBinding.bind((android.view.View) bindings[12]) : null;
        this.reserveButtonView.setTag(null);
        this.teacherVideo.setTag(null);
        this.tvRatingNum.setTag(null);
        this.tvTeacherName.setTag(null);
        this.tvTeacherPoints.setTag(null);
        this.vBookmark.setTag(null);
        setRootTag(root);
        // listeners
        mCallback128 = new OnClickListener(this, 1);
        mCallback132 = new OnClickListener(this, 5);
        mCallback130 = new OnClickListener(this, 3);
        mCallback129 = new OnClickListener(this, 2);
        mCallback131 = new OnClickListener(this, 4);
        // Marks a full refresh so the first pass writes the bean defaults and attaches listeners
        // even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only bit 0x4, which still reaches every
                // branch of executeBindings because both tests (0x6 and 0x4) include it.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings for later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit waits for executeBindings, even a vm-only change that updates no
        // view.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones passed to notifyPropertyChanged in the setters: 8 is the view
        // model and 1 the bean; a value of the wrong type throws ClassCastException from the cast,
        // while null is stored as is.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.teacher.TeacherDetailViewModel) variable);
        }
        else if (1 == variableId) {
            setBean((com.torretix.online.bean.model.Teacher) variable);
        }
        else {
            // Unknown ids are reported as not handled instead of throwing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torretix.online.fragment.teacher.TeacherDetailViewModel Vm) {
        // No branch of executeBindings tests bit 0x1, because the click handlers read mVm only
        // when they fire.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.torretix.online.bean.model.Teacher Bean) {
        // Bit 0x2 makes the next pass recompute every bean-derived text and the bookmark icon; a
        // null bean is allowed and resets them to the defaults.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step means a setter called while binding
            // runs leaves fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null bean: rating 0f shows as 0.0, points 0 as 0pts, name and bookmark
        // count as null text, and the icon as not bookmarked.
        float beanRating = 0f;
        int beanPoints = 0;
        boolean beanHasBookmarked = false;
        java.lang.String beanBookmarkedNumToString = null;
        java.lang.String beanName = null;
        // Read once so every value in this pass comes from the same bean even if setBean runs
        // meanwhile.
        com.torretix.online.bean.model.Teacher bean = mBean;
        android.graphics.drawable.Drawable beanHasBookmarkedImImBookmarkedDrawableDrawable1DrawableDrawable = null;
        java.lang.String beanRatingFloat = null;
        java.lang.String beanPointsIntpts = null;

        if ((dirtyFlags & 0x6L) != 0) {



                if (bean != null) {
                    // read bean.rating
                    beanRating = bean.getRating();
                    // read bean.points
                    beanPoints = bean.getPoints();
                    // read bean.hasBookmarked
                    beanHasBookmarked = bean.hasBookmarked();
                    // read bean.bookmarkedNumToString
                    beanBookmarkedNumToString = bean.getBookmarkedNumToString();
                    // read bean.name
                    beanName = bean.getName();
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if(beanHasBookmarked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read String.valueOf(bean.rating)
                beanRatingFloat = java.lang.String.valueOf(beanRating);
                // read String.valueOf(bean.points)
                beanPointsIntpts = java.lang.String.valueOf(beanPoints) + "pts";


                // read bean.hasBookmarked ? @mipmap/detail_collect2 : @mipmap/detail_no_collect2
                beanHasBookmarkedImImBookmarkedDrawableDrawable1DrawableDrawable = beanHasBookmarked ? ResUtils.getDrawable(R.mipmap.detail_collect2) : ResUtils.getDrawable(R.mipmap.detail_no_collect2);
        }
        // Same condition as above, so the views are written only after all values are computed.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookmarkTip, beanBookmarkedNumToString);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imBookmark, beanHasBookmarkedImImBookmarkedDrawableDrawable1DrawableDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRatingNum, beanRatingFloat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeacherName, beanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeacherPoints, beanPointsIntpts);
        }
        // Listeners go on only during a full refresh (bit 0x4 from invalidateAll) because they
        // never change and read the current variables themselves.
        if ((dirtyFlags & 0x4L) != 0) {

            this.fixButton.setOnClickListener(mCallback131);
            this.imBookmark.setOnClickListener(mCallback130);
            this.reserveButtonView.setOnClickListener(mCallback132);
            this.teacherVideo.setOnClickListener(mCallback128);
            this.vBookmark.setOnClickListener(mCallback129);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mVm and mBean into locals so a concurrent setter cannot swap them
        // between the null check and the call; clicks are ignored while vm is null, but a null
        // bean is passed on.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.teacher.TeacherDetailViewModel vm = mVm;
                // bean
                com.torretix.online.bean.model.Teacher bean = mBean;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.openMovieUrl(callbackArg_0, bean)
                    vm.openMovieUrl(callbackArg_0, bean);
                }
                break;
            }
            // Cases 2 and 3, from vBookmark and imBookmark, both call bookmarkAction, so the two
            // views act alike.
            case 2: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.teacher.TeacherDetailViewModel vm = mVm;
                // bean
                com.torretix.online.bean.model.Teacher bean = mBean;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.bookmarkAction(callbackArg_0, bean)
                    vm.bookmarkAction(callbackArg_0, bean);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.teacher.TeacherDetailViewModel vm = mVm;
                // bean
                com.torretix.online.bean.model.Teacher bean = mBean;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.bookmarkAction(callbackArg_0, bean)
                    vm.bookmarkAction(callbackArg_0, bean);
                }
                break;
            }
            // Case 4 comes from fixButton.
            case 4: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.teacher.TeacherDetailViewModel vm = mVm;
                // bean
                com.torretix.online.bean.model.Teacher bean = mBean;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.openFixTSchedule(callbackArg_0, bean)
                    vm.openFixTSchedule(callbackArg_0, bean);
                }
                break;
            }
            // Case 5 comes from reserveButtonView.
            case 5: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.teacher.TeacherDetailViewModel vm = mVm;
                // bean
                com.torretix.online.bean.model.Teacher bean = mBean;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.openSchedule(callbackArg_0, bean)
                    vm.openSchedule(callbackArg_0, bean);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
        flag 3 (0x8L): bean.hasBookmarked ? @mipmap/detail_collect2 : @mipmap/detail_no_collect2
        flag 4 (0x10L): bean.hasBookmarked ? @mipmap/detail_collect2 : @mipmap/detail_no_collect2
    flag mapping end*/
}

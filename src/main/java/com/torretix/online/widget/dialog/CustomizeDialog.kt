/*
 * Base dialog fragment whose subclasses supply a data-binding layout; it applies window settings
 * set beforehand and reacts to a shared view model. Android calls createViewBinding from
 * onCreateView. onViewCreated then runs initView and initViewModel, binds the lifecycle owner and
 * notifies the callback listener. onStart applies the stored window attributes and registers with
 * EventBus, and onDestroy unregisters. It also offers a key-value map, visibility helpers, loading
 * indicators and image loading.
 */
package com.torretix.online.widget.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.R
import com.torretix.online.core.BaseFragment
import com.torretix.online.event.EventBusBean
import com.xuexiang.xui.utils.KeyboardUtils
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CustomizeDialog<T : ViewDataBinding> : DialogFragment() {
    /**
     * Set through setBaseFragment, which returns this so calls can be chained.
     */
    var bf: BaseFragment? = null

    /**
     * Scoped to this fragment by ViewModelProvider(this), so it lasts as long as the dialog.
     * Subclasses may override it with their own CustomizeViewModel subclass.
     */
    open val vm: CustomizeViewModel by lazy {
        ViewModelProvider(this)[CustomizeViewModel::class.java]
    }
    /**
     * These window settings are read only in onStart, so setters take effect only if called before
     * the dialog starts. drawableBackGround is used as an ARGB color for ColorDrawable, not as a
     * drawable resource id.
     */
    private var drawableBackGround = 0
    private var windowAnimations = 0
    private var width = WindowManager.LayoutParams.MATCH_PARENT
    private var height = WindowManager.LayoutParams.WRAP_CONTENT
    private var gravity = Gravity.CENTER
    private var alpha = 1f
    private var window: Window? = null
    private var dimAmount = 0.5f
    /**
     * Null until onCreateView has run.
     */
    var binding: T? = null
    /**
     * Both loading dialogs are created lazily on first show and set back to null by hideLoading
     * after they are dismissed.
     */
    var mMiniLoadingDialog: MiniLoadingDialog? = null
    var mMiniLoadingDialog2: LoadingDialog? = null
    var map = mutableMapOf<String, Any>()
    /**
     * Called after each onViewCreated and cleared in dismiss.
     */
    private var onCallBackListener: OnCallBackListener<T>? = null
    fun setBaseFragment(baseFragment: BaseFragment): CustomizeDialog<T> {
        bf = baseFragment
        return this
    }

    fun getBaseFragment() = bf

    fun setOnCallBackListener(onCallBackListener: OnCallBackListener<T>?) {
        this.onCallBackListener = onCallBackListener
    }

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    fun setDimAmount(dimAmount: Float) {
        this.dimAmount = dimAmount
    }

    fun setDrawableBackGround(drawableBackGround: Int) {
        this.drawableBackGround = drawableBackGround
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setWindowAnimations(windowAnimations: Int) {
        this.windowAnimations = windowAnimations
    }

    /**
     * INVISIBLE keeps the view's layout space, while GONE in HV removes it.
     */
    open fun HI(v: View) {
        v.visibility = View.INVISIBLE
    }

    open fun HV(v: View) {
        v.visibility = View.GONE
    }

    open fun SV(v: View) {
        v.visibility = View.VISIBLE
    }

    var onCommonCallBackListener: OnCommonCallBackListener? = null
    /**
     * Drops both listeners so the dialog no longer holds them and hides the soft keyboard for this
     * view. It then runs onDestroy, which unregisters from EventBus.
     */
    override fun dismiss() {
        super.dismiss()
        onCallBackListener = null
        onCommonCallBackListener = null
        KeyboardUtils.hideSoftInput(view)
        onDestroy()
    }

    fun get(key: String): Map<String, Any> {
        map[key]
        return map
    }

    /**
     * Only a dialog that reports isLoading is dismissed and cleared. One that exists but is not
     * showing is kept for reuse.
     */
    open fun hideLoading() {
        val mMiniLoadingDialog = mMiniLoadingDialog
        if (mMiniLoadingDialog?.isLoading() == true) {
            mMiniLoadingDialog.dismiss()
            this.mMiniLoadingDialog = null
        }
        val loadingDialog = mMiniLoadingDialog2
        if (loadingDialog?.isLoading() == true) {
            loadingDialog.dismiss()
            this.mMiniLoadingDialog2 = null
        }
    }

    abstract fun initView()
    /**
     * Observers are removed first, so calling this again with the same viewLifecycleOwner does not
     * stack duplicate observers. Any value on isClosed dismisses the dialog. isLoading starts at
     * false, so the first callback calls hideLoading, which does nothing.
     */
    open fun initViewModel() {
        vm.isClosed.removeObservers(viewLifecycleOwner)
        vm.isLoading.removeObservers(viewLifecycleOwner)
        vm.isClosed.observe(viewLifecycleOwner) {
            dismiss()
        }
        vm.isLoading.observe(viewLifecycleOwner) {
            binding?.run {
                if (it) {
                    showLoading(null)
                } else {
                    hideLoading()
                }
            }
        }
    }

    /**
     * Returns false while no Dialog object exists.
     */
    fun isShowing(): Boolean {
        return if (dialog != null) {
            dialog?.isShowing == true
        } else false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    /**
     * Returns a null root if the subclass returns a null binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createViewBinding(inflater, container)
        return binding?.root

    }

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): T?
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The attributes are changed in place and then assigned back, so the window applies them. If
     * there is no dialog or window, the method returns before registering with EventBus. The
     * isRegistered check stops a second registration when onStart runs again.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setGravity(gravity)
        window.attributes.alpha = alpha
        window.attributes.dimAmount = dimAmount
        window.attributes.windowAnimations = windowAnimations
        window.attributes.width = width
        window.attributes.height = height
        window.attributes = window.attributes
        window.setBackgroundDrawable(ColorDrawable(drawableBackGround))
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEventBase(ebl: EventBusBean<*>) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initViewModel. The binding's lifecycleOwner is set afterwards so
        // that LiveData expressions in the layout update.
        initView()
        initViewModel()
        binding?.run {
            lifecycleOwner = this@CustomizeDialog
        }
        onCallBackListener?.onCallBack(this)
    }

    /**
     * Null or empty keys and null values are ignored. The whole map is returned for chaining.
     */
    fun put(key: String?, value: Any?): Map<String, Any> {
        if (key == null || key.isEmpty()) return map
        if (value == null) return map
        map[key] = value
        return map
    }

    /**
     * A null activity shows nothing. The dialog is shown with an empty tag.
     */
    fun showDialog(activity: FragmentActivity?) {
        WeakReference(activity).get()?.supportFragmentManager?.also {
            show(it, "")
        }
    }

    /**
     * The message applies only when the dialog is first created, and later calls reuse it with its
     * first message. The dialog is not cancelable, and its key listener returns false, so keys get
     * default handling.
     */
    open fun showLoading(msg: String?) {
        var msg = msg
        if (msg == null) {
            msg = ""
        }
        if (mMiniLoadingDialog == null) {
            mMiniLoadingDialog = activity?.run { WidgetUtils.getMiniLoadingDialog(this, msg) }
            mMiniLoadingDialog?.setCancelable(false)
            mMiniLoadingDialog?.setOnKeyListener { _, _, _ -> false }
        }
        mMiniLoadingDialog?.run {
            if (!isLoading()) {
                show()
            }
        }
    }

    /**
     * Same lazy reuse as showLoading, with an empty message and an icon scale of 0.
     */
    open fun showLoading2() {
        if (mMiniLoadingDialog2 == null) {
            mMiniLoadingDialog2 = activity?.run { WidgetUtils.getLoadingDialog(this, "") }
            mMiniLoadingDialog2?.setIconScale(0f)
            mMiniLoadingDialog2?.setOnKeyListener { _, _, _ -> false }
        }
        mMiniLoadingDialog2?.run {
            if (!isLoading()) {
                show()
            }
        }
    }

    /**
     * Nothing loads if the view is null, the url is null or empty, or placeHolder is 0, so the
     * view keeps its current image.
     */
    open fun showOtherImage(view: ImageView?, url: String?, placeHolder: Int) {
        if (view == null) return
        if (url == null || url.isEmpty()) return
        if (placeHolder == 0) return
        ImageLoader.get().loadImage(
            view,
            url,
            ResUtils.getDrawable(context, placeHolder),
            DiskCacheStrategyEnum.AUTOMATIC,
            null
        )
    }

    /**
     * Same checks as showOtherImage, but it always uses the head placeholder drawable.
     */
    open fun showTeacherImage(view: ImageView?, url: String?) {
        if (view == null) return
        if (url == null || url.isEmpty()) return
        ImageLoader.get().loadImage(
            view,
            url,
            ResUtils.getDrawable(context, R.drawable.placeholder_head),
            DiskCacheStrategyEnum.AUTOMATIC,
            null
        )
    }

    /**
     * Declared as a fun interface so a lambda can be passed to setOnCallBackListener.
     */
    fun interface OnCallBackListener<T : ViewDataBinding> {
        fun onCallBack(view: CustomizeDialog<T>)
    }
}

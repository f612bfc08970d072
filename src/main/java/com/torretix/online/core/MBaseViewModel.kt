/*
 * Base view model that holds Rx subscriptions, a loading flag and an error message for the
 * fragment layer to observe. Subscriptions added through addList are disposed together in
 * onCleared. showLoading and hideLoading post to isLoading, so they can be called from background
 * threads. findBaseFragment finds the fragment currently shown for the activity a view belongs to.
 */
package com.torretix.online.core

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torretix.online.activity.MainActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

open class MBaseViewModel : ViewModel() {

    val list = CompositeDisposable()

    //loading 与 error
    val isLoading = MutableLiveData(false)
    val error = MutableLiveData<String>()

    fun addList(disposable: Disposable) {
        list.add(disposable)
    }

    // 添加弱引用
    var weakReference: WeakReference<MBaseViewModel>? = WeakReference(this)

    // =============================================================================

    fun findBaseFragment(view: View): BaseFragment? {
        // 通过View获取Context，然后转换为BaseActivity
        val activity = view.context as? com.xuexiang.xpage.base.XPageActivity

        // 从BaseActivity中获取当前Fragment
        val currentFragment = activity?.activeFragment

        // 如果当前Fragment是BaseFragment，则直接获取
        if (currentFragment is BaseFragment) {
            // The activity's active XPage fragment wins; the MainActivity tab fragment is used
            // only when the active fragment is not a BaseFragment.
            return currentFragment
        }

        // 如果当前Activity是MainActivity的实例，可以继续向下转型并获取MainActivity的特定信息
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            // 获取MainActivity当前选中的Tab对应的Fragment
            return mainActivity.currentTabFragment
        }

        // 如果当前Fragment不是BaseFragment（或为null），则返回null
        return null
    }

    // =============================================================================
    /**
     * 界面加载(显示loading)
     */
    fun showLoading() {
        // postValue delivers the value on the main thread later, so quick successive calls may
        // collapse into the last value.
        isLoading.postValue(true)
    }

    /**
     * 界面关闭(隐藏loading)
     */
    fun hideLoading() {
        isLoading.postValue(false)
    }

    /**
     * 界面销毁操作
     */
    open fun onDestroy() {}

    // =============================================================================

    public override fun onCleared() {
        // 在 ViewModel 被清除时，取消所有未完成的请求并释放资源
        list.dispose() // 确保释放所有订阅
        // Once disposed, the composite also disposes anything added to it later rather than
        // keeping it.
        list.clear()

        // =================================================
        // 在 ViewModel 清除时，清除弱引用
        weakReference?.clear()

        // =================================================
        super.onCleared()
    }

}

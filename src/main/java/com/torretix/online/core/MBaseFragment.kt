/*
 * Base fragment that builds its view from a ViewBinding rather than a layout ID, and shows a
 * shared view model's loading and error LiveData in the UI. onCreateView clears the ButterKnife
 * flag before the superclass runs, and inflateView creates the binding and returns its root.
 * initViewModel attaches observers to the view lifecycle. onDestroyView detaches them, drops the
 * binding and calls the view model's onDestroy; onDestroy calls it as well.
 */
package com.torretix.online.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.xuexiang.xutil.tip.ToastUtils

abstract class MBaseFragment<Binding : ViewBinding?> : BaseFragment() {

    /**
     * ViewBinding
     */
    private var _binding: Binding? = null
    val binding: Binding? get() = _binding

    /**
     * ViewModel
     */
    open val vm: MBaseViewModel by lazy {
        ViewModelProvider(this).get(MBaseViewModel::class.java)
    }


    override fun initViewModel() {
        // Existing observers are removed first, so repeated calls don't stack duplicate observers
        // on the same owner.
        vm.isLoading.removeObservers(viewLifecycleOwner)
        vm.error.removeObservers(viewLifecycleOwner)
        // =============================================================

        vm.isLoading.observe(viewLifecycleOwner, {
            // Loading changes that arrive after onDestroyView has cleared the binding are ignored.
            if (binding != null) {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        })


        vm.error.observe(viewLifecycleOwner, {
            // An empty message is not shown; only non-empty strings reach the toast.
            if (it.isNotEmpty()) {
                ToastUtils.toast(it)
            }
        })

    }

    abstract fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): Binding
    /**
     * 通过绑定VB的方式替代以前的布局文件方式, 这里不使用布局ID
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View? {
        _binding = viewBindingInflate(inflater, container)
        return binding?.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        isButterKnife = false

        return super.onCreateView(inflater, group, bundle)
    }

    override fun onDestroyView() {
        vm.isLoading.removeObservers(viewLifecycleOwner)
        vm.error.removeObservers(viewLifecycleOwner)

        _binding = null
        vm.onDestroy() //手动调用
        super.onDestroyView()
    }

    override fun onDestroy() {
        vm.onDestroy() //手动调用
        super.onDestroy()
    }
}

/*
 * Base activity that can build its content view from a ViewBinding instead of a layout; a subclass
 * opts in by overriding viewBindingInflate to return a binding.
 */
package com.torretix.online.core

import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

//vb
open class MBaseActivity<Binding : ViewBinding > : BaseActivity(){

    lateinit var binding: Binding
        private set

    /**
     * 初始化ViewBinding
     *
     * @return 返回一个ViewBinding
     */
     open fun viewBindingInflate(inflater: LayoutInflater): Binding? {
        return null
    }

    /**
     * 初始化View(省略)
     */
    override fun setContentView() {
        // A null result returns early, skipping setContentView and leaving binding uninitialized,
        // so reading binding afterwards throws.
        val inflate = viewBindingInflate(layoutInflater) ?: return
        binding = inflate
        setContentView(inflate.root)
    }
}

/*
 * Factory that builds each view model by reflection through its public constructor taking a
 * BaseFragment, and getConstructor throws for classes lacking one.
 */
package com.torretix.online.fragment.abs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.core.BaseFragment

//如果需要添加带参数构造器， 可以参考下方
class ViewModelFactory(private val baseFragment: BaseFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(BaseFragment::class.java).newInstance(baseFragment)
    }
}

/*
 * Shows the message centre screen. The fragment inflates its layout binding, gets a view model
 * scoped to itself and hands that model to the binding, so the layout's data binding can reach the
 * model's click handlers. The title bar uses the grey style with the messages title.
 */
package com.torretix.online.fragment.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.R
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentMessageCenterBinding
import com.xuexiang.xpage.annotation.Page
import com.xuexiang.xui.widget.actionbar.TitleBar

/**
 * 消息中心
 */
@Page(name = "MessageFragment")
open class MessageFragmentPage : MBaseFragment<FragmentMessageCenterBinding>() {
    /**
     * Built on first use. ViewModelProvider(this) scopes the model to this fragment, so the same
     * instance is returned for the fragment's whole lifetime.
     */
    override val vm by lazy {
        ViewModelProvider(this)[MessageFragmentViewModel::class.java]
    }

    override fun initViews() {
        // When the binding is null, no model is set and nothing else happens.
        binding?.vm = vm
    }

    override fun initTitle(): TitleBar {
        return super.greyTitle().apply {
            setTitle(R.string.VT_SetMsg)
        }
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentMessageCenterBinding {
        return FragmentMessageCenterBinding.inflate(inflater, container, false)
    }
}

/*
 * Hosts the login flow in one fragment container, starting with SplashVideoFragment, and closes
 * when an EventBus event reports a successful login. The back key uses a double-press-to-exit
 * check: the first press shows a toast through onRetry, and a second press within 2000 ms exits
 * the app through onExit.
 */
package com.torretix.online.activity

import android.os.Bundle
import android.view.KeyEvent
import com.torretix.online.R
import com.torretix.online.core.BaseActivity
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.login.SplashVideoFragment
import com.torretix.online.utils.XToastUtils
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xutil.XUtil
import com.xuexiang.xutil.common.ClickUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity(), ClickUtils.OnClick2ExitListener {
    public override fun initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, -1)
    }

    private val splashVideoFragment: SplashVideoFragment =
        SplashVideoFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, so no second copy is added.
        if (savedInstanceState == null) {
            openFragment()
        }
    }

    private fun openFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, splashVideoFragment)
        transaction.commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        // Both isLoginSuccess and isSuccess must be true. Other events are ignored.
        if (ebl.isLoginSuccess() && ebl.isSuccess()) {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed here, so the default back action never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickUtils.exitBy2Click(2000, this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRetry() {
        XToastUtils.toast(getString(R.string.touch_exit))
    }

    override fun onExit() {
        XUtil.exitApp()
    }

    override fun isSupportSlideBack(): Boolean {
        return false
    }
}

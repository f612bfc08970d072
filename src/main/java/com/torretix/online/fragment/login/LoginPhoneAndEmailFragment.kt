/*
 * Login screen with two cards in a ViewPager, phone at page 0 and email at page 1. The single
 * login button calls login() on the card for the current page, and switching pages re-runs that
 * card's button check. In CN builds the privacy agreement box is shown and must be ticked before
 * any login proceeds.
 */
package com.torretix.online.fragment.login

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torretix.online.R
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentLoginPhoneEmailBinding
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.LoadConfigData
import com.torretix.online.utils.ToastUtils
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.utils.ThemeUtils
import com.xuexiang.xui.widget.actionbar.TitleBar

open class LoginPhoneAndEmailFragment : MBaseFragment<FragmentLoginPhoneEmailBinding>() {

   /**
    * Order matters here. Index 0 must be the phone card and index 1 the email card, matching
    * mTitles and the currentItem check in the click listener.
    */
   private val mFragments = ArrayList<Fragment>()
   private var phViewCard: PhoneCardFragmentPage? = null
   private var emViewCard: EmailCardFragment? = null

   private fun initLogin() {

	  phViewCard = PhoneCardFragmentPage.getInstance()
	  phViewCard?.setFragment(this)
	  mFragments.add(phViewCard!!)

	  val emailPage = EmailCardFragmentPage.getInstance()
	  mFragments.add(emailPage)
	  emailPage.setFragment(this)
	  emViewCard = emailPage

	  binding?.run {

		 val vp = this.vp
		 val check = this.check
		 login.setOnClickListener {

			// The agreement check applies only when isCnAdultOrCNApp is true. Otherwise the click
			// goes straight to the current card.
			if (AppConfig.isCnAdultOrCNApp()) {
			   if (!check.isChecked) {
				  ToastUtils.showLong("请同意《隐私保护协议》和《用户协议》")
				  return@setOnClickListener
			   }
			}

			if (this.vp.currentItem == 0) {
			   phViewCard?.login()
			} else {
			   emViewCard?.login()
			}

		 }

		 vp.visibility = View.VISIBLE
		 tl6.visibility = View.VISIBLE
		 eView.visibility = View.GONE

		 // The adapter and tab strip are attached only when the fragment has an activity, using
		 // that activity's supportFragmentManager.
		 activity?.let { fm ->
			vp.adapter = MyPagerAdapter(fm.supportFragmentManager, mFragments, mTitles)
			tl6.setViewPager(vp, mTitles)
		 }
		 vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
			// Re-evaluates the button for the newly visible card, since the other card may have
			// left it enabled or disabled.
			override fun onPageSelected(position: Int) {
			   if (position == 0) {
				  phViewCard?.checkButtonState()
			   } else {
				  emViewCard?.checkButtonState()
			   }
			}

			override fun onPageScrollStateChanged(state: Int) {}
		 })

	  }

   }


   override fun initViews() {
	  LoadConfigData.loadSiteConfig()
	  if (AppConfig.isCnAdultOrCNApp()) {
		 binding?.privacyAgreementView?.visibility = View.VISIBLE
	  }
	  this.initLogin()
   }

   /**
    * With disable = true the button gets the dark gray background and is disabled. With false it
    * gets the blue background and is enabled.
    */
   fun changeLoginButtonState(disable: Boolean) {
	  binding?.login?.setBackgroundResource(if (disable) R.drawable.button_darkgray else R.drawable.bluebutton)
	  binding?.login?.isEnabled = !disable
   }

   override fun initTitle(): TitleBar {
	  val titleBar = super.initTitle()
	  titleBar.setImmersive(true)
	  titleBar.setBackgroundColor(Color.TRANSPARENT)
	  titleBar.setTitle("")
	  titleBar.setLeftImageDrawable(ResUtils.getVectorDrawable(titleBar.context, R.drawable.ic_login_close))
	  titleBar.setActionTextColor(ThemeUtils.resolveColor(titleBar.context, R.attr.colorAccent))
	  return titleBar
   }


   /**
    * Set at construction, so it is ready when initLogin reads it even though it is declared below.
    */
   private val mTitles = arrayOf("手机号", "邮箱")

   class MyPagerAdapter(
	  fm: FragmentManager,
	  val mFragments: ArrayList<Fragment>,
	  val mTitles: Array<String>
   ) : FragmentPagerAdapter(fm) {

	  override fun getCount(): Int {
		 return mFragments.size
	  }

	  override fun getItem(i: Int): Fragment {
		 return mFragments[i]
	  }

	  // Assumes mTitles has an entry for each fragment position.
	  override fun getPageTitle(position: Int): CharSequence {
		 return mTitles[position]
	  }
   }

   override fun hideCurrentPageSoftInput() {

   }

   override fun viewBindingInflate(
	  inflater: LayoutInflater,
	  container: ViewGroup
   ): FragmentLoginPhoneEmailBinding {
	  return FragmentLoginPhoneEmailBinding.inflate(inflater, container, false)
   }

}

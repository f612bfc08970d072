/*
 * Lets the student edit two goal texts, a deadline and a reason, each capped at 200 characters
 * with a live counter. initViews builds the form only when SettingUtils.getStudent() is non-null.
 * It runs again when an EventBus event reports the student was found. The boxes can be prefilled
 * from a JSON "goal_result" argument read as GoalEventBean. Saving goes to GoalFragmentViewModel,
 * which on success closes the screen and posts the new goal.
 */
package com.torretix.online.fragment.main.my

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentGoalBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.event.GoalEventBean
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.Utils
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class GoalFragment : MBaseFragment<FragmentGoalBinding>() {

  override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentGoalBinding {
    return FragmentGoalBinding.inflate(inflater, container, false)
  }

  /**
   * Created on first use; it keeps this fragment so it can hide loading and pop back from its
   * callbacks.
   */
  private val viewModel by lazy { GoalFragmentViewModel(this) }

  override val vm: GoalFragmentViewModel
    get() = viewModel

  private fun setCertificateNum(num: String?) {
    if (!num.isNullOrEmpty()) {
      binding.apply {
      }
    }
  }

  override fun initTitle(): TitleBar {
    val titleBar = super.greyTitle()
    titleBar.setTitle(getString(R.string.my_goals))
    // The help icon opens a fixed FAQ page through Utils.goWeb.
    titleBar.addAction(object : TitleBar.ImageAction(R.mipmap.goal_q_icon) {
      override fun performAction(view: View) {
        Utils.goWeb(context, "https://faq.example/faq_detail.html?id=229")
      }
    })

    return titleBar
  }

  override fun initViewModel() {
    super.initViewModel()
    // Removing old observers first keeps a repeated initViewModel call from stacking a second
    // observer.
    vm.certificateNum.removeObservers(viewLifecycleOwner)
    vm.certificateNum.observe(viewLifecycleOwner) { num ->
      setCertificateNum(num)
    }
  }

  @SuppressLint("SuspiciousIndentation")
  override fun initViews() {
    if (SettingUtils.getStudent() != null) {
      binding?.apply {
        deadlineEdtMessage.addTextChangedListener(object : TextWatcher {
          @SuppressLint("SetTextI18n")
          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Shows the current length out of 200, with 0 when the text is null.
            tvDeadlineCount.text = "${s?.length ?: 0}/200"
          }

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

          override fun afterTextChanged(s: Editable?) {}

        })
        // LengthFilter cuts input past 200 characters, so the counter tops out at 200/200.
        deadlineEdtMessage.filters = arrayOf(InputFilter.LengthFilter(200))
        reasonEdtMessage.addTextChangedListener(object : TextWatcher {
          @SuppressLint("SetTextI18n")
          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            tvReasonCount.text = "${s?.run { this.length } ?: 0}/200"
          }

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

          override fun afterTextChanged(s: Editable?) {}
        })
        reasonEdtMessage.filters = arrayOf(InputFilter.LengthFilter(200))
        btnSave.setOnClickListener {
          // The raw text of both boxes is sent as is, including empty strings.
          vm.saveGoal(deadlineEdtMessage.text.toString(), reasonEdtMessage.text.toString())
        }

        // A missing or empty argument leaves both boxes as they are.
        arguments?.getString("goal_result")?.run {
          if (isNotEmpty()) {
            val goal = Gson().fromJson(this, GoalEventBean::class.java)
            // Prefill only runs when at least one field is non-empty and the two are not both "-".
            // For example, "-" and "-" leaves the boxes alone, while "-" and "study" fills both,
            // keeping the "-".
            if ((!TextUtils.isEmpty(goal.deadLine)
                  || !TextUtils.isEmpty(goal.reason))
              && (!(TextUtils.equals(goal.deadLine, "-") && TextUtils.equals(goal.reason, "-")))
            ) {
              deadlineEdtMessage.setText(goal.deadLine)
              reasonEdtMessage.setText(goal.reason)
            }
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEventBase(ebl: EventBusBean<ApiLoginStudent?>) {
    if (ebl.isFindStudent()) {
      // Each rerun adds one more TextWatcher to each box; they all write the same counter text.
      initViews()
    }
  }
}

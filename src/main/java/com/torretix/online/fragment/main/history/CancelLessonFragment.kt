/*
 * Supplies the canceled-lessons screen, setting its own title on the parent's greyTitle bar. A
 * non-blank JSON array of lessons under PARAMS_KEY is parsed with Gson and passed straight to
 * mSuccess. A parse failure, or a missing or blank argument, falls back to the parent's initOther.
 */
package com.torretix.online.fragment.main.history

import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torretix.online.R
import com.torretix.online.bean.model.Lesson
import com.xuexiang.xui.widget.actionbar.TitleBar

open class CancelLessonFragment : LessonListFragment() {

    companion object{
        const val PARAMS_KEY = "canceled_lessons"
    }

    private val viewModel by lazy {
        ViewModelProvider(this)[CancelLessonViewModel::class.java]
    }

    override fun initOther() {
        arguments?.getString(PARAMS_KEY)?.let {
            if (it.isNotBlank()){
                val list = try {
                    val listType = object : TypeToken<List<Lesson>>() {}.type
                    Gson().fromJson(it, listType) as List<Lesson>
                }catch (th:Throwable){
                    null
                }
                if (list == null){
                    super.initOther()
                }else{
                    mSuccess(list)
                }
                // Returning here stops the parent's initOther from running again after either
                // branch above.
                return
            }
        }
        super.initOther()
    }

    override val vm: CancelLessonViewModel
        get() = viewModel

    override fun initTitle(): TitleBar {
        return super.greyTitle().apply {
            setTitle(R.string.VT_Cancel_Lesson_Title)
        }
    }

}

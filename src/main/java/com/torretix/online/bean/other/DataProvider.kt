/*
 * Builds lists of blank model objects that list adapters are given at construction.
 * BroccoliSimpleDelegateAdapter shows these blanks as skeleton rows until refresh or loadMore
 * brings real data. Every accessor goes through empty, so each read builds a new list of new
 * objects.
 */
package com.torretix.online.bean.other

import com.torretix.online.bean.ApiQAMessage
import com.torretix.online.bean.ApiQaMessageDetail
import com.torretix.online.bean.MyAILessonBean
import com.torretix.online.bean.QMessageList
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Informations
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.LessonOrder
import com.torretix.online.bean.model.Teacher
import com.torretix.online.bean.model.TicketLog

/**
 * Empty entries the lists show as placeholders (skeleton rows) until their data arrives. Each
 * read gives a new list, so no two adapters share one.
 */
object DataProvider {

    /**
     * Sets the row count of each placeholder list, so a skeleton list shows 10 rows.
     */
    private const val EMPTY_SIZE = 10

    /**
     * Calls create once per slot, so each entry is a separate object. A list holding one shared
     * instance would let a change to one row show in every row.
     */
    private fun <T> empty(create: () -> T): MutableList<T> {
        val list: MutableList<T> = ArrayList()
        for (i in 0 until EMPTY_SIZE) {
            list.add(create())
        }
        return list
    }

    /**
     * A get() body instead of an initializer runs empty on every read, so nothing is cached
     * between callers.
     */
    val emptyTeacher: MutableList<Teacher>
        get() = empty { Teacher() }

    val emptyLessonOrder: MutableList<LessonOrder>
        get() = empty { LessonOrder() }

    val emptyCurriculum: MutableList<Curriculum>
        get() = empty { Curriculum() }

    val emptyLesson: MutableList<Lesson>
        get() = empty { Lesson() }

    val emptyQMessageList: MutableList<QMessageList.ItemsBean>
        get() = empty { QMessageList.ItemsBean() }

    val emptyInformation: MutableList<Informations>
        get() = empty { Informations() }

    val emptyQAMessageList: MutableList<ApiQAMessage.ItemsBean>
        get() = empty { ApiQAMessage.ItemsBean() }

    val emptyApiQAMessageListDetailReplyBean: MutableList<ApiQaMessageDetail.RepliesBean>
        get() = empty { ApiQaMessageDetail.RepliesBean() }

    val emptyTicketLog: MutableList<TicketLog>
        get() = empty { TicketLog() }

    /**
     * A function instead of a property, with the same result: a new list of 10 blank lessons on
     * every call.
     */
    fun getEmptyMyAILessonList(): MutableList<MyAILessonBean.Data.Lesson> {
        return empty { MyAILessonBean.Data.Lesson() }
    }
}

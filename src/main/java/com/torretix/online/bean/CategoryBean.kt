package com.torretix.online.bean

/**
 * The question categories a student can choose when asking a question.
 */
class CategoryBean {
    var data: MutableList<DataBean> = ArrayList()

    /**
     * One category: its id and its name in the student's language.
     */
    class DataBean {
        var id: String = ""
        var localize_lang: String = ""
    }
}

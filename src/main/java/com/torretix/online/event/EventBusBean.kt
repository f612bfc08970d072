/*
 * Defines the string keys for event types and the checks a receiver runs on an EventBusBean. A
 * sender builds the bean with one of these keys, with or without data, and the receiver tests it
 * through the is... methods. Each type check calls equals on the constant with type, so it matches
 * only the exact string, case included. The status checks look only at which constructor was used,
 * or at any later assignment to status.
 */
package com.torretix.online.event

class EventBusBean<T> : Bean<T> {
    companion object {
        const val FIX_ORDER_NEW = "fix_order_new"

        const val FIX_ORDER_STOP = "fix_order_stop"

        /**
         * 跳转首页对应 tab
         */
        const val CHANGE_HOME_TAB = "change_home_tab"
        const val LESSON_RESERVE = "lesson_reserve"
        const val LESSON_CANCEL = "lesson_cancel"
        const val LESSON_REVIEW_OK = "lesson_review_ok"

        const val REVIEW_AGAIN_FOR_TEACHER_CHANGE_CURRICULUM =
            "reserve_again_for_teacher_change_curriculum"

        // 与 TEACHER_FOLLOW 取值相同
        const val READ_Q_MESSAGE = "teacher_follow"

        /**
         * Holds the same string as READ_Q_MESSAGE, so an event sent with either key makes both
         * isTeacherFollow and isReadQMessage return true.
         */
        const val TEACHER_FOLLOW = "teacher_follow"

        const val LESSON_UPDATE = "lesson_update"

        const val LESSON_REVIEW_FAIL = "lesson_review_fail"

        const val REBIND_MOBILE = "rebind_mobile"

        const val REBIND_EMAIL = "rebind_email"

        /**
         * These values keep a capital L, and equals is case-sensitive, so a type written as
         * my_ai_lesson would match neither check.
         */
        const val MY_AI_LESSON_KEY = "my_ai_Lesson"
        const val REFRESH_AI_LESSON_KEY = "refresh_ai_Lesson"
        /*登录*/
        const val LOGIN_SUCCESS = "login_success"

        //切换子账号
        const val EXIT_LOGIN_STUDENT = "exit_Login_student"

        /*开始*/
        const val RECEIVE_PUSH_START = "receive_push_start"

        const val RECEIVE_PUSH_START_DATA = "receive_push_start_data"

        /*取消*/
        const val RECEIVE_PUSH_CANCEL = "receive_push_cancel"

        const val RECEIVE_PUSH_CANCEL_DATA = "receive_push_cancel_data"
        /*搜索老师*/
        const val FIX_SEARCH_TEACHER = "fix_search_teacher"

        const val GET_CATEGORY_SUCCESS = "get_category_success"
        /*拍照*/
        const val TAKE_PHOTO = "take_photo"

        /*选择的图片*/
        const val SELECT_IMAGES = "select_images"

        const val SELECT_ENG_NAME = "select_eng_name"

        const val GOAL_SAVE = "goal_save"

        const val REPLY_SUCCESS = "reply_success"

        const val RANK_UPDATE = "rank_update"

        const val UPDATE_STUDENT = "update_student"

        //查找学生
        const val FIND_STUDENT = "find_student"

        const val NOTIFY_QA = "notify_qa"

        const val FROM_CANCEL_FIX = "from_cancel_fix"

        const val REPLY_IMAGES = "reply_images"

        const val HANDLE_IMAGES = "handle_images"

    }

    /**
     * Payload constructor; status keeps the Success default from Bean.
     */
    constructor(bean: T, type: String) : super(bean, type)

    /**
     * Returns false for an empty type or any other key; nothing is trimmed or lower-cased first.
     */
    fun isTeacherFollow(): Boolean {
        return TEACHER_FOLLOW.equals(type)
    }

    fun isFindStudent(): Boolean {
        return FIND_STUDENT.equals(type)
    }

    fun isReadQMessage(): Boolean {
        return READ_Q_MESSAGE.equals(type)
    }

    /**
     * Compares against the constant's value reserve_again_for_teacher_change_curriculum, not
     * against its name.
     */
    fun isAgainReserveForTeacherChangeCurriculum(): Boolean {
        return REVIEW_AGAIN_FOR_TEACHER_CHANGE_CURRICULUM.equals(type)
    }

    /**
     * status is a var, so this reflects the current value and not only the constructor that built
     * the bean.
     */
    fun isSuccess(): Boolean {
        return EventBusStatus.Success == status
    }

    /**
     * Matches only MY_AI_LESSON_KEY; events built with REFRESH_AI_LESSON_KEY are picked up by
     * isRefreshAI instead.
     */
    fun isAILesson(): Boolean {
        return MY_AI_LESSON_KEY.equals(type)
    }

    fun isFail(): Boolean {
        return EventBusStatus.Fail == status
    }

    fun isLoginSuccess(): Boolean {
        return LOGIN_SUCCESS.equals(type)
    }

    fun isGoalSave(): Boolean {
        return GOAL_SAVE.equals(type)
    }

    fun isRebindMobile(): Boolean {
        return REBIND_MOBILE.equals(type)
    }

    fun isRebindEmail(): Boolean {
        return REBIND_EMAIL.equals(type)
    }

    fun isRefreshAI(): Boolean {
        return REFRESH_AI_LESSON_KEY.equals(type)
    }

    fun isExitLoginStudent(): Boolean {
        return EXIT_LOGIN_STUDENT.equals(type)
    }

    fun isLessonUpdate(): Boolean {
        return LESSON_UPDATE.equals(type)
    }

    fun isLessonCancel(): Boolean {
        return LESSON_CANCEL.equals(type)
    }

    fun isLessonReserve(): Boolean {
        return LESSON_RESERVE.equals(type)
    }

    fun isLessonReviewOk(): Boolean {
        return LESSON_REVIEW_OK.equals(type)
    }

    fun isFixTeacherSearch(): Boolean {
        return FIX_SEARCH_TEACHER.equals(type)
    }

    fun isRankUpdate(): Boolean {
        return RANK_UPDATE.equals(type)
    }

    fun isChangeHomeTab(): Boolean {
        return CHANGE_HOME_TAB.equals(type)
    }

    fun isFixOrderStop(): Boolean {
        return FIX_ORDER_STOP.equals(type)
    }

    fun isFromCancelFix(): Boolean {
        return FROM_CANCEL_FIX.equals(type)
    }

    fun isFixOrderNew(): Boolean {
        return FIX_ORDER_NEW.equals(type)
    }

    /**
     * Type-only constructor: the bean carries no data and status is Fail, so isFail() returns true
     * and isSuccess() returns false.
     */
    constructor(type: String) : super(type)
}

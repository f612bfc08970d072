package com.torretix.online.ext

import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.TeacherReview
import com.torretix.online.event.EventBusBean
import org.greenrobot.eventbus.EventBus

/*更新排名*/
fun EventBus.updateRank(){
    // The tag string is how receivers tell these events apart; they must match it exactly. The
    // receiver instance is never used, every call goes through EventBus.getDefault().
    EventBus.getDefault().post(EventBusBean("","rank_update"))
}

/*切换首页 Tab*/
fun EventBus.changeHomeTab(tabId:Int){
    EventBus.getDefault().post(EventBusBean(tabId,"change_home_tab"))
}

/*修课*/
fun EventBus.newFixOrder(){
    EventBus.getDefault().post(EventBusBean("","fix_order_new"))
}

/*修课*/
fun EventBus.againChangeCurriculum(curriculum: Curriculum){
    EventBus.getDefault().post(EventBusBean(curriculum,"reserve_again_for_teacher_change_curriculum"))
}

/*更新学生资料*/
fun EventBus.updateStudent(){
    EventBus.getDefault().post(EventBusBean("","update_student"))
}

/*查看Q*/
fun EventBus.readQMessage(){
    EventBus.getDefault().post(EventBusBean("","teacher_follow"))
}

/*登录*/
fun EventBus.login(){
    EventBus.getDefault().post(EventBusBean("","login_success"))
}

/*退出登录*/
fun EventBus.exitLogin(){
    // The tag mixes case as written; receivers compare against this exact text.
    EventBus.getDefault().post(EventBusBean("","exit_Login_student"))
}

fun EventBus.updateLesson(lesson:Lesson){
    EventBus.getDefault().post(EventBusBean(lesson,"lesson_update"))
}

fun EventBus.goFixSearch(){
    EventBus.getDefault().post(EventBusBean("","fix_search_teacher"))
}

/*更新老师评价*/
fun EventBus.updateLessonReview(tr: TeacherReview){
    EventBus.getDefault().post(EventBusBean(tr,"lesson_review_ok"))
}

/*
 * Callback for mai events: invite, cancel, kick-out, forced-out, going up and down, hand-up
 * changes, refreshed user lists, the teacher's status and placeholder views. An implementation
 * must supply every method.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;
import java.util.ArrayList;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnNotifyMaiStatusLisnter {

    void onInvite();

    void onCancel();

    void onKickOut();

    void onForceOut();

    void onUpMai(int mediaMode);

    void onDownMai();

    void onBarLeyMode(int mediaMode);

    void onHandupStatus(String userId, boolean hasHandup);

    void OnCancelHandUp(String userId, String target);

    void onUpdateBarLeyStatus(ArrayList<CCUser> userList);

    void onUpdateUserList(ArrayList<CCUser> userList);

    void isAllStudentIdel(boolean isAllStudentIdel);

    void onTeacherMaiStatus(int talkerAudioStatus, CCUser mTeacherUser);

    /**
     * The argument is typed Object, so implementations must cast it before use;
     * onRemovePlaceHolderView takes the same.
     */
    void onAddPlaceHolderView(Object object);

    void onRemovePlaceHolderView(Object object);
}

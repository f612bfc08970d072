/*
 * Describes one subscribed remote stream: the wrapped CCStream, the user's ids, name and role, and
 * audio, video, lock, teacher, draw and low-stream flags. The stream-id and userId2 getters prefer
 * values from the attached CCStream and fall back to ids set here, so calling setRemoteStream
 * changes what they return. detach removes the stream's view from its parent layout and requires a
 * stream to be attached first.
 */
package com.bokecc.sskt.base.bean;

import android.view.View;
import android.view.ViewGroup;

import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.stream.bean.CCStream;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscribeRemoteStream implements Serializable {
    private CCStream remoteStream;
    private String streamId;
    private String userId;
    private String userId2;
    private String userName;
    private int userRole;
    private boolean allowAudio;
    private boolean allowVideo;
    private boolean lock;
    private boolean setupTeacher;
    /**
     * This flag and lowStream can be set but have no getters here.
     */
    private boolean allowDraw;
    private boolean lowStream;

    public CCStream getRemoteStream() {
        return remoteStream;
    }

    /**
     * With no stream, or one whose id is null, the value from setStreamId is returned, which may
     * itself be null.
     */
    public String getStreamId() {
        // The wrapped stream's id wins once a stream is attached.
        return remoteStream != null && remoteStream.getStreamId() != null ? remoteStream.getStreamId() : streamId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The RTC user the stream comes from (for a shared screen, the sharer), else the id set here.
     */
    public String getUserId2() {
        if (remoteStream != null && remoteStream.getUserid() != null) {
            return remoteStream.getUserid();
        }
        // Falls back to userId2, then userId. For example, with no stream, userId2 null and userId
        // "u1", the result is "u1".
        return userId2 != null ? userId2 : userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }

    public void setAllowDraw(boolean allowDraw) {
        this.allowDraw = allowDraw;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setLowStream(boolean lowStream) {
        this.lowStream = lowStream;
    }

    public void setRemoteStream(CCStream remoteStream) {
        this.remoteStream = remoteStream;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserId2(String userId2) {
        this.userId2 = userId2;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }




    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * Takes the stream's render view out of the layout it was shown in.
     */
    public void detach() throws StreamException {
        // Without a stream there is no view to look up, so the call throws StreamException instead
        // of returning quietly.
        if (remoteStream == null) {
            throw new StreamException("no stream to detach");
        }
        // The surface view takes precedence; the plain view is used only when getSurfaceView
        // returns null.
        View view = remoteStream.getSurfaceView() != null ? remoteStream.getSurfaceView() : remoteStream.getView();
        // A view with no ViewGroup parent is left alone, so a second detach call has no further
        // effect.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
//GEN
}

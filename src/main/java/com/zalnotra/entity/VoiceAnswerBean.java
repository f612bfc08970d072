/*
 * Keeps the shared state for a hand-raise speaking round: the status string, the duration, the
 * language, a countdown timestamp and two flags for the local user. It also keeps a map of
 * submissions keyed by string, with a list view rebuilt from it on demand. apply copies a new
 * round's settings in, and reset returns everything to empty, clearing the collections in place.
 */
package com.zalnotra.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能描述：涉及到举手发言的实体类
 */

public class VoiceAnswerBean {
    String status;//开启status
    long time;//持续的时间
    String lang;//语言
    long receiveTime;//倒计时显示更新时间
    boolean isCommit=false;//判断是否提交举手请求
    boolean isInList=false;//判断是否已进入举手列表
    private ConcurrentHashMap<String,VoiceSummitBean> summitBeanMap;
    private List<VoiceSummitBean> summitUserBeanList;
    /**
     * Copies only status, time and language. receiveTime, both flags and the submission
     * collections keep their current values.
     */
    public void apply(VoiceAnswerBean voiceAnswerBean) {
        this.status = voiceAnswerBean.status;
        this.time = voiceAnswerBean.time;
        this.lang = voiceAnswerBean.lang;
    }

    /**
     * Created lazily on first use, so this never returns null. A ConcurrentHashMap allows updates
     * while other code reads it.
     */
    public Map<String, VoiceSummitBean> getSummitBeanMap() {
        if (summitBeanMap == null) {
            summitBeanMap = new ConcurrentHashMap<String, VoiceSummitBean>();
        }
        return summitBeanMap;
    }
    /**
     * Refills one reused list from the map's values on every call, so a list returned earlier
     * changes on the next call. Order follows the map's iteration order.
     */
    public List<VoiceSummitBean> getSummitUserBeanList() {

        if(summitUserBeanList == null){
            summitUserBeanList = new ArrayList<>();
        }
        summitUserBeanList.clear();
        summitUserBeanList.addAll(getSummitBeanMap().values());
        return summitUserBeanList;
    }
    /*
     * 返回是否开启举手发言
     * */
    public boolean isOpen(){
        // TextUtils.equals treats null safely, so a null or reset status gives false here and in
        // isStart.
        return TextUtils.equals("open",status);
    }

    public boolean isStart() {
        return TextUtils.equals("start",status);
    }

    /**
     * Empties the collections but does not drop them, so references handed out earlier see the
     * cleared contents.
     */
    public void reset(){
        status = "";
        time = 0;
        lang="";
        receiveTime=0;
        isCommit=false;
        isInList=false;
        if(summitBeanMap != null){
            summitBeanMap.clear();
        }
        if(summitUserBeanList != null){
            summitUserBeanList.clear();
        }
    }
    public String getLang() {
        return lang;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public boolean isCommit() {
        return isCommit;
    }

    public boolean isInList() {
        return isInList;
    }

    public void setCommit(boolean commit) {
        isCommit = commit;
    }

    public void setInList(boolean inList) {
        isInList = inList;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

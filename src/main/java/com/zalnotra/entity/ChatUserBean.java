/*
 * Value holder pairing a display name and peer id with an integer role, all set together by its
 * single constructor and changeable later through setters.
 */
package com.zalnotra.entity;

public class ChatUserBean {
    /** 用户名称 */
    private String nickName;
    /** 用户的id */
    private String peerId;
    /** 用户角色 */
    private int role;

   /**
    * No checks are made; either string may be null and role accepts any int.
    */
   public ChatUserBean(String nickName, String peerId ,int role){
        this.nickName= nickName;
        this.peerId = peerId;
        this.role = role;
    }

    /**
     * Wraps role in quotes like the strings even though it is an int, so role 2 prints as
     * role='2'.
     */
    @Override
    public String toString() {
        return "ChatUserBean{" +
                "nickName='" + nickName + '\'' +
                ", peerId='" + peerId + '\'' +
                ", role='" + role + '\'' +
                '}';
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}

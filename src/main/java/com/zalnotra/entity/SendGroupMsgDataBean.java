/*
 * Holds a group message payload: a group mode, a state and a list of per-user entries. Each entry
 * carries a user id, a nick name and a list of group strings. The class only stores values and has
 * no logic beyond getters, setters and text output.
 */
package com.zalnotra.entity;

import java.util.List;

public class SendGroupMsgDataBean {

    private String groupMode;
    private List<GroupsBean> groups;

    private String state;

    @Override
    public String toString() {
        // Only the groups list is printed; groupMode and state are left out of the text.
        return "SendGroupMsgDataBean{" + "groups=" + groups + '}';
    }

    public String getGroupMode() {
        return groupMode;
    }

    public void setGroupMode(String groupMode) {
        this.groupMode = groupMode;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    /**
     * One user's entry. Its toString prints the user id, the nick name and the group list.
     */
    public static class GroupsBean {
        @Override
        public String toString() {
            return "GroupsBean{" +
                    "userId='" + userId + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", group=" + group +
                    '}';
        }

        private String userId;
        private String nickName;
        /**
         * Plain strings, one per group the user belongs to.
         */
        private List<String> group;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public List<String> getGroup() {
            return group;
        }

        public void setGroup(List<String> group) {
            this.group = group;
        }

    }
}

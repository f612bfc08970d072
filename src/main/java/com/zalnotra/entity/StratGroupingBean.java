/*
 * Maps a three-level grouping structure: a list of groups, each with a group id and a list of
 * students, each student with a peer id and nick name. Every level is a plain holder with getters,
 * setters and a toString that prints its fields and nests the lower level's text.
 */
package com.zalnotra.entity;

import java.util.List;

/**
 * 功能描述：json字符串转换的实体类,目的可获取里面的groupId
 */
public class StratGroupingBean {
    @Override
    public String toString() {
        // Prints the whole tree, because the list's toString calls each GroupsBean's toString,
        // which in turn prints its students.
        return "StratGroupingBean{" +
                "groups=" + groups +
                '}';
    }

    private List<GroupsBean> groups;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public static class GroupsBean {
        @Override
        public String toString() {
            return "GroupsBean{" +
                    "groupId='" + groupId + '\'' +
                    ", students=" + students +
                    '}';
        }

        private String groupId;
        /**
         * May be null when no list has been set. The getter returns it as stored.
         */
        private List<StudentsBean> students;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }

        public void setStudents(List<StudentsBean> students) {
            this.students = students;
        }

        /**
         * The lowest level, identifying one student by peer id and nick name.
         */
        public static class StudentsBean {
            @Override
            public String toString() {
                return "StudentsBean{" +
                        "peerId='" + peerId + '\'' +
                        ", nickName='" + nickName + '\'' +
                        '}';
            }

            private String peerId;
            private String nickName;

            public String getPeerId() {
                return peerId;
            }

            public void setPeerId(String peerId) {
                this.peerId = peerId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}

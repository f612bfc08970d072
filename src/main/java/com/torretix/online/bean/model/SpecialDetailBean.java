/*
 * Holds the special curriculum answer, nested as data, then curriculumList, then list, then
 * ListBean. There are only getters and no setters, so the fields are filled only when the answer
 * is read. Each field keeps Java's default, 0 or null, when the answer does not set it.
 */
package com.torretix.online.bean.model;

import java.util.List;

/**
 * Answer of lesson/specialLeadCurriculum/getSpecialCurriculumDetail: one special (campaign)
 * curriculum with its image, name and description, and the page of its lessons, each with the
 * curriculum data a reservation needs and the student's reserve status.
 */
public class SpecialDetailBean {

    /**
     * Stays 0 when unset. msg carries the answer's text.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String image;
        private String name;
        private String description;
        /**
         * Wraps the lesson list in one more object. Its getList may return null when the list is
         * absent.
         */
        private CurriculumListBean curriculumList;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public CurriculumListBean getCurriculumList() {
            return curriculumList;
        }

        public static class CurriculumListBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One curriculum lesson of the special page. All fields are read-only here.
             */
            public static class ListBean {

                private int id;
                private String code;
                private String name;
                /**
                 * An int id, kept as the answer sends it.
                 */
                private int timeId;
                private String image;
                private String description;
                /**
                 * Kept as text, not as a number, so any formatting is up to the reader.
                 */
                private String price;
                /**
                 * Stays 0 when unset, like every int here.
                 */
                private int reserveCount;
                /** 0: free to reserve, 1: already reserved, 2: reserve again. */
                private int reserveStatusId;
                /**
                 * Kept as an unparsed string.
                 */
                private String startTime;

                public int getId() {
                    return id;
                }

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public int getTimeId() {
                    return timeId;
                }

                public String getImage() {
                    return image;
                }

                public String getDescription() {
                    return description;
                }

                public String getPrice() {
                    return price;
                }

                public int getReserveCount() {
                    return reserveCount;
                }

                public int getReserveStatusId() {
                    return reserveStatusId;
                }

                public String getStartTime() {
                    return startTime;
                }
            }
        }
    }
}

/*
 * Holds a paged server response about forms: a result code, paging totals, a message and a list of
 * DataDTO entries, each with its own list of QuestionDTO items. Most values are kept as Strings,
 * so callers compare text such as relation_status against "0" or "1" rather than numbers. The
 * views in this package read titles, question counts, form ids, types and relation status, and
 * change isSelected and relation_status while the list is shown. The classes only store and return
 * values; nothing is validated or parsed here.
 */
package com.zalnotra.tools.forms;

import java.util.List;

public class FormDataBean {

    /**
     * Result code from the response, stored as given.
     */
    private int result;
    /**
     * Paging totals from the response, stored as given.
     */
    private int count;
    private int totalPage;
    private String message;
    /**
     * The form entries; the constructor and setData keep the caller's list reference.
     */
    private List<DataDTO> data;

    /**
     * Stores every argument as is, with no copying or null checks.
     */
    public FormDataBean(int result, int count, int totalPage, String message, List<DataDTO> data) {
        this.result = result;
        this.count = count;
        this.totalPage = totalPage;
        this.message = message;
        this.data = data;
    }

    /**
     * Count as received; nothing here ties it to the size of data.
     */
    public int getCount() {
        return count;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One form entry. Server values are Strings, and the lowercase accessors with underscores keep
     * the field names as written.
     */
    public static class DataDTO {

        private String companyid;
        private String type;
        private String title;
        private String create_time;
        private String question_num;
        private String belong_to_room;
        private String total_score;
        private String update_time;
        /**
         * Form id used as the key for the preview, relation and removal requests.
         */
        private String formid;
        private String status;
        /**
         * Compared as text by the adapter: "0" and "1" choose different button styles and labels,
         * and any other value changes neither.
         */
        private String relation_status;
        /**
         * Question definitions belonging to this form.
         */
        private List<QuestionDTO> question;
        /**
         * Selection flag for the UI only. Neither constructor sets it, so it starts false and
         * changes only through setSelected.
         */
        private boolean isSelected;

        /**
         * Sets every server field; isSelected stays false.
         */
        public DataDTO(String companyid, String type, String title, String create_time, String question_num, String belong_to_room, String total_score, String update_time, String formid, String status, String relation_status, List<QuestionDTO> question) {
            this.companyid = companyid;
            this.type = type;
            this.title = title;
            this.create_time = create_time;
            this.question_num = question_num;
            this.belong_to_room = belong_to_room;
            this.total_score = total_score;
            this.update_time = update_time;
            this.formid = formid;
            this.status = status;
            this.relation_status = relation_status;
            this.question = question;
        }

        /**
         * Leaves every field null and isSelected false, so callers must fill the values through
         * the setters.
         */
        public DataDTO() {
        }

        public String getCompanyid() {
            return companyid;
        }

        public String getFormid() {
            return formid;
        }

        public List<QuestionDTO> getQuestion() {
            return question;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Sent as the form type with the relation request.
         */
        public String getType() {
            return type;
        }

        public String getbelong_to_room() {
            return belong_to_room;
        }

        public String getcreate_time() {
            return create_time;
        }

        /**
         * Shown in the row's question count text through a format string.
         */
        public String getquestion_num() {
            return question_num;
        }

        /**
         * Can be reset to "0" locally after a successful removal request.
         */
        public String getrelation_status() {
            return relation_status;
        }

        public String gettotal_score() {
            return total_score;
        }

        public String getupdate_time() {
            return update_time;
        }

        /**
         * Read by both adapters to choose each row's background and text color.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public void setFormid(String formid) {
            this.formid = formid;
        }

        public void setQuestion(List<QuestionDTO> question) {
            this.question = question;
        }

        /**
         * The associate panel sets this on one entry at a time and clears it on the rest.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setbelong_to_room(String belong_to_room) {
            this.belong_to_room = belong_to_room;
        }

        public void setcreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setquestion_num(String question_num) {
            this.question_num = question_num;
        }

        public void setrelation_status(String relation_status) {
            this.relation_status = relation_status;
        }

        public void settotal_score(String total_score) {
            this.total_score = total_score;
        }

        public void setupdate_time(String update_time) {
            this.update_time = update_time;
        }

        /**
         * One question field definition. Every value is a String, including numeric-looking ones
         * such as maxlength and flags such as required.
         */
        public static class QuestionDTO {
            /**
             * maxlength : 200
             * item_type : 3
             * scored : 0
             * extra :
             * name : 单行文本
             * input_type : 1
             * placeholder :
             * baseQuestionId : 1
             * is_default : 是
             * required : 0
             */

            private String maxlength;
            private String item_type;
            private String scored;
            private String extra;
            private String name;
            private String input_type;
            private String placeholder;
            private String baseQuestionId;
            private String is_default;
            private String required;

            /**
             * Stores each argument as given; unlike DataDTO, this class has no no-argument
             * constructor.
             */
            public QuestionDTO(String maxlength, String item_type, String scored, String extra, String name, String input_type, String placeholder, String baseQuestionId, String is_default, String required) {
                this.maxlength = maxlength;
                this.item_type = item_type;
                this.scored = scored;
                this.extra = extra;
                this.name = name;
                this.input_type = input_type;
                this.placeholder = placeholder;
                this.baseQuestionId = baseQuestionId;
                this.is_default = is_default;
                this.required = required;
            }

            /**
             * Returns the id as stored, without checking it.
             */
            public String getBaseQuestionId() {
                return baseQuestionId;
            }

            public String getExtra() {
                return extra;
            }

            public String getMaxlength() {
                return maxlength;
            }

            public String getName() {
                return name;
            }

            public String getPlaceholder() {
                return placeholder;
            }

            public String getRequired() {
                return required;
            }

            public String getScored() {
                return scored;
            }

            public String getinput_type() {
                return input_type;
            }

            public String getis_default() {
                return is_default;
            }

            public String getitem_type() {
                return item_type;
            }

            public void setBaseQuestionId(String baseQuestionId) {
                this.baseQuestionId = baseQuestionId;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setMaxlength(String maxlength) {
                this.maxlength = maxlength;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
            }

            public void setRequired(String required) {
                this.required = required;
            }

            public void setScored(String scored) {
                this.scored = scored;
            }

            public void setinput_type(String input_type) {
                this.input_type = input_type;
            }

            public void setis_default(String is_default) {
                this.is_default = is_default;
            }

            public void setitem_type(String item_type) {
                this.item_type = item_type;
            }
        }


    }
}

/*
 * Builds the lists of review tags offered for good, middling and bad teacher ratings; each tag
 * holds its resolved text and whether it counts as praise.
 */
package com.torretix.online.fragment.lesson;

import com.torretix.online.R;
import com.xuexiang.xui.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherReviewTag {

    /**
     * One list shared by all three getters: each call clears and refills it and returns the same
     * object, so a list obtained earlier changes when any getter runs again.
     */
    static List<TeacherReviewTagBean> list = new ArrayList<>();

    public static List<TeacherReviewTagBean> getGood() {
        list.clear();
        list.add(getTag(R.string.VT_Comment_Good_Tag1, true));
        list.add(getTag(R.string.VT_Comment_Good_Tag2, true));
        list.add(getTag(R.string.VT_Comment_Good_Tag3, true));
        list.add(getTag(R.string.VT_Comment_Good_Tag4, true));
        list.add(getTag(R.string.VT_Comment_Good_Tag5, true));
        list.add(getTag(R.string.VT_Comment_Good_Tag6, true));
        return list;
    }


    /**
     * Mixes four criticism tags with four praise tags for a middling rating.
     */
    public static List<TeacherReviewTagBean> getMid() {
        list.clear();
        list.add(getTag(R.string.VT_Comment_Bad_Tag1, false));
        list.add(getTag(R.string.VT_Comment_Bad_Tag2, false));
        list.add(getTag(R.string.VT_Comment_Bad_Tag3, false));
        list.add(getTag(R.string.VT_Comment_Bad_Tag4, false));
        list.add(getTag(R.string.VT_Comment_Good_Tag2, true));
        list.add(getTag(R.string.VT_Comment_Good_Tag1, true));
        list.add(getTag(R.string.VT_Comment_Good_Tag3, true));
        list.add(getTag(R.string.VT_Comment_Good_Tag5, true));

        return list;
    }

    public static List<TeacherReviewTagBean> getBad() {
        list.clear();
        list.add(getTag(R.string.VT_Comment_Bad_Tag5, false));
        list.add(getTag(R.string.VT_Comment_Bad_Tag6, false));
        list.add(getTag(R.string.VT_Comment_Bad_Tag7, false));
        list.add(getTag(R.string.VT_Comment_Bad_Tag4, false));
        list.add(getTag(R.string.VT_Comment_Bad_Tag8, false));
        list.add(getTag(R.string.VT_Comment_Bad_Tag9, false));

        return list;
    }

    public static TeacherReviewTagBean getTag(int resId, Boolean isGood) {
        return new TeacherReviewTagBean(resId,isGood);
    }


    public static class TeacherReviewTagBean {
        String tagName;
        Boolean isGood;

        /**
         * Resolves the string resource id to its text when the tag is built, not when it is read.
         */
        public TeacherReviewTagBean(int tagName, Boolean isGood) {
            this.tagName = ResUtils.getString(tagName);
            this.isGood = isGood;
        }

        /**
         * Takes the tag text directly, without a resource lookup.
         */
        public TeacherReviewTagBean(String tagName, Boolean isGood) {
            this.tagName = tagName;
            this.isGood = isGood;
        }


        public Boolean getGood() {
            return isGood;
        }

        public String getTagName() {
            return tagName;
        }
    }

}

/*
 * Holds site-wide settings such as locale defaults, lesson and reservation limits, feature
 * switches, banners and review options. It also has small nested types for the fixing, game, gift
 * card and teacher review groups. Gson annotations on two nested fields show that it is filled
 * from JSON. Most values are kept as strings or raw objects, so callers parse or test them
 * themselves. Apart from the base URL getter, every accessor returns or stores the field
 * unchanged.
 */
package com.torretix.online.bean.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SiteConfig {

    private String country_default;
    private String default_currency_code;
    private String default_lang;
    private String default_time_zone;
    private FixingBean fixing;
    /**
     * These flags are stored as text, not booleans, so callers compare the string values
     * themselves.
     */
    private String force_ftl_with_guidance;
    private String force_ftl_without_guidance;
    private GameBean game;
    private GiftCardBean gift_card;
    private List<GroupBannerBean> group_banner;
    private String label;
    /**
     * The lesson and reservation limits are strings; callers must parse them before doing any
     * arithmetic.
     */
    private String max_lessons_of_today;
    private String max_lessons_per_day;
    private String max_reservations_counts;
    private String name;
    /**
     * As a primitive, this reads 0 when the value is never set, so a zero cannot be told apart
     * from a missing one.
     */
    private int site_id;
    /**
     * Declared as Object, this holds whatever type Gson produces for the JSON value, such as a
     * string, number, boolean or map, so readers must check its type before casting.
     */
    private Object skip_ftl;
    /**
     * A list of strings, stored in the order it is received.
     */
    private List<String> student_name_order;
    private List<SupportLangBean> support_lang;
    private TeacherReviewsBean teacher_reviews;
    private String telephone_code_default;
    private String uri_https_base;
    /**
     * These int switches default to 0 when unset, the same as a value that is explicitly off.
     */
    private int use_fixing;
    private int use_group_lesson;
    private int use_points;
    /**
     * Like skip_ftl, these keep the raw JSON value, so their runtime type depends on the response.
     */
    private Object use_sns;
    private Object use_store;

    public String getCountry_default() {
        return country_default;
    }

    public void setCountry_default(String country_default) {
        this.country_default = country_default;
    }

    public String getDefault_currency_code() {
        return this.default_currency_code;
    }

    public void setDefault_currency_code(String default_currency_code) {
        this.default_currency_code = default_currency_code;
    }

    public String getDefault_lang() {
        return default_lang;
    }

    public void setDefault_lang(String default_lang) {
        this.default_lang = default_lang;
    }

    public String getDefault_time_zone() {
        return default_time_zone;
    }

    public void setDefault_time_zone(String default_time_zone) {
        this.default_time_zone = default_time_zone;
    }

    public FixingBean getFixing() {
        return fixing;
    }

    public void setFixing(FixingBean fixing) {
        this.fixing = fixing;
    }

    public String getForce_ftl_with_guidance() {
        return force_ftl_with_guidance;
    }

    public void setForce_ftl_with_guidance(String force_ftl_with_guidance) {
        this.force_ftl_with_guidance = force_ftl_with_guidance;
    }

    public String getForce_ftl_without_guidance() {
        return force_ftl_without_guidance;
    }

    public void setForce_ftl_without_guidance(String force_ftl_without_guidance) {
        this.force_ftl_without_guidance = force_ftl_without_guidance;
    }

    public GameBean getGame() {
        return game;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

    public GiftCardBean getGift_card() {
        return gift_card;
    }

    public void setGift_card(GiftCardBean gift_card) {
        this.gift_card = gift_card;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMax_lessons_of_today() {
        return max_lessons_of_today;
    }

    public void setMax_lessons_of_today(String max_lessons_of_today) {
        this.max_lessons_of_today = max_lessons_of_today;
    }

    public String getMax_lessons_per_day() {
        return max_lessons_per_day;
    }

    public void setMax_lessons_per_day(String max_lessons_per_day) {
        this.max_lessons_per_day = max_lessons_per_day;
    }

    public String getMax_reservations_counts() {
        return max_reservations_counts;
    }

    public void setMax_reservations_counts(String max_reservations_counts) {
        this.max_reservations_counts = max_reservations_counts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    /**
     * Returns the raw value unchanged; its type is decided when the object is filled.
     */
    public Object getSkip_ftl() {
        return skip_ftl;
    }

    public void setSkip_ftl(Object skip_ftl) {
        this.skip_ftl = skip_ftl;
    }

    public TeacherReviewsBean getTeacher_reviews() {
        return teacher_reviews;
    }

    public void setTeacher_reviews(TeacherReviewsBean teacher_reviews) {
        this.teacher_reviews = teacher_reviews;
    }

    public String getTelephone_code_default() {
        return telephone_code_default;
    }

    public void setTelephone_code_default(String telephone_code_default) {
        this.telephone_code_default = telephone_code_default;
    }

    /**
     * Always adds a trailing slash: a stored "B" comes back as "B/", a stored "B/" comes back as
     * "B//", and a null field gives the text "null/".
     */
    public String getUri_https_base() {
        return uri_https_base+"/";
    }

    public void setUri_https_base(String uri_https_base) {
        this.uri_https_base = uri_https_base;
    }

    public int getUse_fixing() {
        return use_fixing;
    }

    public void setUse_fixing(int use_fixing) {
        this.use_fixing = use_fixing;
    }

    public int getUse_group_lesson() {
        return use_group_lesson;
    }

    public void setUse_group_lesson(int use_group_lesson) {
        this.use_group_lesson = use_group_lesson;
    }

    public int getUse_points() {
        return use_points;
    }

    public void setUse_points(int use_points) {
        this.use_points = use_points;
    }

    public Object getUse_sns() {
        return use_sns;
    }

    public void setUse_sns(Object use_sns) {
        this.use_sns = use_sns;
    }

    public Object getUse_store() {
        return use_store;
    }

    public void setUse_store(Object use_store) {
        this.use_store = use_store;
    }

    /**
     * Returns the stored list itself, so changes made through the result also change this config.
     */
    public List<GroupBannerBean> getGroup_banner() {
        return group_banner;
    }

    public void setGroup_banner(List<GroupBannerBean> group_banner) {
        this.group_banner = group_banner;
    }

    public List<String> getStudent_name_order() {
        return student_name_order;
    }

    public void setStudent_name_order(List<String> student_name_order) {
        this.student_name_order = student_name_order;
    }

    public List<SupportLangBean> getSupport_lang() {
        return support_lang;
    }

    public void setSupport_lang(List<SupportLangBean> support_lang) {
        this.support_lang = support_lang;
    }

    /**
     * One banner entry, pairing an image with the URL it points to.
     */
    public static class GroupBannerBean {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Settings for the fixing feature. All of them are strings, including the point amounts and
     * the rate, which must be parsed before use.
     */
    public static class FixingBean {
        private String available;
        private String available_negative_points;
        private String extra_points;
        private String extra_points_rate;
        private String negative_points;
        private String require_subscription;

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getAvailable_negative_points() {
            return available_negative_points;
        }

        public void setAvailable_negative_points(String available_negative_points) {
            this.available_negative_points = available_negative_points;
        }

        public String getExtra_points() {
            return extra_points;
        }

        public void setExtra_points(String extra_points) {
            this.extra_points = extra_points;
        }

        public String getExtra_points_rate() {
            return extra_points_rate;
        }

        public void setExtra_points_rate(String extra_points_rate) {
            this.extra_points_rate = extra_points_rate;
        }

        public String getNegative_points() {
            return negative_points;
        }

        public void setNegative_points(String negative_points) {
            this.negative_points = negative_points;
        }

        public String getRequire_subscription() {
            return require_subscription;
        }

        public void setRequire_subscription(String require_subscription) {
            this.require_subscription = require_subscription;
        }
    }

    /**
     * Holds one flag, kept as text, for whether the puzzle game can be played.
     */
    public static class GameBean {
        private String can_play_puzzle_game;

        public String getCan_play_puzzle_game() {
            return can_play_puzzle_game;
        }

        public void setCan_play_puzzle_game(String can_play_puzzle_game) {
            this.can_play_puzzle_game = can_play_puzzle_game;
        }
    }

    /**
     * Holds one gift card setting, kept as text.
     */
    public static class GiftCardBean {
        private String use_point_share;

        public String getUse_point_share() {
            return use_point_share;
        }

        public void setUse_point_share(String use_point_share) {
            this.use_point_share = use_point_share;
        }
    }

    /**
     * Review display settings, with a nested group of options for group lessons.
     */
    public static class TeacherReviewsBean {
        private GroupBean group;
        /**
         * "public" is a Java keyword, so the field takes another name and this annotation maps it
         * to that JSON key.
         */
        @SerializedName("public")
        private String publicX;
        private String show_null_comment;

        public GroupBean getGroup() {
            return group;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public String getPublicX() {
            return publicX;
        }

        public void setPublicX(String publicX) {
            this.publicX = publicX;
        }

        public String getShow_null_comment() {
            return show_null_comment;
        }

        public void setShow_null_comment(String show_null_comment) {
            this.show_null_comment = show_null_comment;
        }

        /**
         * A default value plus the list of allowed values.
         */
        public static class GroupBean {
            /**
             * "default" is also a keyword, so the same mapping keeps this field tied to that JSON
             * key.
             */
            @SerializedName("default")
            private String defaultX;
            /**
             * Returns the stored list itself; it is null when the key never arrives.
             */
            private List<String> availables;

            public String getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(String defaultX) {
                this.defaultX = defaultX;
            }

            public List<String> getAvailables() {
                return availables;
            }

            public void setAvailables(List<String> availables) {
                this.availables = availables;
            }
        }
    }
}

/*
 * Holds a fixed rating scale as inline JSON, which Gson parses into RatingList on the first call
 * to get and caches in a static field. Each entry pairs an integer id and label with a display
 * name. In the data the id and label are equal, and the name is the id divided by ten, so id 15
 * has the name "1.5". The lookup methods resolve an id to its entry and read one field from it.
 */
package com.torretix.online.master;

import com.google.gson.Gson;

import java.util.List;

/**
 * 获取评级管理
 */
public class Rating {
    private static final String JSON = "{\"rating\" :[{\"id\":0,\"label\":0,\"name\":\"0\"},{\"id\":5,\"label\":5,\"name\":\"0.5\"},{\"id\":10,\"label\":10,\"name\":\"1.0\"},{\"id\":15,\"label\":15,\"name\":\"1.5\"},{\"id\":20,\"label\":20,\"name\":\"2.0\"},{\"id\":25,\"label\":25,\"name\":\"2.5\"},{\"id\":30,\"label\":30,\"name\":\"3.0\"},{\"id\":35,\"label\":35,\"name\":\"3.5\"},{\"id\":40,\"label\":40,\"name\":\"4.0\"},{\"id\":45,\"label\":45,\"name\":\"4.5\"},{\"id\":50,\"label\":50,\"name\":\"5.0\"}]}";

    public class RatingList {

        /**
         * id : 0
         * label : 0
         * name : 0
         */

        private List<RatingBean> rating;

        public List<RatingBean> getRating() {
            return rating;
        }

        public void setRating(List<RatingBean> rating) {
            this.rating = rating;
        }

        public class RatingBean {
            private int id;
            private int label;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getLabel() {
                return label;
            }

            public void setLabel(int label) {
                this.label = label;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Null until get first runs; after that it holds the parsed scale.
     */
    private static RatingList list = null;

    public static List<RatingList.RatingBean> get(){
        if(list == null){
            Gson gson = new Gson();
            list = gson.fromJson(JSON, RatingList.class);
        }
        return list.getRating();
    }

    public static String getIdToName(int id){
        // For example, id 45 maps to the entry named "4.5".
        return getIdToRatingBean(id).getName();
    }

    public static int getIdToLabel(int id){
        return getIdToRatingBean(id).getLabel();
    }

    public static  RatingList.RatingBean  getIdToRatingBean(int id){
        RatingList.RatingBean ret = null;
        List<RatingList.RatingBean> list = get();
        for(RatingList.RatingBean r : list){
            // The first entry with an equal id wins; with no match the method returns null.
            if (r.id == id) {
                ret = r;
                break;
            }
        }
        return ret;
    }

}

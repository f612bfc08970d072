package com.torretix.online.core.http;

import com.xuexiang.xhttp2.model.HttpParams;

/**
 * Request parameters shared by several calls. Each call returns a new HttpParams, so callers may
 * add to it.
 */
public class ApiParams {

    /**
     * No parameters.
     */
    public static HttpParams getNullParams() {
        return new HttpParams();
    }

    /**
     * Teacher list limited to the student's bookmarked teachers, 20 a page.
     */
    public static HttpParams getBookmarkTeacher() {
        return new HttpParams()
                .put("mode", "bookmarked")
                .put("limit", "20");
    }

    /**
     * Lesson list of the home page: the booked lessons that have not finished yet.
     */
    public static HttpParams getHomeLesson() {
        return new HttpParams()
                .put("status_ids", "1,2");
    }
}

/*
 * Adds no behaviour of its own; sending is inherited from MyBaseBodyRequest.
 */
package com.xuexiang.xhttp2.request;

/**
 * @description Post请求
 */
public class MyPostRequest extends MyBaseBodyRequest<MyPostRequest> {

    public MyPostRequest(String url) {
        super(url);
    }

}

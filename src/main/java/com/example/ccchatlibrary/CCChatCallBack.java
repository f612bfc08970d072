/*
 * Result appears in no method signature, so onSuccess receives an untyped Object.
 */
package com.example.ccchatlibrary;

//cc聊天室回调接口
@Deprecated
public interface CCChatCallBack<Result> {

    void onSuccess(Object result);

    void onFailure(String msg);
}

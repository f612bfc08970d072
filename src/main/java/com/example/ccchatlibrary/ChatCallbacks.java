/*
 * Holds ResultCallback, the untyped success-or-failure interface that the package's status
 * listeners report through.
 */
package com.example.ccchatlibrary;

@Deprecated
final class ChatCallbacks {

    private ChatCallbacks() { }

    public interface ResultCallback<Result> {
        void onSuccess(Object result);
        void onFailure(String msg);
    }
}

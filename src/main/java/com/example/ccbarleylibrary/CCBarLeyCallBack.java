package com.example.ccbarleylibrary;

/**
 * Result is unused; onSuccess passes an Object that callers must cast.
 */
public interface CCBarLeyCallBack<Result> {

    void onSuccess(Object result);

    void onFailure(String msg);

}

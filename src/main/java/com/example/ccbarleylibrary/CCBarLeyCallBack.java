package com.example.ccbarleylibrary;

/**
 * Result is the type of the value onSuccess passes (Void where no value comes back).
 */
public interface CCBarLeyCallBack<Result> {

    void onSuccess(Result result);

    void onFailure(String msg);

}

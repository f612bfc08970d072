/*
 * On success, casts the result to PicToken and uploads file through manager; both fields must be
 * set before the callback fires.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.bean.PicToken;

import java.io.File;

class UploadCallback implements CCChatCallBack<PicToken> {

    public File file;
    public CCChatManager manager;

    @Override
    public void onSuccess(Object result) {
        CCChatManager.uploadPicture(manager, file, (PicToken) result);
    }

    @Override
    public void onFailure(String msg) {

    }
}

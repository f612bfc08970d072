package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.subsciber.DownloadSubscriber;
import com.xuexiang.xhttp2.transform.HandleErrTransformer;
import com.xuexiang.xhttp2.transform.func.RetryExceptionFunc;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class MyDownloadRequest extends BaseRequest<MyDownloadRequest> {

    /**
     * Destination directory, set by savePath and handed to DownloadSubscriber.
     */
    public String mSavePath;
    /**
     * Destination file name, set by saveName and handed to DownloadSubscriber.
     */
    public String mSaveName;
    /**
     * Flag set by isUseBaseUrl. Only generateRequest reads it.
     */
    public boolean mIsUseBaseUrl;

    public MyDownloadRequest(String url) {
        super(url);
    }

    @Override
    public Observable generateRequest() {
        // When the flag is set the URL is getBaseUrl() joined with getUrl(). Otherwise mUrl is passed on unchanged.
        if (mIsUseBaseUrl) {
            return mApiManager.downloadFile(getBaseUrl() + getUrl());
        } else {
            return mApiManager.downloadFile(mUrl);
        }
    }

    /**
     * 下载文件
     *
     * @param callBack 下载回调
     * @return Disposable 可自己管理，用于取消订阅关系
     */
    public Disposable execute(final CallBack callBack) {
        // retryWhen resubscribes everything above it, so each retry issues the download again. mRetryCount,
        // mRetryDelay and mRetryIncreaseDelay configure RetryExceptionFunc.
        return (Disposable) build().generateRequest()
                .compose(new ObservableTransformer<ResponseBody, ResponseBody>() {
                    @Override
                    public ObservableSource apply(Observable observable) {
                        // When mIsSyncRequest is set, no schedulers are applied here.
                        if (mIsSyncRequest) {
                            return observable;
                        }
                        // Subscription and disposal run on one scheduler, and results are
                        // delivered on another.
                        return observable.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation());
                    }
                })
                .compose(new HandleErrTransformer<>())
                .retryWhen(new RetryExceptionFunc(mRetryCount, mRetryDelay, mRetryIncreaseDelay))
                .subscribeWith(new DownloadSubscriber<>(mSavePath, mSaveName, callBack));
    }

    /**
     * Each setter returns this, so calls can be chained before execute.
     */
    public MyDownloadRequest isUseBaseUrl(boolean isUseBaseUrl) {
        this.mIsUseBaseUrl = isUseBaseUrl;
        return this;
    }

    public MyDownloadRequest saveName(String saveName) {
        this.mSaveName = saveName;
        return this;
    }

    public MyDownloadRequest savePath(String savePath) {
        this.mSavePath = savePath;
        return this;
    }

}

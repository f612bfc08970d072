package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls declared in a Retrofit interface: create builds the interface over this request's client
 * and base URL, apiCall runs one call and hands its result's data to the callback.
 */
public class MyCustomRequest extends MyBaseRequest<MyCustomRequest> {

    public MyCustomRequest() {
        super("");
    }

    public <T> T create(Class<T> service) {
        build();
        String baseUrl = getBaseUrl();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Runs the call; a result that is not a success goes to onError with its message and code.
     */
    public <T> Disposable apiCall(Observable<? extends ApiResult<T>> observable, CallBack<T> callBack) {
        Observable<Object> data = observable.map(result -> {
            if (!result.isSuccess()) {
                throw new ApiException(result.getMsg(), result.getCode());
            }
            return result.getData() != null ? result.getData() : NULL;
        });
        return subscribe(data, callBack.getType(), callBack);
    }

    /**
     * Runs a call whose answer is not an ApiResult; the callback gets the answer as it is.
     */
    public <T> Disposable call(Observable<T> observable, CallBack<T> callBack) {
        Observable<Object> data = observable.map(result -> (Object) result);
        return subscribe(data, callBack.getType(), callBack);
    }

    @Override
    protected Observable<ResponseBody> generateRequest() {
        throw new UnsupportedOperationException("a custom request runs the calls of create()");
    }
}

/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.api.ApiService;
import com.xuexiang.xhttp2.cache.RxCache;
import com.xuexiang.xhttp2.cache.converter.GsonDiskConverter;
import com.xuexiang.xhttp2.cache.model.CacheMode;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.model.HttpHeaders;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xhttp2.transform.HandleErrTransformer;
import com.xuexiang.xhttp2.transform.func.RetryExceptionFunc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * A request being built: URL, parameters, headers, cache and retry settings. execute sends it
 * and hands the answer, parsed into the callback's type, to the callback on the main thread.
 * An answer for a type other than String is read as an {@link ApiResult} whose data is passed on.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    /** Stands for a null value inside a stream. */
    protected static final Object NULL = new Object();

    protected String mBaseUrl;
    protected String mUrl;
    protected HttpParams mParams = new HttpParams();
    protected HttpHeaders mHeaders = new HttpHeaders();
    protected CacheMode mCacheMode = CacheMode.NO_CACHE;
    protected String mCacheKey;
    protected long mCacheTime = -1;
    protected boolean mKeepJson;
    protected long mTimeOut;
    protected int mRetryCount;
    protected int mRetryDelay = 500;
    protected int mRetryIncreaseDelay = 0;
    protected boolean mIsSyncRequest;
    protected boolean mTimeStamp;
    protected GsonDiskConverter mDiskConverter = new GsonDiskConverter();
    protected OkHttpClient mOkHttpClient;
    protected ApiService mApiManager;

    public BaseRequest(String url) {
        mUrl = url;
    }

    public R baseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return (R) this;
    }

    public R params(HttpParams params) {
        mParams.put(params);
        return (R) this;
    }

    public R params(Map<String, ?> params) {
        mParams.put(params);
        return (R) this;
    }

    public R params(String key, Object value) {
        mParams.put(key, value);
        return (R) this;
    }

    public HttpParams getParams() {
        return mParams;
    }

    public R headers(String key, String value) {
        mHeaders.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        mHeaders.put(headers);
        return (R) this;
    }

    public R removeHeader(String key) {
        mHeaders.remove(key);
        return (R) this;
    }

    public R removeAllHeaders() {
        mHeaders.clear();
        return (R) this;
    }

    /**
     * For a String callback: hand over the whole answer text.
     */
    public R keepJson(boolean keepJson) {
        mKeepJson = keepJson;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        mCacheKey = cacheKey;
        return (R) this;
    }

    /**
     * Seconds a cached answer stays valid (negative: always).
     */
    public R cacheTime(long cacheTime) {
        mCacheTime = cacheTime;
        return (R) this;
    }

    public R cacheDiskConverter(GsonDiskConverter converter) {
        mDiskConverter = converter;
        return (R) this;
    }

    /**
     * Connect, read and write timeout in milliseconds.
     */
    public R timeOut(long timeOut) {
        mTimeOut = timeOut;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        mRetryCount = retryCount;
        return (R) this;
    }

    /**
     * Adds a timeStamp parameter (the current milliseconds).
     */
    public R timeStamp(boolean timeStamp) {
        mTimeStamp = timeStamp;
        return (R) this;
    }

    public R syncRequest(boolean syncRequest) {
        mIsSyncRequest = syncRequest;
        return (R) this;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getBaseUrl() {
        return mBaseUrl != null ? mBaseUrl : XHttp.getBaseUrl();
    }

    /**
     * Makes the HTTP client (with the common and this request's headers) and the calls.
     */
    public R build() {
        if (mTimeStamp) {
            mParams.put("timeStamp", System.currentTimeMillis());
        }
        OkHttpClient.Builder builder = XHttp.getOkHttpClient().newBuilder();
        if (mTimeOut > 0) {
            builder.connectTimeout(mTimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(mTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(mTimeOut, TimeUnit.MILLISECONDS);
        }
        final HttpHeaders common = XHttp.getCommonHeaders();
        final HttpHeaders own = mHeaders;
        builder.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            if (common != null) {
                for (Map.Entry<String, String> entry : common.headersMap.entrySet()) {
                    request.header(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, String> entry : own.headersMap.entrySet()) {
                request.header(entry.getKey(), entry.getValue());
            }
            return chain.proceed(request.build());
        });
        mOkHttpClient = builder.build();
        mApiManager = new ApiService(mOkHttpClient, getBaseUrl());
        return (R) this;
    }

    protected abstract Observable<ResponseBody> generateRequest();

    /**
     * Sends the request; the answer goes to the callback.
     */
    public <T> Disposable execute(CallBack<T> callBack) {
        build();
        final Type type = callBack.getType();
        Observable<Object> remote = generateRequest().map(body -> {
            try {
                return parse(body.string(), type);
            } finally {
                body.close();
            }
        });
        return subscribe(remote, type, callBack);
    }

    /**
     * Adds cache, retry, threads and error handling to the stream and subscribes the callback.
     */
    protected <T> Disposable subscribe(Observable<Object> remote, Type type, CallBack<T> callBack) {
        Observable<Object> observable = withCache(remote.retryWhen(new RetryExceptionFunc(mRetryCount, mRetryDelay, mRetryIncreaseDelay)), type);
        if (!mIsSyncRequest) {
            observable = observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observable.compose(new HandleErrTransformer<>())
                .subscribeWith(new CallBackSubscriber<>(callBack));
    }

    private Object parse(String text, Type type) throws ApiException {
        if (type == String.class && mKeepJson) {
            return text;
        }
        Gson gson = new Gson();
        if (isApiResult(type)) {
            Object result = gson.fromJson(text, type);
            return result != null ? result : NULL;
        }
        JsonElement element;
        try {
            element = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            if (type == String.class) {
                return text;
            }
            throw e;
        }
        if (type == String.class && !(element.isJsonObject() && element.getAsJsonObject().has("code"))) {
            return text;
        }
        ApiResult<Object> result = gson.fromJson(element, TypeToken.getParameterized(ApiResult.class, type).getType());
        if (result == null || !result.isSuccess()) {
            throw new ApiException(result != null ? result.getMsg() : "empty answer",
                    result != null ? result.getCode() : ApiException.ERROR.RESULT_ERROR);
        }
        return result.getData() != null ? result.getData() : NULL;
    }

    private static boolean isApiResult(Type type) {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        return raw instanceof Class && ApiResult.class.isAssignableFrom((Class<?>) raw);
    }

    private Observable<Object> withCache(Observable<Object> remote, Type type) {
        final String key = mCacheKey;
        if (mCacheMode == null || mCacheMode == CacheMode.NO_CACHE || key == null || key.isEmpty()) {
            return remote;
        }
        // The cache fetched here keeps entries only in memory, in this stub's RxCache, so they are
        // lost when the process ends. XHttp2's own RxCache writes them to a disk cache.
        final RxCache cache = XHttp.getRxCache();
        final long cacheTime = mCacheTime;
        final GsonDiskConverter converter = mDiskConverter;
        final AtomicBoolean fromCache = new AtomicBoolean();
        Observable<Object> cached = Observable.defer(() -> {
            String text = cache.loadText(key, cacheTime);
            Object value = text != null ? converter.read(text, type) : null;
            if (value == null) {
                return Observable.empty();
            }
            fromCache.set(true);
            return Observable.just(value);
        });
        Observable<Object> saved = remote.doOnNext(value -> {
            if (value != NULL) {
                cache.save(key, value);
            }
        });
        switch (mCacheMode) {
            case ONLY_CACHE:
                return cached.switchIfEmpty(Observable.error(new ApiException("no cache for " + key, ApiException.ERROR.UNKNOWN)));
            case FIRST_REMOTE:
                return saved.onErrorResumeNext((Function<Throwable, ObservableSource<Object>>) e ->
                        cached.switchIfEmpty(Observable.error(e)));
            case FIRST_CACHE:
                return cached.switchIfEmpty(saved);
            case CACHE_REMOTE:
            case CACHE_REMOTE_DISTINCT:
                Observable<Object> both = Observable.concat(cached, saved.onErrorResumeNext(
                        (Function<Throwable, ObservableSource<Object>>) e -> fromCache.get() ? Observable.empty() : Observable.error(e)));
                return mCacheMode == CacheMode.CACHE_REMOTE ? both
                        : both.distinctUntilChanged(value -> value == NULL ? "null" : converter.write(value));
            case ONLY_REMOTE:
            default:
                return saved;
        }
    }

    /**
     * Hands each answer to the callback.
     */
    protected static class CallBackSubscriber<T> extends DisposableObserver<Object> {
        private final CallBack<T> callBack;

        public CallBackSubscriber(CallBack<T> callBack) {
            this.callBack = callBack;
        }

        @Override
        protected void onStart() {
            callBack.onStart();
        }

        @Override
        public void onNext(Object value) {
            try {
                callBack.onSuccess(value == NULL ? null : (T) value);
            } catch (Throwable t) {
                callBack.onError(ApiException.handleException(t));
            }
        }

        @Override
        public void onError(Throwable e) {
            callBack.onError(ApiException.handleException(e));
            callBack.onCompleted();
        }

        @Override
        public void onComplete() {
            callBack.onCompleted();
        }
    }
}

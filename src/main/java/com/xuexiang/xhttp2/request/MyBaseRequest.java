package com.xuexiang.xhttp2.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.torretix.online.core.http.util.QApiResult;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Base of the app's requests (GET, POST and custom calls), so they share header, parameter and
 * cache handling.
 */
public abstract class MyBaseRequest<R extends MyBaseRequest> extends BaseRequest<R> {

    public MyBaseRequest(String url) {
        super(url);
    }

    /**
     * The app's API answers in its own form ({"is_success":1,"data":...}, or is_success 0 with
     * error_cd and error), read as {@link QApiResult}; a failed answer goes to onError with its
     * error and code. Other answers are read as XHttp's ApiResult, and String callbacks get the
     * answer as XHttp hands it.
     */
    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        final Type type = callBack.getType();
        if (type == String.class) {
            return super.execute(callBack);
        }
        build();
        Observable<Object> data = generateRequest().map(body -> {
            try (ResponseBody b = body) {
                JsonElement json = JsonParser.parseString(b.string());
                boolean own = json.isJsonObject() && json.getAsJsonObject().has("is_success");
                ApiResult<Object> result = new Gson().fromJson(json,
                        TypeToken.getParameterized(own ? QApiResult.class : ApiResult.class, type).getType());
                if (!result.isSuccess()) {
                    throw new ApiException(result.getMsg(), result.getCode());
                }
                return result.getData() != null ? result.getData() : NULL;
            }
        });
        return subscribe(data, type, callBack);
    }
}

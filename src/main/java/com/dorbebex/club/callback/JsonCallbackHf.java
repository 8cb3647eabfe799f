/*
 * Base class for HTTP callbacks: a subclass states the result type, and convertResponse turns the
 * raw OkHttp response into that type through JsonCallback.convert. onStart and onFinish do
 * nothing, and onError only logs.
 */
package com.dorbebex.club.callback;

import android.util.Log;

import com.dorbebex.club.request.base.Request;
import com.dorbebex.club.request.httpcallback.HfCallBack;
import com.dorbebex.club.request.httpmodel.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.JsonCallback;

/**
 * 把应答转换成 T（String 原样，JSONObject / JSONArray 直接解析，其它类型用 Gson），
 * T 取自构造时给的类型，没有给时取自子类声明的泛型参数。
 */
public abstract class JsonCallbackHf<T> implements HfCallBack<T> {
    private static final String TAG = "JsonCallbackHf";

    /**
     * Null when the no-argument constructor is used; the type is then found from the subclass in
     * convertResponse.
     */
    private Type type;

    public JsonCallbackHf() {
    }

    public JsonCallbackHf(Type type) {
        this.type = type;
    }

    public JsonCallbackHf(Class<T> clazz) {
        this.type = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type target = type;
        if (target == null) {
            Type superType = getClass().getGenericSuperclass();
            // Only the direct superclass is read. With class A extends JsonCallbackHf<List<Bar>>,
            // the target is List<Bar>; a class extending A sees A, which is not parameterized, so
            // it falls back to String.class.
            target = superType instanceof ParameterizedType
                    ? ((ParameterizedType) superType).getActualTypeArguments()[0] : String.class;
        }
        return JsonCallback.convert(response, target);
    }

    @Override
    public void onError(Response<T> response) {
        // Logs only when an exception is attached; a null response, or one without an exception,
        // stays silent.
        if (response != null && response.getException() != null) {
            Log.w(TAG, "request failed: " + response.code(), response.getException());
        }
    }

    @Override
    public void onFinish() {
    }
}

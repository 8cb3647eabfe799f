/*
 * convertResponse picks a target type. The static convert then reads the whole body as a string,
 * closes the response, and builds the result from that string. The lifecycle callbacks are empty
 * except onError, which logs, so subclasses override only what they need.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把服务器的应答转换成 T：String 原样返回，JSONObject / JSONArray 直接解析，其它类型用 Gson 解析。
 * T 取自构造时给的类型，没有给时取自子类声明的泛型参数。
 */
public abstract class JsonCallback<T> implements HttpCallback<T> {
    private static final String TAG = "JsonCallback";
    /**
     * One Gson instance serves every callback. Gson instances are thread-safe, so sharing it
     * across requests is allowed.
     */
    private static final Gson GSON = new Gson();

    /**
     * Each constructor sets at most one of type and clazz. If both are null, convertResponse falls
     * back to the subclass's generic argument.
     */
    private Type type;
    private Class<T> clazz;
    private boolean logError = true;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * @param logError 失败时是否记录日志
     */
    public JsonCallback(boolean logError) {
        this.logError = logError;
    }

    /**
     * Start and finish become no-ops for subclasses that only need the result callbacks.
     */
    @Override
    public void onStart(GetRequest<T, ? extends GetRequest> request) {
    }

    /**
     * 请求在发出前就被取消（例如标签所属的页面已销毁）时调用，之后仍会调用 onFinish
     */
    public void onCancleBeforeStart() {
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        Type target = type != null ? type : clazz;
        if (target == null) {
            // For HotBlogCallback, which extends JsonCallback<ForumBlogRecommend>, this yields
            // ForumBlogRecommend. A subclass of HotBlogCallback has a plain Class as its
            // superclass, so it falls back to String.
            Type superType = getClass().getGenericSuperclass();
            target = superType instanceof ParameterizedType
                    ? ((ParameterizedType) superType).getActualTypeArguments()[0] : String.class;
        }
        return convert(response, target);
    }

    @SuppressWarnings("unchecked")
    public static <T> T convert(Response response, Type target) throws Throwable {
        ResponseBody body = response.body();
        // A reply without a body converts to null.
        if (body == null) {
            return null;
        }
        String text = body.string();
        // The body is read in full before closing, so the response is finished with here and
        // cannot be read again.
        response.close();
        // Any Type other than a Class or ParameterizedType, such as the type variable from class
        // Foo<T> extends JsonCallback<T>, gets the raw text. The unchecked cast then fails only
        // where T is used.
        if (target == String.class || !(target instanceof Class || target instanceof ParameterizedType)) {
            return (T) text;
        }
        if (target == JSONObject.class) {
            return (T) new JSONObject(text);
        }
        if (target == JSONArray.class) {
            return (T) new JSONArray(text);
        }
        // Parse errors from JSONObject, JSONArray or Gson propagate out of convertResponse as its
        // Throwable.
        return GSON.fromJson(text, target);
    }

    @Override
    public void onCacheSuccess(HttpResponse<T> response) {
    }

    @Override
    public void onError(HttpResponse<T> response) {
        // Logs only when logError is on and an error is attached. A failure that has a status code
        // but no error is not logged.
        if (logError && response != null && response.getError() != null) {
            Log.w(TAG, "request failed: " + response.getStatusCode(), response.getError());
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(TransferProgress progress) {
    }

    @Override
    public void downloadProgress(TransferProgress progress) {
    }
}

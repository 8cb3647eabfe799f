/*
 * Static front over the inherited GsonUtil helpers: toJson, parse and fromJsonByType pass straight
 * to JsonToString and fromJson, while getString and toJsonObject work on org.json objects. The two
 * nested classes only expose GsonUtil.ExclusionClass constructors, so callers can build the
 * exclusion list that toJson hands on.
 */
package unnamed;

import com.dorbebex.club.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Json 工具：解析与生成都交给 {@link GsonUtil}，解析失败得到 null。
 */
public class JsonUtils extends GsonUtil {

    /** 解析时跳过的类（及可选的其子类）。 */
    public static class JumpClass extends GsonUtil.ExclusionClass {
        public JumpClass(Class clazz) {
            super(clazz);
        }

        public JumpClass(Class clazz, boolean jumpSubClass) {
            super(clazz, jumpSubClass);
        }
    }

    /** 解析时排除的类。 */
    public static class ExcludeClassStrategy extends GsonUtil.ExclusionClass {
        public ExcludeClassStrategy(Class clazz) {
            super(clazz);
        }
    }

    public static String toJson(Object object, GsonUtil.ExclusionClass... exclusionClasses) {
        return JsonToString(object, exclusionClasses);
    }

    public static <T> T fromJsonByType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * A missing key throws JSONException here rather than yielding a default.
     */
    public static String getString(JSONObject json, String key) throws JSONException {
        return json.getString(key);
    }

    /**
     * A null map gives an empty JSONObject, so callers always get an object to add to.
     */
    public static JSONObject toJsonObject(Map<String, Object> params) {
        return params == null ? new JSONObject() : new JSONObject(params);
    }
}

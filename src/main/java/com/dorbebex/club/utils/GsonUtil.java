/*
 * Wraps Gson and org.json so that callers get null instead of an exception for empty or malformed
 * input. The fromJson and JsonToString methods turn optional ExclusionClass rules into a Gson
 * ExclusionStrategy through getExclusionStrategy. getSpecialClassGson then builds a Gson from that
 * strategy, or a default Gson when there are no rules. The fromJsonCheckJson methods first run the
 * recursive clearEmptyElement methods, which strip null entries, emptied arrays and values whose
 * text StringUtil.isEmpty reports empty, and then parse with a default Gson.
 * IntegerArrayTypeAdapter, registered by getIntegerArrayTypeGson, reads and writes
 * AtomicIntegerArray as a plain JSON number array.
 */
package com.dorbebex.club.utils;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson的适配器，屏蔽掉Gson里面的异常情况
 */
@SuppressWarnings("Convert2Diamond")
public class GsonUtil {

    /**
     * 需要排除解析的类
     */
    public static class ExclusionClass {
        /**
         * The class to skip; it is matched with equals, or also with isAssignableFrom when
         * exclusionSubClass is set.
         */
        private final Class clazz;
        private final boolean exclusionSubClass;// 如果为true则排除指定类的子类

        public ExclusionClass(Class clazz) {
            this(clazz, false);
        }

        public ExclusionClass(Class clazz, boolean exclusionSubClass) {
            this.clazz = clazz;
            this.exclusionSubClass = exclusionSubClass;
        }
    }

    /**
     * 将Json数据解析成指定的类模型数据
     * @param json         Json数据
     * @param classOfT     指定的模型类型
     * @param exclusionClasses exclusionClasses 需要排除解析的类名短名称,如:BoardRefreshData.class
     * @return             返回的类模型
     */
    public static <T> T fromJson(String json, Class<T> classOfT, ExclusionClass... exclusionClasses) {
        // Empty input returns null before any Gson is built.
        if (StringUtil.isEmpty(json)) {
            return null;
        }

        // Malformed JSON or a type Gson cannot handle is swallowed and null is returned, so
        // callers cannot tell a failure from a JSON null.
        try {
            return getSpecialClassGson(getExclusionStrategy(null, exclusionClasses)).fromJson(json, classOfT);
        } catch (IllegalArgumentException | JsonSyntaxException e) {
        }
        return null;
    }

    /**
     * 将Json数据解析成指定的类模型数据
     * @param json         Json数据
     * @param typeOfT      指定的模型类型
     * @param exclusionClasses exclusionClasses 需要排除解析的类名短名称,如:BoardRefreshData.class
     * @return             返回的类模型
     */
    public static <T> T fromJson(String json, Type typeOfT, ExclusionClass... exclusionClasses) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }

        // The Type form serves generic targets such as a List of a model class, which a Class
        // object cannot express.
        try {
            return getSpecialClassGson(getExclusionStrategy(null, exclusionClasses)).fromJson(json, typeOfT);
        } catch (IllegalArgumentException | JsonSyntaxException e) {
        }
        return null;
    }

    /**
     * 将模型类数据解析成Json数据
     * @param object 模型类数据
     * @return 返回的Json数据
     */
    public static String JsonToString(Object object) {
        // The cast hands over a null array itself rather than an array holding one null element.
        return JsonToString(object, (ExclusionClass[]) null);
    }

    /**
     * 将模型类数据解析成Json数据
     * @param object 模型类数据
     * @param exclusionClasses 需要排除解析的类名短名称,如:BoardRefreshData.class
     * @return 返回的Json数据
     */
    public static String JsonToString(Object object, ExclusionClass... exclusionClasses) {
        if (object == null) {
            return null;
        }

        // A non-empty rule set turns on serializeNulls in getSpecialClassGson, so with exclusions
        // null fields appear as null in the output, while without them they are omitted.
        try {
            return getSpecialClassGson(getExclusionStrategy(null, exclusionClasses)).toJson(object);
        } catch (IllegalArgumentException e) {
            // Failures are logged and reported as null.
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * 把json里面为空的属性字段清空,然后用Gson反序列化
     * @param json      json字符串
     * @param classOfT  类名全名称如:BoardRefreshData.class
     * @return          反序列化后的对象
     */
    public static <T> T fromJsonCheckJson(String json, Class<T> classOfT){
        // Unlike fromJson, Gson exceptions propagate here; if the text is neither an object nor an
        // array the cleaned value is null, and Gson.fromJson returns null for it.
        json = clearEmptyElement(json);
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

    /**
     * 把json里面为空的属性字段清空,然后用Gson反序列化
     * @param json      json字符串
     * @param typeOfT   类名全名称如:BoardRefreshData.class
     * @return          反序列化后的对象
     */
    public static <T> T fromJsonCheckJson(String json, Type typeOfT){
        json = clearEmptyElement(json);
        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }

    /**
     * 把json里面为空的属性字段清空
     * @param json json字符串
     * @return 当前json里面不为空的字符串
     */
    public static String clearEmptyElement(String json){
        // Tries an object first, then an array; text that parses as neither yields null.
        try {
            JSONObject jsonObject = new JSONObject(json);
            return clearEmptyElement(jsonObject).toString();
        } catch (JSONException ignored) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                clearEmptyElement(jsonArray);
                return jsonArray.toString();
            } catch (JSONException ignored2) {
            }
        }finally{
            long t = System.currentTimeMillis();
        }
        return null;
    }

    /**
     * 把json里面为空的属性字段清空
     * @param jsonObject json对象
     * @return 清空后的json对象
     */
    public static JSONObject clearEmptyElement(JSONObject jsonObject){
        if (jsonObject == null) {
            return jsonObject;
        }

        // Keys are collected during iteration and removed afterwards, so the object is not changed
        // while its key iterator is live.
        final Iterator<String> keys = jsonObject.keys();
        final List<String> arrayList = new ArrayList<String>();
        while(keys.hasNext()) {
            final String key = keys.next();
            // isNull also catches JSONObject.NULL, which opt would return as a non-null marker.
            final Object obj = jsonObject.isNull(key) ? null : jsonObject.opt(key);
            // Example on API 19 or later: {"b":null,"c":[null],"d":{"x":null},"f":1} becomes
            // {"d":{},"f":1}. The null entry goes, and so does the array emptied of its null, but
            // the nested object is cleaned in place and kept, since this method returns null only
            // for null input.
            boolean needRemoveFlag = (obj == null)
                    || ((obj instanceof JSONObject) ? (clearEmptyElement((JSONObject) obj) == null)
                    : (obj instanceof JSONArray) ?  (clearEmptyElement((JSONArray) obj) == null)
                    : StringUtil.isEmpty(obj.toString()));
            if (needRemoveFlag)
                arrayList.add(key);
        }
        for(String arr : arrayList) {
            jsonObject.remove(arr);
        }
        return jsonObject;
    }

    /**
     * 把json里面为空的属性字段清空
     * @param jsonArray json数组
     * @return 清空后的json数组，为空时返回null
     */
    public static JSONArray clearEmptyElement(JSONArray jsonArray){
        if (jsonArray == null) {
            return null;
        }

        // Walks from the end so that removing index i does not shift the indices still to be
        // visited.
        for(int i = jsonArray.length() - 1; i >= 0; i--) {
            final Object obj = jsonArray.isNull(i) ? null : jsonArray.opt(i);
            boolean needRemoveFlag = (obj == null)
                    || ((obj instanceof JSONObject) ? (clearEmptyElement((JSONObject) obj) == null)
                    : (obj instanceof JSONArray) ? (clearEmptyElement((JSONArray) obj) == null)
                    : StringUtil.isEmpty(obj.toString()));
            // JSONArray.remove exists only from API 19, so on older devices empty elements stay
            // and the array comes back null only if it was already empty.
            if (needRemoveFlag && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)){
                   jsonArray.remove(i);
            }
        }

        // An array with no elements left returns null, so a parent object or array drops it; for a
        // top-level array the caller uses the cleaned array itself.
        if (jsonArray.length() == 0) {
            return null;
        }
        return  jsonArray;
    }

    @NonNull
    private static Gson getSpecialClassGson(final ExclusionStrategy exclusionStrategy){
        // No rules means a default Gson, which omits null fields when writing.
        if (exclusionStrategy == null)
            return new Gson();

        Gson gson;

        final GsonBuilder gsonBuilder = new GsonBuilder();
        //将空的数据也解析出
        gsonBuilder.serializeNulls();
        gsonBuilder.setExclusionStrategies(exclusionStrategy);
        gson = gsonBuilder.create();
        return gson;
    }

    public static final Gson getIntegerArrayTypeGson(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.registerTypeAdapter(AtomicIntegerArray.class, new IntegerArrayTypeAdapter());
        return gsonBuilder.create();
    }

    @NonNull
    private static ExclusionStrategy getExclusionStrategy(final FieldAttributes[] fields, final ExclusionClass... classes){
        // A null strategy results only when both lists are empty; in this class fields is always
        // passed as null, so only class rules take effect.
        if (CollectionUtils.isEmpty(fields) && CollectionUtils.isEmpty(classes))
            return null;
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                if (!CollectionUtils.isEmpty(fields)) {
                    for (FieldAttributes fieldAttributes : fields) {
                        if (f.equals(fieldAttributes))
                            return true;
                    }
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                if (!CollectionUtils.isEmpty(classes)) {
                    for (ExclusionClass exclusionClass : classes) {
                        if (clazz.equals(exclusionClass.clazz))
                            return true;

                        // isAssignableFrom also matches subclasses and implementers, e.g.
                        // ExclusionClass(Number.class, true) skips Integer and Long fields.
                        if (exclusionClass.exclusionSubClass && exclusionClass.clazz.isAssignableFrom(clazz))
                            return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Wraps a non-empty map as a JSONObject and logs it; a null or empty map gives null.
     */
    public static JSONObject encodeJsonRequestParameters(Map<String, Object> params){
        if (params != null && !params.isEmpty()){
            JSONObject  jsonObject = new JSONObject(params);
            LogUtil.e("petalshopeditaddressactivity data = " + jsonObject);
            return jsonObject;
        }
        return null;
    }

    /**
     * 可序列化的数字数组
     */
    public static class IntegerArrayTypeAdapter extends TypeAdapter<AtomicIntegerArray>{
        /**
         * Each element is written as a raw JSON value from its string form, so elements 3 and 7
         * become [3,7] with no quotes; a null array is written as [].
         */
        @Override
        public void write(JsonWriter jsonWriter, AtomicIntegerArray atomicIntegerArray) throws IOException {
            jsonWriter.beginArray();
            final int length = atomicIntegerArray != null ? atomicIntegerArray.length() : 0;
            for (int i = 0; i < length; i++) {
                final String jsonInt = StringUtil.getString(atomicIntegerArray.get(i));
                jsonWriter.jsonValue(jsonInt);
            }
            jsonWriter.endArray();
        }

        @Override
        public AtomicIntegerArray read(JsonReader jsonReader) throws IOException {
            // Any token other than an array start, such as null, gives an empty array; a null
            // token is consumed.
            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY){
                List<Integer> list = new ArrayList<Integer>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    // nextInt accepts numbers and numeric strings that fit an int and throws on
                    // other elements, which aborts the read.
                    list.add(jsonReader.nextInt());
                }
                jsonReader.endArray();
                final int length = list.size();
                // Values are buffered in a list first because an AtomicIntegerArray's size is
                // fixed at construction.
                AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(length);
                for (int i = 0; i < length; i++) {
                    atomicIntegerArray.set(i, list.get(i));
                }
                return atomicIntegerArray;
            }
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
            }
            return new AtomicIntegerArray(0);
        }
    }
}

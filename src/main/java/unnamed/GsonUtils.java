/*
 * Static JSON helpers that all read one shared Gson from GsonHolder and pass it, with their
 * arguments, to the matching fromJson or toJson of NBSGsonInstrumentation. Each call fetches the
 * instance afresh through getGson, so a replacement assigned to GsonHolder.gson takes effect on
 * the next call. The helpers keep no other state, and the Gson exceptions declared on the
 * signatures pass straight through to the caller.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Reader;
import java.lang.reflect.Type;

@NBSInstrumented
public class GsonUtils {
    public static class GsonHolder {
        /**
         * Public and not final, so callers can swap the shared instance; every helper in this
         * class reads it through getGson at call time.
         */
        public static Gson gson = new Gson();
        public static Gson getGson() {return gson;}
    }

    public static Gson getGson() {
        return GsonHolder.getGson();
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        Gson gson = GsonUtils.getGson();
        // The declared type is Gson, so the instanceof test is true for any non-null instance and
        // the instrumented call is the branch taken; the same pattern repeats in each helper
        // below.
        return (gson instanceof Gson) ? NBSGsonInstrumentation.fromJson(gson, reader, typeOfT) : gson.fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        Gson gson = GsonUtils.getGson();
        return (gson instanceof Gson) ? NBSGsonInstrumentation.fromJson(gson, json, classOfT) : gson.fromJson(json, classOfT);
    }
    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        Gson gson = GsonUtils.getGson();
        return (gson instanceof Gson) ? NBSGsonInstrumentation.fromJson(gson, json, typeOfT) : gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        Gson gson = GsonUtils.getGson();
        return (gson instanceof Gson) ? NBSGsonInstrumentation.fromJson(gson, json, classOfT) : gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        Gson gson = GsonUtils.getGson();
        return (gson instanceof Gson) ? NBSGsonInstrumentation.fromJson(gson, json, typeOfT) : gson.fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        Gson gson = GsonUtils.getGson();
        return (gson instanceof Gson) ? NBSGsonInstrumentation.toJson(gson, src) : gson.toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        Gson gson = GsonUtils.getGson();
        return (gson instanceof Gson) ? NBSGsonInstrumentation.toJson(gson, src, typeOfSrc) : gson.toJson(src, typeOfSrc);
    }

}

package com.dorbebex.club.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Wrapper class for Gson that facilitates conversion between JSON and
 * Java objects.
 *
 */
public class ConvertUtil {

    /**
     * The holder class creates the Gson instance lazily, on first use, with JVM
     * class-initialisation guaranteeing only one instance is built.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    /**
     * Every method shares this single default Gson, so there are no custom adapters or naming
     * policies. Gson instances are thread-safe, so sharing one is fine.
     */
    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * This method deserializes the specified Json into an object of the specified class. It is not
     * suitable to use if the specified class is a generic type since it will not have the generic
     * type information because of the Type Erasure feature of Java. Therefore, this method should not
     * be used if the desired type is a generic type. Note that this method works fine if the any of
     * the fields of the specified object are generics, just the object itself should not be a
     * generic type. For the cases when the object is of generic type, invoke fromJson(String, Type).
     * If you have the Json in a {@link Reader} instead of a String, use fromJson(Reader, Class)
     * instead.
     * <p>
     * <p>
     * An exception is thrown if the JSON string has multiple top-level JSON elements, or if there is
     * trailing data. Use fromJson(JsonReader, Type) instead if this behavior is undesirable.
     * </p>
     *
     * @param json  the string from which the object is to be deserialized
     * @param classOfT the class of T
     * @param <T>      the result type
     * @return an object of type T from the string. Returns null if json is null.
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     *                             classOfT
     */
    public static <T> T fromJson(String json, Class<T> classOfT)
            throws JsonIOException, JsonSyntaxException {

        return create().fromJson(json, classOfT);
    }

    /**
     * This method deserializes the specified Json into an object of the specified
     * type. This method is useful if the specified object is a generic type. For non-generic objects,
     * use fromJson(String, Class) instead. If you have the Json in a {@link
     * java.io.Reader} instead of a String, use fromJson(Reader, Type) instead.
     * <p>
     * <p>
     * An exception is thrown if the JSON string has multiple top-level JSON elements, or if there is
     * trailing data. Use fromJson(JsonReader, Type) instead if this behavior is undesirable.
     * </p>
     *
     * @param <T>  the type of the desired object
     * @param json the string from which the object is to be deserialized
     * @param type the type of the desired object
     * @return an object of type T from the string. Returns null if json is null.
     * @throws JsonSyntaxException if json is not a valid representation for an object of type type
     */
    public static <T> T fromJson(String json, Type type) {
        return create().fromJson(json, type);
    }

    /**
     * Unlike the String and Reader overloads, a JsonReader is not checked for trailing data, which
     * allows reading several values from one stream.
     */
    public static <T> T fromJson(JsonReader reader, Type typeOfT)
            throws JsonIOException, JsonSyntaxException {

        return create().fromJson(reader, typeOfT);
    }

    /**
     * This method deserializes the Json read from the specified reader into an object of the specified
     * class. It is not suitable to use if the specified class is a generic type since it will not
     * have the generic type information because of the Type Erasure feature of Java. Therefore, this
     * method should not be used if the desired type is a generic type. Note that this method works
     * fine if the any of the fields of the specified object are generics, just the object itself
     * should not be a generic type.
     * <p>
     * <p>
     * An exception is thrown if the JSON data has multiple top-level JSON elements, or if there is
     * trailing data.
     * </p>
     *
     * @param <T>    the type of the desired object
     * @param json   the reader producing the Json from which the object is to be deserialized
     * @param classOfT the class of T
     * @return an object of type T from the json
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     *                             classOfT
     * @throws JsonIOException     if there was a problem reading from the Reader
     */
    public static <T> T fromJson(Reader json, Class<T> classOfT)
            throws JsonSyntaxException, JsonIOException {

        return create().fromJson(json, classOfT);
    }

    /**
     * This method deserializes the Json read from the specified reader into an object of the specified
     * type. This method is useful if the specified object is a generic type. For non-generic objects,
     * use fromJson(Reader, Class) instead.
     * <p>
     * <p>
     * An exception is thrown if the JSON data has multiple top-level JSON elements, or if there is
     * trailing data.
     * </p>
     *
     * @param <T>    the type of the desired object
     * @param json   the reader producing Json from which the object is to be deserialized
     * @param typeOfT the type of the desired object
     * @return an object of type T from the json
     * @throws JsonIOException     if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     *                             typeOfT
     */
    public static <T> T fromJson(Reader json, Type typeOfT)
            throws JsonIOException, JsonSyntaxException {

        return create().fromJson(json, typeOfT);
    }

    /**
     * Serialises using the runtime class of src, so generic type arguments are lost. A null src
     * produces the string "null".
     */
    public static String toJson(Object src) {
        return create()
                .toJson(src);
    }

    /**
     * This method serializes the specified object, including those of generic types, into its
     * equivalent Json representation. This method must be used if the specified object is a generic
     * type. For non-generic objects, toJson(Object) method is usually preferred.
     *
     * @param src     the object for which Json representation is to be created
     * @param typeOfT The specific genericized type of src.
     * @return Json representation of {@code src}.
     */
    public static String toJson(Object src, Type typeOfT) {
        // Needed for generic objects: the supplied Type tells Gson the element types that erasure
        // removes from the runtime class.
        return create()
                .toJson(src, typeOfT);
    }
}

/*
 * Wraps a single value so it can cross a Binder boundary as one Parcelable. The Object constructor
 * picks a type code from the value's runtime class and stores it either as text in baseData
 * (boolean, number, string) or in one payload field (array, list, Parcelable). writeToParcel and
 * the Parcel constructor exchange the type, baseData and className first, then only the payload
 * the type selects. getInnerData turns the stored fields back into an object of the original kind.
 */
package com.huawei.remoteplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.dmpbase.DmpLog;
import com.huawei.sqm.SQMGetParam;
import com.huawei.util.MathUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RemoteParameter implements Parcelable {
    /**
     * Android rebuilds instances through this static field; createFromParcel hands the Parcel to
     * the Parcel constructor, which must read fields in the order writeToParcel wrote them.
     */
    public static final Creator<RemoteParameter> CREATOR = new Creator<RemoteParameter>() {

        @Override
        public RemoteParameter createFromParcel(Parcel in) {
            return new RemoteParameter(in);
        }

        @Override
        public RemoteParameter[] newArray(int size) {
            return new RemoteParameter[size];
        }
    };

    /**
     * These codes go into the parcel as its first int, and both the writer and the reader branch
     * on them, so each code must keep the same number on both sides.
     */
    public static final int REMOTE_DATA_TYPE_UNKNOW = -1;
    public static final int REMOTE_DATA_TYPE_INTEGER = 0;
    public static final int REMOTE_DATA_TYPE_LONG = 1;
    public static final int REMOTE_DATA_TYPE_FLOAT = 2;
    public static final int REMOTE_DATA_TYPE_DOUBLE = 3;
    public static final int REMOTE_DATA_TYPE_STRING = 4;
    public static final int REMOTE_DATA_TYPE_PARCELABLE = 5;

    public static final int REMOTE_DATA_TYPE_ARRAY_INT = 6;
    public static final int REMOTE_DATA_TYPE_ARRAY_STRING = 7;
    public static final int REMOTE_DATA_TYPE_ARRAY_PARCELABLE = 8;

    public static final int REMOTE_DATA_TYPE_BOOLEAN = 9;

    public static final int REMOTE_DATA_TYPE_LIST_STRING = 10;
    public static final int REMOTE_DATA_TYPE_LIST_SQM_GET_PARAM = 11;

    public static final String TAG = "RemoteParameter";

    /**
     * The type decides which of the fields below are meaningful; with REMOTE_DATA_TYPE_UNKNOW none
     * are, and getInnerData returns null.
     */
    public int type = REMOTE_DATA_TYPE_UNKNOW;

    // for basic type data
    public String baseData = "";

    //for array_Parceable
    public String className = "";

    //for custom parameter data
    public Parcelable parcelData = null;

    // for array_Parceable
    public Parcelable[] parcelArray = null;

    // for array_Integer
    public int[] intArray = null;

    // for array_String
    public String[] stringArray = null;

    // for List_String
    public List<String> stringList = null;

    /**
     * Like stringList, this holds the caller's list itself, not a copy, so later changes to that
     * list show here until it is written to a parcel.
     */
    public List<SQMGetParam> sqmGetParamList = null;


    /**
     * Branch order matters: scalar wrappers and String come first, then arrays, then lists, and
     * Parcelable last, so a Parcelable that is also a List or an array takes the earlier branch. A
     * null or unmatched value leaves the type at REMOTE_DATA_TYPE_UNKNOW.
     */
    public RemoteParameter(Object obj) {
        if (obj == null) {
            type = REMOTE_DATA_TYPE_UNKNOW;
            return;
        }
        if (obj instanceof Boolean) {
            // Scalars are kept as text and parsed back in getInnerData; for example, Long 5
            // becomes baseData "5" with type 1, and later comes back as Long 5.
            baseData = String.valueOf(obj);
            type = REMOTE_DATA_TYPE_BOOLEAN;
        } else if (obj instanceof Integer) {
            baseData = String.valueOf(obj);
            type = REMOTE_DATA_TYPE_INTEGER;
        } else if (obj instanceof Long) {
            baseData = String.valueOf(obj);
            type = REMOTE_DATA_TYPE_LONG;
        } else if (obj instanceof Float) {
            baseData = String.valueOf(obj);
            type = REMOTE_DATA_TYPE_FLOAT;
        } else if (obj instanceof Double) {
            baseData = String.valueOf(obj);
            type = REMOTE_DATA_TYPE_DOUBLE;
        } else if (obj instanceof String) {
            baseData = (String) obj;
            type = REMOTE_DATA_TYPE_STRING;
        } else if (obj.getClass().isArray()) {
            // Arrays are copied with clone(), which is shallow: the array is new, but Parcelable
            // elements are shared with the caller.
            Class<?> innerType = obj.getClass().getComponentType();
            if (innerType == int.class) {
                intArray = ((int[]) obj).clone();
                type = REMOTE_DATA_TYPE_ARRAY_INT;
            } else if (innerType == String.class) {
                stringArray = ((String[]) obj).clone();
                type = REMOTE_DATA_TYPE_ARRAY_STRING;
            } else if (null != innerType) {
                parcelArray = ((Parcelable[]) obj).clone();
                type = REMOTE_DATA_TYPE_ARRAY_PARCELABLE;
                // className records the element class so the Parcel constructor can find a class
                // loader for reading the elements.
                className = innerType.getName();
            } else {
                DmpLog.eLogcat(TAG, "innerType is null");
            }
        } else if (isList(obj.getClass())) {
            // The first element decides the type of the whole list; an empty list yields
            // Object.class and falls through to the unsupported-log branch.
            Class<?> innerType = getListInnerType(obj, obj.getClass());
            if (innerType == String.class) {
                type = REMOTE_DATA_TYPE_LIST_STRING;
                className = innerType.getName();
                stringList = (List<String>) obj;
            } else if (innerType == SQMGetParam.class) {
                type = REMOTE_DATA_TYPE_LIST_SQM_GET_PARAM;
                className = innerType.getName();
                sqmGetParamList = (List<SQMGetParam>) obj;
            } else {
                DmpLog.eLogcat(TAG, "innerType of List not support:" + innerType);
            }
        } else if (obj instanceof Parcelable) {
            parcelData = (Parcelable) obj;
            type = REMOTE_DATA_TYPE_PARCELABLE;
            className = parcelData.getClass().getName();
        }
    }

    /**
     * Calls get(0) through reflection and returns that element's class. For example, a list of "a"
     * and "b" gives String.class. On an empty list, get throws, invoke wraps the error in
     * InvocationTargetException, and the method returns Object.class.
     */
    private Class<?> getListInnerType(Object obj, Class<?> clz) {
        Class<?> innerType;
        try {
            Method method = clz.getMethod("get", new Class[]{int.class});
            Object inner = method.invoke(obj, new Object[]{0});
            innerType = inner.getClass();
        } catch (NoSuchMethodException e) {
            innerType = Object.class;
            DmpLog.eLogcat(TAG, "getListInnerType  NoSuchMethodException");
        } catch (IllegalAccessException e) {
            innerType = Object.class;
            DmpLog.eLogcat(TAG, "getListInnerType  IllegalAccessException");
        } catch (IllegalArgumentException e) {
            innerType = Object.class;
            DmpLog.eLogcat(TAG, "getListInnerType  IllegalArgumentException");
        } catch (InvocationTargetException e) {
            innerType = Object.class;
            DmpLog.eLogcat(TAG, "getListInnerType  InvocationTargetException");
        }
        return innerType;
    }

    /**
     * Walks up the superclass chain and checks only the interfaces each class declares directly.
     * ArrayList matches at once; a class that reaches List only through a sub-interface does not
     * match. The recursion stops before Object.
     */
    private boolean isList(Class<?> clz) {
        boolean isList = false;
        Class<?>[] interfaces = clz.getInterfaces();
        for (Class<?> tmp : interfaces) {
            if (tmp == List.class) {
                isList = true;
                break;
            }
        }
        Class<?> tmp = clz.getSuperclass();
        if (!isList && tmp != Object.class) {
            isList = isList(tmp);
        }
        return isList;
    }

    /**
     * Reverses the constructor: scalar types are parsed back from baseData, and other types return
     * the stored field as it is.
     */
    public Object getInnerData() {
        Object obj = null;
        switch (type) {
            case REMOTE_DATA_TYPE_INTEGER:
                obj = MathUtils.parseInt(baseData, -1);
                break;
            case REMOTE_DATA_TYPE_LONG:
                obj = Long.valueOf(baseData);
                break;
            case REMOTE_DATA_TYPE_FLOAT:
                obj = Float.valueOf(baseData);
                break;
            case REMOTE_DATA_TYPE_DOUBLE:
                obj = Double.valueOf(baseData);
                break;
            case REMOTE_DATA_TYPE_STRING:
                obj = baseData;
                break;
            case REMOTE_DATA_TYPE_ARRAY_INT:
                obj = intArray;
                break;
            case REMOTE_DATA_TYPE_ARRAY_STRING:
                obj = stringArray;
                break;
            case REMOTE_DATA_TYPE_PARCELABLE:
                obj = parcelData;
                break;
            case REMOTE_DATA_TYPE_ARRAY_PARCELABLE:
                obj = parcelArray;
                break;
            case REMOTE_DATA_TYPE_BOOLEAN:
                obj = Boolean.valueOf(baseData);
                break;
            case REMOTE_DATA_TYPE_LIST_STRING:
                obj = stringList;
                break;
            case REMOTE_DATA_TYPE_LIST_SQM_GET_PARAM:
                obj = sqmGetParamList;
                break;
            default:
                break;
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Shows only the type and the text value, so array, list and Parcelable payloads do not
        // appear here.
        return "type:" + type + ",baseData:" + baseData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire layout: type, baseData and className always come first, then at most one payload
        // that depends on the type. Scalar types have no payload, because baseData already carries
        // them.
        dest.writeInt(type);
        dest.writeString(baseData);
        dest.writeString(className);
        if (type == REMOTE_DATA_TYPE_ARRAY_INT) {
            dest.writeValue(intArray);
        } else if (type == REMOTE_DATA_TYPE_ARRAY_STRING) {
            dest.writeValue(stringArray);
        } else if (type == REMOTE_DATA_TYPE_ARRAY_PARCELABLE) {
            dest.writeParcelableArray(parcelArray, flags);
        } else if (type == REMOTE_DATA_TYPE_PARCELABLE) {
            dest.writeParcelable(parcelData, flags);
        } else if (type == REMOTE_DATA_TYPE_LIST_STRING) {
            dest.writeStringList(stringList);
        } else if (type == REMOTE_DATA_TYPE_LIST_SQM_GET_PARAM) {
            dest.writeList(sqmGetParamList);
        }

    }

    /**
     * Leaves type at REMOTE_DATA_TYPE_UNKNOW with every payload field empty.
     */
    public RemoteParameter() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; reading the three header values first
     * is what lets the type choose the payload read.
     */
    public RemoteParameter(Parcel in) {
        type = in.readInt();
        baseData = in.readString();
        className = in.readString();
        if (type == REMOTE_DATA_TYPE_ARRAY_INT) {
            intArray = (int[]) in.readValue(Integer.class.getClassLoader());
        } else if (type == REMOTE_DATA_TYPE_ARRAY_STRING) {
            stringArray = (String[]) in.readValue(String.class.getClassLoader());
        } else if (type == REMOTE_DATA_TYPE_ARRAY_PARCELABLE) {
            try {
                // The class loader comes from the recorded className; if that class cannot be
                // found, the error is logged and the payload field stays null.
                parcelArray = in.readParcelableArray(Class.forName(className).getClassLoader());
            } catch (ClassNotFoundException e) {
                DmpLog.eLogcat(TAG, "readParcelableArray not found：" + className);
            }
        } else if (type == REMOTE_DATA_TYPE_PARCELABLE) {
            try {
                parcelData = in.readParcelable(Class.forName(className).getClassLoader());
            } catch (ClassNotFoundException e) {
                DmpLog.eLogcat(TAG, "readParcelableArray not found：" + className);
            }
        } else if (type == REMOTE_DATA_TYPE_LIST_STRING) {
            // Fresh ArrayLists are filled in place, because readStringList and readList add into a
            // list the caller supplies.
            stringList = new ArrayList<>();
            in.readStringList(stringList);
        } else if (type == REMOTE_DATA_TYPE_LIST_SQM_GET_PARAM) {
            sqmGetParamList = new ArrayList<>();
            in.readList(sqmGetParamList, SQMGetParam.class.getClassLoader());
        }
    }
}

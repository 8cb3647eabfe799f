// Stand-in for the maker's health kit: one sample, its value for each field.
package com.huawei.hms.hihealth.data;

import java.util.HashMap;
import java.util.Map;

public class SamplePoint {
    private final Map<Field, Value> values = new HashMap<>();

    public void setFieldValue(Field field, int value) {
        values.put(field, new Value(value));
    }

    public Value getFieldValue(Field field) {
        return values.get(field);
    }
}

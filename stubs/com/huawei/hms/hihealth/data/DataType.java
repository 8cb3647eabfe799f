// Stand-in for the maker's health kit: a kind of health data and its fields.
package com.huawei.hms.hihealth.data;

public class DataType {
    private final Field[] fields;

    public DataType(Field... fields) {
        this.fields = fields;
    }

    /** The field with that name, or null. */
    public Field getField(String name) {
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }
}

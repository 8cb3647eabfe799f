// Stand-in for the maker's health kit: one field's value.
package com.huawei.hms.hihealth.data;

public class Value {
    private final int intValue;

    public Value(int intValue) {
        this.intValue = intValue;
    }

    public int asIntValue() {
        return intValue;
    }
}

// Stand-in for the maker's health kit: the scopes the user granted, each with its description.
package com.huawei.hms.hihealth.data;

import java.util.HashMap;
import java.util.Map;

public class ScopeLangItem {
    private final Map<String, String> url2Desc = new HashMap<>();

    public Map<String, String> getUrl2Desc() {
        return url2Desc;
    }
}

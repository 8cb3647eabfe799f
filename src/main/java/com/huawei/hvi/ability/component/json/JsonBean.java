/*
 * Base for JSON beans that keeps extra non-standard fields in a name-keyed map, which fastjson
 * skips when serializing; the accessor returns the bean's own map.
 */
package com.huawei.hvi.ability.component.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

/**
 * CustomizedJsonBean
 */
public class JsonBean {

    /**
     * 用于存储业务后台添加的非标准字段数据，key为字段名称
     */
    @JSONField(serialize = false)
    private Map<String, Object> allCustomField = new HashMap<>();

    /**
     * 非JSON标准字段读取入口
     *
     * @return 非标准/自定义字段map
     */
    public final Map<String, Object> fetchAllCustomField() {
        return allCustomField;
    }

}

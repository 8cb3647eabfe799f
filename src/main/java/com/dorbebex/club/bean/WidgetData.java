/*
 * Carries two widget image entries, rectangle and square, each holding image, type and value
 * strings, on top of the state fields of BaseStateInfo.
 */
package com.dorbebex.club.bean;

import com.dorbebex.club.bean.forum.BaseStateInfo;

public class WidgetData extends BaseStateInfo implements INoProguard {
    public WidgetImage rectangle;
    public WidgetImage square;

    public static class WidgetImage {
        public String image;
        public String type;
        public String value;
    }
}

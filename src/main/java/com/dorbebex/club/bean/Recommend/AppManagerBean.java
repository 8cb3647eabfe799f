/*
 * Holds one entry's data: icon and pressed-icon URLs, name, type, id and URL path, plus festival
 * versions of both icons and a flag that says whether they exist. The constructor fills only those
 * string fields and the flag. The Bitmaps, the ishot number and the attached topformationlist
 * start at null or 0 and change only through their setters, so callers must expect nulls until
 * they set them. Each element of topformationlist is a TopformationlistBean, whose nested imageurl
 * holder carries a single hdpi string.
 */
package com.dorbebex.club.bean.Recommend;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Public fields sit beside their accessors, so code can write icon, name and the others directly
 * and bypass the setters; both paths change the same value.
 */
public class AppManagerBean {
    public String icon;
    public String pressicon;
    public String name;
    public String type;
    public String id;
    public String urlpath;
    /**
     * This class only stores the flag and never picks an icon from it; choosing between icon and
     * festival_icon, or pressicon and festival_pressicon, is up to the caller.
     */
    public boolean hasfestival;
    public String festival_icon;
    public String festival_pressicon;
    /**
     * The constructor does not set it, so getTopformationlist returns null until
     * setTopformationlist is called. The list is stored by reference, so later changes to the
     * caller's list show up here.
     */
    private List<TopformationlistBean> topformationlist;
    /**
     * Defaults to 0 because no constructor parameter sets it.
     */
    private int ishot;
    /**
     * These Bitmaps are not built from the icon or pressicon URLs anywhere in this class; they
     * stay null until setIc or setIcon_press stores an already decoded image.
     */
    private Bitmap ic;
    private Bitmap icon_press;

    /**
     * All parameters but hasfestival are Strings, so a swapped pair of arguments still compiles;
     * keep the order icon, pressicon, name, type, id, urlpath, hasfestival, festival_icon,
     * festival_pressicon.
     */
    public AppManagerBean(String icon, String pressicon, String name, String type, String id, String urlpath,
                          boolean hasfestival, String festival_icon, String festival_pressicon) {
        this.icon = icon;
        this.pressicon = pressicon;
        this.name = name;
        this.type = type;
        this.id = id;
        this.urlpath = urlpath;
        this.hasfestival = hasfestival;
        this.festival_icon = festival_icon;
        this.festival_pressicon = festival_pressicon;
    }

    public String getFestival_icon() {
        return festival_icon;
    }

    public void setFestival_icon(String festival_icon) {
        this.festival_icon = festival_icon;
    }

    public String getFestival_pressicon() {
        return festival_pressicon;
    }

    public void setFestival_pressicon(String festival_pressicon) {
        this.festival_pressicon = festival_pressicon;
    }

    public Bitmap getIc() {
        return ic;
    }

    public void setIc(Bitmap ic) {
        this.ic = ic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Bitmap getIcon_press() {
        return icon_press;
    }

    public void setIcon_press(Bitmap icon_press) {
        this.icon_press = icon_press;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPressicon() {
        return pressicon;
    }

    public void setPressicon(String pressicon) {
        this.pressicon = pressicon;
    }

    public List<TopformationlistBean> getTopformationlist() {
        return topformationlist;
    }

    public void setTopformationlist(List<TopformationlistBean> topformationlist) {
        this.topformationlist = topformationlist;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrlpath() {
        return urlpath;
    }

    public void setUrlpath(String urlpath) {
        this.urlpath = urlpath;
    }

    /**
     * Prints only the name, for example "name= Home"; a null name gives "name= null".
     */
    @Override
    public String toString() {
        return "name= " + name;
    }

    public boolean isHasfestival() {
        return hasfestival;
    }

    public void setHasfestival(boolean hasfestival) {
        this.hasfestival = hasfestival;
    }

    /**
     * Has no explicit constructor, so a new instance starts with null strings, 0 numbers and
     * report false, and each value is filled through its setter.
     */
    public static class TopformationlistBean {

        private String idtype;
        /**
         * The field and its type are both named imageurl; Java allows this because type names and
         * variable names live in separate namespaces, and the type here refers to the nested class
         * below.
         */
        private imageurl imageurl;
        private String informationid;
        private String informationurl;
        private int isheyshow;
        /**
         * Stored only; together with report_position it defaults to false and 0 until set.
         */
        private boolean report;
        private int report_position;
        private int special;
        private String title;

        public String getIdtype() {
            return idtype;
        }

        public void setIdtype(String idtype) {
            this.idtype = idtype;
        }

        public imageurl getImageurl() {
            return imageurl;
        }

        public void setImageurl(imageurl imageurl) {
            this.imageurl = imageurl;
        }

        public String getInformationid() {
            return informationid;
        }

        public void setInformationid(String informationid) {
            this.informationid = informationid;
        }

        public String getInformationurl() {
            return informationurl;
        }

        public void setInformationurl(String informationurl) {
            this.informationurl = informationurl;
        }

        public int getIsheyshow() {
            return isheyshow;
        }

        public void setIsheyshow(int isheyshow) {
            this.isheyshow = isheyshow;
        }

        public boolean isReport() {
            return report;
        }

        public void setReport(boolean report) {
            this.report = report;
        }

        public int getReport_position() {
            return report_position;
        }

        public void setReport_position(int report_position) {
            this.report_position = report_position;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Holds a single hdpi URL string; getHdpi returns null until setHdpi is called.
         */
        public static class imageurl {
            private String hdpi;

            public String getHdpi() {
                return hdpi;
            }

            public void setHdpi(String hdpi) {
                this.hdpi = hdpi;
            }
        }
    }
}

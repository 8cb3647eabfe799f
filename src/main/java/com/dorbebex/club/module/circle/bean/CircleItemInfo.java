/*
 * Turns a server group list into CircleItemInfo entries. parserCircle takes the "grouplist" array
 * from a response object and passes it to parser. parser turns the array into text and maps it
 * through JsonUtils into a typed list. The same class serves both as a single group entry and as
 * the wrapper whose circleList holds those entries.
 */
package com.dorbebex.club.module.circle.bean;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonUtils;

@NBSInstrumented
public class CircleItemInfo implements Serializable {
    /**
     * parserCircle sets this on the wrapper object it builds.
     */
    private List<CircleItemInfo> circleList;
    private int fid;
    private String groupname;
    private String grouppic;
    private int groupmembercount;
    private int status;

    public static final List<CircleItemInfo> parser(JSONArray json) {
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic List<CircleItemInfo> type, which
        // erasure would drop from a plain class literal.
        Type type = new TypeToken<List<CircleItemInfo>>() {
        }.getType();
        List<CircleItemInfo> list = (List<CircleItemInfo>) JsonUtils.fromJson(NBSJSONArrayInstrumentation.toString(json), type);
        return list;
    }

    public static final CircleItemInfo parserCircle(JSONObject json) {
        if (json == null) {
            return null;
        }
        // A missing "grouplist" gives null here, and parser returns null for it. The wrapper then
        // has a null circleList rather than an empty one.
        JSONArray jsonArray = json.optJSONArray("grouplist");
        List<CircleItemInfo> list = parser(jsonArray);
        CircleItemInfo info = new CircleItemInfo();
        info.circleList = list;
        return info;
    }

    public List<CircleItemInfo> getCircleList() {
        return circleList;
    }

    public int getFid() {
        return fid;
    }

    /**
     * The getter names differ from the fields they read: the icon URL comes from grouppic, the
     * join status from status, and the member count from groupmembercount.
     */
    public String getIconurl() {
        return grouppic;
    }


    public int getJoinStatus() {
        return status;
    }

    public int getMember() {
        return groupmembercount;
    }

    public String getName() {
        return groupname;
    }

    public void setJoinStatus(int joinStatus) {
        this.status = joinStatus;
    }


    @Override
    public String toString() {
        return "CircleItemInfo [fid=" + fid + ", name=" + groupname + ", iconurl="
                + grouppic + ", member=" + groupmembercount + ", joinStatus=" + status + "]";
    }
}

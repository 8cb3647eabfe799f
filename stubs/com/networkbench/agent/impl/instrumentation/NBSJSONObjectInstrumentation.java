// Stand-in for the networkbench (Tingyun) agent: JSONObject calls done as the plain calls do.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static String toString(JSONObject object) {
        return object.toString();
    }
}

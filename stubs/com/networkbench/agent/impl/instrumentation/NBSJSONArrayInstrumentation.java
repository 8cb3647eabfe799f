// Stand-in for the networkbench (Tingyun) agent: JSONArray calls done as the plain calls do.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {
    public static String toString(JSONArray array) {
        return array.toString();
    }
}

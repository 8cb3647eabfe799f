// Stand-in for the networkbench (Tingyun) agent: Base64 decoding of its key setting.
package com.networkbench.agent.impl.util;

import android.util.Base64;

public class EncodingUtil {
    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }
}

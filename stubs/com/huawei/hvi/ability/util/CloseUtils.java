// Stand-in for the maker's video ability library: closes quietly.
package com.huawei.hvi.ability.util;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

public final class CloseUtils {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more to do with a stream that will not close
            }
        }
    }

    public static void close(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}

/*
 * Provides Charset constants, a name-keyed table of six standard charsets, and helpers that fall
 * back to the JVM default charset when given null.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

public class CharsetUtils {



    /**
     * Each deprecated field is the same object as its StandardCharsets counterpart.
     */
    @Deprecated
    public static final Charset latin1 = StandardCharsets.ISO_8859_1;

    @Deprecated
    public static final Charset usAscii = StandardCharsets.US_ASCII;

    @Deprecated
    public static final Charset utf16 = StandardCharsets.UTF_16;

    @Deprecated
    public static final Charset utf16Be = StandardCharsets.UTF_16BE;

    @Deprecated
    public static final Charset utf16Le = StandardCharsets.UTF_16LE;

    @Deprecated
    public static final Charset utf8 = StandardCharsets.UTF_8;

    public static SortedMap<String, Charset> supportedCharsets() {
        // CASE_INSENSITIVE_ORDER lets a key such as "utf-8" find the "UTF-8" entry. A fresh map is
        // built on each call and returned read-only.
        SortedMap<String, Charset> table = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        table.put(StandardCharsets.ISO_8859_1.name(), StandardCharsets.ISO_8859_1);
        table.put(StandardCharsets.US_ASCII.name(), StandardCharsets.US_ASCII);
        table.put(StandardCharsets.UTF_16.name(), StandardCharsets.UTF_16);
        table.put(StandardCharsets.UTF_16BE.name(), StandardCharsets.UTF_16BE);
        table.put(StandardCharsets.UTF_16LE.name(), StandardCharsets.UTF_16LE);
        table.put(StandardCharsets.UTF_8.name(), StandardCharsets.UTF_8);
        return Collections.unmodifiableSortedMap(table);
    }

    public static Charset forNameOrDefault(String name) {
        // A null name yields the platform default. Any other name goes to Charset.forName, which
        // throws for unknown or illegal names instead of falling back.
        return null == name ? Charset.defaultCharset() : Charset.forName(name);
    }

    public static Charset orDefault(Charset charset) {
        return null == charset ? Charset.defaultCharset() : charset;
    }

}

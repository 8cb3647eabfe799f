/*
 * Reads one named block from the save_datas XML resource into a map. The parser walks events until
 * a start tag named tagName, stores each later start tag as its element name mapped to its first
 * attribute's value, and stops after the first end tag of that name. An empty tagName, a null
 * parser or an absent block gives an empty map; a parse or I/O error is logged and returns what
 * was gathered so far.
 */
package com.dorbebex.club.utils.key;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.dorbebex.club.R;
import com.dorbebex.club.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class XmlParserUtil {

    public static final Map<String, String> getValueFromDataSaves(Context context, String tagName) {
        Map<String, String> map = new HashMap<>();

        if (TextUtils.isEmpty(tagName)) {
            return map;
        }
        XmlResourceParser parser = context.getApplicationContext().getResources().getXml(R.xml.save_datas);
        if (parser == null) {
            return map;
        }
        try {
            int eventType = parser.getEventType();
            boolean isTound = false;
            boolean onOk = false;
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlResourceParser.START_DOCUMENT:
                        break;
                    case XmlResourceParser.START_TAG:
                        if (parser.getName().equals(tagName)) {
                            isTound = true;
                        } else if (isTound) {
                            // Repeated child names overwrite earlier ones: <data_photo><a
                            // v="1"/><a v="2"/></data_photo> yields {a=2}.
                            map.put(parser.getName(), parser.getAttributeValue(0));
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        if (parser.getName().equals(tagName)) {
                            isTound = false;
                            onOk = true;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
                if (onOk) {
                    // This break sits outside the switch, so it leaves the while loop after the
                    // block closes.
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            LogUtil.e(e.getMessage());
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
        } finally {
            // Runs on every path, including early loop exit and caught errors.
            parser.close();
        }
        return map;
    }
}

// Stand-in for Firebase Remote Config's DefaultsXmlParser: reads a defaults XML resource
// (<defaultsMap><entry><key/><value/></entry>...) into a Map.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Walks the pull-parser events of an XML resource, keeping the text under the latest key and value
 * tags and storing the pair when an entry tag closes. Any exception stops parsing and returns the
 * pairs gathered so far, in document order.
 */
public final class DefaultsXmlParser {
    private static final String TAG = "DefaultsXmlParser";

    private DefaultsXmlParser() {}

    public static Map<String, String> getDefaultsFromXml(Context context, int resourceId) {
        Map<String, String> defaults = new LinkedHashMap<String, String>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) defaults.put(key, value);
                        else Log.w(TAG, "An entry in the defaults XML has no key or no value");
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read the defaults XML resource", e);
        } finally {
            if (parser != null) parser.close();
        }
        return defaults;
    }
}

/*
 * Reads float, int, boolean and color values from a TypedArray only when the XML element being
 * parsed carries the matching attribute in the android namespace. Otherwise the caller's default
 * comes back and the TypedArray is never read. All four getters route their check through
 * hasAttribute.
 */
package unnamed;

import android.content.res.TypedArray;

import org.xmlpull.v1.XmlPullParser;

public class AttributeUtils {

    /**
     * key and resourceId must name the same attribute: key is checked on the raw parser, while
     * resourceId indexes the TypedArray.
     */
    public static float getFloatAttribute(TypedArray atts, XmlPullParser parser,
                                          String key, int resourceId, float defaultValue) {
        if (hasAttribute(parser, key)) {
            return atts.getFloat(resourceId, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getIntAttribute(TypedArray atts, XmlPullParser parser,
                                      String key, int resourceId, int defaultValue) {
        if (hasAttribute(parser, key)) {
            return atts.getInt(resourceId, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static boolean getBooleanAttribute(TypedArray atts, XmlPullParser parser,
                                              String key, int resourceId, boolean defaultValue) {
        if (hasAttribute(parser, key)) {
            return atts.getBoolean(resourceId, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * getAttributeValue returns null for an absent attribute, so this is true exactly when the
     * android-namespaced key is present; XmlPullParser requires the parser to sit on a start tag
     * here.
     */
    public static boolean hasAttribute(XmlPullParser parser, String key) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", key) != null;
    }

    public static int getColorAttribute(TypedArray atts, XmlPullParser parser,
                                        String key, int resourceId, int defaultValue) {
        if (hasAttribute(parser, key)) {
            return atts.getColor(resourceId, defaultValue);
        } else {
            return defaultValue;
        }
    }
}

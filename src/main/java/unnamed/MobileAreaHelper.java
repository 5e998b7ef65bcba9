/*
 * Returns the area's code as a string, falling back to "86" for a null area.
 */
package unnamed;

import com.cyvaza.wt.data.bo.MobileArea;

public class MobileAreaHelper {

    public static String areaCode(MobileArea area) {
        return area == null ? "86" : String.valueOf(area.getCode());
    }
}

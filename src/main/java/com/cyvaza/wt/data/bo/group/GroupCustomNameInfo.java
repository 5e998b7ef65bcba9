/*
 * Holds a group imid and a two-level, string-keyed map of group number entries.
 */
package com.cyvaza.wt.data.bo.group;

import java.util.HashMap;
import java.util.Map;

public class GroupCustomNameInfo {
    private String groupImid;
    private Map<String,Map<String,GroupNumberListEntity>> mapMap = new HashMap<String,Map<String,GroupNumberListEntity>>();
}

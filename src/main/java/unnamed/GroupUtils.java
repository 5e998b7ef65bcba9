package unnamed;

import android.text.TextUtils;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;

/**
 * Group membership checks.
 */
public class GroupUtils {

    /** True when imid is the group's admin (its creator). */
    public static boolean isGroupOwner(String imid, GroupInfoEntity group) {
        return group != null && group.getUidAdminInfo() != null && TextUtils.equals(imid, group.getUidAdminInfo().getImid());
    }
}

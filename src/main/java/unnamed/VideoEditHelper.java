package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.group.VideoSendEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.fragments.BaseWeatherFilterFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The video editor's helpers: the weather card of the current weather page (image and place on
 * the editor), and the list of chats the video goes to (read from the recorder's content
 * provider, merged from the cached groups and friends, and pruned when a chat goes away).
 */
public class VideoEditHelper {

    /** The draggable card of the weather page at position, or null before the page has a view. */
    private static View weatherView(boolean hasLocation, Map<Integer, BaseWeatherFilterFragment> map, int position) {
        BaseWeatherFilterFragment fragment = hasLocation && map != null ? map.get(position) : null;
        if (fragment == null) {
            return null;
        }
        return fragment.getDragRangeRelativeLayout() != null ? fragment.getDragRangeRelativeLayout() : fragment.getDragRelativeLayout();
    }

    public static Bitmap renderWeatherBitmap(Context context, boolean hasLocation, Map<Integer, BaseWeatherFilterFragment> map, int position) {
        View view = weatherView(hasLocation, map, position);
        return view == null || view.getParent() == null ? null : FileCacheUtils.viewToBitmap(view);
    }

    /** Left of the card within its weather page. */
    public static float getWeatherX(boolean hasLocation, Map<Integer, BaseWeatherFilterFragment> map, int position) {
        View view = weatherView(hasLocation, map, position);
        View root = view == null ? null : map.get(position).getView();
        float x = 0;
        while (view != null && view != root) {
            x += view.getX();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return x;
    }

    /** Top of the card within its weather page. */
    public static float getWeatherY(boolean hasLocation, Map<Integer, BaseWeatherFilterFragment> map, int position) {
        View view = weatherView(hasLocation, map, position);
        View root = view == null ? null : map.get(position).getView();
        float y = 0;
        while (view != null && view != root) {
            y += view.getY();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return y;
    }

    /**
     * Adds the recipients the recorder left in the content provider (one row per group or user)
     * to list and returns it. The cursor passed in is unused; a new one is opened and closed.
     */
    public static List<VideoSendEntity> loadVideoSendList(List<VideoSendEntity> list, ContentResolver resolver, Cursor cursor, Uri uri) {
        if (resolver == null) {
            resolver = WtApp.getAppContext().getContentResolver();
        }
        cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                VideoSendEntity entity = new VideoSendEntity();
                entity.setType(1);
                String groupImid = string(cursor, "group_imid");
                if (groupImid != null) {
                    GroupInfoEntity group = new GroupInfoEntity();
                    group.setImid(groupImid);
                    group.setName(string(cursor, "group_name"));
                    group.setHeadimg(string(cursor, "group_head"));
                    entity.setGroupInfoEntity(group);
                } else {
                    UserInfoEntity user = new UserInfoEntity();
                    user.setImid(string(cursor, "user_imid"));
                    user.setNickname(string(cursor, "user_name"));
                    user.setHeadimg(string(cursor, "user_head"));
                    int uidIndex = cursor.getColumnIndex("user_id");
                    user.setUid(uidIndex < 0 || cursor.isNull(uidIndex) ? 0 : cursor.getInt(uidIndex));
                    entity.setUserInfoEntity(user);
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Builds the send list from the cached groups and mutual friends. It is cached as
     * "videosendlist" (the list the send screen falls back to offline) when no list is cached yet.
     */
    public static List<VideoSendEntity> mergeFriendLists(List<GroupInfoEntity> groups, List<UserInfoEntity> friends) {
        List<VideoSendEntity> merged = new ArrayList<>();
        if (groups != null) {
            for (GroupInfoEntity group : groups) {
                VideoSendEntity entity = new VideoSendEntity();
                entity.setGroupInfoEntity(group);
                entity.setType(1);
                merged.add(entity);
            }
        }
        if (friends != null) {
            for (UserInfoEntity friend : friends) {
                VideoSendEntity entity = new VideoSendEntity();
                entity.setUserInfoEntity(friend);
                entity.setType(1);
                merged.add(entity);
            }
        }
        PrefsCache cache = PrefsCache.getInstance(WtApp.getAppContext());
        if (!merged.isEmpty() && CollectionUtils.isEmpty((List) cache.get("videosendlist"))) {
            cache.put("videosendlist", merged);
        }
        return merged;
    }

    public static void removeDisbandedGroup(List<VideoSendEntity> list, String groupImid) {
        for (Iterator<VideoSendEntity> it = list.iterator(); it.hasNext(); ) {
            GroupInfoEntity group = it.next().getGroupInfoEntity();
            if (group != null && group.getImid() != null && group.getImid().equals(groupImid)) {
                it.remove();
            }
        }
    }

    /** When the current user is among the members kicked from the group, the group is dropped. */
    public static void removeKickedMembers(List<VideoSendEntity> list, String groupImid, List kickedImids) {
        String myImid = UserInfoPrefs.getInstance(WtApp.getAppContext()).getImid();
        if (kickedImids != null && kickedImids.contains(myImid)) {
            removeDisbandedGroup(list, groupImid);
        }
    }

    public static void removeFriend(List<VideoSendEntity> list, int uid) {
        for (Iterator<VideoSendEntity> it = list.iterator(); it.hasNext(); ) {
            UserInfoEntity user = it.next().getUserInfoEntity();
            if (user != null && user.getUid() == uid) {
                it.remove();
            }
        }
    }

    public static void removeBlacklisted(List<VideoSendEntity> list, String imid) {
        for (Iterator<VideoSendEntity> it = list.iterator(); it.hasNext(); ) {
            UserInfoEntity user = it.next().getUserInfoEntity();
            if (user != null && user.getImid() != null && user.getImid().equals(imid)) {
                it.remove();
            }
        }
    }
}

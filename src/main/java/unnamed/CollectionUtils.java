package unnamed;

import com.cyvaza.wt.data.bo.ContactsListEntityWrap;
import com.cyvaza.wt.data.bo.group.VideoSendEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CollectionUtils {
    /**
     * Duplicates collapse and element order is not kept.
     */
    public static <T> Set<T> toSet(T[] array) {
        return new HashSet<>(Arrays.asList(array));
    }

    public static String[] toStringArray(Set<String> strings) {
        // A zero-length array lets toArray allocate one of the right size.
        return strings.toArray(new String[0]);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** 0 for null. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** Removes later elements equal to an earlier one, in place, and returns the same list. */
    public static <T> List<T> removeDuplicates(List<T> list) {
        List<T> kept = new ArrayList<>();
        for (T item : list) {
            if (!kept.contains(item)) {
                kept.add(item);
            }
        }
        list.clear();
        list.addAll(kept);
        return list;
    }

    /** Removes, in place, contacts whose sort letters and uid repeat an earlier one. */
    public static void removeDuplicateContacts(List<ContactsListEntityWrap> list) {
        Set<String> seen = new HashSet<>();
        for (Iterator<ContactsListEntityWrap> it = list.iterator(); it.hasNext(); ) {
            ContactsListEntityWrap wrap = it.next();
            if (!seen.add(wrap.getSortLetters() + "/" + wrap.getContactsListEntity().getUid())) {
                it.remove();
            }
        }
    }

    /** Removes every occurrence of value. */
    public static void removeIntegerValue(List<Integer> list, int value) {
        list.removeAll(Collections.singleton(value));
    }

    /** A copy of the list whose elements are copies too (through serialization). */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> List<T> deepCopyList(List<T> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new ArrayList<>(list));
            out.close();
            return (List<T>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The group entries (a group and no user) of all that are not in groups. */
    public static List<VideoSendEntity> diffByGroup(List<VideoSendEntity> all, List<VideoSendEntity> groups) {
        List<VideoSendEntity> result = new ArrayList<>();
        for (VideoSendEntity entity : all) {
            if (entity.getGroupInfoEntity() != null && entity.getUserInfoEntity() == null && !groups.contains(entity)) {
                result.add(entity);
            }
        }
        return result;
    }

    /** The user entries (a user and no group) of all that are not in users. */
    public static List<VideoSendEntity> diffByUser(List<VideoSendEntity> all, List<VideoSendEntity> users) {
        List<VideoSendEntity> result = new ArrayList<>();
        for (VideoSendEntity entity : all) {
            if (entity.getUserInfoEntity() != null && entity.getGroupInfoEntity() == null && !users.contains(entity)) {
                result.add(entity);
            }
        }
        return result;
    }

    public static <T> List<T> setToList(Set<T> set) {
        return new ArrayList<>(set);
    }

    public static float findMinFloat(float[] values) {
        float min = values[0];
        for (float value : values) {
            min = Math.min(min, value);
        }
        return min;
    }
}

package unnamed;

import com.cyvaza.wt.data.bo.ContactsListEntityWrap;
import com.cyvaza.wt.data.bo.user.ContactModelEntity;

import java.util.Comparator;

/**
 * Orders contact rows by their sort letters (the upper-case pinyin initial), A to Z, with the "#"
 * section last. Takes ContactModelEntity.MembersEntity and ContactsListEntityWrap rows.
 */
public class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        String left = sortLetters(a);
        String right = sortLetters(b);
        if (left.equals(right)) {
            return 0;
        } else if (left.equals("#")) {
            return 1;
        } else if (right.equals("#")) {
            return -1;
        }
        return left.compareTo(right);
    }

    private static String sortLetters(Object row) {
        String letters = row instanceof ContactsListEntityWrap ? ((ContactsListEntityWrap) row).getSortLetters()
                : ((ContactModelEntity.MembersEntity) row).getSortLetters();
        return letters != null ? letters : "#";
    }
}

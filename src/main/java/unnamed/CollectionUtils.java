package unnamed;

import java.util.Arrays;
import java.util.HashSet;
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
}

/*
 * Eager singleton, built when the class loads, whose getConfig returns the same HolderConfig on
 * every call.
 */
package unnamed;

/** Holds the one HolderConfig that ViewHolderHelper.create(View) uses. */
public class HolderConfigProvider {

    private static final HolderConfigProvider INSTANCE = new HolderConfigProvider();

    private final HolderConfig config = new HolderConfig();

    public static HolderConfigProvider getInstance() {
        return INSTANCE;
    }

    public HolderConfig getConfig() {
        return config;
    }
}

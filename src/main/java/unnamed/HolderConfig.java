package unnamed;

/**
 * Settings shared by the ViewHolderHelper instances; ViewHolderHelper keeps one but reads nothing
 * from it yet.
 */
public class HolderConfig {
}

package unnamed;

/**
 * The chat screen's hook for resources it holds while open; the screen calls release() when it is
 * destroyed. It holds nothing yet, so release() has nothing to free.
 */
public class ChatResourceManager {

    public void release() {
    }
}

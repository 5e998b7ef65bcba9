/*
 * Checks, ignoring case, whether a sender ID equals the fixed admin-notice sender ID.
 */
package unnamed;

public class AdminNoticeHelper {
    public static boolean isAdminNotice (String senderId) {
        return "WeTooAdminNotice".equalsIgnoreCase(senderId);
    }
}

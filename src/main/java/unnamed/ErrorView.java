/*
 * View callback for reporting a failure with its exception, a flag and a message.
 */
package unnamed;

public interface ErrorView {
    void showError(Throwable e, int errorFlag, String errorMsg);
}

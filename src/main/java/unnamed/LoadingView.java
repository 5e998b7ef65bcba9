/*
 * View callbacks a presenter uses to show and dismiss a loading dialog.
 */
package unnamed;

public interface LoadingView {
    void showLoadingDialog();
    void dismissLoadingDialog();
}

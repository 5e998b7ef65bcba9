/*
 * Builds one AlertDialog listing ReportEntity names in order and routes a tapped row back to the
 * listener as the matching entity; the setters and show() return this so calls can be chained.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.cyvaza.wt.data.bo.common.ReportEntity;

import java.util.List;

/**
 * List of report reasons; picking one hands it to the listener and closes the list. Built once
 * and shown again on each show().
 */
public class ReportDialog {

    public interface OnReportSelectListener {
        void onReportSelected(ReportEntity reportEntity);
    }

    private final AlertDialog dialog;

    public ReportDialog(Context context, final List<ReportEntity> reports, final OnReportSelectListener listener) {
        // names is filled in the same order as reports, so the index which in onClick picks the
        // entity whose name was tapped; the list is read again on click, so it must not change
        // after construction.
        String[] names = new String[reports.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = reports.get(i).getName();
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle("举报")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A null listener is allowed; the tap then only closes the list.
                        if (listener != null) {
                            listener.onReportSelected(reports.get(which));
                        }
                    }
                })
                .create();
    }

    public ReportDialog setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
        return this;
    }

    public ReportDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public ReportDialog show() {
        dialog.show();
        return this;
    }
}

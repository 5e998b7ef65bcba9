/*
 * Shows a MaterialDialog for choosing an area code, whose body is a ListView of the given areas,
 * and reports the tapped area to the listener. The adapter and the click handler both read the
 * areas field, so list positions map straight to indices in it. The dialog field is built last in
 * the constructor, and show then displays it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.data.bo.MobileArea;

import java.util.List;

public class MobileAreaDialog {

    /**
     * Assigned at the end of the constructor; the item click handler reads it when a row is
     * tapped.
     */
    MaterialDialog dialog;
    List<MobileArea> areas;
    MobileAreaSelectListener listener;

    public MobileAreaDialog(Context context, List<MobileArea> areas, MobileAreaSelectListener listener) {
        this.areas = areas;
        this.listener = listener;

        ListView listView = new ListView(context);
        listView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return MobileAreaDialog.this.areas.size();
                    }

                    public MobileArea getMobileArea(int position) {
                        return MobileAreaDialog.this.areas.get(position);
                    }

                    @Override
                    public Object getItem(int position) {
                        return getMobileArea(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Reuses a recycled row when the list offers one, and otherwise inflates
                        // the platform single-text layout.
                        View view = convertView;
                        if (view == null) {
                            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                        }
                        MobileArea mobileArea = getMobileArea(position);
                        // The cast works because the root of simple_list_item_1 is a TextView.
                        TextView textView = (TextView) view;
                        // Row text is the name, a plus sign and the code, e.g. name A with code 86
                        // shows A+86.
                        textView.setText(mobileArea.getName() + "+" + mobileArea.getCode());
                        return view;
                    }
                });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                        // The dialog closes before the listener is told of the choice.
                        dialog.dismiss();
                        MobileArea mobileArea = MobileAreaDialog.this.areas.get(which);
                        MobileAreaDialog.this.listener.onMobileAreaSelect(mobileArea);
                    }
                });
        // cancelable(true) lets the dialog be closed without a selection, and then the listener is
        // not called. The false flag keeps the ListView from being wrapped in a ScrollView, since
        // the list scrolls on its own.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title("选择区域码")
                .customView(listView, false).cancelable(true);
        dialog = builder.build();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Receives the chosen area; it is called only when a row is tapped.
     */
    public interface MobileAreaSelectListener {
        void onMobileAreaSelect(MobileArea mobileArea);
    }

}

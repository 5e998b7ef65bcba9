/*
 * Shows one exchange record per LISTBean: the formatted time of the exchange, the tickets spent
 * and what was received. A type of 1 means diamonds were received. Any other type is shown as a
 * package whose amount is in cents.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.LISTBean;

import unnamed.BaseRecyclerAdapter;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.TimeFormatUtil;
import unnamed.ViewHolderHelper;

public class UserExchangeAdapter extends BaseRecyclerAdapter<LISTBean> {
    public UserExchangeAdapter(@NonNull Context context) {
        super(context, R.layout.user_exchange_list_item);
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, @NonNull LISTBean dataBean, int position) {
        ViewHolderHelper helper = holder.getHelper();
        TextView exchangetime = helper.getView(R.id.exchange_time);
        Logger.log("交易时间为:" + dataBean.getFirstTime());
        exchangetime.setText(TimeFormatUtil.formatDateTime(dataBean.getFirstTime()));

        TextView exchange_txt = helper.getView(R.id.exchange_text);
        ImageView exchange_img = helper.getView(R.id.exchange_img);
        TextView reduce_picket =helper.getView(R.id.reduce_picket);
        // E.g. a ticket count of 50 shows as "(-50V票)".
        reduce_picket.setText("(-"+dataBean.getTicket()+"V票)");
        int type = dataBean.getType();
        TextView addDiamond = helper.getView(R.id.add_diamond);
        // Type 1 rows show the large diamond icon and the count followed by the app's diamond
        // string, e.g. "+60" and then that string.
        if (type==1) {
            exchange_txt.setText(R.string.exchangediamond);
            exchange_img.setImageResource(R.drawable.ic_diamond_big_icon);
            addDiamond.setText("+"+dataBean.getNum()+ WtApp.getAppContext().getString(R.string.diamond));
        } else {
            exchange_txt.setText(R.string.getpackage);
            exchange_img.setImageResource(R.drawable.exchange_record_package);
            // The amount is in cents and is shown with two decimals, e.g. 1999 shows as "+￥19.99".
            int yuan = dataBean.getNum();
            // Locale.US keeps the decimal separator a period whatever the device locale is.
            addDiamond.setText("+￥"+ String.format(Locale.US, "%.2f", yuan / 100.0));
        }
    }
}

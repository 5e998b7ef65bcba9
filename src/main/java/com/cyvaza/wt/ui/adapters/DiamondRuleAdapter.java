/*
 * Binds diamond price rules as two texts, a value and a ticket count with a localized suffix. Taps
 * on the ticket text go to an optional listener with the rule and its bound position.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.DiamondRuleListEntity;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class DiamondRuleAdapter extends BaseRecyclerAdapter<DiamondRuleListEntity> {
    /**
     * Public and also settable through setListener; while it is null, taps do nothing.
     */
    public IOnclickListener listener;


    public interface IOnclickListener {
        void onClick(DiamondRuleListEntity data, int position);
    }

    public DiamondRuleAdapter(@NonNull Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final DiamondRuleListEntity data, final int position) {
        ViewHolderHelper viewBinder = holder.getHelper();
        // Appending "" turns the value into its string form.
        viewBinder.setText(R.id.price_txt1, data.getValue() + "");
        TextView textView = (TextView) viewBinder.getView(R.id.price_tex2);
        // Count and suffix are joined with no separator, so a count of 30 is followed directly by
        // the ticket string.
        textView.setText(data.getTicket() + WtApp.getAppContext().getString(R.string.ticket));

        // Only the second text is clickable; the rest of the row gets no handler here.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(data, position);
                }
            }
        });

    }

    public void setListener(IOnclickListener listener) {
        this.listener = listener;
    }
}

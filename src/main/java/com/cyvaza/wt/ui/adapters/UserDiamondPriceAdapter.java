/*
 * Shows diamond packages with their prices and reports taps on a price view through IPayListener.
 * Each bind appends that row's price TextView to textViewList. Because the constructor keeps the
 * passed reference, that list is the caller's own, and getTextViewList returns the same list. The
 * isSelect flag decides the style of every price bound while it is set.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.DiamondPriceEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.PriceUtil;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class UserDiamondPriceAdapter extends BaseRecyclerAdapter<DiamondPriceEntity> {
    private List<TextView> textViewList = new ArrayList<>();
    private boolean isSelect;

    public UserDiamondPriceAdapter(@NonNull Context context, List<TextView> textViewList) {
        super(context, R.layout.user_diamondprice_itemt);
        this.textViewList.clear();
        this.textViewList = textViewList;
    }

    public List<TextView> getTextViewList() {
        return textViewList;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final DiamondPriceEntity data, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        // The label is the package value followed by a fixed word, e.g. value 60 gives "60 钻石".
        helper.setText(R.id.price_txt1, data.getValue() + " 钻石");
        // The price is formatted by PriceUtil.formatCents and gets a yuan sign in front.
        helper.setText(R.id.price_tex2, "￥" + PriceUtil.formatCents(data.getPrice()));
        final TextView textView = helper.getView(R.id.price_tex2);
        textViewList.add(textView);
        // setSelect does not redraw rows, so a change shows only on rows bound after it.
        if (isSelect) {
            textView.setTextColor(WtApp.getAppContext().getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.pay_select_background);
        } else {
            textView.setTextColor(WtApp.getAppContext().getResources().getColor(R.color.bg_red));
            textView.setBackgroundResource(R.drawable.pay_unselect_background);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener gets the styled TextView itself, along with the package and
                    // position, so it can restyle the chosen price.
                    listener.payClick(textView, data, position);
                }
            }
        });
    }

    public interface IPayListener {
        void payClick(TextView textView, DiamondPriceEntity diamondPriceEntity, int position);
    }

    private IPayListener listener;

    public void setListener(IPayListener listener) {
        this.listener = listener;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

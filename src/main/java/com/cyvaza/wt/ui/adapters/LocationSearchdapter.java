/*
 * Lists Venue results by name, one locationsearch_layout row each. Tapping a row passes that venue
 * and its position to the listener, which can be set through setListener or assigned directly to
 * the public field.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.condesales.models.Venue;

import com.cyvaza.wt.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewHolderHelper;

public class LocationSearchdapter extends BaseRecyclerAdapter<Venue> {

    public LocationSearchdapter(@NonNull Context context) {
        super(context,R.layout.locationsearch_layout);
    }

    public IOnclickListener listener;

    public interface IOnclickListener{
        void onClick(Venue venuesBean,int position);
    }
    /**
     * A new click listener is attached on each bind so the captured venue matches the row
     * currently shown. The listener field is read at tap time, so a null listener makes the tap a
     * no-op.
     */
    @Override
    public void bindData(RecyclerViewHolder holder, final Venue venuesBean, final int position) {
        final ViewHolderHelper viewBinder = holder.getHelper();
        TextView search_item = (TextView) viewBinder.getView(R.id.search_item);
        search_item.setText(venuesBean.getName());

        final RelativeLayout root_layout = (RelativeLayout) viewBinder.getView(R.id.root_layout);
        root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClick(venuesBean,position);
                }
            }
        });
    }


    public void setListener(IOnclickListener listener) {
        this.listener = listener;
    }
}

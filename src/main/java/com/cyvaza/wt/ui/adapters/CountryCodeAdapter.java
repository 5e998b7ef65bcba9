/*
 * Lists phone country areas in an indexed list from the indexablerv library, which asks for two
 * kinds of rows: section titles and area entries. Each create method inflates its own layout and
 * wraps it in the matching holder, and each bind method casts back to that holder type, so the two
 * must stay paired.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.MobileArea;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CountryCodeAdapter extends IndexableAdapter<MobileArea> {

    private LayoutInflater mInflater;

    public CountryCodeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, MobileArea content) {
        ContentVH vh = (ContentVH) holder;
        vh.tv.setText(content.getName());
        // The code gets a plus sign in front, so a code of 44 shows as "+44".
        vh.tvCode.setText("+" + content.getCode());
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String titleStr) {
        ((IndexVH) holder).tv.setText(titleStr);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_country, parent, false);
        return new ContentVH(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_index_country, parent, false);
        return new IndexVH(v);
    }

    /**
     * Keeps the name and code views so binding does no view lookups.
     */
    class ContentVH extends RecyclerView.ViewHolder {
        TextView tv;
        TextView tvCode;

        public ContentVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
            tvCode = (TextView) itemView.findViewById(R.id.tv_code);
        }
    }

    /**
     * Keeps the index text view of a section title row.
     */
    class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }
}

/*
 * Base holder for a row's content view, which MessageItemViewProvider nests inside the frame
 * container.
 */
package com.cyvaza.wt.data.bo.chat.providers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MessageContentHolder extends RecyclerView.ViewHolder {

    public MessageContentHolder(View itemView) {
        super(itemView);
    }

}

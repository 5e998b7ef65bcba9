/*
 * Text variant of the chat row binder: it inflates a single TextView as the content view and shows
 * the emoji-processed text from TextMessageContent in it. The side and frame come from the Left
 * and Right subclasses through isLeftFrame.
 */
package com.cyvaza.wt.data.bo.chat.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.chat.Message;
import com.cyvaza.wt.data.bo.chat.TextMessageContent;

public abstract class TextMessageItemViewProvider extends MessageItemViewProvider<TextMessageContent, TextMessageItemViewProvider.ViewHolder> {

    static class ViewHolder extends MessageContentHolder {
        TextView textView;

        public ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    @Override
    protected ViewHolder onCreateContentViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView itemView = (TextView) inflater.inflate(R.layout.chat_play_text_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    protected void onBindContentViewHolder(@NonNull ViewHolder holder, @NonNull TextMessageContent content, @NonNull Message message) {
        // The CharSequence is set as it is, so spans from emoji building or from the fallback
        // builder are kept.
        holder.textView.setText(content.text);
    }
}

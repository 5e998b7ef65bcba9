package com.cyvaza.wt.ui.adapters;

import me.drakeet.multitype.FlatTypeAdapter;
import android.support.annotation.NonNull;

import com.cyvaza.wt.data.bo.chat.Message;

import java.util.List;

public class ChatPlayMessageAdapter extends FlatTypeAdapter {

    public ChatPlayMessageAdapter(@NonNull List<?> content) {
        super(content);
    }

    @NonNull
    @Override
    public Class onFlattenClass(@NonNull Object message) {
        // Every item must be a Message with non-null content. The runtime class of the content
        // picks the row type; any other item throws a ClassCastException or NullPointerException.
        return ((Message) message).content.getClass();
    }

}

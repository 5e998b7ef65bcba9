/*
 * Routes chat messages to one of four row binders, left or right and text or image, using the
 * class of each message's content. The map is filled once in a static block and shared by all
 * instances. index runs for each row and returns the binder class registered for that row's
 * content class.
 */
package com.cyvaza.wt.ui.adapters;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;
import android.support.annotation.NonNull;

import com.cyvaza.wt.data.bo.chat.LeftImageMessageContent;
import com.cyvaza.wt.data.bo.chat.LeftTextMessageContent;
import com.cyvaza.wt.data.bo.chat.Message;
import com.cyvaza.wt.data.bo.chat.RightImageMessageContent;
import com.cyvaza.wt.data.bo.chat.RightTextMessageContent;
import com.cyvaza.wt.data.bo.chat.providers.LeftImageMessageItemViewProvider;
import com.cyvaza.wt.data.bo.chat.providers.LeftTextMessageItemViewProvider;
import com.cyvaza.wt.data.bo.chat.providers.RightImageMessageItemViewProvider;
import com.cyvaza.wt.data.bo.chat.providers.RightTextMessageItemViewProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are Messages, all registered to the four message binders; this adapter is the class
 * linker that picks a row's binder from the class of its content.
 */
public class ChatPlayMessageAdapter extends MultiTypeAdapter implements ClassLinker<Message> {

    /**
     * Keys are exact content classes. A subclass or any other class is not matched, so get returns
     * null for it.
     */
    private static final Map<Class<?>, Class<? extends ItemViewBinder<Message, ?>>> BINDERS = new HashMap<>();

    static {
        BINDERS.put(LeftTextMessageContent.class, LeftTextMessageItemViewProvider.class);
        BINDERS.put(RightTextMessageContent.class, RightTextMessageItemViewProvider.class);
        BINDERS.put(LeftImageMessageContent.class, LeftImageMessageItemViewProvider.class);
        BINDERS.put(RightImageMessageContent.class, RightImageMessageItemViewProvider.class);
    }

    public ChatPlayMessageAdapter(@NonNull List<?> content) {
        super(content);
    }

    @NonNull
    public Class onFlattenClass(@NonNull Object message) {
        // Throws ClassCastException for rows that are not Message instances. The row's content
        // must be non-null, since getClass is called on it.
        return ((Message) message).content.getClass();
    }

    @NonNull
    @Override
    public Class<? extends ItemViewBinder<Message, ?>> index(int position, @NonNull Message message) {
        // For example, a message whose content is a RightImageMessageContent resolves to
        // RightImageMessageItemViewProvider.
        return BINDERS.get(onFlattenClass(message));
    }

}

/*
 * Turns the IM SDK's callback-based message fetch into an Rx Observable that emits a single list
 * and then completes. Nothing runs until subscription, and each subscription issues its own
 * getMessage call. The callback either turns the SDK error into a stream error, or filters the
 * page down to sound and video messages and reverses it before emitting.
 */
package unnamed;

import com.cyvaza.wt.data.message.ChatMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the unread voice and video messages of a conversation, oldest first, for playing one after
 * another.
 */
public class ChatMessageLoader {

    public static Observable<ArrayList<ChatMessage>> load(final TIMConversation conversation, final int unreadCount) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<ChatMessage>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<ChatMessage>> subscriber) {
                // The count covers every kind of message, so after filtering the emitted list can
                // hold fewer than unreadCount items.
                conversation.getMessage(unreadCount, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // The SDK code and description are joined as "code:desc" into one
                        // RuntimeException, so subscribers get a single throwable.
                        subscriber.onError(new RuntimeException(code + ":" + desc));
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        ArrayList<ChatMessage> result = new ArrayList<>();
                        // The messages come newest first; the list is built oldest first.
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            TIMMessage message = messages.get(i);
                            // Messages with no elements are skipped. Only the first element's type
                            // decides, so a message that starts with text and holds a sound later
                            // is left out.
                            if (message.getElementCount() > 0) {
                                TIMElemType type = message.getElement(0).getType();
                                if (type == TIMElemType.Sound || type == TIMElemType.Video) {
                                    result.add(new ChatMessage(message));
                                }
                            }
                        }
                        // onNext fires exactly once, with an empty list when nothing matched, and
                        // is always followed by onCompleted.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}

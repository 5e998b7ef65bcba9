/*
 * Reads conversation history from the TIM SDK and turns it into ChatMessage objects.
 * getChatMessages blocks until the SDK callback answers and passes the raw messages to
 * convertMessages. convertMessages drops messages whose first element has an unsupported type and
 * splits notice messages holding several actions into one ChatMessage per action.
 * findUnreadActionUrl scans that result for a link.
 */
package unnamed;

import com.cyvaza.wt.data.bo.im.NoticeActionEntity;
import com.cyvaza.wt.data.bo.im.NoticeEntity;
import com.cyvaza.wt.data.message.ChatMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * IM message helper.
 */
public class ChatMessageHelper {

    /**
     * Fetches up to unreadNum messages with a null anchor and returns the URL of the first unread
     * type-3 message whose first action has type 2, or null if nothing matches; casting to int
     * keeps only the low 32 bits of the count.
     */
    public static String findUnreadActionUrl(TIMConversation conversation, long unreadNum) {
        ArrayList<ChatMessage> messageList = getChatMessages(conversation, null, (int) unreadNum);
        if (CollectionUtils.isEmpty(messageList)) {
            return null;
        }
        for (ChatMessage chatMessage : messageList) {
            if (!chatMessage.getMessage().isRead()) {
                if (chatMessage.getMessageType() == 3) {
                    NoticeEntity noticeEntity = chatMessage.getNoticeData();
                    if (noticeEntity != null && !CollectionUtils.isEmpty(noticeEntity.getData())) {
                        // Splitting left at most one action per notice message, so index 0 is its
                        // only action.
                        NoticeActionEntity noticeActionInfo = noticeEntity.getData().get(0);
                        if (noticeActionInfo != null && noticeActionInfo.getType() == 2) {
                            return noticeActionInfo.getUrl();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * With two or more entries, each entry becomes its own ChatMessage over the same TIMMessage,
     * with a new NoticeEntity copying the type; for example, three actions yield three messages.
     * Otherwise the original message is returned alone.
     */
    private static ArrayList<ChatMessage> splitNoticeMessages(ChatMessage message) {
        NoticeEntity baseListEntity = message.getNoticeData();
        ArrayList<ChatMessage> splitMessages = new ArrayList<>();
        if (baseListEntity != null && baseListEntity.getData().size() > 1) {
            int index = 0;
            while (index < baseListEntity.getData().size()) {
                NoticeEntity newListEntity = new NoticeEntity();
                ArrayList tempList = new ArrayList<>();
                newListEntity.setType(baseListEntity.getType());
                tempList.add(baseListEntity.getData().get(index));
                newListEntity.setData(tempList);
                ChatMessage newChatMessage = new ChatMessage(message.getMessage());
                newChatMessage.setNoticeData(newListEntity);
                splitMessages.add(newChatMessage);
                index++;
            }
        } else {
            splitMessages.add(message);
        }
        return splitMessages;
    }

    /**
     * Returns converted messages, an empty list if the SDK succeeds with none, or null on an SDK
     * error or an interrupted wait.
     */
    public static ArrayList<ChatMessage> getChatMessages(TIMConversation conversation, TIMMessage lastMessage, int length) {
        Logger.log("ChatMessageHelper", "getChatMessageListSync maxMessage=" + length);
        ArrayList<ChatMessage> result = new ArrayList<>();

        // The flag separates failure from an empty success; the latch frees the caller after
        // either callback.
        final AtomicBoolean success = new AtomicBoolean(false);
        final CountDownLatch latch = new CountDownLatch(1);

        final ArrayList<ChatMessage> resultList = result;
        conversation.getMessage(length, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Logger.log("ChatMessageHelper", "getMessage code = " + code + " desc = " + desc);
                latch.countDown();
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                Logger.log("ChatMessageHelper", "getMessage onSuccess  message size = " + msgs.size());
                ArrayList<ChatMessage> tmpResult = convertMessages(msgs);
                // Flag and list are set before countDown, so the caller sees them after await
                // returns.
                success.set(true);
                resultList.addAll(tmpResult);
                latch.countDown();
            }
        });

        try {
            Logger.log("ChatMessageHelper", "getChatMessageListSync await");
            // There is no timeout; the caller waits until one of the callbacks fires.
            latch.await();
            return success.get() ? result : null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a new list, empty for empty input; types 3 and 4 are split, so the result may be
     * longer than the input.
     */
    public static ArrayList<ChatMessage> convertMessages(List<TIMMessage> messageList) {
        ArrayList<ChatMessage> list = null;
        if (CollectionUtils.isEmpty(messageList)) {
            list = new ArrayList<>();
            return list;
        }
        list = new ArrayList<>();
        for (int i = 0; i < messageList.size(); i++) {
            if (ChatMessageHelper.isSupportedMessage(messageList.get(i))) {
                ChatMessage tempMessage = new ChatMessage(messageList.get(i));
                if (tempMessage.getMessageType() == 3
                        || tempMessage.getMessageType() == 4) {
                    ArrayList<ChatMessage> tmpList = ChatMessageHelper.splitNoticeMessages(tempMessage);
                    if (tmpList != null && tmpList.size() > 0) {
                        for (ChatMessage m : tmpList) {
                            list.add(m);
                        }
                    }
                } else {
                    list.add(tempMessage);
                }
            }
        }
        return list;
    }

    public static boolean isSupportedMessage(TIMMessage message) {
        // Only the first element decides; null or element-less messages are rejected before
        // getElement(0) is reached.
        if (message == null || message.getElementCount() <= 0) {
            return false;
        }
        TIMElem timElem = message.getElement(0);
        TIMElemType type = timElem.getType();
        return ((type == TIMElemType.Text) || (type == TIMElemType.Sound) || (type == TIMElemType.Image) || (type == TIMElemType.Custom)
                || (type == TIMElemType.GroupTips) || (type == TIMElemType.Video));
    }

}

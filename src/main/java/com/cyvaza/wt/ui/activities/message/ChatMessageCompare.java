/*
 * Orders ChatMessage objects by ascending timestamp; the casts inside compare make any other
 * element type throw ClassCastException.
 */
package com.cyvaza.wt.ui.activities.message;

import com.cyvaza.wt.data.message.ChatMessage;

import java.util.Comparator;

public class ChatMessageCompare implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ChatMessage chatMessage1 = (ChatMessage) o1;
        ChatMessage chatMessage2 = (ChatMessage) o2;
        // For example, timestamps 200 and 100 give 1, so the older message sorts first; equal
        // timestamps give 0.
        if(chatMessage1.getTimestamp()>chatMessage2.getTimestamp()){
            return  1;
        }
        if(chatMessage1.getTimestamp()<chatMessage2.getTimestamp()){
            return -1;
        }
        return 0;
    }

}

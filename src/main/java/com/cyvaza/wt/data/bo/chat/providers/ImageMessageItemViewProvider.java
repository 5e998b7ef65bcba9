/*
 * Binds image chat messages into a row. onCreateContentViewHolder inflates a ChatImageView, which
 * the base class nests inside the frame. onBindContentViewHolder sets the bubble background by
 * side, shows a thumbnail sized from the screen width and opens a full-image screen on tap. The
 * tapped URL is resolved only at click time: the large image in the SDK element is used, or the
 * local path for self-sent images whose image list is empty.
 */
package com.cyvaza.wt.data.bo.chat.providers;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.chat.ImageMessageContent;
import com.cyvaza.wt.data.bo.chat.Message;
import com.cyvaza.wt.data.message.ImageMessage;
import com.cyvaza.wt.ui.activities.message.ViewImageMessageActivity;
import com.cyvaza.wt.widget.ChatImageView;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;

import java.util.ArrayList;

import unnamed.CollectionUtils;

public abstract class ImageMessageItemViewProvider extends MessageItemViewProvider<ImageMessageContent, ImageMessageItemViewProvider.ViewHolder> {
    private static String THUMB = "thumb_";

    static class ViewHolder extends MessageContentHolder {
        ChatImageView imageView;

        public ViewHolder(ChatImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }


    /**
     * Returns the Large image's URL when the list has one, and null when the list has images but
     * none is Large. It returns the local file path when the list is empty and the message is
     * self-sent. Otherwise, including when getMessageType() is not 2, it returns null.
     */
    private String getMessageImageUrl(Message message) {
        TIMMessage timMessage = message.getTIMMessage();
        ImageMessage im = new ImageMessage(timMessage);
        if (im.getMessageType() == 2) {
            TIMImageElem imageElem = (TIMImageElem) im.getContentElem();
            ArrayList<TIMImage> imageList = imageElem.getImageList();
            if (!CollectionUtils.isEmpty(imageList)) {
                for (TIMImage timImage : imageList) {
                    if (timImage.getType() == TIMImageType.Large) {
                        return timImage.getUrl();
                    }
                }
                return null;
            } else {
                // 发送的消息
                if (timMessage.isSelf()) {
                    return imageElem.getPath();
                }
            }
        }
        return null;
    }

    @Override
    protected void onBindContentViewHolder(@NonNull final ViewHolder holder, @NonNull ImageMessageContent content, @NonNull final Message message) {
        if (isLeftFrame()) {
            holder.imageView.setBackgroundResource(R.drawable.bg_main_chat_mes_friend_dialog);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.bg_main_chat_mes_me_dialog);
        }
        // The whole device width from system resources, not the list's width, is the size hint for
        // the thumbnail.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        ImageMessage imageMessage = new ImageMessage(message.getTIMMessage());
        imageMessage.showImageThumb(screenWidth, holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolved at tap time, so it uses the image list as it is then; a null or empty
                // result makes the tap do nothing.
                String imageUrl = getMessageImageUrl(message);
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The cast requires the row's view context to be an Activity.
                    ViewImageMessageActivity.start((Activity) v.getContext(), imageUrl);
                }
            }
        });
    }

    @Override
    protected ViewHolder onCreateContentViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ChatImageView itemView = (ChatImageView) inflater.inflate(R.layout.chat_play_image_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
}

/*
 * Builds an outgoing chat message whose custom element holds a NoticeEntity, set to type 7 and
 * serialized as JSON, filled from a ShareInviteEntity. The second constructor wraps an existing
 * TIMMessage instead.
 */
package com.cyvaza.wt.data.message;

import android.text.TextUtils;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.im.NoticeActionEntity;
import com.cyvaza.wt.data.bo.im.NoticeEntity;
import com.cyvaza.wt.data.bo.videochat.VideoChatInviteEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.util.Collections;

import unnamed.JsonUtils;

public class InviteVideoRoomMessage extends ChatMessage {

    public InviteVideoRoomMessage(ShareInviteEntity shareInviteEntity) {
        super(new TIMMessage());
        TIMCustomElem customElems = new TIMCustomElem();
        NoticeEntity entity = new NoticeEntity();
        entity.setType(7);
        NoticeActionEntity noticeActionEntity = new NoticeActionEntity();
        VideoChatInviteEntity videoChatInviteEntity =shareInviteEntity.getVroom();
        // With no vroom, text and vrid are read from a freshly constructed VideoChatInviteEntity
        // rather than dereferencing null.
        if (videoChatInviteEntity==null) {
            videoChatInviteEntity=new VideoChatInviteEntity();
        }
        // uid and imid come from getData(), which must not be null; headimg is taken from the
        // share's image.
        noticeActionEntity.setUid(shareInviteEntity.getData().getUid());
        noticeActionEntity.setImid(shareInviteEntity.getData().getImid());
        noticeActionEntity.setHeadimg(shareInviteEntity.getImage());
        noticeActionEntity.setText(videoChatInviteEntity.getText());
        noticeActionEntity.setVrid(videoChatInviteEntity.getVrid());
        entity.setData(Collections.singletonList(noticeActionEntity));
        String jsonData = JsonUtils.toJson(entity);
        // If serialization yields an empty string, the element is still added, just without data.
        if (!TextUtils.isEmpty(jsonData)) {
            customElems.setData(jsonData.getBytes());
        }
        message.addElement(customElems);
    }

    public InviteVideoRoomMessage(TIMMessage message) {
        super(message);
    }

    public String getSummary() {
        return WtApp.getAppContext().getString(R.string.summary_vcard);
    }
}

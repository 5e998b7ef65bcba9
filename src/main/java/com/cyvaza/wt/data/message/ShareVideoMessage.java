/*
 * Builds an outgoing chat message that carries a shared video as a custom element. Fields from the
 * invite's data object, plus the invite's own expire time, are copied into one NoticeActionEntity.
 * That entity is wrapped in a NoticeEntity with type code 4, serialized to JSON and stored as the
 * element's bytes. The second constructor wraps a message that already exists, and the summary is
 * a fixed string resource.
 */
package com.cyvaza.wt.data.message;

import android.text.TextUtils;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.im.NoticeActionEntity;
import com.cyvaza.wt.data.bo.im.NoticeEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.util.Collections;

import unnamed.JsonUtils;

public class ShareVideoMessage extends ChatMessage {

    /**
     * Both shareVideoEntity and its getData() must be non-null. The expire time is read from the
     * outer entity, while every other field comes from the data object.
     */
    public ShareVideoMessage(ShareInviteEntity shareVideoEntity) {
        super(new TIMMessage());
        TIMCustomElem timCustomElem = new TIMCustomElem();
        NoticeEntity noticeEntity = new NoticeEntity();
        noticeEntity.setType(4);
        NoticeActionEntity noticeActionEntity = new NoticeActionEntity();
        noticeActionEntity.setUid(shareVideoEntity.getData().getUid());
        noticeActionEntity.setCid(shareVideoEntity.getData().getCid());
        noticeActionEntity.setLinkImg(shareVideoEntity.getData().getLinkImg());
        noticeActionEntity.setVideoSize(shareVideoEntity.getData().getVideoSize());
        noticeActionEntity.setVideoTime(shareVideoEntity.getData().getVideoTime());
        noticeActionEntity.setText(shareVideoEntity.getData().getText());
        noticeActionEntity.setExpireTime(shareVideoEntity.getExpireTime());
        // The payload always holds exactly one action entity, in an immutable single-element list.
        noticeEntity.setData(Collections.singletonList(noticeActionEntity));
        String json = JsonUtils.toJson(noticeEntity);
        // If serialization yields null or an empty string, the custom element is still added to
        // the message, but it has no data set.
        if (!TextUtils.isEmpty(json)) {
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            timCustomElem.setData(json.getBytes());
        }
        message.addElement(timCustomElem);
    }

    public ShareVideoMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public String getSummary() {
        // The preview text is the same for every shared-video message, whatever its payload.
        return WtApp.getAppContext().getString(R.string.summary_share_video);
    }
}

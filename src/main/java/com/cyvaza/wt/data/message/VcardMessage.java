/*
 * Builds a contact-card chat message. The uid, imid, headimg, nickname and suid from the share
 * data are copied into one NoticeActionEntity. That entity is wrapped in a NoticeEntity with type
 * code 2, serialized to JSON, logged, and stored as the bytes of a custom element. The second
 * constructor wraps a message that already exists, and the summary is a fixed string resource.
 */
package com.cyvaza.wt.data.message;

import android.text.TextUtils;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.im.NoticeActionEntity;
import com.cyvaza.wt.data.bo.im.NoticeEntity;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.Logger;

public class VcardMessage extends ChatMessage {


    /**
     * Both shareDataEntity and its getData() must be non-null. The payload list always holds
     * exactly one action entity.
     */
    public VcardMessage(ShareDataEntity shareDataEntity) {
        super(new TIMMessage());
        TIMCustomElem timCustomElem = new TIMCustomElem();
        NoticeEntity noticeEntity = new NoticeEntity();
        noticeEntity.setType(2);
        NoticeActionEntity noticeActionEntity = new NoticeActionEntity();
        noticeActionEntity.setUid(shareDataEntity.getData().getUid());
        noticeActionEntity.setImid(shareDataEntity.getData().getImid());
        noticeActionEntity.setHeadimg(shareDataEntity.getData().getHeadimg());
        noticeActionEntity.setNickname(shareDataEntity.getData().getNickname());
        noticeActionEntity.setSuid(shareDataEntity.getData().getSuid());
        List<NoticeActionEntity> list=new ArrayList<>();
        list.add(noticeActionEntity);
        noticeEntity.setData(list);
        String json = JsonUtils.toJson(noticeEntity);
        // The full JSON payload, including the nickname and avatar fields, is written to the log.
        Logger.log("vcardMessage "+json);

        // When serialization yields null or an empty string, the custom element is still added to
        // the message, but it carries no data.
        if (!TextUtils.isEmpty(json)) {
            timCustomElem.setData(json.getBytes());
        }
        message.addElement(timCustomElem);
    }

    public VcardMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public String getSummary() {
       return WtApp.getAppContext().getString(R.string.summary_vcard);
    }
}

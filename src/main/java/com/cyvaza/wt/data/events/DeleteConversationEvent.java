/*
 * Describes a conversation deletion by either an imid or a ugid. A uid, TIMConversationType,
 * action type, peer type and delete kind can be added through setters.
 */
package com.cyvaza.wt.data.events;

import com.tencent.TIMConversationType;

public class DeleteConversationEvent {
  public String imid;

  /**
   * 通过imuid删除单个会话
   */
  public DeleteConversationEvent(String imid){
    this.imid = imid;
  }

  /**
   * 通过ugid删除单个会话
   */
  public DeleteConversationEvent(int ugid){
    // Only ugid is set here, leaving imid null. The imid constructor in turn leaves ugid at 0.
    this.ugid = ugid;
  }

  /**
   * Sets nothing, so every int field is 0 and imid and conversationType are null.
   */
  public DeleteConversationEvent(){

  }
  public int ugid;

  public int getPeerType() {
    return peerType;
  }

  public void setPeerType(int peerType) {
    this.peerType = peerType;
  }

  /*删除对象的UID*/
  private int uid;
  /*删除会话的类型*/

  public TIMConversationType getConversationType() {
    return conversationType;
  }

  public void setConversationType(TIMConversationType conversationType) {
    this.conversationType = conversationType;
  }

  private TIMConversationType conversationType;
  /*删除会话的动作种类*/
  private int type;
  /*清空聊天知识点*/
  private int peerType;
  /*删除历史记录的种类*/
  private int deleteType;

  /**
   * deleteType starts at 0, which matches neither DELETETYPE (2) nor FINISH (1) declared below, so
   * an unset value stands apart from both.
   */
  public int getDeleteType() {
    return deleteType;
  }

  public void setDeleteType(int deleteType) {
    this.deleteType = deleteType;
  }

  /**
   * delete all message
   */
  public final static int DELETETYPE = 2;

  /**
   * delete一条界面里的历史记录，但是不删除header
   */
  public final static int FINISH = 1;

  public String getImid() {
    return imid;
  }

  public int getUid() {
    return uid;
  }

  public int getType() {
    return type;
  }

  public void setImid(String imid) {
    this.imid = imid;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getUgid() {
    return ugid;
  }

  public void setUgid(int ugid) {
    this.ugid = ugid;
  }
}

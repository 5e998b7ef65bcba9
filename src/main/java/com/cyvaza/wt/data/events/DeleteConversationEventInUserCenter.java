/*
 * A marker with no fields or logic, where only its type carries meaning.
 */
package com.cyvaza.wt.data.events;

/**
 *   删除会话的事件
 */
public class DeleteConversationEventInUserCenter {
  public DeleteConversationEventInUserCenter(){

  }
}

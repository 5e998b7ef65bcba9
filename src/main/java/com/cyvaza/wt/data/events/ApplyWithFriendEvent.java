/*
 * Pairs an AddMeFriendEntity with an int position, both fixed at construction and replaceable
 * through setters.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;

public class ApplyWithFriendEvent {

  private AddMeFriendEntity addFriendEntity;
  /**
   * position is stored as given, and nothing here checks it against a range.
   */
  private int position;

  public ApplyWithFriendEvent(AddMeFriendEntity addFriendEntity, int position) {
    this.addFriendEntity = addFriendEntity;
    this.position = position;
  }

  public AddMeFriendEntity getAddFriendEntity() {
    return addFriendEntity;
  }

  public int getPosition() {
    return position;
  }

  public void setAddFriendEntity(AddMeFriendEntity addFriendEntity) {
    this.addFriendEntity = addFriendEntity;
  }

  public void setPosition(int position) {
    this.position = position;
  }
}

/*
 * Holds an immutable pair: a primitive _id and a required imid string. The constructor rejects a
 * null imid with a NullPointerException. equals matches both values against any
 * DeleteConversationUser, and hashCode mixes them with the multiplier 1000003 in the same order,
 * so equal instances hash alike.
 */
package com.cyvaza.wt.data.db.model;

import android.support.annotation.NonNull;

final class AutoValue_DeleteConversationUser extends DeleteConversationUser {
  private final long _id;

  private final String imid;

  AutoValue_DeleteConversationUser(
      long _id,
      String imid) {
    this._id = _id;
    if (imid == null) {
      throw new NullPointerException("Null imid");
    }
    this.imid = imid;
  }

  @Override
  public long _id() {
    return _id;
  }

  @NonNull
  @Override
  public String imid() {
    return imid;
  }

  @Override
  public String toString() {
    return "DeleteConversationUser{"
        + "_id=" + _id
        + ", imid=" + imid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeleteConversationUser) {
      DeleteConversationUser that = (DeleteConversationUser) o;
      return (this._id == that._id())
           && (this.imid.equals(that.imid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((_id >>> 32) ^ _id);
    h$ *= 1000003;
    h$ ^= imid.hashCode();
    return h$;
  }

}

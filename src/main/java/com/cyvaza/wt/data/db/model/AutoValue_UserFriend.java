/*
 * Holds one immutable UserFriend record of _id, uid, imid and whole_json. The longs are stored as
 * given, while a null imid or whole_json makes the constructor throw a NullPointerException. The
 * equals, hashCode and toString methods each walk the four values in declaration order, so records
 * that compare equal always produce the same hash.
 */
package com.cyvaza.wt.data.db.model;

import android.support.annotation.NonNull;

final class AutoValue_UserFriend extends UserFriend {
  private final long _id;

  private final long uid;

  private final String imid;

  private final String whole_json;

  AutoValue_UserFriend(
      long _id,
      long uid,
      String imid,
      String whole_json) {
    this._id = _id;
    this.uid = uid;
    if (imid == null) {
      throw new NullPointerException("Null imid");
    }
    this.imid = imid;
    if (whole_json == null) {
      throw new NullPointerException("Null whole_json");
    }
    this.whole_json = whole_json;
  }

  @Override
  public long _id() {
    return _id;
  }

  @Override
  public long uid() {
    return uid;
  }

  @NonNull
  @Override
  public String imid() {
    return imid;
  }

  @NonNull
  @Override
  public String whole_json() {
    return whole_json;
  }

  @Override
  public String toString() {
    return "UserFriend{"
        + "_id=" + _id
        + ", uid=" + uid
        + ", imid=" + imid
        + ", whole_json=" + whole_json
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserFriend) {
      UserFriend that = (UserFriend) o;
      return (this._id == that._id())
           && (this.uid == that.uid())
           && (this.imid.equals(that.imid()))
           && (this.whole_json.equals(that.whole_json()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field, so the same values in a
    // different field order usually give a different hash. Overflow just wraps around.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((_id >>> 32) ^ _id);
    h$ *= 1000003;
    h$ ^= (int) ((uid >>> 32) ^ uid);
    h$ *= 1000003;
    h$ ^= imid.hashCode();
    h$ *= 1000003;
    h$ ^= whole_json.hashCode();
    return h$;
  }

}

/*
 * Wraps one immutable UserInfo record: the longs _id and uid, plus imid and whole_json, neither of
 * which may be null. The constructor enforces that by throwing a NullPointerException. equals and
 * hashCode use all four values in declaration order, and toString prints the whole JSON string
 * inline.
 */
package com.cyvaza.wt.data.db.model;

import android.support.annotation.NonNull;

final class AutoValue_UserInfo extends UserInfo {
  private final long _id;

  private final long uid;

  private final String imid;

  private final String whole_json;

  AutoValue_UserInfo(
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
    return "UserInfo{"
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
    // Any UserInfo counts, not only this class, because the other object is read through its
    // accessors. Since whole_json uses String equality, two records match only if their JSON text
    // is identical.
    if (o instanceof UserInfo) {
      UserInfo that = (UserInfo) o;
      return (this._id == that._id())
           && (this.uid == that.uid())
           && (this.imid.equals(that.imid()))
           && (this.whole_json.equals(that.whole_json()));
    }
    return false;
  }

  @Override
  public int hashCode() {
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

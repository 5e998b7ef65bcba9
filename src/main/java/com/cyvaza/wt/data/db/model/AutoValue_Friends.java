/*
 * Keeps one immutable Friends record: the longs _id and uid, plus the required strings imid and
 * whole_json. The constructor stores each value once, and each accessor returns it as-is. A null
 * imid or whole_json throws a NullPointerException before the object exists. equals and hashCode
 * both cover all four values in declaration order, so equal records produce the same hash.
 */
package com.cyvaza.wt.data.db.model;

import android.support.annotation.NonNull;

final class AutoValue_Friends extends Friends {
  private final long _id;

  private final long uid;

  private final String imid;

  private final String whole_json;

  AutoValue_Friends(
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
    return "Friends{"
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
    if (o instanceof Friends) {
      Friends that = (Friends) o;
      // whole_json is compared as a raw string, so the same JSON with different key order or
      // spacing makes two records unequal.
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

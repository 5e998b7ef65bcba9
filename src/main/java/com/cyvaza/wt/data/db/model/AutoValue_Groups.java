/*
 * Holds one immutable Groups record: the primitive longs _id and ugid, plus the required strings
 * imid and whole_json. A null in either string makes the constructor throw a NullPointerException.
 * equals compares all four values against any Groups object through its accessors, and hashCode
 * mixes the same four values in the same order.
 */
package com.cyvaza.wt.data.db.model;

import android.support.annotation.NonNull;

final class AutoValue_Groups extends Groups {
  private final long _id;

  private final long ugid;

  private final String imid;

  private final String whole_json;

  AutoValue_Groups(
      long _id,
      long ugid,
      String imid,
      String whole_json) {
    this._id = _id;
    this.ugid = ugid;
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
  public long ugid() {
    return ugid;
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
    return "Groups{"
        + "_id=" + _id
        + ", ugid=" + ugid
        + ", imid=" + imid
        + ", whole_json=" + whole_json
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Groups) {
      Groups that = (Groups) o;
      return (this._id == that._id())
           && (this.ugid == that.ugid())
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
    // ugid is folded like _id, by XORing its upper and lower 32 bits. For example, ugid 7
    // contributes 7, and ugid 4294967296 contributes 1.
    h$ ^= (int) ((ugid >>> 32) ^ ugid);
    h$ *= 1000003;
    h$ ^= imid.hashCode();
    h$ *= 1000003;
    h$ ^= whole_json.hashCode();
    return h$;
  }

}

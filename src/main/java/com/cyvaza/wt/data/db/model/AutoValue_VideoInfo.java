/*
 * Holds one immutable VideoInfo record: three primitive longs, _id, uid and cid, plus a required
 * whole_json string. whole_json is the only value the constructor null-checks, and it throws a
 * NullPointerException when it is null. equals and hashCode cover all four values in declaration
 * order.
 */
package com.cyvaza.wt.data.db.model;

import android.support.annotation.NonNull;

final class AutoValue_VideoInfo extends VideoInfo {
  private final long _id;

  private final long uid;

  private final long cid;

  private final String whole_json;

  AutoValue_VideoInfo(
      long _id,
      long uid,
      long cid,
      String whole_json) {
    this._id = _id;
    this.uid = uid;
    this.cid = cid;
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

  @Override
  public long cid() {
    return cid;
  }

  @NonNull
  @Override
  public String whole_json() {
    return whole_json;
  }

  @Override
  public String toString() {
    return "VideoInfo{"
        + "_id=" + _id
        + ", uid=" + uid
        + ", cid=" + cid
        + ", whole_json=" + whole_json
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VideoInfo) {
      VideoInfo that = (VideoInfo) o;
      return (this._id == that._id())
           && (this.uid == that.uid())
           && (this.cid == that.cid())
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
    // cid is folded by XORing its two 32-bit halves. For example, cid 3 adds 3, while cid
    // 4294967299 (high word 1, low word 3) adds 2.
    h$ ^= (int) ((cid >>> 32) ^ cid);
    h$ *= 1000003;
    h$ ^= whole_json.hashCode();
    return h$;
  }

}

/*
 * Holds one immutable ConversationMedia row. The constructor copies each of the twenty-two column
 * values into a final field, and each accessor returns its field unchanged. The constructor
 * rejects a null imid, peer, uuid or msg_id with a NullPointerException; every other reference
 * column may be null. equals, hashCode and toString all cover every field in the same order.
 * equals accepts any ConversationMedia and reads the other object through its accessors.
 */
package com.cyvaza.wt.data.db.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Package-private and final; in this package, ConversationMedia.FACTORY's creator is what builds
 * instances of this class.
 */
final class AutoValue_ConversationMedia extends ConversationMedia {
  /**
   * _id, new_recv, item_type and timestamp are primitive longs, so they can never be null and are
   * compared with ==.
   */
  private final long _id;

  private final String imid;

  private final String peer;

  private final long new_recv;

  private final long item_type;

  private final String type;

  /**
   * Boxed Long and Integer columns keep a SQL NULL separate from zero: a null size is not equal to
   * a size of 0L, even though both add 0 to the hash.
   */
  private final Long size;

  private final String uuid;

  private final String path;

  private final Long duration;

  private final String identifier;

  private final Integer task_id;

  private final String snap_type;

  private final Long snap_size;

  private final String snap_uuid;

  private final Long snap_width;

  private final Long snap_height;

  private final Long snap_duration;

  private final String snap_identifier;

  private final String msg_id;

  private final long timestamp;

  private final Integer need_play;

  /**
   * Stores primitive and nullable columns directly, and checks the four required strings before
   * assigning them. A null in any of those throws, so no instance ever holds a null imid, peer,
   * uuid or msg_id.
   */
  AutoValue_ConversationMedia(
      long _id,
      String imid,
      String peer,
      long new_recv,
      long item_type,
      @Nullable String type,
      @Nullable Long size,
      String uuid,
      @Nullable String path,
      @Nullable Long duration,
      @Nullable String identifier,
      @Nullable Integer task_id,
      @Nullable String snap_type,
      @Nullable Long snap_size,
      @Nullable String snap_uuid,
      @Nullable Long snap_width,
      @Nullable Long snap_height,
      @Nullable Long snap_duration,
      @Nullable String snap_identifier,
      String msg_id,
      long timestamp,
      @Nullable Integer need_play) {
    this._id = _id;
    // The checks run in parameter order, so if imid and peer are both null, the exception message
    // names imid.
    if (imid == null) {
      throw new NullPointerException("Null imid");
    }
    this.imid = imid;
    if (peer == null) {
      throw new NullPointerException("Null peer");
    }
    this.peer = peer;
    this.new_recv = new_recv;
    this.item_type = item_type;
    this.type = type;
    this.size = size;
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    this.path = path;
    this.duration = duration;
    this.identifier = identifier;
    this.task_id = task_id;
    this.snap_type = snap_type;
    this.snap_size = snap_size;
    this.snap_uuid = snap_uuid;
    this.snap_width = snap_width;
    this.snap_height = snap_height;
    this.snap_duration = snap_duration;
    this.snap_identifier = snap_identifier;
    if (msg_id == null) {
      throw new NullPointerException("Null msg_id");
    }
    this.msg_id = msg_id;
    this.timestamp = timestamp;
    // need_play is stored with no null check, the same as the other nullable columns, so callers
    // must expect null from need_play().
    this.need_play = need_play;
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

  @NonNull
  @Override
  public String peer() {
    return peer;
  }

  @Override
  public long new_recv() {
    return new_recv;
  }

  @Override
  public long item_type() {
    return item_type;
  }

  @Nullable
  @Override
  public String type() {
    return type;
  }

  @Nullable
  @Override
  public Long size() {
    return size;
  }

  @NonNull
  @Override
  public String uuid() {
    return uuid;
  }

  @Nullable
  @Override
  public String path() {
    return path;
  }

  @Nullable
  @Override
  public Long duration() {
    return duration;
  }

  @Nullable
  @Override
  public String identifier() {
    return identifier;
  }

  @Nullable
  @Override
  public Integer task_id() {
    return task_id;
  }

  @Nullable
  @Override
  public String snap_type() {
    return snap_type;
  }

  @Nullable
  @Override
  public Long snap_size() {
    return snap_size;
  }

  @Nullable
  @Override
  public String snap_uuid() {
    return snap_uuid;
  }

  @Nullable
  @Override
  public Long snap_width() {
    return snap_width;
  }

  @Nullable
  @Override
  public Long snap_height() {
    return snap_height;
  }

  @Nullable
  @Override
  public Long snap_duration() {
    return snap_duration;
  }

  @Nullable
  @Override
  public String snap_identifier() {
    return snap_identifier;
  }

  @NonNull
  @Override
  public String msg_id() {
    return msg_id;
  }

  @Override
  public long timestamp() {
    return timestamp;
  }

  @Nullable
  @Override
  public Integer need_play() {
    return need_play;
  }

  @Override
  public String toString() {
    // String concatenation prints a null column as the text null and prints full values such as
    // path and uuid without shortening them.
    return "ConversationMedia{"
        + "_id=" + _id
        + ", imid=" + imid
        + ", peer=" + peer
        + ", new_recv=" + new_recv
        + ", item_type=" + item_type
        + ", type=" + type
        + ", size=" + size
        + ", uuid=" + uuid
        + ", path=" + path
        + ", duration=" + duration
        + ", identifier=" + identifier
        + ", task_id=" + task_id
        + ", snap_type=" + snap_type
        + ", snap_size=" + snap_size
        + ", snap_uuid=" + snap_uuid
        + ", snap_width=" + snap_width
        + ", snap_height=" + snap_height
        + ", snap_duration=" + snap_duration
        + ", snap_identifier=" + snap_identifier
        + ", msg_id=" + msg_id
        + ", timestamp=" + timestamp
        + ", need_play=" + need_play
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for a null o, so equals(null) returns false. Any ConversationMedia with
    // the same accessor values counts as equal, not only this class.
    if (o instanceof ConversationMedia) {
      ConversationMedia that = (ConversationMedia) o;
      // Required strings call equals directly because the constructor guarantees they are
      // non-null. Nullable columns count two nulls as equal and treat null against a value as
      // different.
      return (this._id == that._id())
           && (this.imid.equals(that.imid()))
           && (this.peer.equals(that.peer()))
           && (this.new_recv == that.new_recv())
           && (this.item_type == that.item_type())
           && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && ((this.size == null) ? (that.size() == null) : this.size.equals(that.size()))
           && (this.uuid.equals(that.uuid()))
           && ((this.path == null) ? (that.path() == null) : this.path.equals(that.path()))
           && ((this.duration == null) ? (that.duration() == null) : this.duration.equals(that.duration()))
           && ((this.identifier == null) ? (that.identifier() == null) : this.identifier.equals(that.identifier()))
           && ((this.task_id == null) ? (that.task_id() == null) : this.task_id.equals(that.task_id()))
           && ((this.snap_type == null) ? (that.snap_type() == null) : this.snap_type.equals(that.snap_type()))
           && ((this.snap_size == null) ? (that.snap_size() == null) : this.snap_size.equals(that.snap_size()))
           && ((this.snap_uuid == null) ? (that.snap_uuid() == null) : this.snap_uuid.equals(that.snap_uuid()))
           && ((this.snap_width == null) ? (that.snap_width() == null) : this.snap_width.equals(that.snap_width()))
           && ((this.snap_height == null) ? (that.snap_height() == null) : this.snap_height.equals(that.snap_height()))
           && ((this.snap_duration == null) ? (that.snap_duration() == null) : this.snap_duration.equals(that.snap_duration()))
           && ((this.snap_identifier == null) ? (that.snap_identifier() == null) : this.snap_identifier.equals(that.snap_identifier()))
           && (this.msg_id.equals(that.msg_id()))
           && (this.timestamp == that.timestamp())
           && ((this.need_play == null) ? (that.need_play() == null) : this.need_play.equals(that.need_play()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and multiplies by 1000003 before mixing in each field, in the same order as
    // equals, so equal objects give equal hashes. For example, with _id 0 the value after this
    // first field is 1000003. Overflow wraps around silently.
    int h$ = 1;
    h$ *= 1000003;
    // Folds a long into an int by XORing its high and low 32 bits. For example, _id 5 gives 5, but
    // _id 4294967297 (high word 1, low word 1) gives 0, the same as _id 0.
    h$ ^= (int) ((_id >>> 32) ^ _id);
    h$ *= 1000003;
    h$ ^= imid.hashCode();
    h$ *= 1000003;
    h$ ^= peer.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((new_recv >>> 32) ^ new_recv);
    h$ *= 1000003;
    h$ ^= (int) ((item_type >>> 32) ^ item_type);
    h$ *= 1000003;
    // A null column adds 0. A Long or Integer holding zero also hashes to 0, so null and 0 collide
    // here while equals still tells them apart.
    h$ ^= (type == null) ? 0 : this.type.hashCode();
    h$ *= 1000003;
    h$ ^= (size == null) ? 0 : this.size.hashCode();
    h$ *= 1000003;
    h$ ^= uuid.hashCode();
    h$ *= 1000003;
    h$ ^= (path == null) ? 0 : this.path.hashCode();
    h$ *= 1000003;
    h$ ^= (duration == null) ? 0 : this.duration.hashCode();
    h$ *= 1000003;
    h$ ^= (identifier == null) ? 0 : this.identifier.hashCode();
    h$ *= 1000003;
    h$ ^= (task_id == null) ? 0 : this.task_id.hashCode();
    h$ *= 1000003;
    h$ ^= (snap_type == null) ? 0 : this.snap_type.hashCode();
    h$ *= 1000003;
    h$ ^= (snap_size == null) ? 0 : this.snap_size.hashCode();
    h$ *= 1000003;
    h$ ^= (snap_uuid == null) ? 0 : this.snap_uuid.hashCode();
    h$ *= 1000003;
    h$ ^= (snap_width == null) ? 0 : this.snap_width.hashCode();
    h$ *= 1000003;
    h$ ^= (snap_height == null) ? 0 : this.snap_height.hashCode();
    h$ *= 1000003;
    h$ ^= (snap_duration == null) ? 0 : this.snap_duration.hashCode();
    h$ *= 1000003;
    h$ ^= (snap_identifier == null) ? 0 : this.snap_identifier.hashCode();
    h$ *= 1000003;
    h$ ^= msg_id.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((timestamp >>> 32) ^ timestamp);
    h$ *= 1000003;
    h$ ^= (need_play == null) ? 0 : this.need_play.hashCode();
    return h$;
  }

}

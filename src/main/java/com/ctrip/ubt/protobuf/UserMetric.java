/*
 * Holds one immutable metric sample as a protobuf message: four uint64 counters, a page and metric
 * name, a double value, repeated MapFieldEntry tags and a uint32 realtime value. Callers fill the
 * nested Builder, whose build() hands its fields and collected unknown fields to the full
 * constructor, and newBuilder() loads an existing message back into a Builder for edits.
 * ProtoAdapter_UserMetric, published as ADAPTER, maps the fields to wire tags 1 to 9 for decoding,
 * encoding, sizing and redaction, and keeps unrecognized tags as unknown fields. Each overridden
 * method first asks ASMUtils.getInterface for a handler keyed by a class string and method index;
 * if one is returned, its accessFunc result is used and the body is skipped.
 */
package com.ctrip.ubt.protobuf;

import com.hotfix.patchdispatcher.ASMUtils;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class UserMetric extends Message<UserMetric, UserMetric.Builder> {
  /**
   * Passed to the Message superclass by every constructor, so all serialization of a UserMetric
   * instance goes through this adapter.
   */
  public static final ProtoAdapter<UserMetric> ADAPTER = new ProtoAdapter_UserMetric();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied by the constructors or build(): a field the caller leaves
   * unset stays null and is then omitted by toString.
   */
  public static final Long DEFAULT_SEQUENCE = 0L;

  public static final Long DEFAULT_TS = 0L;

  public static final Long DEFAULT_SID = 0L;

  public static final Long DEFAULT_PVID = 0L;

  public static final String DEFAULT_PAGE = "";

  public static final String DEFAULT_METRIC_NAME = "";

  public static final Double DEFAULT_METRIC_VALUE = 0D;

  public static final Integer DEFAULT_REALTIME = 0;

  /**
   * UINT64 fields are held in a signed Java Long, so a wire value above Long.MAX_VALUE shows up
   * here as a negative number with the same bits.
   */
  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#UINT64",
          tag = 1
  )
  public final Long sequence;

  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#UINT64",
          tag = 2
  )
  public final Long ts;

  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#UINT64",
          tag = 3
  )
  public final Long sid;

  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#UINT64",
          tag = 4
  )
  public final Long pvid;

  /**
   * page
   */
  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#STRING",
          tag = 5
  )
  public final String page;

  /**
   * metric name
   */
  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#STRING",
          tag = 6
  )
  public final String metric_name;

  /**
   * metric value
   */
  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
          tag = 7
  )
  public final Double metric_value;

  /**
   * user metric extended fields
   */
  @WireField(
      adapter = "com.ctrip.ubt.protobuf.MapFieldEntry#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 8
  )
  public final List<MapFieldEntry> tags;

  /**
   * Is real_time
   */
  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#UINT32",
          tag = 9
  )
  public final Integer realtime;

  /**
   * Starts with ByteString.EMPTY as the unknown fields, for messages built locally rather than
   * decoded.
   */
  public UserMetric(Long sequence, Long ts, Long sid, Long pvid, String page, String metric_name, Double metric_value, List<MapFieldEntry> tags, Integer realtime) {
    this(sequence, ts, sid, pvid, page, metric_name, metric_value, tags, realtime, ByteString.EMPTY);
  }

  /**
   * Every other field may be null, but tags may not: equals, hashCode and toString all call
   * methods on it directly.
   */
  public UserMetric(Long sequence, Long ts, Long sid, Long pvid, String page, String metric_name, Double metric_value, List<MapFieldEntry> tags, Integer realtime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sequence = sequence;
    this.ts = ts;
    this.sid = sid;
    this.pvid = pvid;
    this.page = page;
    this.metric_name = metric_name;
    this.metric_value = metric_value;
    // Stored through Internal.immutableCopyOf, so the message's tag list is treated as read-only;
    // edits go through a Builder.
    this.tags = Internal.immutableCopyOf("tags", tags);
    this.realtime = realtime;
  }

  @Override
  public UserMetric.Builder newBuilder() {
    // When getInterface returns a non-null handler for this key and index, the call is delegated
    // to its accessFunc with this instance as the target, and the copying below does not run.
    if (ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 1) != null) {
      return (UserMetric.Builder) ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 1).accessFunc(1, new Object[0], this);
    }
    UserMetric.Builder builder = new UserMetric.Builder();
    builder.sequence = sequence;
    builder.ts = ts;
    builder.sid = sid;
    builder.pvid = pvid;
    builder.page = page;
    builder.metric_name = metric_name;
    builder.metric_value = metric_value;
    // The Builder gets its tags from Internal.copyOf rather than the message's list, so that
    // redact() can rewrite builder.tags in place.
    builder.tags = Internal.copyOf("tags", tags);
    builder.realtime = realtime;
    // Carries unknown fields over, so a decoded message that is edited and re-encoded keeps tags
    // this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 2) != null) {
      return (Boolean) ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 2).accessFunc(2, new Object[]{other}, this);
    }
    // Unknown fields are compared first. Two messages with identical known fields but different
    // unrecognized bytes are therefore unequal.
    if (other == this) return true;
    if (!(other instanceof UserMetric)) return false;
    UserMetric o = (UserMetric) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sequence, o.sequence)
        && Internal.equals(ts, o.ts)
        && Internal.equals(sid, o.sid)
        && Internal.equals(pvid, o.pvid)
        && Internal.equals(page, o.page)
        && Internal.equals(metric_name, o.metric_name)
        && Internal.equals(metric_value, o.metric_value)
        && tags.equals(o.tags)
        && Internal.equals(realtime, o.realtime);
  }

  @Override
  public int hashCode() {
    if (ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 3) != null) {
      return (Integer) ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 3).accessFunc(3, new Object[0], this);
    }
    // The result is cached in the inherited hashCode field, where 0 means "not yet computed". If
    // the real hash is 0, it is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null. Example: with
      // unknown-field hash h and sequence 5, this gives h*37+5, and ts then adds to (h*37+5)*37.
      result = result * 37 + (sequence != null ? sequence.hashCode() : 0);
      result = result * 37 + (ts != null ? ts.hashCode() : 0);
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
      result = result * 37 + (page != null ? page.hashCode() : 0);
      result = result * 37 + (metric_name != null ? metric_name.hashCode() : 0);
      result = result * 37 + (metric_value != null ? metric_value.hashCode() : 0);
      result = result * 37 + tags.hashCode();
      result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    if (ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 4) != null) {
      return (String) ASMUtils.getInterface("72dcee053b655241957de09f04e1456b", 4).accessFunc(4, new Object[0], this);
    }
    // Every present field is written with a leading ", ". The replace below turns the first
    // separator into the prefix. Example: only ts=7 set gives ", ts=7", which becomes
    // "UserMetric{ts=7}". With nothing set, replace clamps its end to the empty length and yields
    // "UserMetric{}".
    StringBuilder builder = new StringBuilder();
    if (sequence != null) builder.append(", sequence=").append(sequence);
    if (ts != null) builder.append(", ts=").append(ts);
    if (sid != null) builder.append(", sid=").append(sid);
    if (pvid != null) builder.append(", pvid=").append(pvid);
    if (page != null) builder.append(", page=").append(page);
    if (metric_name != null) builder.append(", metric_name=").append(metric_name);
    if (metric_value != null) builder.append(", metric_value=").append(metric_value);
    if (!tags.isEmpty()) builder.append(", tags=").append(tags);
    if (realtime != null) builder.append(", realtime=").append(realtime);
    return builder.replace(0, 2, "UserMetric{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED tells Wire that this message is written as a length-prefixed byte block when
   * it is nested in another message.
   */
  public static final class ProtoAdapter_UserMetric extends ProtoAdapter<UserMetric> {
    public ProtoAdapter_UserMetric() {
      super(FieldEncoding.LENGTH_DELIMITED, UserMetric.class);
    }

    @Override
    public UserMetric decode(ProtoReader reader) throws IOException {
      if (ASMUtils.getInterface("86684cc65aa5d688b24e5ec963cafae4", 3) != null) {
        return (UserMetric) ASMUtils.getInterface("86684cc65aa5d688b24e5ec963cafae4", 3).accessFunc(3, new Object[]{reader}, this);
      }
      UserMetric.Builder builder = new UserMetric.Builder();
      // The token from beginMessage must be handed back to endMessage after nextTag returns -1, so
      // that the reader leaves this message's bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Scalar setters overwrite, so if a tag occurs twice, the last value read wins.
          case 1: builder.sequence(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.ts(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.sid(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.pvid(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.page(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.metric_name(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.metric_value(ProtoAdapter.DOUBLE.decode(reader)); break;
          // Appends straight to builder.tags, which the Builder constructor made an empty mutable
          // list. Each occurrence of tag 8 adds one entry, in wire order.
          case 8: builder.tags.add(MapFieldEntry.ADAPTER.decode(reader)); break;
          case 9: builder.realtime(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Unrecognized tags are decoded with the raw adapter for their wire encoding and
            // stored with that encoding. build() then passes them to the message, and encode
            // writes them back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, UserMetric value) throws IOException {
      if (ASMUtils.getInterface("86684cc65aa5d688b24e5ec963cafae4", 2) != null) {
        ASMUtils.getInterface("86684cc65aa5d688b24e5ec963cafae4", 2).accessFunc(2, new Object[]{writer, value}, this);
        return;
      }
      // Fields are written in tag order, and the stored unknown-field bytes are appended last.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.sequence);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.ts);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.sid);
      ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.pvid);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.page);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.metric_name);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.metric_value);
      // The repeated adapter writes each tag entry as its own tag-8 field, which matches how
      // decode adds one entry per occurrence.
      MapFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.tags);
      ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.realtime);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(UserMetric value) {
      if (ASMUtils.getInterface("86684cc65aa5d688b24e5ec963cafae4", 1) != null) {
        return (Integer) ASMUtils.getInterface("86684cc65aa5d688b24e5ec963cafae4", 1).accessFunc(1, new Object[]{value}, this);
      }
      // Must cover exactly the fields and adapters that encode writes, since this size is what
      // prefixes a nested UserMetric. A field added to one method without the other corrupts the
      // output.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.sequence)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.ts)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.sid)
          + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.pvid)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.page)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.metric_name)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.metric_value)
          + MapFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(8, value.tags)
          + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.realtime)
          + value.unknownFields().size();
    }

    @Override
    public UserMetric redact(UserMetric value) {
      if (ASMUtils.getInterface("86684cc65aa5d688b24e5ec963cafae4", 4) != null) {
        return (UserMetric) ASMUtils.getInterface("86684cc65aa5d688b24e5ec963cafae4", 4).accessFunc(4, new Object[]{value}, this);
      }
      // Redaction starts from a full copy. Only the tag entries are redacted, through
      // MapFieldEntry.ADAPTER, and unknown fields are dropped. The scalar and string fields pass
      // through unchanged.
      UserMetric.Builder builder = value.newBuilder();
      Internal.redactElements(builder.tags, MapFieldEntry.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Public mutable fields let decode and newBuilder assign directly. The setters return this so
   * calls can be chained before build().
   */
  public static final class Builder extends Message.Builder<UserMetric, UserMetric.Builder> {
    public Long sequence;

    public Long ts;

    public Long sid;

    public Long pvid;

    public String page;

    public String metric_name;

    public Double metric_value;

    public List<MapFieldEntry> tags;

    public Integer realtime;

    public Builder() {
      // Starting with an empty mutable list lets decode add entries without calling tags(), and
      // keeps build() from receiving a null list.
      tags = Internal.newMutableList();
    }

    public Builder sequence(Long sequence) {
      if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 1) != null) {
        return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 1).accessFunc(1, new Object[]{sequence}, this);
      }
      this.sequence = sequence;
      return this;
    }

    public Builder ts(Long ts) {
      if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 2) != null) {
        return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 2).accessFunc(2, new Object[]{ts}, this);
      }
      this.ts = ts;
      return this;
    }

    public Builder sid(Long sid) {
      if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 3) != null) {
        return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 3).accessFunc(3, new Object[]{sid}, this);
      }
      this.sid = sid;
      return this;
    }

    public Builder pvid(Long pvid) {
      if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 4) != null) {
        return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 4).accessFunc(4, new Object[]{pvid}, this);
      }
      this.pvid = pvid;
      return this;
    }

    public Builder page(String page) {
      if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 5) != null) {
        return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 5).accessFunc(5, new Object[]{page}, this);
      }
      this.page = page;
      return this;
    }

    public Builder metric_name(String metric_name) {
      if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 6) != null) {
        return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 6).accessFunc(6, new Object[]{metric_name}, this);
      }
      this.metric_name = metric_name;
      return this;
    }

    public Builder metric_value(Double metric_value) {
      if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 7) != null) {
        return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 7).accessFunc(7, new Object[]{metric_value}, this);
      }
      this.metric_value = metric_value;
      return this;
    }

    public Builder tags(List<MapFieldEntry> tags) {
      if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 8) != null) {
        return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 8).accessFunc(8, new Object[]{tags}, this);
      }
      // Internal.checkElementsNotNull screens the entries for nulls. The list itself is then kept
      // as given, so later changes to it by the caller show up in the next build().
      Internal.checkElementsNotNull(tags);
      this.tags = tags;
      return this;
    }

    public Builder realtime(Integer realtime) {
      if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 9) != null) {
        return (Builder) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 9).accessFunc(9, new Object[]{realtime}, this);
      }
      this.realtime = realtime;
      return this;
    }

    @Override
    public UserMetric build() {
      if (ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 10) != null) {
        return (UserMetric) ASMUtils.getInterface("2b63bf709397aeac3573e3ba9379eef8", 10).accessFunc(10, new Object[0], this);
      }
      // super.buildUnknownFields() supplies any unknown tags gathered by addUnknownField or
      // addUnknownFields, so they survive into the message.
      return new UserMetric(sequence, ts, sid, pvid, page, metric_name, metric_value, tags, realtime, super.buildUnknownFields());
    }
  }
}

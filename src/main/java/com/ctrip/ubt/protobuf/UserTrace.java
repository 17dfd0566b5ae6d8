/*
 * A protobuf message type for one user trace record: eight numbered fields (unsigned 64-bit ids
 * and times, two strings, a repeated list of MapFieldEntry pairs, an unsigned 32-bit flag), built
 * with the Wire library. Instances are immutable and are made through Builder, either by hand or
 * by ProtoAdapter_UserTrace.decode, which fills a Builder tag by tag and calls build. The
 * adapter's encode, encodedSize and redact read the finished message's fields back out. Each
 * method first asks ASMUtils.getInterface for a replacement under a fixed key and index, and if
 * one is returned, the call is handed to it and the body below never runs.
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

/**
 * The generic arguments tie this message to its own Builder, so Message's newBuilder contract
 * returns the nested Builder type.
 */
public final class UserTrace extends Message<UserTrace, UserTrace.Builder> {
  /**
   * A single shared adapter instance; the constructor passes it to Message, so every UserTrace
   * encodes and decodes through this object.
   */
  public static final ProtoAdapter<UserTrace> ADAPTER = new ProtoAdapter_UserTrace();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_SEQUENCE = 0L;

  public static final Long DEFAULT_TS = 0L;

  public static final Long DEFAULT_SID = 0L;

  public static final Long DEFAULT_PVID = 0L;

  public static final String DEFAULT_PAGE = "";

  public static final String DEFAULT_TRACE_CODE = "";

  public static final Integer DEFAULT_REALTIME = 0;

  /**
   * 序列号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sequence;

  /**
   * 发生时间
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long ts;

  /**
   * 会话ID
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sid;

  /**
   * 页面id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long pvid;

  /**
   * 页面
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page;

  /**
   * 事件
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String trace_code;

  /**
   * 事件属性
   */
  @WireField(
      tag = 7,
      adapter = "com.ctrip.ubt.protobuf.MapFieldEntry#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MapFieldEntry> extra_data;

  /**
   * 实时
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer realtime;

  /**
   * Convenience form for messages made in code, with no unknown fields carried over.
   */
  public UserTrace(Long sequence, Long ts, Long sid, Long pvid, String page, String trace_code,
      List<MapFieldEntry> extra_data, Integer realtime) {
    this(sequence, ts, sid, pvid, page, trace_code, extra_data, realtime, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build, which passes along any unknown fields collected while
   * decoding.
   */
  public UserTrace(Long sequence, Long ts, Long sid, Long pvid, String page, String trace_code,
      List<MapFieldEntry> extra_data, Integer realtime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sequence = sequence;
    this.ts = ts;
    this.sid = sid;
    this.pvid = pvid;
    this.page = page;
    this.trace_code = trace_code;
    // The list is copied into an immutable list, so later changes to the caller's or builder's
    // list do not reach this message.
    this.extra_data = Internal.immutableCopyOf("extra_data", extra_data);
    this.realtime = realtime;
  }

  /**
   * Returns a Builder preloaded with this message's values, so a caller can change a few fields
   * and build a new message while this one stays unchanged.
   */
  public Builder newBuilder() {
    // If a replacement is registered under index 1 of this key, its result is returned and the
    // copying below is skipped; the other methods follow the same pattern with their own indexes.
    if (ASMUtils.getInterface("6d61f2eb753ab435ee4e2d7aa397b166", 1) != null) {
      return (Builder) ASMUtils.getInterface("6d61f2eb753ab435ee4e2d7aa397b166", 1).accessFunc(1, new Object[]{}, this);
    }

    Builder builder = new Builder();
    builder.sequence = sequence;
    builder.ts = ts;
    builder.sid = sid;
    builder.pvid = pvid;
    builder.page = page;
    builder.trace_code = trace_code;
    // A mutable copy is needed because the message's own list is immutable and the builder may add
    // to it.
    builder.extra_data = Internal.copyOf("extra_data", extra_data);
    builder.realtime = realtime;
    // Unknown fields are carried over too, so a rebuilt message re-encodes any tags this class
    // does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (ASMUtils.getInterface("6d61f2eb753ab435ee4e2d7aa397b166", 2) != null) {
      return (Boolean) ASMUtils.getInterface("6d61f2eb753ab435ee4e2d7aa397b166", 2).accessFunc(2, new Object[]{other}, this);
    }

    // Two messages are equal only if their unknown bytes and all eight fields match; null fields
    // compare equal to null, and extra_data must have the same entries in the same order.
    if (other == this) return true;
    if (!(other instanceof UserTrace)) return false;
    UserTrace o = (UserTrace) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sequence, o.sequence)
        && Internal.equals(ts, o.ts)
        && Internal.equals(sid, o.sid)
        && Internal.equals(pvid, o.pvid)
        && Internal.equals(page, o.page)
        && Internal.equals(trace_code, o.trace_code)
        && extra_data.equals(o.extra_data)
        && Internal.equals(realtime, o.realtime);
  }

  @Override
  public int hashCode() {
    if (ASMUtils.getInterface("6d61f2eb753ab435ee4e2d7aa397b166", 3) != null) {
      return (Integer) ASMUtils.getInterface("6d61f2eb753ab435ee4e2d7aa397b166", 3).accessFunc(3, new Object[0], this);
    }

    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 before adding the next field's hash, with int
      // overflow simply wrapping; null fields add 0.
      result = result * 37 + (sequence != null ? sequence.hashCode() : 0);
      result = result * 37 + (ts != null ? ts.hashCode() : 0);
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
      result = result * 37 + (page != null ? page.hashCode() : 0);
      result = result * 37 + (trace_code != null ? trace_code.hashCode() : 0);
      result = result * 37 + extra_data.hashCode();
      result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only the fields that are set, plus extra_data when non-empty.
   */
  @Override
  public String toString() {
    if (ASMUtils.getInterface("6d61f2eb753ab435ee4e2d7aa397b166", 4) != null) {
      return (String) ASMUtils.getInterface("6d61f2eb753ab435ee4e2d7aa397b166", 4).accessFunc(4, new Object[0], this);
    }

    StringBuilder builder = new StringBuilder();
    if (sequence != null) builder.append(", sequence=").append(sequence);
    if (ts != null) builder.append(", ts=").append(ts);
    if (sid != null) builder.append(", sid=").append(sid);
    if (pvid != null) builder.append(", pvid=").append(pvid);
    if (page != null) builder.append(", page=").append(page);
    if (trace_code != null) builder.append(", trace_code=").append(trace_code);
    if (!extra_data.isEmpty()) builder.append(", extra_data=").append(extra_data);
    if (realtime != null) builder.append(", realtime=").append(realtime);
    // Each part starts with ", ", so the first two characters are swapped for the prefix; with
    // only ts=5 set the buffer ", ts=5" becomes "UserTrace{ts=5}", and with nothing set the empty
    // buffer becomes "UserTrace{}".
    return builder.replace(0, 2, "UserTrace{").append('}').toString();
  }

  /**
   * Mutable holder whose public fields the adapter writes straight into; one builder is meant to
   * produce one message via build.
   */
  public static final class Builder extends Message.Builder<UserTrace, Builder> {
    public Long sequence;

    public Long ts;

    public Long sid;

    public Long pvid;

    public String page;

    public String trace_code;

    public List<MapFieldEntry> extra_data;

    public Integer realtime;

    public Builder() {
      // Starting with an empty list lets decode append entries directly without a null check.
      extra_data = Internal.newMutableList();
    }

    /**
     * 序列号
     */
    public Builder sequence(Long sequence) {
      if (ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 1) != null) {
        return (Builder) ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 1).accessFunc(1, new Object[]{sequence}, this);
      }

      this.sequence = sequence;
      return this;
    }

    /**
     * 发生时间
     */
    public Builder ts(Long ts) {
      if (ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 2) != null) {
        return (Builder) ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 2).accessFunc(2, new Object[]{ts}, this);
      }

      this.ts = ts;
      return this;
    }

    /**
     * 会话ID
     */
    public Builder sid(Long sid) {
      if (ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 3) != null) {
        return (Builder) ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 3).accessFunc(3, new Object[]{sid}, this);
      }

      this.sid = sid;
      return this;
    }

    /**
     * 页面id
     */
    public Builder pvid(Long pvid) {
      if (ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 4) != null) {
        return (Builder) ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 4).accessFunc(4, new Object[]{pvid}, this);
      }

      this.pvid = pvid;
      return this;
    }

    /**
     * 页面
     */
    public Builder page(String page) {
      if (ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 5) != null) {
        return (Builder) ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 5).accessFunc(5, new Object[]{page}, this);
      }

      this.page = page;
      return this;
    }

    /**
     * 事件
     */
    public Builder trace_code(String trace_code) {
      if (ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 6) != null) {
        return (Builder) ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 6).accessFunc(6, new Object[]{trace_code}, this);
      }

      this.trace_code = trace_code;
      return this;
    }

    /**
     * 事件属性
     */
    public Builder extra_data(List<MapFieldEntry> extra_data) {
      if (ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 7) != null) {
        return (Builder) ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 7).accessFunc(7, new Object[]{extra_data}, this);
      }

      // Rejects a list with null elements; the list itself is stored as given, so the builder
      // shares it with the caller until build copies it.
      Internal.checkElementsNotNull(extra_data);
      this.extra_data = extra_data;
      return this;
    }

    /**
     * 实时
     */
    public Builder realtime(Integer realtime) {
      if (ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 8) != null) {
        return (Builder) ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 8).accessFunc(8, new Object[]{realtime}, this);
      }

      this.realtime = realtime;
      return this;
    }

    @Override
    public UserTrace build() {
      if (ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 9) != null) {
        return (UserTrace) ASMUtils.getInterface("6efd2162259b217eee279d5028408c89", 9).accessFunc(9, new Object[]{}, this);
      }

      // Unknown fields gathered by addUnknownField during decoding are packed into bytes and
      // stored on the new message.
      return new UserTrace(sequence, ts, sid, pvid, page, trace_code, extra_data, realtime, super.buildUnknownFields());
    }
  }

  /**
   * Encodes the message as a length-delimited field so it can be nested inside other messages.
   */
  public static final class ProtoAdapter_UserTrace extends ProtoAdapter<UserTrace> {
    public ProtoAdapter_UserTrace() {
      super(FieldEncoding.LENGTH_DELIMITED, UserTrace.class);
    }

    @Override
    public void encode(ProtoWriter writer, UserTrace value) throws IOException {
      if (ASMUtils.getInterface("7e5200f5a0e1c0c93cd62e66f07fdf26", 2) != null) {
        ASMUtils.getInterface("7e5200f5a0e1c0c93cd62e66f07fdf26", 2).accessFunc(2, new Object[]{writer, value}, this);
        return;
      }

      // Fields are written in tag order; Wire writes nothing for a null value, so unset fields
      // take no bytes.
      UINT64.encodeWithTag(writer, 1, value.sequence);
      UINT64.encodeWithTag(writer, 2, value.ts);
      UINT64.encodeWithTag(writer, 3, value.sid);
      UINT64.encodeWithTag(writer, 4, value.pvid);
      STRING.encodeWithTag(writer, 5, value.page);
      STRING.encodeWithTag(writer, 6, value.trace_code);
      // Each list entry is written as its own tag 7 record.
      MapFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.extra_data);
      UINT32.encodeWithTag(writer, 8, value.realtime);
      // Unknown fields go last as raw bytes, which keeps data from unknown tags across a decode
      // and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserTrace decode(ProtoReader reader) throws IOException {
      if (ASMUtils.getInterface("7e5200f5a0e1c0c93cd62e66f07fdf26", 3) != null) {
        return (UserTrace) ASMUtils.getInterface("7e5200f5a0e1c0c93cd62e66f07fdf26", 3).accessFunc(3, new Object[]{reader}, this);
      }

      Builder builder = new Builder();
      // The token marks this message's bounds; nextTag returns -1 at its end, and endMessage must
      // be given the same token to close it.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For a scalar tag seen more than once, the setter overwrites, so the last value read
          // wins.
          case 1: builder.sequence(UINT64.decode(reader)); break;
          case 2: builder.ts(UINT64.decode(reader)); break;
          case 3: builder.sid(UINT64.decode(reader)); break;
          case 4: builder.pvid(UINT64.decode(reader)); break;
          case 5: builder.page(STRING.decode(reader)); break;
          case 6: builder.trace_code(STRING.decode(reader)); break;
          // Each tag 7 record adds one entry, so entries keep the order they arrive in.
          case 7: builder.extra_data.add(MapFieldEntry.ADAPTER.decode(reader)); break;
          case 8: builder.realtime(UINT32.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and kept as
            // unknown fields instead of being dropped.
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
    public int encodedSize(UserTrace value) {
      if (ASMUtils.getInterface("7e5200f5a0e1c0c93cd62e66f07fdf26", 1) != null) {
        return (Integer) ASMUtils.getInterface("7e5200f5a0e1c0c93cd62e66f07fdf26", 1).accessFunc(1, new Object[]{value}, this);
      }

      // Must sum the same parts encode writes, in the same encodings, or the length prefix written
      // for a nested message would not match its bytes.
      return UINT64.encodedSizeWithTag(1, value.sequence)
          + UINT64.encodedSizeWithTag(2, value.ts)
          + UINT64.encodedSizeWithTag(3, value.sid)
          + UINT64.encodedSizeWithTag(4, value.pvid)
          + STRING.encodedSizeWithTag(5, value.page)
          + STRING.encodedSizeWithTag(6, value.trace_code)
          + MapFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(7, value.extra_data)
          + UINT32.encodedSizeWithTag(8, value.realtime)
          + value.unknownFields().size();
    }

    @Override
    public UserTrace redact(UserTrace value) {
      if (ASMUtils.getInterface("7e5200f5a0e1c0c93cd62e66f07fdf26", 4) != null) {
        return (UserTrace) ASMUtils.getInterface("7e5200f5a0e1c0c93cd62e66f07fdf26", 4).accessFunc(4, new Object[]{value}, this);
      }

      // newBuilder copies the list, so redaction never touches the original message.
      Builder builder = value.newBuilder();
      // Each entry is swapped for its redacted form from MapFieldEntry's adapter; the scalar and
      // string fields are kept as they are.
      Internal.redactElements(builder.extra_data, MapFieldEntry.ADAPTER);
      // Unknown fields are dropped, since their contents cannot be checked.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}

/*
 * Holds one error record as an immutable message of fourteen tagged fields, encoded in protobuf
 * wire format through the Wire library. Values are gathered on the mutable Builder and frozen by
 * build(). ProtoAdapter_Malfunction turns a message into bytes and back: decode feeds each tag it
 * reads into a Builder and builds the result, and encode writes the fields in tag order. Tags this
 * code does not know are kept as unknown fields and written again on encode, so a round trip loses
 * nothing. Every method first asks ASMUtils for a dispatcher under a fixed key and index; if one
 * is returned, that dispatcher's result is used and the body below it is skipped.
 */
package com.ctrip.ubt.protobuf;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;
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
 * 错误信息
 */
public final class Malfunction extends Message<Malfunction, Malfunction.Builder> {
  /**
   * The single adapter instance that every constructor passes to the base class. It is declared
   * before the other statics, so it already exists when any message is built.
   */
  public static final ProtoAdapter<Malfunction> ADAPTER = new ProtoAdapter_Malfunction();

  /**
   * Fixed serial version, so serialized instances stay compatible while this value is unchanged.
   */
  private static final long serialVersionUID = 0L;

  /**
   * The zero values of each field type. Neither the constructor nor build() substitutes them, so a
   * field never set on the Builder stays null in the message.
   */
  public static final Long DEFAULT_SEQUENCE = 0L;

  public static final Long DEFAULT_TS = 0L;

  public static final Long DEFAULT_SID = 0L;

  public static final Long DEFAULT_PVID = 0L;

  public static final String DEFAULT_PAGE = "";

  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_CATEGORY = "";

  public static final String DEFAULT_MESSAGE = "";

  public static final String DEFAULT_BACKTRACE = "";

  public static final String DEFAULT_TARGET = "";

  public static final Integer DEFAULT_REPEATED = 0;

  public static final Integer DEFAULT_REALTIME = 0;

  public static final String DEFAULT_ORGID = "";

  /**
   * 流水号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sequence;

  /**
   * 时间戳
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long ts;

  /**
   * app 会话id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sid;

  /**
   * 页面访问id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long pvid;

  /**
   * 页面id
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page;

  /**
   * 异常类型
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer type;

  /**
   * 异常分类
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String category;

  /**
   * 错误消息
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * 错误栈
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backtrace;

  /**
   * 异常目标描述
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target;

  /**
   * 重复异常标记
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer repeated;

  /**
   * Repeated tag 12, written as one MapFieldEntry record per element. The constructor always
   * stores an unmodifiable copy here, which is why equals, hashCode and toString call methods on
   * it without a null check.
   */
  @WireField(
      tag = 12,
      adapter = "com.ctrip.ubt.protobuf.MapFieldEntry#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MapFieldEntry> extra_data;

  /**
   * 实时性标记
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer realtime;

  /**
   * 组织id
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String orgid;

  /**
   * Builds a message with no unknown fields. It is meant for callers that set every field
   * themselves rather than decoding bytes.
   */
  public Malfunction(Long sequence, Long ts, Long sid, Long pvid, String page, Integer type, String category, String message, String backtrace, String target, Integer repeated, List<MapFieldEntry> extra_data, Integer realtime, String orgid) {
    this(sequence, ts, sid, pvid, page, type, category, message, backtrace, target, repeated, extra_data, realtime, orgid, ByteString.EMPTY);
  }

  /**
   * unknownFields carries the raw bytes of tags this class does not model. They are passed to the
   * base class so encode can write them back unchanged.
   */
  public Malfunction(Long sequence, Long ts, Long sid, Long pvid, String page, Integer type, String category, String message, String backtrace, String target, Integer repeated, List<MapFieldEntry> extra_data, Integer realtime, String orgid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sequence = sequence;
    this.ts = ts;
    this.sid = sid;
    this.pvid = pvid;
    this.page = page;
    this.type = type;
    this.category = category;
    this.message = message;
    this.backtrace = backtrace;
    this.target = target;
    this.repeated = repeated;
    // The list is copied into an unmodifiable list, so later edits to the Builder's or caller's
    // list cannot change this message.
    this.extra_data = Internal.immutableCopyOf("extra_data", extra_data);
    this.realtime = realtime;
    this.orgid = orgid;
  }

  @Override
  public Builder newBuilder() {
    // If ASMUtils supplies a dispatcher for this key and index 1, the Builder it returns is used
    // and the field copy below is skipped.
    IChangeDispatcher dispatcher = ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8", 1);
    if (dispatcher != null) {
      return (Builder) ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8", 1).accessFunc(1, new Object[0],this);
    }
    Builder builder = new Builder();
    builder.sequence = sequence;
    builder.ts = ts;
    builder.sid = sid;
    builder.pvid = pvid;
    builder.page = page;
    builder.type = type;
    builder.category = category;
    builder.message = message;
    builder.backtrace = backtrace;
    builder.target = target;
    builder.repeated = repeated;
    // Internal.copyOf gives the Builder its own mutable list, so adding entries to the Builder
    // never touches this message's unmodifiable list.
    builder.extra_data = Internal.copyOf("extra_data", extra_data);
    builder.realtime = realtime;
    builder.orgid = orgid;
    // Re-adds the unknown bytes, so a message rebuilt from this Builder still encodes the tags
    // this class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    IChangeDispatcher dispatcher = ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8", 2);
    if (dispatcher != null) {
      return (Boolean) ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8", 2).accessFunc(2, new Object[] {other},this);
    }
    // Identity shortcut: an object always equals itself, so no field needs comparing.
    if (other == this) return true;
    if (!(other instanceof Malfunction)) return false;
    Malfunction o = (Malfunction) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognized tags are not equal. Internal.equals treats two nulls as equal.
    // extra_data is compared directly because it is never null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sequence, o.sequence)
        && Internal.equals(ts, o.ts)
        && Internal.equals(sid, o.sid)
        && Internal.equals(pvid, o.pvid)
        && Internal.equals(page, o.page)
        && Internal.equals(type, o.type)
        && Internal.equals(category, o.category)
        && Internal.equals(message, o.message)
        && Internal.equals(backtrace, o.backtrace)
        && Internal.equals(target, o.target)
        && Internal.equals(repeated, o.repeated)
        && extra_data.equals(o.extra_data)
        && Internal.equals(realtime, o.realtime)
        && Internal.equals(orgid, o.orgid);
  }

  @Override
  public int hashCode() {
    IChangeDispatcher dispatcher = ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8", 3);
    if (dispatcher != null) {
      return (Integer) ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8", 3).accessFunc(3, new Object[0],this);
    }
    // The hashCode field is a cache held by the base class, and 0 means not yet computed. A
    // message whose hash really is 0 is recomputed on every call, with the same result. This is
    // only sound because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, and a null field adds 0. For
      // example, a running value of 5 with sequence 2L gives 5*37+2 = 187. Changing the field
      // order would change every hash.
      result = result * 37 + (sequence != null ? sequence.hashCode() : 0);
      result = result * 37 + (ts != null ? ts.hashCode() : 0);
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
      result = result * 37 + (page != null ? page.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (category != null ? category.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (backtrace != null ? backtrace.hashCode() : 0);
      result = result * 37 + (target != null ? target.hashCode() : 0);
      result = result * 37 + (repeated != null ? repeated.hashCode() : 0);
      result = result * 37 + extra_data.hashCode();
      result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
      result = result * 37 + (orgid != null ? orgid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    IChangeDispatcher dispatcher = ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8", 4);
    if (dispatcher != null) {
      return (String) ASMUtils.getInterface("f793b935df8c9afd20a0fcfdc30e3fa8", 4).accessFunc(4, new Object[0],this);
    }
    // Only fields that are set (not null), plus a non-empty extra_data, are printed, each one
    // prefixed with ", ".
    StringBuilder builder = new StringBuilder();
    if (sequence != null) builder.append(", sequence=").append(sequence);
    if (ts != null) builder.append(", ts=").append(ts);
    if (sid != null) builder.append(", sid=").append(sid);
    if (pvid != null) builder.append(", pvid=").append(pvid);
    if (page != null) builder.append(", page=").append(page);
    if (type != null) builder.append(", type=").append(type);
    if (category != null) builder.append(", category=").append(category);
    if (message != null) builder.append(", message=").append(message);
    if (backtrace != null) builder.append(", backtrace=").append(backtrace);
    if (target != null) builder.append(", target=").append(target);
    if (repeated != null) builder.append(", repeated=").append(repeated);
    if (!extra_data.isEmpty()) builder.append(", extra_data=").append(extra_data);
    if (realtime != null) builder.append(", realtime=").append(realtime);
    if (orgid != null) builder.append(", orgid=").append(orgid);
    // replace(0, 2, ...) swaps the first ", " for the type name. With only ts=7 set, ", ts=7"
    // becomes "Malfunction{ts=7}". With nothing set, the empty text becomes "Malfunction{}",
    // because replace accepts an end index past the length.
    return builder.replace(0, 2, "Malfunction{").append('}').toString();
  }

  /**
   * A mutable holder whose public fields may be set directly or through the chained setters below.
   * It is not synchronized, so one instance should be filled by one thread before build().
   */
  public static final class Builder extends Message.Builder<Malfunction, Builder> {
    public Long sequence;

    public Long ts;

    public Long sid;

    public Long pvid;

    public String page;

    public Integer type;

    public String category;

    public String message;

    public String backtrace;

    public String target;

    public Integer repeated;

    public List<MapFieldEntry> extra_data;

    public Integer realtime;

    public String orgid;

    public Builder() {
      // Starts with an empty mutable list, so decode can append tag-12 entries without checking
      // for null.
      extra_data = Internal.newMutableList();
    }

    /**
     * 流水号
     */
    public Builder sequence(Long sequence) {
      // As in every setter below, a dispatcher for this key and index takes over the call.
      // Otherwise the value is stored as given, null included, and this Builder is returned for
      // chaining.
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",1);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",1).accessFunc(1, new Object[] {sequence},this);
      }
      this.sequence = sequence;
      return this;
    }

    /**
     * 时间戳
     */
    public Builder ts(Long ts) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",2);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",2).accessFunc(2, new Object[] {ts},this);
      }
      this.ts = ts;
      return this;
    }

    /**
     * app 会话id
     */
    public Builder sid(Long sid) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",3);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",3).accessFunc(3, new Object[] {sid},this);
      }
      this.sid = sid;
      return this;
    }

    /**
     * 页面访问id
     */
    public Builder pvid(Long pvid) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",4);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",4).accessFunc(4, new Object[] {pvid},this);
      }
      this.pvid = pvid;
      return this;
    }

    /**
     * 页面id
     */
    public Builder page(String page) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",5);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",5).accessFunc(5, new Object[] {page},this);
      }
      this.page = page;
      return this;
    }

    /**
     * 异常类型
     */
    public Builder type(Integer type) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",6);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",6).accessFunc(6, new Object[] {type},this);
      }
      this.type = type;
      return this;
    }

    /**
     * 异常分类
     */
    public Builder category(String category) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",7);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",7).accessFunc(7, new Object[] {category},this);
      }
      this.category = category;
      return this;
    }

    /**
     * 错误消息
     */
    public Builder message(String message) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",8);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",8).accessFunc(8, new Object[] {message},this);
      }
      this.message = message;
      return this;
    }

    /**
     * 错误栈
     */
    public Builder backtrace(String backtrace) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",9);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",9).accessFunc(9, new Object[] {backtrace},this);
      }
      this.backtrace = backtrace;
      return this;
    }

    /**
     * 异常目标描述
     */
    public Builder target(String target) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",10);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",10).accessFunc(10, new Object[] {target},this);
      }
      this.target = target;
      return this;
    }

    /**
     * 重复异常标记
     */
    public Builder repeated(Integer repeated) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",11);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",11).accessFunc(11, new Object[] {repeated},this);
      }
      this.repeated = repeated;
      return this;
    }

    /**
     * Replaces the whole list rather than appending to it. The caller's list is kept by reference,
     * and is only copied when build() runs.
     */
    public Builder extra_data(List<MapFieldEntry> extra_data) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",12);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",12).accessFunc(12, new Object[] {extra_data},this);
      }
      // Rejects the list if any element is null, so a null entry fails here instead of later
      // during encoding.
      Internal.checkElementsNotNull(extra_data);
      this.extra_data = extra_data;
      return this;
    }

    /**
     * 实时性标记
     */
    public Builder realtime(Integer realtime) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",13);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",13).accessFunc(13, new Object[] {realtime},this);
      }
      this.realtime = realtime;
      return this;
    }

    /**
     * 组织id
     */
    public Builder orgid(String orgid) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",14);
      if (dispatcher != null) {
        return (Malfunction.Builder) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",14).accessFunc(14, new Object[] {orgid},this);
      }
      this.orgid = orgid;
      return this;
    }

    @Override
    public Malfunction build() {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",15);
      if (dispatcher != null) {
        return (Malfunction) ASMUtils.getInterface("5b2938b92ee40d6b5fd9734c49cf541e",15).accessFunc(15, new Object[0],this);
      }
      // buildUnknownFields() gathers the bytes added through addUnknownField during decode, or
      // through addUnknownFields in newBuilder. The constructor then copies extra_data, so this
      // Builder may go on being used afterwards.
      return new Malfunction(sequence, ts, sid, pvid, page, type, category, message, backtrace, target, repeated, extra_data, realtime, orgid, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED means that, when this message is nested in another, it is written as a length
   * prefix followed by its bytes.
   */
  public static final class ProtoAdapter_Malfunction extends ProtoAdapter<Malfunction> {
    public ProtoAdapter_Malfunction() {
      super(FieldEncoding.LENGTH_DELIMITED, Malfunction.class);
    }

    @Override
    public int encodedSize(Malfunction value) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("1dd187e69603f6c93c256691decd191e", 1);
      if (dispatcher != null) {
        return (Integer) ASMUtils.getInterface("1dd187e69603f6c93c256691decd191e", 1).accessFunc(1, new Object[] {value},this);
      }
      // The size is the sum of each field's tagged size, where a null field adds 0. The raw
      // unknown bytes are added last. This must list the same tags and adapters as encode, or the
      // length prefix written for a nested message would not match the bytes that follow it.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.sequence)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.ts)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.sid)
          + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.pvid)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.page)
          + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.category)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.message)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.backtrace)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.target)
          + ProtoAdapter.UINT32.encodedSizeWithTag(11, value.repeated)
          + MapFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(12, value.extra_data)
          + ProtoAdapter.UINT32.encodedSizeWithTag(13, value.realtime)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.orgid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Malfunction value) throws IOException {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("1dd187e69603f6c93c256691decd191e", 2);
      if (dispatcher != null) {
         ASMUtils.getInterface("1dd187e69603f6c93c256691decd191e", 2).accessFunc(2, new Object[] {writer,value},this);
        return;
      }
      // Fields are written in ascending tag order, and a null field writes nothing. Tags 1 to 4
      // use UINT64, and tags 6, 11 and 13 use UINT32.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.sequence);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.ts);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.sid);
      ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.pvid);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.page);
      ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.category);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.message);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.backtrace);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.target);
      ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.repeated);
      // asRepeated writes each list element as its own tag-12 record, and an empty list writes
      // nothing.
      MapFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.extra_data);
      ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.realtime);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.orgid);
      // Unknown tags are appended after all known fields, as the exact bytes that were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Malfunction decode(ProtoReader reader) throws IOException {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("1dd187e69603f6c93c256691decd191e", 3);
      if (dispatcher != null) {
        return (Malfunction) ASMUtils.getInterface("1dd187e69603f6c93c256691decd191e", 3).accessFunc(3, new Object[] {reader},this);
      }
      // Decoding fills a fresh Builder. Any field whose tag is absent from the input stays null,
      // and extra_data stays empty.
      Builder builder = new Builder();
      // The token returned by beginMessage marks where this message ends. It has to be handed back
      // to endMessage once the loop finishes.
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that occurs twice goes through its setter twice, so the later value
          // replaces the earlier one.
          case 1: builder.sequence(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.ts(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.sid(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.pvid(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.page(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.type(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.category(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.backtrace(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.target(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.repeated(ProtoAdapter.UINT32.decode(reader)); break;
          // Each tag-12 occurrence is decoded as one MapFieldEntry and appended, so entries keep
          // the order in which they were read.
          case 12: builder.extra_data.add(MapFieldEntry.ADAPTER.decode(reader)); break;
          case 13: builder.realtime(ProtoAdapter.UINT32.decode(reader)); break;
          case 14: builder.orgid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For an unknown tag, the wire type decides which raw adapter consumes the value. The
            // value is then stored with its tag, so encode can write it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message opened by beginMessage. It must run after the loop and before build().
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Malfunction redact(Malfunction value) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("1dd187e69603f6c93c256691decd191e", 4);
      if (dispatcher != null) {
        return (Malfunction) ASMUtils.getInterface("1dd187e69603f6c93c256691decd191e", 4).accessFunc(4, new Object[] {value},this);
      }
      // Redaction works on a copy from newBuilder, so the input message is left untouched. Scalar
      // and string fields are copied over unchanged.
      Builder builder = value.newBuilder();
      // Each extra_data element is replaced in the Builder's list by the redacted form that
      // MapFieldEntry.ADAPTER produces for it.
      Internal.redactElements(builder.extra_data, MapFieldEntry.ADAPTER);
      // Dropping unknown fields means the redacted message carries none of the unrecognized bytes
      // from the input.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}

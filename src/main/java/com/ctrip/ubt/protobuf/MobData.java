/*
 * Defines a Wire protobuf message with three fields: a nested Header of seven scalar fields (tag
 * 1), raw bytes (tag 2) and a repeated list of Payload messages (tag 3). Messages are immutable. A
 * Builder collects values and build() freezes them, while newBuilder() turns a message back into
 * an editable Builder. Each ADAPTER converts between objects and protobuf wire bytes: encodedSize
 * and encode walk the same fields in the same order, and decode fills a Builder tag by tag,
 * keeping unrecognised tags as unknown fields. Nearly every method first asks
 * ASMUtils.getInterface for a replacement keyed by a per-class string and a method index; when one
 * exists, the arguments and this are handed to it, its result is returned and the local body is
 * skipped.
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
 * Top-level message whose equality, hash and string form cover header, data, payloads and the
 * unknown fields retained from decoding.
 */
public final class MobData extends Message<MobData, MobData.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Convenience constructor that passes an empty ByteString as the unknown fields to the full
   * constructor.
   */
  public MobData(MobData.Header header, ByteString data, List<Payload> payloads) {
    this(header, data, payloads, ByteString.EMPTY);
  }

  @Override
  public boolean equals(Object object){
     // Dispatch slot 2 of this class: if a replacement is registered, its result decides equality
     // and nothing below runs. getInterface is called twice, once to test and once to invoke.
     if (ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 2) != null)
     return (boolean) ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 2).accessFunc(2, new Object[]{object}, this );

     if (object == this) { return true; }
    if (!(object instanceof MobData)) { return false; }
    MobData o = (MobData) object;
    // Unknown fields take part, so two messages with equal known fields but different retained
    // unknown tags are unequal. Internal.equals is used because header and data may be null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(header, o.header)
        && Internal.equals(data, o.data)
        && payloads.equals(o.payloads);
  }

  @Override
  public int hashCode() {
     // Dispatch slot 3; a registered replacement supplies the hash instead of the cached
     // computation below.
     if (ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 3) != null)
     return (int) ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 3).accessFunc(3, new Object[]{}, this );

     // hashCode is the cache field inherited from Message, and 0 means not yet computed. A message
     // whose real hash is 0 therefore recomputes it on every call.
     int result = hashCode;
    if (result == 0) {
      // Fields are folded with multiplier 37 in declaration order. With an unknown-field hash of
      // 2, null header and data, and an empty payload list (list hash 1): 2*37=74, 74*37=2738,
      // 2738*37+1=101307. Overflow wraps silently in int arithmetic.
      result = unknownFields().hashCode();
      result = result * 37 + (header != null ? header.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      result = result * 37 + payloads.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
     // Dispatch slot 4; a registered replacement supplies the string form.
     if (ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 4) != null)
     return (String) ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 4).accessFunc(4, new Object[]{}, this );

     // Each present field is appended with a leading ", ", and replace(0, 2, ...) then swaps the
     // first separator for "MobData{". With header null and data set, ", data=[...]" becomes
     // "MobData{data=[...]}". With nothing set the buffer is empty, the replace end is clamped to
     // length 0, and the result is "MobData{}".
     StringBuilder builder = new StringBuilder();
    if (header != null) { builder.append(", header="); builder.append(header); }
    if (data != null) { builder.append(", data="); builder.append(data); }
    // An empty payload list is omitted, the same way a null header or null data is.
    if (!payloads.isEmpty()) { builder.append(", payloads="); builder.append(payloads); }
    return builder.replace(0, 2, "MobData{").append('}').toString();
  }

  /**
   * Binary codec for MobData, exposed as the static ADAPTER and handed to the Message base through
   * super(ADAPTER, ...).
   */
  public static final class ProtoAdapter_MobData extends ProtoAdapter<MobData> {
    public ProtoAdapter_MobData() {
      // LENGTH_DELIMITED because a MobData nested inside another message is written as a
      // length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, MobData.class);
    }

    @Override
    public int encodedSize(MobData value) {
        // Dispatch slots 1 to 4 of this adapter's key cover encodedSize, encode, decode and redact
        // in that order.
        if (ASMUtils.getInterface("daa8d3245009a7de49e46f3c77ead2da", 1) != null)
        return (int) ASMUtils.getInterface("daa8d3245009a7de49e46f3c77ead2da", 1).accessFunc(1, new Object[]{value}, this );

        // Must agree byte for byte with encode, since Wire writes a nested message's length prefix
        // from this size before encoding its body. A null header or null data adds 0, and each
        // payload adds its own tag, length and body. Unknown fields count as their stored raw
        // bytes.
        return MobData.Header.ADAPTER.encodedSizeWithTag(1, value.header)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.data)
          + Payload.ADAPTER.asRepeated().encodedSizeWithTag(3, value.payloads)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MobData value) throws IOException {
        // Dispatch slot 2; a replacement performs the whole write and the local encoding is
        // skipped.
        if (ASMUtils.getInterface("daa8d3245009a7de49e46f3c77ead2da", 2) != null) {
        ASMUtils.getInterface("daa8d3245009a7de49e46f3c77ead2da", 2).accessFunc(2, new Object[]{writer, value}, this );
        return;
        }

        // Fields are written in tag order, and a null header or null data writes nothing. The
        // repeated adapter writes one tag-3 entry per payload. Retained unknown fields go last,
        // already in wire form.
        MobData.Header.ADAPTER.encodeWithTag(writer, 1, value.header);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data);
      Payload.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.payloads);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MobData decode(ProtoReader reader) throws IOException {
        if (ASMUtils.getInterface("daa8d3245009a7de49e46f3c77ead2da", 3) != null)
        return (MobData) ASMUtils.getInterface("daa8d3245009a7de49e46f3c77ead2da", 3).accessFunc(3, new Object[]{reader}, this );

        Builder builder = new Builder();
      // beginMessage returns a token that must be given back to endMessage once every tag of this
      // message has been read; it bounds reading to this message's length.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 or tag 2 appears more than once, each setter call overwrites the earlier
          // value, so the last occurrence wins.
          case 1: builder.header(MobData.Header.ADAPTER.decode(reader)); break;
          case 2: builder.data(ProtoAdapter.BYTES.decode(reader)); break;
          // Each tag-3 occurrence decodes one Payload and appends it to the builder's mutable
          // list, preserving wire order.
          case 3: builder.payloads.add(Payload.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept, so
            // re-encoding the message writes it back.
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
    public MobData redact(MobData value) {
        if (ASMUtils.getInterface("daa8d3245009a7de49e46f3c77ead2da", 4) != null)
        return (MobData) ASMUtils.getInterface("daa8d3245009a7de49e46f3c77ead2da", 4).accessFunc(4, new Object[]{value}, this );

        // Works on a builder copy, so the input message is left untouched. The header and each
        // payload are redacted with their own adapters, data is kept as it is, and all unknown
        // fields at this level are dropped.
        Builder builder = value.newBuilder();
      if (builder.header != null) builder.header = MobData.Header.ADAPTER.redact(builder.header);
      // Replaces each element of the builder's list with its redacted form; the list is the
      // mutable copy made by newBuilder.
      Internal.redactElements(builder.payloads, Payload.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Optional nested header; null when tag 1 was absent.
   */
  @WireField(
      tag = 1,
      adapter = "com.ctrip.ubt.protobuf.MobData$Header#ADAPTER"
  )
  public final Header header;

  /**
   * Opaque bytes that are kept undecoded. The field is null when tag 2 was absent; build does not
   * substitute DEFAULT_DATA.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString data;

  /**
   * Repeated field, holding the immutable list made in the constructor.
   */
  @WireField(
      tag = 3,
      adapter = "com.ctrip.ubt.protobuf.Payload#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Payload> payloads;

  /**
   * Full constructor used by build(); unknownFields carries tags this code does not recognise.
   */
  public MobData(MobData.Header header, ByteString data, List<Payload> payloads,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.header = header;
    this.data = data;
    // Copying into an immutable list detaches the message from the builder's list, so later
    // builder changes do not reach this message.
    this.payloads = Internal.immutableCopyOf("payloads", payloads);
  }

  /**
   * Nested message of seven optional scalar fields. It follows the same equals, hash, string and
   * adapter pattern as the outer class, under its own dispatch keys.
   */
  public static final class Header extends Message<MobData.Header, MobData.Header.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Convenience constructor that passes empty unknown fields to the full constructor.
     */
    public Header(Integer type, Long serialno, Integer code, String vid, Long sendts,
        Integer interval, String clientIp) {
      this(type, serialno, code, vid, sendts, interval, clientIp, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object object){
       if (ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 2) != null)
       return (boolean) ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 2).accessFunc(2, new Object[]{object}, this );

       if (object == this) { return true; }
      if (!(object instanceof MobData.Header)) { return false; }
      MobData.Header o = (MobData.Header) object;
      // Every field is nullable, so each one is compared with Internal.equals; unknown fields take
      // part as well.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(type, o.type)
          && Internal.equals(serialno, o.serialno)
          && Internal.equals(code, o.code)
          && Internal.equals(vid, o.vid)
          && Internal.equals(sendts, o.sendts)
          && Internal.equals(interval, o.interval)
          && Internal.equals(clientIp, o.clientIp);
    }

    @Override
    public int hashCode() {
       if (ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 3) != null)
       return (int) ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 3).accessFunc(3, new Object[]{}, this );

       // Same cached fold with multiplier 37 as the outer hash, over seven fields; a null field
       // contributes 0 at its step.
       int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + (serialno != null ? serialno.hashCode() : 0);
        result = result * 37 + (code != null ? code.hashCode() : 0);
        result = result * 37 + (vid != null ? vid.hashCode() : 0);
        result = result * 37 + (sendts != null ? sendts.hashCode() : 0);
        result = result * 37 + (interval != null ? interval.hashCode() : 0);
        result = result * 37 + (clientIp != null ? clientIp.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
       if (ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 4) != null)
       return (String) ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 4).accessFunc(4, new Object[]{}, this );

       // With only type=3 and vid="a" set, the buffer reads ", type=3, vid=a" and becomes
       // "Header{type=3, vid=a}".
       StringBuilder builder = new StringBuilder();
      if (type != null) { builder.append(", type="); builder.append(type); }
      if (serialno != null) { builder.append(", serialno="); builder.append(serialno); }
      if (code != null) { builder.append(", code="); builder.append(code); }
      if (vid != null) { builder.append(", vid="); builder.append(vid); }
      if (sendts != null) { builder.append(", sendts="); builder.append(sendts); }
      if (interval != null) { builder.append(", interval="); builder.append(interval); }
      if (clientIp != null) { builder.append(", clientIp="); builder.append(clientIp); }
      return builder.replace(0, 2, "Header{").append('}').toString();
    }

    /**
     * Binary codec for Header, exposed as Header.ADAPTER and used by the outer adapter for tag 1.
     */
    public static final class ProtoAdapter_Header extends ProtoAdapter<MobData.Header> {
      public ProtoAdapter_Header() {
        super(FieldEncoding.LENGTH_DELIMITED, MobData.Header.class);
      }

      @Override
      public int encodedSize(MobData.Header value) {
          if (ASMUtils.getInterface("3600f2efc78074fc4268fd192cfb01cf", 1) != null)
          return (int) ASMUtils.getInterface("3600f2efc78074fc4268fd192cfb01cf", 1).accessFunc(1, new Object[]{value}, this );

          // UINT32 and UINT64 write the Java value's bits as an unsigned varint. A wire value
          // above Integer.MAX_VALUE, such as 4294967295, therefore reads back into type, code or
          // interval as a negative Integer (-1).
          return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.type)
            + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.serialno)
            + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.code)
            + ProtoAdapter.STRING.encodedSizeWithTag(4, value.vid)
            + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.sendts)
            + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.interval)
            + ProtoAdapter.STRING.encodedSizeWithTag(7, value.clientIp)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, MobData.Header value) throws IOException {
          if (ASMUtils.getInterface("3600f2efc78074fc4268fd192cfb01cf", 2) != null) {
          ASMUtils.getInterface("3600f2efc78074fc4268fd192cfb01cf", 2).accessFunc(2, new Object[]{writer, value}, this );
          return;
          }

          // Tags are written in order 1 to 7; null fields write nothing, and unknown fields follow
          // last.
          ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.serialno);
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.code);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.vid);
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.sendts);
        ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.interval);
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.clientIp);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public MobData.Header decode(ProtoReader reader) throws IOException {
          if (ASMUtils.getInterface("3600f2efc78074fc4268fd192cfb01cf", 3) != null)
          return (MobData.Header) ASMUtils.getInterface("3600f2efc78074fc4268fd192cfb01cf", 3).accessFunc(3, new Object[]{reader}, this );

          Builder builder = new Builder();
        // The token pairs with endMessage below and limits reading to this header's bytes.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            case 1: builder.type(ProtoAdapter.UINT32.decode(reader)); break;
            case 2: builder.serialno(ProtoAdapter.UINT64.decode(reader)); break;
            case 3: builder.code(ProtoAdapter.UINT32.decode(reader)); break;
            case 4: builder.vid(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.sendts(ProtoAdapter.UINT64.decode(reader)); break;
            case 6: builder.interval(ProtoAdapter.UINT32.decode(reader)); break;
            case 7: builder.clientIp(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              // An unrecognised tag is kept as an unknown field, so it survives a decode and
              // re-encode.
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
      public MobData.Header redact(MobData.Header value) {
          if (ASMUtils.getInterface("3600f2efc78074fc4268fd192cfb01cf", 4) != null)
          return (MobData.Header) ASMUtils.getInterface("3600f2efc78074fc4268fd192cfb01cf", 4).accessFunc(4, new Object[]{value}, this );

          // Header has only scalar fields, so redaction only drops its unknown fields.
          Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Mutable holder whose public fields can be set directly or through the chaining setters.
     * Nothing is validated, and unset fields stay null.
     */
    public static final class Builder extends Message.Builder<MobData.Header, Builder> {
      public Integer type;

      public Long serialno;

      public Integer code;

      public String vid;

      public Long sendts;

      public Integer interval;

      public String clientIp;

      public Builder() {
      }

      /**
       * Setter dispatch slots 1 to 7 follow field order, and slot 8 is build.
       */
      public MobData.Header.Builder type(Integer type) {
          if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 1) != null)
          return (MobData.Header.Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 1).accessFunc(1, new Object[]{type}, this );

          this.type = type;
        return this;
      }

      public MobData.Header.Builder serialno(Long serialno) {
          if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 2) != null)
          return (MobData.Header.Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 2).accessFunc(2, new Object[]{serialno}, this );

          this.serialno = serialno;
        return this;
      }

      public MobData.Header.Builder code(Integer code) {
          if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 3) != null)
          return (MobData.Header.Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 3).accessFunc(3, new Object[]{code}, this );

          this.code = code;
        return this;
      }

      public MobData.Header.Builder vid(String vid) {
          if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 4) != null)
          return (MobData.Header.Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 4).accessFunc(4, new Object[]{vid}, this );

          this.vid = vid;
        return this;
      }

      public MobData.Header.Builder sendts(Long sendts) {
          if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 5) != null)
          return (MobData.Header.Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 5).accessFunc(5, new Object[]{sendts}, this );

          this.sendts = sendts;
        return this;
      }

      public MobData.Header.Builder interval(Integer interval) {
          if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 6) != null)
          return (MobData.Header.Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 6).accessFunc(6, new Object[]{interval}, this );

          this.interval = interval;
        return this;
      }

      public MobData.Header.Builder clientIp(String clientIp) {
          if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 7) != null)
          return (MobData.Header.Builder) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 7).accessFunc(7, new Object[]{clientIp}, this );

          this.clientIp = clientIp;
        return this;
      }

      @Override
      public MobData.Header build() {
          if (ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 8) != null)
          return (MobData.Header) ASMUtils.getInterface("4efab83d895e78cb2c538c74e2f14469", 8).accessFunc(8, new Object[]{}, this );

          // Unset fields stay null rather than taking the DEFAULT_ constants below.
          // buildUnknownFields turns the unknown fields added so far into their byte form.
          return new MobData.Header(type, serialno, code, vid, sendts, interval, clientIp, super.buildUnknownFields());
      }
    }

    public static final ProtoAdapter<MobData.Header> ADAPTER = new ProtoAdapter_Header();

    /**
     * Per-field default values; neither build() nor decode in this class applies them.
     */
    public static final Integer DEFAULT_TYPE = 0;

    public static final Long DEFAULT_SERIALNO = 0L;

    public static final Integer DEFAULT_CODE = 0;

    public static final String DEFAULT_VID = "";

    public static final Long DEFAULT_SENDTS = 0L;

    public static final Integer DEFAULT_INTERVAL = 0;

    public static final String DEFAULT_CLIENTIP = "";

    /**
     * Each WireField annotation records a field's tag and adapter for Wire's reflective use. These
     * tags must stay in step with the hard-coded tags in ProtoAdapter_Header.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer type;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long serialno;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer code;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vid;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long sendts;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer interval;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String clientIp;

    /**
     * Full constructor used by build() and decode. Fields are stored as given, with no copying or
     * checks.
     */
    public Header(Integer type, Long serialno, Integer code, String vid, Long sendts,
        Integer interval, String clientIp, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.type = type;
      this.serialno = serialno;
      this.code = code;
      this.vid = vid;
      this.sendts = sendts;
      this.interval = interval;
      this.clientIp = clientIp;
    }

    @Override
    public MobData.Header.Builder newBuilder() {
       if (ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 1) != null)
       return (MobData.Header.Builder) ASMUtils.getInterface("4f73cc80faa2ba9b1efddc4954f31268", 1).accessFunc(1, new Object[]{}, this );

       // Copies every field and the unknown fields, so calling build() on the result yields an
       // equal Header.
       Builder builder = new Builder();
      builder.type = type;
      builder.serialno = serialno;
      builder.code = code;
      builder.vid = vid;
      builder.sendts = sendts;
      builder.interval = interval;
      builder.clientIp = clientIp;
      builder.addUnknownFields(unknownFields());
      return builder;
    }
  }

  /**
   * Builder for the outer message. Its public fields may be assigned directly, as decode and
   * redact do.
   */
  public static final class Builder extends Message.Builder<MobData, Builder> {
    public Header header;

    public ByteString data;

    public List<Payload> payloads;

    public Builder() {
      // Starts with an empty mutable list so decode can append payloads with add.
      payloads = Internal.newMutableList();
    }

    public MobData.Builder header(Header header) {
        if (ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 1) != null)
        return (MobData.Builder) ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 1).accessFunc(1, new Object[]{header}, this );

        this.header = header;
      return this;
    }

    public MobData.Builder data(ByteString data) {
        if (ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 2) != null)
        return (MobData.Builder) ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 2).accessFunc(2, new Object[]{data}, this );

        this.data = data;
      return this;
    }

    public MobData.Builder payloads(List<Payload> payloads) {
        if (ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 3) != null)
        return (MobData.Builder) ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 3).accessFunc(3, new Object[]{payloads}, this );

        // Rejects a list with null elements, then keeps the caller's list itself; the immutable
        // copy is made only when build() reaches the constructor.
        Internal.checkElementsNotNull(payloads);
      this.payloads = payloads;
      return this;
    }

    @Override
    public MobData build() {
        if (ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 4) != null)
        return (MobData) ASMUtils.getInterface("fbd5ee8d481b16f54a139b3b4855e35f", 4).accessFunc(4, new Object[]{}, this );

        // Passes the unknown fields gathered by addUnknownField or addUnknownFields through to the
        // new message.
        return new MobData(header, data, payloads, super.buildUnknownFields());
    }
  }

  /**
   * Shared codec instance, used for encoding and decoding and by every MobData constructor call.
   */
  public static final ProtoAdapter<MobData> ADAPTER = new ProtoAdapter_MobData();

  /**
   * Default for data; build() and decode in this class never apply it.
   */
  public static final ByteString DEFAULT_DATA = ByteString.EMPTY;

  @Override
  public MobData.Builder newBuilder() {
     // Dispatch slot 1 of this class; a replacement supplies the builder instead of the copy
     // below.
     if (ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 1) != null)
     return (MobData.Builder) ASMUtils.getInterface("78926aee7dfa46b2b931c49549499a4e", 1).accessFunc(1, new Object[]{}, this );

     Builder builder = new Builder();
    builder.header = header;
    builder.data = data;
    // copyOf gives the builder its own mutable list, so adding to or editing the builder's
    // payloads leaves this message untouched.
    builder.payloads = Internal.copyOf("payloads", payloads);
    builder.addUnknownFields(unknownFields());
    return builder;
  }
}

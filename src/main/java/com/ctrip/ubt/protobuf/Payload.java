/*
 * Payload is a Wire protobuf message that carries a metadata block and at most one of nine content
 * messages, and PayloadMeta, nested in it, holds string identifiers and repeated entries.
 * ProtoAdapter_Payload writes the fields in tag order and reads them back by tag. Decoding goes
 * through the Builder, whose content setters clear every other content field, so the constructor's
 * at-most-one check holds for decoded data. Unknown tags are kept as raw bytes and written back
 * out on encode. Every method first asks ASMUtils.getInterface for a handler under a class key and
 * method index, and uses that handler's result in place of its own body.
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
 * Root protobuf message: metadata plus at most one content field.
 */
public final class Payload extends Message<Payload, Payload.Builder> {
  /**
   * Shared adapter instance handed to the Message superclass in the constructor and named by other
   * messages' WireField annotations; it maps tags 1 to 10 to the fields below.
   */
  public static final ProtoAdapter<Payload> ADAPTER = new ProtoAdapter_Payload();

  private static final long serialVersionUID = 0L;

  /**
   * Payload metadata
   */
  @WireField(
      tag = 1,
      adapter = "com.ctrip.ubt.protobuf.Payload$PayloadMeta#ADAPTER"
  )
  public final PayloadMeta payload_meta;

  /**
   * Page View
   */
  @WireField(
      tag = 2,
      adapter = "com.ctrip.ubt.protobuf.PageView#ADAPTER"
  )
  public final PageView pv;

  /**
   * Monitor Data
   */
  @WireField(
      tag = 3,
      adapter = "com.ctrip.ubt.protobuf.Monitor#ADAPTER"
  )
  public final Monitor monitor;

  /**
   * User Trace
   */
  @WireField(
      tag = 4,
      adapter = "com.ctrip.ubt.protobuf.UserTrace#ADAPTER"
  )
  public final UserTrace trace;

  /**
   * User Metric
   */
  @WireField(
      tag = 5,
      adapter = "com.ctrip.ubt.protobuf.UserMetric#ADAPTER"
  )
  public final UserMetric metric;

  /**
   * User Action
   */
  @WireField(
      tag = 6,
      adapter = "com.ctrip.ubt.protobuf.UserAction#ADAPTER"
  )
  public final UserAction action;

  /**
   * Hybrid event
   */
  @WireField(
      tag = 7,
      adapter = "com.ctrip.ubt.protobuf.Hybrid#ADAPTER"
  )
  public final Hybrid hybrid;

  /**
   * Malfunction/Exception
   */
  @WireField(
      tag = 8,
      adapter = "com.ctrip.ubt.protobuf.Malfunction#ADAPTER"
  )
  public final Malfunction malfunction;

  /**
   * Private Trace
   */
  @WireField(
      tag = 9,
      adapter = "com.ctrip.ubt.protobuf.UserTrace#ADAPTER"
  )
  public final UserTrace privateTrace;

  /**
   * Exposure
   */
  @WireField(
      tag = 10,
      adapter = "com.ctrip.ubt.protobuf.Exposure#ADAPTER"
  )
  public final Exposure exposure;

  /**
   * Convenience constructor for new messages: it passes ByteString.EMPTY, so an instance built
   * here carries no unknown fields.
   */
  public Payload(PayloadMeta payload_meta, PageView pv, Monitor monitor, UserTrace trace,
      UserMetric metric, UserAction action, Hybrid hybrid, Malfunction malfunction,
      UserTrace privateTrace, Exposure exposure) {
    this(payload_meta, pv, monitor, trace, metric, action, hybrid, malfunction, privateTrace, exposure, ByteString.EMPTY);
  }

  public Payload(PayloadMeta payload_meta, PageView pv, Monitor monitor, UserTrace trace,
      UserMetric metric, UserAction action, Hybrid hybrid, Malfunction malfunction,
      UserTrace privateTrace, Exposure exposure, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Only the nine content fields are counted and payload_meta is left out, so metadata can sit
    // beside any one of them. Example: pv and monitor both non-null gives a count of 2, which is
    // more than 1, so the constructor throws. All nine null gives 0, which is allowed.
    if (Internal.countNonNull(pv, monitor, trace, metric, action, hybrid, malfunction, privateTrace, exposure) > 1) {
      throw new IllegalArgumentException("at most one of pv, monitor, trace, metric, action, hybrid, malfunction, privateTrace, exposure may be non-null");
    }
    // Fields are assigned only after the check passes, so a rejected argument set never yields a
    // Payload.
    this.payload_meta = payload_meta;
    this.pv = pv;
    this.monitor = monitor;
    this.trace = trace;
    this.metric = metric;
    this.action = action;
    this.hybrid = hybrid;
    this.malfunction = malfunction;
    this.privateTrace = privateTrace;
    this.exposure = exposure;
  }

  @Override
  public Builder newBuilder() {
    // When getInterface returns a non-null handler for this key and index 1, its accessFunc result
    // is returned and the copy below is skipped. The other methods of this class use the same key
    // with indexes 2 to 4.
    if (ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 1) != null) {
      return (Builder) ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 1).accessFunc(1, new Object[0],this );
    }
    // Fields are assigned directly instead of through the content setters, because each setter
    // nulls the other content fields. The source instance already holds at most one content field,
    // so copying all ten is consistent.
    Builder builder = new Builder();
    builder.payload_meta = payload_meta;
    builder.pv = pv;
    builder.monitor = monitor;
    builder.trace = trace;
    builder.metric = metric;
    builder.action = action;
    builder.hybrid = hybrid;
    builder.malfunction = malfunction;
    builder.privateTrace = privateTrace;
    builder.exposure = exposure;
    // Unknown fields are carried into the builder, so build() produces a message that re-encodes
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 2) != null) {
      return (Boolean) ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 2).accessFunc(2, new Object[]{other},this );
    }
    if (other == this) return true;
    if (!(other instanceof Payload)) return false;
    Payload o = (Payload) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unknown bytes are unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(payload_meta, o.payload_meta)
        && Internal.equals(pv, o.pv)
        && Internal.equals(monitor, o.monitor)
        && Internal.equals(trace, o.trace)
        && Internal.equals(metric, o.metric)
        && Internal.equals(action, o.action)
        && Internal.equals(hybrid, o.hybrid)
        && Internal.equals(malfunction, o.malfunction)
        && Internal.equals(privateTrace, o.privateTrace)
        && Internal.equals(exposure, o.exposure);
  }

  @Override
  public int hashCode() {
    if (ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 3) != null) {
      return (Integer) ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 3).accessFunc(3, new Object[0],this );
    }
    // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet. A message whose hash really comes out as 0 is recomputed on every call, with the same
    // result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with 0 for null. Example: with
      // unknown hash u, meta hash m and only pv set to p, the result is ((u*37+m)*37+p) multiplied
      // by 37 seven more times.
      result = result * 37 + (payload_meta != null ? payload_meta.hashCode() : 0);
      result = result * 37 + (pv != null ? pv.hashCode() : 0);
      result = result * 37 + (monitor != null ? monitor.hashCode() : 0);
      result = result * 37 + (trace != null ? trace.hashCode() : 0);
      result = result * 37 + (metric != null ? metric.hashCode() : 0);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (hybrid != null ? hybrid.hashCode() : 0);
      result = result * 37 + (malfunction != null ? malfunction.hashCode() : 0);
      result = result * 37 + (privateTrace != null ? privateTrace.hashCode() : 0);
      result = result * 37 + (exposure != null ? exposure.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    if (ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 4) != null) {
      return (String) ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 4).accessFunc(4, new Object[0],this );
    }
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) then swaps the
    // first separator for "Payload{". Example: only pv set gives ", pv=X", which becomes
    // "Payload{pv=X}". With nothing set the buffer is empty, end 2 is clamped to length 0, and the
    // result is "Payload{}".
    StringBuilder builder = new StringBuilder();
    if (payload_meta != null) builder.append(", payload_meta=").append(payload_meta);
    if (pv != null) builder.append(", pv=").append(pv);
    if (monitor != null) builder.append(", monitor=").append(monitor);
    if (trace != null) builder.append(", trace=").append(trace);
    if (metric != null) builder.append(", metric=").append(metric);
    if (action != null) builder.append(", action=").append(action);
    if (hybrid != null) builder.append(", hybrid=").append(hybrid);
    if (malfunction != null) builder.append(", malfunction=").append(malfunction);
    if (privateTrace != null) builder.append(", privateTrace=").append(privateTrace);
    if (exposure != null) builder.append(", exposure=").append(exposure);
    return builder.replace(0, 2, "Payload{").append('}').toString();
  }

  /**
   * Uses LENGTH_DELIMITED because Payload is an embedded message when it appears inside another
   * message.
   */
  public static final class ProtoAdapter_Payload extends ProtoAdapter<Payload> {
    public ProtoAdapter_Payload() {
      super(FieldEncoding.LENGTH_DELIMITED, Payload.class);
    }

    @Override
    public int encodedSize(Payload value) {
      // Dispatches to an ASMUtils handler under this adapter's own key, with indexes 1 to 4 for
      // the four overrides.
      if (ASMUtils.getInterface("6c94b830b2b35fcfb59896f0207706a5", 1) != null) {
        return (Integer) ASMUtils.getInterface("6c94b830b2b35fcfb59896f0207706a5", 1).accessFunc(1, new Object[]{value},this );
      }
      // The size must equal what encode writes byte for byte. encodedSizeWithTag gives 0 for a
      // null field, so only present fields count, plus the raw length of the unknown bytes.
      // Example: only payload_meta set gives its tag-1 size plus unknownFields().size().
      return PayloadMeta.ADAPTER.encodedSizeWithTag(1, value.payload_meta)
          + PageView.ADAPTER.encodedSizeWithTag(2, value.pv)
          + Monitor.ADAPTER.encodedSizeWithTag(3, value.monitor)
          + UserTrace.ADAPTER.encodedSizeWithTag(4, value.trace)
          + UserMetric.ADAPTER.encodedSizeWithTag(5, value.metric)
          + UserAction.ADAPTER.encodedSizeWithTag(6, value.action)
          + Hybrid.ADAPTER.encodedSizeWithTag(7, value.hybrid)
          + Malfunction.ADAPTER.encodedSizeWithTag(8, value.malfunction)
          + UserTrace.ADAPTER.encodedSizeWithTag(9, value.privateTrace)
          + Exposure.ADAPTER.encodedSizeWithTag(10, value.exposure)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Payload value) throws IOException {
      if (ASMUtils.getInterface("6c94b830b2b35fcfb59896f0207706a5", 2) != null) {
        ASMUtils.getInterface("6c94b830b2b35fcfb59896f0207706a5", 2).accessFunc(2, new Object[]{writer,value},this );
        return;
      }
      // Fields are written in ascending tag order, and encodeWithTag writes nothing for null.
      // Unknown bytes are appended after all known fields.
      PayloadMeta.ADAPTER.encodeWithTag(writer, 1, value.payload_meta);
      PageView.ADAPTER.encodeWithTag(writer, 2, value.pv);
      Monitor.ADAPTER.encodeWithTag(writer, 3, value.monitor);
      UserTrace.ADAPTER.encodeWithTag(writer, 4, value.trace);
      UserMetric.ADAPTER.encodeWithTag(writer, 5, value.metric);
      UserAction.ADAPTER.encodeWithTag(writer, 6, value.action);
      Hybrid.ADAPTER.encodeWithTag(writer, 7, value.hybrid);
      Malfunction.ADAPTER.encodeWithTag(writer, 8, value.malfunction);
      UserTrace.ADAPTER.encodeWithTag(writer, 9, value.privateTrace);
      Exposure.ADAPTER.encodeWithTag(writer, 10, value.exposure);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Payload decode(ProtoReader reader) throws IOException {
      if (ASMUtils.getInterface("6c94b830b2b35fcfb59896f0207706a5", 3) != null) {
        return (Payload) ASMUtils.getInterface("6c94b830b2b35fcfb59896f0207706a5", 3).accessFunc(3, new Object[]{reader},this );
      }
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage after nextTag returns -1, which
      // signals the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.payload_meta(PayloadMeta.ADAPTER.decode(reader)); break;
          // Content tags go through the exclusive setters, so a stream holding several content
          // fields keeps only the last one read. Example: tag 2 followed by tag 3 leaves monitor
          // set and pv null, and build() does not throw.
          case 2: builder.pv(PageView.ADAPTER.decode(reader)); break;
          case 3: builder.monitor(Monitor.ADAPTER.decode(reader)); break;
          case 4: builder.trace(UserTrace.ADAPTER.decode(reader)); break;
          case 5: builder.metric(UserMetric.ADAPTER.decode(reader)); break;
          case 6: builder.action(UserAction.ADAPTER.decode(reader)); break;
          case 7: builder.hybrid(Hybrid.ADAPTER.decode(reader)); break;
          case 8: builder.malfunction(Malfunction.ADAPTER.decode(reader)); break;
          // Tags 4 and 9 both decode with the UserTrace adapter, and only the tag decides whether
          // the value lands in trace or privateTrace.
          case 9: builder.privateTrace(UserTrace.ADAPTER.decode(reader)); break;
          case 10: builder.exposure(Exposure.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read raw according to its wire encoding and kept in the
            // builder, so it appears again in encode and encodedSize.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override public Payload redact(Payload value) {
      if (ASMUtils.getInterface("6c94b830b2b35fcfb59896f0207706a5", 4) != null) {
        return (Payload) ASMUtils.getInterface("6c94b830b2b35fcfb59896f0207706a5", 4).accessFunc(4, new Object[]{value},this );
      }
      // newBuilder gives a separate builder, so the nested messages are redacted into it and the
      // original value is left unchanged. The null checks leave absent fields null.
      Builder builder = value.newBuilder();
      if (builder.payload_meta != null) builder.payload_meta = PayloadMeta.ADAPTER.redact(builder.payload_meta);
      if (builder.pv != null) builder.pv = PageView.ADAPTER.redact(builder.pv);
      if (builder.monitor != null) builder.monitor = Monitor.ADAPTER.redact(builder.monitor);
      if (builder.trace != null) builder.trace = UserTrace.ADAPTER.redact(builder.trace);
      if (builder.metric != null) builder.metric = UserMetric.ADAPTER.redact(builder.metric);
      if (builder.action != null) builder.action = UserAction.ADAPTER.redact(builder.action);
      if (builder.hybrid != null) builder.hybrid = Hybrid.ADAPTER.redact(builder.hybrid);
      if (builder.malfunction != null) builder.malfunction = Malfunction.ADAPTER.redact(builder.malfunction);
      if (builder.privateTrace != null) builder.privateTrace = UserTrace.ADAPTER.redact(builder.privateTrace);
      if (builder.exposure != null) builder.exposure = Exposure.ADAPTER.redact(builder.exposure);
      // Unknown fields are dropped during redaction because they cannot be checked field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * All fields are public and mutable. Assigning two content fields directly, instead of through
   * the setters, makes build() throw from the Payload constructor.
   */
  public static final class Builder extends Message.Builder<Payload, Builder> {
    public PayloadMeta payload_meta;

    public PageView pv;

    public Monitor monitor;

    public UserTrace trace;

    public UserMetric metric;

    public UserAction action;

    public Hybrid hybrid;

    public Malfunction malfunction;

    public UserTrace privateTrace;

    public Exposure exposure;

    public Builder() {
    }

    /**
     * Payload metadata
     */
    public Builder payload_meta(PayloadMeta payload_meta) {
      // Setting metadata leaves the content fields untouched, unlike the nine setters below.
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 1) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 1).accessFunc(1, new Object[]{payload_meta},this );
      }
      this.payload_meta = payload_meta;
      return this;
    }

    /**
     * Page View
     */
    public Builder pv(PageView pv) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 2) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 2).accessFunc(2, new Object[]{pv},this );
      }
      // The other eight content fields are cleared to keep the at-most-one rule. Calling pv(null)
      // therefore leaves no content field set at all.
      this.pv = pv;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    /**
     * Monitor Data
     */
    public Builder monitor(Monitor monitor) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 3) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 3).accessFunc(3, new Object[]{monitor},this );
      }
      // Same exclusive pattern: monitor replaces whichever content field was set before.
      this.monitor = monitor;
      this.pv = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    /**
     * User Trace
     */
    public Builder trace(UserTrace trace) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 4) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 4).accessFunc(4, new Object[]{trace},this );
      }
      // Clears privateTrace as well, so one builder never holds both UserTrace roles at once.
      this.trace = trace;
      this.pv = null;
      this.monitor = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    /**
     * User Metric
     */
    public Builder metric(UserMetric metric) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 5) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 5).accessFunc(5, new Object[]{metric},this );
      }
      // Same exclusive pattern for metric.
      this.metric = metric;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    /**
     * User Action
     */
    public Builder action(UserAction action) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 6) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 6).accessFunc(6, new Object[]{action},this );
      }
      // Same exclusive pattern for action.
      this.action = action;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    /**
     * Hybrid event
     */
    public Builder hybrid(Hybrid hybrid) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 7) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 7).accessFunc(7, new Object[]{hybrid},this );
      }
      // Same exclusive pattern for hybrid.
      this.hybrid = hybrid;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    /**
     * Malfunction/Exception
     */
    public Builder malfunction(Malfunction malfunction) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 8) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 8).accessFunc(8, new Object[]{malfunction},this );
      }
      // Same exclusive pattern for malfunction.
      this.malfunction = malfunction;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    /**
     * Private Trace
     */
    public Builder privateTrace(UserTrace privateTrace) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 9) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 9).accessFunc(9, new Object[]{privateTrace},this );
      }
      // Shares its type with trace but is a separate tag, and it clears trace like every other
      // content field.
      this.privateTrace = privateTrace;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.exposure = null;
      return this;
    }

    /**
     * Exposure data
     */
    public Builder exposure(Exposure exposure) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 10) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 10).accessFunc(10, new Object[]{exposure},this );
      }
      // Last content setter. Like the others, it clears all content fields except its own.
      this.exposure = exposure;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      return this;
    }

    @Override
    public Payload build() {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 11) != null) {
        return (Payload) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 11).accessFunc(11, new Object[0],this );
      }
      // The constructor checks the at-most-one rule again, which catches fields that were assigned
      // directly.
      return new Payload(payload_meta, pv, monitor, trace, metric, action, hybrid, malfunction, privateTrace, exposure, super.buildUnknownFields());
    }
  }

  /**
   * Metadata message holding three optional strings and three repeated lists. It uses the same
   * getInterface dispatch and hash caching as Payload, under its own keys.
   */
  public static final class PayloadMeta extends Message<PayloadMeta, PayloadMeta.Builder> {
    public static final ProtoAdapter<PayloadMeta> ADAPTER = new ProtoAdapter_PayloadMeta();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_APPID = "";

    public static final String DEFAULT_VID = "";

    public static final String DEFAULT_CID = "";

    /**
     * Application ID
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String appid;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vid;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cid;

    /**
     * Repeated message field, so each MapFieldEntry is written as its own tag-4 record.
     */
    @WireField(
        tag = 4,
        adapter = "com.ctrip.ubt.protobuf.MapFieldEntry#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<MapFieldEntry> agent;

    /**
     * 扩展字段
     */
    @WireField(
        tag = 5,
        adapter = "com.ctrip.ubt.protobuf.MapFieldEntry#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<MapFieldEntry> custvars;

    /**
     * 自定义路由
     */
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> routing_keys;

    /**
     * Convenience constructor with no unknown fields. The list arguments are handled as in the
     * full constructor.
     */
    public PayloadMeta(String appid, String vid, String cid, List<MapFieldEntry> agent,
        List<MapFieldEntry> custvars, List<String> routing_keys) {
      this(appid, vid, cid, agent, custvars, routing_keys, ByteString.EMPTY);
    }

    public PayloadMeta(String appid, String vid, String cid, List<MapFieldEntry> agent,
        List<MapFieldEntry> custvars, List<String> routing_keys, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.appid = appid;
      this.vid = vid;
      this.cid = cid;
      // Immutable lists are stored, so a message's lists cannot be changed through its public
      // fields. equals, hashCode and toString call methods on these lists without null checks, so
      // they rely on them being non-null.
      this.agent = Internal.immutableCopyOf("agent", agent);
      this.custvars = Internal.immutableCopyOf("custvars", custvars);
      this.routing_keys = Internal.immutableCopyOf("routing_keys", routing_keys);
    }

    @Override
    public Builder newBuilder() {
      // Dispatch keys for PayloadMeta use indexes 1 to 4, matching the four overrides in order.
      if (ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 1) != null) {
        return (Builder) ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 1).accessFunc(1, new Object[0],this );
      }
      Builder builder = new Builder();
      builder.appid = appid;
      builder.vid = vid;
      builder.cid = cid;
      // The builder gets mutable copies, so decode-style add calls and other edits on the builder
      // do not reach this message's lists.
      builder.agent = Internal.copyOf("agent", agent);
      builder.custvars = Internal.copyOf("custvars", custvars);
      builder.routing_keys = Internal.copyOf("routing_keys", routing_keys);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 2) != null) {
        return (Boolean) ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 2).accessFunc(2, new Object[]{other},this );
      }
      if (other == this) return true;
      if (!(other instanceof PayloadMeta)) return false;
      PayloadMeta o = (PayloadMeta) other;
      // Lists are compared with List.equals, so the same entries in a different order make the
      // messages unequal.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(appid, o.appid)
          && Internal.equals(vid, o.vid)
          && Internal.equals(cid, o.cid)
          && agent.equals(o.agent)
          && custvars.equals(o.custvars)
          && routing_keys.equals(o.routing_keys);
    }

    @Override
    public int hashCode() {
      if (ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 3) != null) {
        return (Integer) ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 3).accessFunc(3, new Object[0],this );
      }
      // Same caching scheme as Payload: 0 means not yet computed, and a result of exactly 0 is
      // recomputed on each call.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (appid != null ? appid.hashCode() : 0);
        result = result * 37 + (vid != null ? vid.hashCode() : 0);
        result = result * 37 + (cid != null ? cid.hashCode() : 0);
        result = result * 37 + agent.hashCode();
        result = result * 37 + custvars.hashCode();
        result = result * 37 + routing_keys.hashCode();
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      if (ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 4) != null) {
        return (String) ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 4).accessFunc(4, new Object[0],this );
      }
      StringBuilder builder = new StringBuilder();
      if (appid != null) builder.append(", appid=").append(appid);
      if (vid != null) builder.append(", vid=").append(vid);
      if (cid != null) builder.append(", cid=").append(cid);
      // Empty lists are left out of the text, just as null strings are, so a message with nothing
      // set prints "PayloadMeta{}".
      if (!agent.isEmpty()) builder.append(", agent=").append(agent);
      if (!custvars.isEmpty()) builder.append(", custvars=").append(custvars);
      if (!routing_keys.isEmpty()) builder.append(", routing_keys=").append(routing_keys);
      return builder.replace(0, 2, "PayloadMeta{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PayloadMeta, Builder> {
      public String appid;

      public String vid;

      public String cid;

      public List<MapFieldEntry> agent;

      public List<MapFieldEntry> custvars;

      public List<String> routing_keys;

      /**
       * Starts with empty mutable lists, so decode can add repeated elements directly without
       * checking for null.
       */
      public Builder() {
        agent = Internal.newMutableList();
        custvars = Internal.newMutableList();
        routing_keys = Internal.newMutableList();
      }

      /**
       * Application ID
       */
      public Builder appid(String appid) {
        // Scalar setters just overwrite the field, so a later call, or a repeated tag during
        // decode, wins.
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 1) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 1).accessFunc(1, new Object[]{appid},this );
        }
        this.appid = appid;
        return this;
      }

      public Builder vid(String vid) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 2) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 2).accessFunc(2, new Object[]{vid},this );
        }
        this.vid = vid;
        return this;
      }

      public Builder cid(String cid) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 3) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 3).accessFunc(3, new Object[]{cid},this );
        }
        this.cid = cid;
        return this;
      }

      public Builder agent(List<MapFieldEntry> agent) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 4) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 4).accessFunc(4, new Object[]{agent},this );
        }
        // A list containing any null element is rejected. The given list is kept by reference, not
        // merged, and is only copied when build() runs.
        Internal.checkElementsNotNull(agent);
        this.agent = agent;
        return this;
      }

      /**
       * 扩展字段
       */
      public Builder custvars(List<MapFieldEntry> custvars) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 5) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 5).accessFunc(5, new Object[]{custvars},this );
        }
        // Replaces any entries already added to custvars; it does not append to them.
        Internal.checkElementsNotNull(custvars);
        this.custvars = custvars;
        return this;
      }

      /**
       * 自定义路由
       */
      public Builder routing_keys(List<String> routing_keys) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 6) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 6).accessFunc(6, new Object[]{routing_keys},this );
        }
        // Same rule as the other list setters: no null elements, and the previous list is
        // replaced.
        Internal.checkElementsNotNull(routing_keys);
        this.routing_keys = routing_keys;
        return this;
      }

      @Override
      public PayloadMeta build() {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 7) != null) {
          return (PayloadMeta) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 7).accessFunc(7, new Object[0],this );
        }
        // build() hands the builder's lists to the constructor, which stores immutable lists, so
        // changing the builder afterwards does not affect the built message.
        return new PayloadMeta(appid, vid, cid, agent, custvars, routing_keys, super.buildUnknownFields());
      }
    }

    public static final class ProtoAdapter_PayloadMeta extends ProtoAdapter<PayloadMeta> {
      public ProtoAdapter_PayloadMeta() {
        super(FieldEncoding.LENGTH_DELIMITED, PayloadMeta.class);
      }

      @Override
      public int encodedSize(PayloadMeta value) {
        // This adapter dispatches under its own key, with indexes 1 to 4 for its four overrides.
        if (ASMUtils.getInterface("06288007d4d06c440cfe2944f409b073", 1) != null) {
          return (Integer) ASMUtils.getInterface("06288007d4d06c440cfe2944f409b073", 1).accessFunc(1, new Object[]{value},this );
        }
        // asRepeated sizes each element with its own tag, so an empty list adds 0. The sum has to
        // match encode exactly for length prefixes to be correct.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.appid)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.vid)
            + ProtoAdapter.STRING.encodedSizeWithTag(3, value.cid)
            + MapFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(4, value.agent)
            + MapFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(5, value.custvars)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.routing_keys)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, PayloadMeta value) throws IOException {
        if (ASMUtils.getInterface("06288007d4d06c440cfe2944f409b073", 2) != null) {
          ASMUtils.getInterface("06288007d4d06c440cfe2944f409b073", 2).accessFunc(2, new Object[]{writer,value},this );
          return;
        }
        // Written in tag order; null strings and empty lists write nothing, then the unknown bytes
        // follow.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appid);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vid);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cid);
        MapFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.agent);
        MapFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.custvars);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.routing_keys);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public PayloadMeta decode(ProtoReader reader) throws IOException {
        if (ASMUtils.getInterface("06288007d4d06c440cfe2944f409b073", 3) != null) {
          return (PayloadMeta) ASMUtils.getInterface("06288007d4d06c440cfe2944f409b073", 3).accessFunc(3, new Object[]{reader},this );
        }
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A scalar tag seen twice keeps the second value, because the setter overwrites.
            case 1: builder.appid(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.vid(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.cid(ProtoAdapter.STRING.decode(reader)); break;
            // Repeated tags add to the builder's lists in arrival order. Example: tag 6 with "a"
            // then tag 6 with "b" gives routing_keys ["a", "b"].
            case 4: builder.agent.add(MapFieldEntry.ADAPTER.decode(reader)); break;
            case 5: builder.custvars.add(MapFieldEntry.ADAPTER.decode(reader)); break;
            case 6: builder.routing_keys.add(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        // The token must match the one from beginMessage, which ends exactly this nested message.
        reader.endMessage(token);
        return builder.build();
      }

      @Override public PayloadMeta redact(PayloadMeta value) {
        if (ASMUtils.getInterface("06288007d4d06c440cfe2944f409b073", 4) != null) {
          return (PayloadMeta) ASMUtils.getInterface("06288007d4d06c440cfe2944f409b073", 4).accessFunc(4, new Object[]{value},this );
        }
        Builder builder = value.newBuilder();
        // Only the repeated message lists are redacted, in place inside the builder's copies. The
        // strings and routing_keys pass through unchanged.
        Internal.redactElements(builder.agent, MapFieldEntry.ADAPTER);
        Internal.redactElements(builder.custvars, MapFieldEntry.ADAPTER);
        // Unknown fields are cleared, as in Payload's redact, before the copy is built.
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}

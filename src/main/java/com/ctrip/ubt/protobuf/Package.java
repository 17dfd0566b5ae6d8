/*
 * Models a two-level Wire protobuf message: a Package holds a repeated list of SubPack records
 * under tag 1, and each SubPack holds one optional Common under tag 1 plus eight repeated event
 * lists under tags 2 to 9. Messages are immutable: constructors copy lists into immutable lists,
 * Builders hold mutable lists, newBuilder copies out and build() copies back in. Each ProtoAdapter
 * sizes, writes, reads and redacts its message, always keeping unknown tags as raw bytes. Every
 * public method first asks ASMUtils for a handler keyed by a class string and a method index; when
 * one is returned, the call is forwarded to it and the local body never runs.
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

public final class Package extends Message<Package, Package.Builder> {
  /**
   * Passed to the superclass by every constructor, so it is the adapter used whenever a Package
   * serializes itself.
   */
  public static final ProtoAdapter<Package> ADAPTER = new ProtoAdapter_Package();

  private static final long serialVersionUID = 0L;

  /**
   * The adapter string uses the binary name with '$' because SubPack is nested; the library
   * resolves that name by reflection, so renaming or moving SubPack requires updating the string.
   */
  @WireField(
      tag = 1,
      adapter = "com.ctrip.ubt.protobuf.Package$SubPack#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SubPack> part;

  /**
   * 协议基本结构
   */
  public Package(List<SubPack> part) {
    // Builds a message with no unknown fields, as when a caller creates one directly rather than
    // decoding it.
    this(part, ByteString.EMPTY);
  }

  public Package(List<SubPack> part, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The caller's list is copied, so changing it afterwards does not alter this message; toString
    // calls part.isEmpty() without a null check and so relies on this field being set here.
    this.part = Internal.immutableCopyOf("part", part);
  }

  @Override public Builder newBuilder() {
    // Handler index 1 under this key stands for newBuilder; getInterface is called once to test
    // and again to invoke, so the handler is looked up twice per call.
    if (ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544", 1) != null) {
      return (Builder) ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544", 1).accessFunc(1, new Object[0], this);
    }
    Builder builder = new Builder();
    // The builder gets its own mutable copy, so adding or removing parts in the builder leaves
    // this message unchanged.
    builder.part = Internal.copyOf("part", part);
    // Carrying the unknown fields over means a newBuilder().build() round trip keeps tags this
    // code does not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override public boolean equals(Object o) {
    if (ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544", 2) != null) {
      return ((Boolean) ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544", 2).accessFunc(2, new Object[]{o}, this)).booleanValue();
    }
    if (o == this) return true;
    if (!(o instanceof Package)) return false;
    Package o1 = (Package) o;
    // Unknown fields take part in equality, so two packages with identical parts but different
    // unrecognized bytes are not equal.
    return Internal.equals(unknownFields(), o1.unknownFields())
            && Internal.equals(part, o1.part);
  }

  @Override public int hashCode() {
    if (ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544", 3) != null) {
      return ((Integer) ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544", 3).accessFunc(3, new Object[0], this)).intValue();
    }
    // The hashCode field inherited from Message caches the result; zero means not yet computed, so
    // a hash that really is zero gets recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Combines the two hashes as unknown*37 + part; for example, hashes 1 and 2 give 1*37+2 =
      // 39.
      result = result * 37 + (part != null ? part.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override public String toString() {
    if (ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544", 4) != null) {
      return (String) ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544", 4).accessFunc(4, new Object[0], this);
    }
    StringBuilder builder = new StringBuilder();
    if (!part.isEmpty()) builder.append(", part=").append(part);
    // Each field is appended with a leading ", " and the first two characters are then replaced by
    // "Package{"; with an empty part list the builder is empty, replace clamps the range, and the
    // result is "Package{}".
    return builder.replace(0, 2, "Package{").append('}').toString();
  }

  /**
   * One bundle of events sharing a single Common value; trace and privateTrace both hold UserTrace
   * elements and differ on the wire only by tag, 4 versus 9.
   */
  public static final class SubPack extends Message<SubPack, SubPack.Builder> {
    public static final ProtoAdapter<SubPack> ADAPTER = new ProtoAdapter_SubPack();

    private static final long serialVersionUID = 0L;

    /**
     * Singular and optional: it may be null, which hashCode, toString, encodedSize and redact all
     * handle.
     */
    @WireField(
        tag = 1,
        adapter = "com.ctrip.ubt.protobuf.Common#ADAPTER"
    )
    public final Common common;

    @WireField(
        tag = 2,
        adapter = "com.ctrip.ubt.protobuf.PageView#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<PageView> pv;

    @WireField(
        tag = 3,
        adapter = "com.ctrip.ubt.protobuf.Monitor#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Monitor> monitor;

    @WireField(
        tag = 4,
        adapter = "com.ctrip.ubt.protobuf.UserTrace#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<UserTrace> trace;

    @WireField(
        tag = 5,
        adapter = "com.ctrip.ubt.protobuf.UserMetric#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<UserMetric> metric;

    @WireField(
        tag = 6,
        adapter = "com.ctrip.ubt.protobuf.UserAction#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<UserAction> action;

    @WireField(
        tag = 7,
        adapter = "com.ctrip.ubt.protobuf.Hybrid#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Hybrid> hybrid;

    @WireField(
        tag = 8,
        adapter = "com.ctrip.ubt.protobuf.Malfunction#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Malfunction> malfunction;

    /**
     * Uses the same UserTrace adapter as trace, so swapping the tags would silently move records
     * between the two lists when decoding.
     */
    @WireField(
        tag = 9,
        adapter = "com.ctrip.ubt.protobuf.UserTrace#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<UserTrace> privateTrace;

    public SubPack(Common common, List<PageView> pv, List<Monitor> monitor, List<UserTrace> trace,
        List<UserMetric> metric, List<UserAction> action, List<Hybrid> hybrid,
        List<Malfunction> malfunction, List<UserTrace> privateTrace) {
      this(common, pv, monitor, trace, metric, action, hybrid, malfunction, privateTrace, ByteString.EMPTY);
    }

    public SubPack(Common common, List<PageView> pv, List<Monitor> monitor, List<UserTrace> trace,
        List<UserMetric> metric, List<UserAction> action, List<Hybrid> hybrid,
        List<Malfunction> malfunction, List<UserTrace> privateTrace, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // Common is stored by reference, unlike the lists, which are each copied into an immutable
      // list below.
      this.common = common;
      this.pv = Internal.immutableCopyOf("pv", pv);
      this.monitor = Internal.immutableCopyOf("monitor", monitor);
      this.trace = Internal.immutableCopyOf("trace", trace);
      this.metric = Internal.immutableCopyOf("metric", metric);
      this.action = Internal.immutableCopyOf("action", action);
      this.hybrid = Internal.immutableCopyOf("hybrid", hybrid);
      this.malfunction = Internal.immutableCopyOf("malfunction", malfunction);
      this.privateTrace = Internal.immutableCopyOf("privateTrace", privateTrace);
    }

    @Override public Builder newBuilder() {
      if (ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839", 1) != null) {
        return (Builder) ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839", 1).accessFunc(1, new Object[0], this);
      }
      // Mirrors the constructor in reverse: common is shared, while each list becomes a fresh
      // mutable copy the builder can append to.
      Builder builder = new Builder();
      builder.common = common;
      builder.pv = Internal.copyOf("pv", pv);
      builder.monitor = Internal.copyOf("monitor", monitor);
      builder.trace = Internal.copyOf("trace", trace);
      builder.metric = Internal.copyOf("metric", metric);
      builder.action = Internal.copyOf("action", action);
      builder.hybrid = Internal.copyOf("hybrid", hybrid);
      builder.malfunction = Internal.copyOf("malfunction", malfunction);
      builder.privateTrace = Internal.copyOf("privateTrace", privateTrace);
      // Unknown fields are kept, so a value rebuilt from its builder re-encodes the same
      // unrecognized tags.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override public boolean equals(Object o) {
      if (ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839", 2) != null) {
        return ((Boolean) ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839", 2).accessFunc(2, new Object[]{o}, this)).booleanValue();
      }
      if (o == this) return true;
      if (!(o instanceof SubPack)) return false;
      SubPack o1 = (SubPack) o;
      // All nine fields and the unknown bytes must match; lists compare element by element in
      // order, so the same events in a different order are unequal.
      return Internal.equals(unknownFields(), o1.unknownFields())
              && Internal.equals(common, o1.common)
              && Internal.equals(pv, o1.pv)
              && Internal.equals(monitor, o1.monitor)
              && Internal.equals(trace, o1.trace)
              && Internal.equals(metric, o1.metric)
              && Internal.equals(action, o1.action)
              && Internal.equals(hybrid, o1.hybrid)
              && Internal.equals(malfunction, o1.malfunction)
              && Internal.equals(privateTrace, o1.privateTrace);
    }

    @Override public int hashCode() {
      if (ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839", 3) != null) {
        return ((Integer) ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839", 3).accessFunc(3, new Object[0], this)).intValue();
      }
      // Cached in the inherited hashCode field; each of the nine fields is folded in as result*37
      // + fieldHash in declaration order, starting from the unknown-field hash.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (common != null ? common.hashCode() : 0);
        result = result * 37 + (pv != null ? pv.hashCode() : 0);
        result = result * 37 + (monitor != null ? monitor.hashCode() : 0);
        result = result * 37 + (trace != null ? trace.hashCode() : 0);
        result = result * 37 + (metric != null ? metric.hashCode() : 0);
        result = result * 37 + (action != null ? action.hashCode() : 0);
        result = result * 37 + (hybrid != null ? hybrid.hashCode() : 0);
        result = result * 37 + (malfunction != null ? malfunction.hashCode() : 0);
        result = result * 37 + (privateTrace != null ? privateTrace.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override public String toString() {
      if (ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839", 4) != null) {
        return (String) ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839", 4).accessFunc(4, new Object[0], this);
      }
      StringBuilder builder = new StringBuilder();
      // Common is omitted when null and each list when empty; a SubPack holding only one page view
      // prints as "SubPack{pv=[...]}".
      if (common != null) builder.append(", common=").append(common);
      if (!pv.isEmpty()) builder.append(", pv=").append(pv);
      if (!monitor.isEmpty()) builder.append(", monitor=").append(monitor);
      if (!trace.isEmpty()) builder.append(", trace=").append(trace);
      if (!metric.isEmpty()) builder.append(", metric=").append(metric);
      if (!action.isEmpty()) builder.append(", action=").append(action);
      if (!hybrid.isEmpty()) builder.append(", hybrid=").append(hybrid);
      if (!malfunction.isEmpty()) builder.append(", malfunction=").append(malfunction);
      if (!privateTrace.isEmpty()) builder.append(", privateTrace=").append(privateTrace);
      return builder.replace(0, 2, "SubPack{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SubPack, Builder> {
      /**
       * Left null until set; build() passes it through as is, so a SubPack built without it has no
       * Common.
       */
      public Common common;

      /**
       * Each list starts empty and mutable so that decode can add elements straight into it
       * without going through a setter.
       */
      public List<PageView> pv = Internal.newMutableList();

      public List<Monitor> monitor = Internal.newMutableList();

      public List<UserTrace> trace = Internal.newMutableList();

      public List<UserMetric> metric = Internal.newMutableList();

      public List<UserAction> action = Internal.newMutableList();

      public List<Hybrid> hybrid = Internal.newMutableList();

      public List<Malfunction> malfunction = Internal.newMutableList();

      public List<UserTrace> privateTrace = Internal.newMutableList();

      public Builder() {
      }

      /**
       * 事件通用属性，通用且固定
       */
      public Builder common(Common common) {
        if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 1) != null) {
          return (Builder) ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 1).accessFunc(1, new Object[]{common}, this);
        }
        this.common = common;
        return this;
      }

      /**
       * PageView: 	页面浏览相关事件
       * Monitor: 	客户端的监控数据，时长，流量
       * UserTrace: 	用户主动记录的日志
       * Hybrid: 	h5相关打点
       */
      public Builder pv(List<PageView> pv) {
        if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 2) != null) {
          return (Builder) ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 2).accessFunc(2, new Object[]{pv}, this);
        }
        // Rejects a list containing null elements; the list itself is stored by reference, so
        // later changes the caller makes to it show up in this builder until build() copies it.
        Internal.checkElementsNotNull(pv);
        this.pv = pv;
        return this;
      }

      public Builder monitor(List<Monitor> monitor) {
        if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 3) != null) {
          return (Builder) ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 3).accessFunc(3, new Object[]{monitor}, this);
        }
        Internal.checkElementsNotNull(monitor);
        this.monitor = monitor;
        return this;
      }

      public Builder trace(List<UserTrace> trace) {
        if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 4) != null) {
          return (Builder) ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 4).accessFunc(4, new Object[]{trace}, this);
        }
        Internal.checkElementsNotNull(trace);
        this.trace = trace;
        return this;
      }

      public Builder metric(List<UserMetric> metric) {
        if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 5) != null) {
          return (Builder) ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 5).accessFunc(5, new Object[]{metric}, this);
        }
        Internal.checkElementsNotNull(metric);
        this.metric = metric;
        return this;
      }

      public Builder action(List<UserAction> action) {
        if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 6) != null) {
          return (Builder) ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 6).accessFunc(6, new Object[]{action}, this);
        }
        Internal.checkElementsNotNull(action);
        this.action = action;
        return this;
      }

      public Builder hybrid(List<Hybrid> hybrid) {
        if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 7) != null) {
          return (Builder) ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 7).accessFunc(7, new Object[]{hybrid}, this);
        }
        Internal.checkElementsNotNull(hybrid);
        this.hybrid = hybrid;
        return this;
      }

      public Builder malfunction(List<Malfunction> malfunction) {
        if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 8) != null) {
          return (Builder) ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 8).accessFunc(8, new Object[]{malfunction}, this);
        }
        Internal.checkElementsNotNull(malfunction);
        this.malfunction = malfunction;
        return this;
      }

      public Builder privateTrace(List<UserTrace> privateTrace) {
        if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 9) != null) {
          return (Builder) ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 9).accessFunc(9, new Object[]{privateTrace}, this);
        }
        Internal.checkElementsNotNull(privateTrace);
        this.privateTrace = privateTrace;
        return this;
      }

      @Override public SubPack build() {
        if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 10) != null) {
          return (SubPack) ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce", 10).accessFunc(10, new Object[0], this);
        }
        // The constructor copies every list, so the builder may keep being changed or reused after
        // build() without affecting the returned SubPack.
        return new SubPack(common, pv, monitor, trace, metric, action, hybrid, malfunction, privateTrace, super.buildUnknownFields());
      }
    }

    public static final class ProtoAdapter_SubPack extends ProtoAdapter<SubPack> {
      public ProtoAdapter_SubPack() {
        // LENGTH_DELIMITED is the wire type of an embedded message, so a SubPack is written as a
        // length prefix followed by its fields.
        super(FieldEncoding.LENGTH_DELIMITED, SubPack.class);
      }

      @Override
      public int encodedSize(SubPack value) {
        if (ASMUtils.getInterface("07341063d7d20450fea5655b59f6f002", 1) != null) {
          return ((Integer) ASMUtils.getInterface("07341063d7d20450fea5655b59f6f002", 1).accessFunc(1, new Object[]{value}, this)).intValue();
        }
        // Must count exactly the fields that encode writes, since the size becomes the length
        // prefix of an enclosing message; a null common and empty lists add nothing, and unknown
        // fields add their raw byte count.
        return Common.ADAPTER.encodedSizeWithTag(1, value.common)
            + PageView.ADAPTER.asRepeated().encodedSizeWithTag(2, value.pv)
            + Monitor.ADAPTER.asRepeated().encodedSizeWithTag(3, value.monitor)
            + UserTrace.ADAPTER.asRepeated().encodedSizeWithTag(4, value.trace)
            + UserMetric.ADAPTER.asRepeated().encodedSizeWithTag(5, value.metric)
            + UserAction.ADAPTER.asRepeated().encodedSizeWithTag(6, value.action)
            + Hybrid.ADAPTER.asRepeated().encodedSizeWithTag(7, value.hybrid)
            + Malfunction.ADAPTER.asRepeated().encodedSizeWithTag(8, value.malfunction)
            + UserTrace.ADAPTER.asRepeated().encodedSizeWithTag(9, value.privateTrace)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, SubPack value) throws IOException {
        if (ASMUtils.getInterface("07341063d7d20450fea5655b59f6f002", 2) != null) {
          ASMUtils.getInterface("07341063d7d20450fea5655b59f6f002", 2).accessFunc(2, new Object[]{writer, value}, this);
          return;
        }
        // Fields are written in tag order 1 to 9, each repeated element as its own tagged entry,
        // and the unknown bytes go last unchanged.
        Common.ADAPTER.encodeWithTag(writer, 1, value.common);
        PageView.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.pv);
        Monitor.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.monitor);
        UserTrace.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.trace);
        UserMetric.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.metric);
        UserAction.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.action);
        Hybrid.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.hybrid);
        Malfunction.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.malfunction);
        UserTrace.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.privateTrace);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public SubPack decode(ProtoReader reader) throws IOException {
        if (ASMUtils.getInterface("07341063d7d20450fea5655b59f6f002", 3) != null) {
          return (SubPack) ASMUtils.getInterface("07341063d7d20450fea5655b59f6f002", 3).accessFunc(3, new Object[]{reader}, this);
        }
        Builder builder = new Builder();
        // The token from beginMessage must be handed to endMessage so the reader can check that
        // exactly this message's bytes were consumed; nextTag returns -1 once they are used up.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag 1 overwrites the earlier Common, so the last one read wins, while
            // list tags append in arrival order even when interleaved with other tags.
            case 1: builder.common(Common.ADAPTER.decode(reader)); break;
            case 2: builder.pv.add(PageView.ADAPTER.decode(reader)); break;
            case 3: builder.monitor.add(Monitor.ADAPTER.decode(reader)); break;
            case 4: builder.trace.add(UserTrace.ADAPTER.decode(reader)); break;
            case 5: builder.metric.add(UserMetric.ADAPTER.decode(reader)); break;
            case 6: builder.action.add(UserAction.ADAPTER.decode(reader)); break;
            case 7: builder.hybrid.add(Hybrid.ADAPTER.decode(reader)); break;
            case 8: builder.malfunction.add(Malfunction.ADAPTER.decode(reader)); break;
            case 9: builder.privateTrace.add(UserTrace.ADAPTER.decode(reader)); break;
            default: {
              // Unrecognized tags are read with the raw adapter for their wire encoding and stored
              // in the builder, so encode writes them back out.
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        // Tags that never appeared leave common null and their lists empty.
        return builder.build();
      }

      @Override
      public SubPack redact(SubPack value) {
        if (ASMUtils.getInterface("07341063d7d20450fea5655b59f6f002", 4) != null) {
          return (SubPack) ASMUtils.getInterface("07341063d7d20450fea5655b59f6f002", 4).accessFunc(4, new Object[]{value}, this);
        }
        // newBuilder supplies copies, so redaction works on the builder and never alters the value
        // passed in.
        Builder builder = value.newBuilder();
        if (builder.common != null) builder.common = Common.ADAPTER.redact(builder.common);
        // Each element of the builder's list is replaced in place by its redacted form from the
        // element adapter.
        Internal.redactElements(builder.pv, PageView.ADAPTER);
        Internal.redactElements(builder.monitor, Monitor.ADAPTER);
        Internal.redactElements(builder.trace, UserTrace.ADAPTER);
        Internal.redactElements(builder.metric, UserMetric.ADAPTER);
        Internal.redactElements(builder.action, UserAction.ADAPTER);
        Internal.redactElements(builder.hybrid, Hybrid.ADAPTER);
        Internal.redactElements(builder.malfunction, Malfunction.ADAPTER);
        Internal.redactElements(builder.privateTrace, UserTrace.ADAPTER);
        // Unknown fields are dropped, since their content cannot be inspected and redacted.
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class Builder extends Message.Builder<Package, Builder> {
    /**
     * Starts empty and mutable so decode can add parts directly.
     */
    public List<SubPack> part = Internal.newMutableList();

    public Builder() {
    }

    public Builder part(List<SubPack> part) {
      if (ASMUtils.getInterface("18489e7a60d7bac5efb3f4976653e5a7", 1) != null) {
        return (Builder) ASMUtils.getInterface("18489e7a60d7bac5efb3f4976653e5a7", 1).accessFunc(1, new Object[]{part}, this);
      }
      // Rejects null elements; the list is kept by reference rather than copied until build()
      // hands it to the constructor.
      Internal.checkElementsNotNull(part);
      this.part = part;
      return this;
    }

    @Override public Package build() {
      if (ASMUtils.getInterface("18489e7a60d7bac5efb3f4976653e5a7", 2) != null) {
        return (Package) ASMUtils.getInterface("18489e7a60d7bac5efb3f4976653e5a7", 2).accessFunc(2, new Object[0], this);
      }
      // The constructor makes an immutable copy of part, so this builder can still be changed
      // after building.
      return new Package(part, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Package extends ProtoAdapter<Package> {
    public ProtoAdapter_Package() {
      // Written as a length-delimited message, like SubPack.
      super(FieldEncoding.LENGTH_DELIMITED, Package.class);
    }

    @Override
    public int encodedSize(Package value) {
      if (ASMUtils.getInterface("339f41df7ac8c376c4da1ed0b7983fb3", 1) != null) {
        return ((Integer) ASMUtils.getInterface("339f41df7ac8c376c4da1ed0b7983fb3", 1).accessFunc(1, new Object[]{value}, this)).intValue();
      }
      // Each SubPack counts its tag, length prefix and body; unknown bytes are added raw, matching
      // what encode writes.
      return SubPack.ADAPTER.asRepeated().encodedSizeWithTag(1, value.part)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Package value) throws IOException {
      if (ASMUtils.getInterface("339f41df7ac8c376c4da1ed0b7983fb3", 2) != null) {
        ASMUtils.getInterface("339f41df7ac8c376c4da1ed0b7983fb3", 2).accessFunc(2, new Object[]{writer, value}, this);
        return;
      }
      // Every part is written as a separate tag 1 entry in list order, followed by the unchanged
      // unknown bytes.
      SubPack.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.part);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Package decode(ProtoReader reader) throws IOException {
      if (ASMUtils.getInterface("339f41df7ac8c376c4da1ed0b7983fb3", 3) != null) {
        return (Package) ASMUtils.getInterface("339f41df7ac8c376c4da1ed0b7983fb3", 3).accessFunc(3, new Object[]{reader}, this);
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1, which marks the end of the bytes opened by beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag 1 entry appends one decoded SubPack, keeping the order they had on the wire.
          case 1: builder.part.add(SubPack.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read by its wire encoding and kept as an unknown field, so it
            // survives a later encode.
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
    public Package redact(Package value) {
      if (ASMUtils.getInterface("339f41df7ac8c376c4da1ed0b7983fb3", 4) != null) {
        return (Package) ASMUtils.getInterface("339f41df7ac8c376c4da1ed0b7983fb3", 4).accessFunc(4, new Object[]{value}, this);
      }
      // Works on a builder copy so the input stays untouched; every SubPack is redacted through
      // its own adapter, and unknown fields are cleared before building.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.part, SubPack.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}

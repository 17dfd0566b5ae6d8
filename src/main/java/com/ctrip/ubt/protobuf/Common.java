/*
 * A protobuf message in Wire style with three string fields (appid, vid, cid, tags 1–3) and two
 * repeated MapFieldEntry lists (agent and custvars, tags 4 and 5). Instances are immutable and
 * built through the mutable Builder. ProtoAdapter_Common writes fields in tag order and reads them
 * back into a Builder. Tags it does not recognise are kept as unknown fields, so decoding and then
 * encoding preserves them. Each method first asks ASMUtils for a handler under its key and index
 * and, when one exists, returns that handler's result instead of running its own body.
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

public final class Common extends Message<Common, Common.Builder> {
  /**
   * Passed to the Message superclass in the constructor and used by the Wire runtime to serialize
   * instances.
   */
  public static final ProtoAdapter<Common> ADAPTER = new ProtoAdapter_Common();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_APPID = "";

  public static final String DEFAULT_VID = "";

  public static final String DEFAULT_CID = "";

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
   * Repeated field: each element is written as its own tag-4 entry, and decoding appends every
   * tag-4 entry it meets.
   */
  @WireField(
      tag = 4,
      adapter = "com.ctrip.ubt.protobuf.MapFieldEntry#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MapFieldEntry> agent;

  @WireField(
      tag = 5,
      adapter = "com.ctrip.ubt.protobuf.MapFieldEntry#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MapFieldEntry> custvars;

  public Common(String appid, String vid, String cid, List<MapFieldEntry> agent, List<MapFieldEntry> custvars) {
    this(appid, vid, cid, agent, custvars, ByteString.EMPTY);
  }

  /**
   * Wire's Internal.immutableCopyOf gives lists that cannot be modified through this message, so
   * later changes to the caller's lists do not affect it.
   */
  public Common(String appid, String vid, String cid, List<MapFieldEntry> agent, List<MapFieldEntry> custvars, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.appid = appid;
    this.vid = vid;
    this.cid = cid;
    this.agent = Internal.immutableCopyOf("agent", agent);
    this.custvars = Internal.immutableCopyOf("custvars", custvars);
  }

  @Override
  public Builder newBuilder() {
    if (ASMUtils.getInterface("a5cbbda325a78647e63fe74ddc52d610", 1) != null) {
      return (Builder) ASMUtils.getInterface("a5cbbda325a78647e63fe74ddc52d610", 1).accessFunc(1, new Object[0], this);
    }

    Builder builder = new Builder();
    builder.appid = appid;
    builder.vid = vid;
    builder.cid = cid;
    // Mutable copies, so edits made on the builder never reach this immutable message.
    builder.agent = Internal.copyOf("agent", agent);
    builder.custvars = Internal.copyOf("custvars", custvars);
    // Carries unknown fields over, so a rebuilt message keeps bytes from tags this class does not
    // know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (ASMUtils.getInterface("a5cbbda325a78647e63fe74ddc52d610", 2) != null) {
      return (boolean) ASMUtils.getInterface("a5cbbda325a78647e63fe74ddc52d610", 2).accessFunc(2, new Object[]{other}, this);
    }

    if (other == this) return true;
    if (!(other instanceof Common)) return false;
    Common o = (Common) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(appid, o.appid)
        && Internal.equals(vid, o.vid)
        && Internal.equals(cid, o.cid)
        && agent.equals(o.agent)
        && custvars.equals(o.custvars);
  }

  @Override
  public int hashCode() {
    if (ASMUtils.getInterface("a5cbbda325a78647e63fe74ddc52d610", 3) != null) {
      return (int) ASMUtils.getInterface("a5cbbda325a78647e63fe74ddc52d610", 3).accessFunc(3, new Object[0], this);
    }

    // The result is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
    // message whose real hash is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (appid != null ? appid.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (cid != null ? cid.hashCode() : 0);
      result = result * 37 + agent.hashCode();
      result = result * 37 + custvars.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    if (ASMUtils.getInterface("a5cbbda325a78647e63fe74ddc52d610", 4) != null) {
      return (String) ASMUtils.getInterface("a5cbbda325a78647e63fe74ddc52d610", 4).accessFunc(4, new Object[0], this);
    }

    StringBuilder builder = new StringBuilder();
    if (appid != null) builder.append(", appid=").append(appid);
    if (vid != null) builder.append(", vid=").append(vid);
    if (cid != null) builder.append(", cid=").append(cid);
    if (!agent.isEmpty()) builder.append(", agent=").append(agent);
    if (!custvars.isEmpty()) builder.append(", custvars=").append(custvars);
    // Each part starts with ", ". Replacing the first two chars turns ", appid=a" into
    // "Common{appid=a}". With nothing appended, StringBuilder.replace clamps the end to the
    // length, giving "Common{}".
    return builder.replace(0, 2, "Common{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Common, Builder> {
    public String appid;

    public String vid;

    public String cid;

    public List<MapFieldEntry> agent;

    public List<MapFieldEntry> custvars;

    /**
     * Lists start empty and mutable because decode adds elements to them directly, not through the
     * setters.
     */
    public Builder() {
      agent = Internal.newMutableList();
      custvars = Internal.newMutableList();
    }

    public Builder appid(String appid) {
      if (ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 1) != null) {
        return (Builder) ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 1).accessFunc(1, new Object[]{appid}, this);
      }

      this.appid = appid;
      return this;
    }

    public Builder vid(String vid) {
      if (ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 2) != null) {
        return (Builder) ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 2).accessFunc(2, new Object[]{vid}, this);
      }

      this.vid = vid;
      return this;
    }

    public Builder cid(String cid) {
      if (ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 3) != null) {
        return (Builder) ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 3).accessFunc(3, new Object[]{cid}, this);
      }

      this.cid = cid;
      return this;
    }

    public Builder agent(List<MapFieldEntry> agent) {
      if (ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 4) != null) {
        return (Builder) ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 4).accessFunc(4, new Object[]{agent}, this);
      }

      // Rejects lists containing null elements. The list itself is stored without copying until
      // build makes an immutable copy.
      Internal.checkElementsNotNull(agent);
      this.agent = agent;
      return this;
    }

    public Builder custvars(List<MapFieldEntry> custvars) {
      if (ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 5) != null) {
        return (Builder) ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 5).accessFunc(5, new Object[]{custvars}, this);
      }

      Internal.checkElementsNotNull(custvars);
      this.custvars = custvars;
      return this;
    }

    @Override
    public Common build() {
      if (ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 6) != null) {
        return (Common) ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 6).accessFunc(6, new Object[0], this);
      }

      // Attaches any unknown fields collected by addUnknownField during decode.
      return new Common(appid, vid, cid, agent, custvars, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Common extends ProtoAdapter<Common> {
    public ProtoAdapter_Common() {
      // LENGTH_DELIMITED means that, when nested in another message, this one is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Common.class);
    }

    @Override
    public int encodedSize(Common value) {
      if (ASMUtils.getInterface("2a86813a5dbee7f7249529a05339328d", 1) != null) {
        return (int) ASMUtils.getInterface("2a86813a5dbee7f7249529a05339328d", 1).accessFunc(1, new Object[]{value}, this);
      }

      // Must match exactly what encode writes, because the size is used as the length prefix. In
      // Wire, a null string or an empty repeated list contributes zero bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.appid)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.vid)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.cid)
          + MapFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(4, value.agent)
          + MapFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(5, value.custvars)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Common value) throws IOException {
      if (ASMUtils.getInterface("2a86813a5dbee7f7249529a05339328d", 2) != null) {
        ASMUtils.getInterface("2a86813a5dbee7f7249529a05339328d", 2).accessFunc(2, new Object[]{writer, value}, this);
      } else {
        // Fields are written in ascending tag order, and unknown fields are appended raw at the
        // end.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appid);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vid);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cid);
        MapFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.agent);
        MapFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.custvars);
        writer.writeBytes(value.unknownFields());
      }
    }

    @Override
    public Common decode(ProtoReader reader) throws IOException {
      if (ASMUtils.getInterface("2a86813a5dbee7f7249529a05339328d", 3) != null) {
        return (Common) ASMUtils.getInterface("2a86813a5dbee7f7249529a05339328d", 3).accessFunc(3, new Object[]{reader}, this);
      }

      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage so the reader can check that the
      // whole message body was consumed.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, the later value overwrites the earlier one.
          case 1: builder.appid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.vid(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.cid(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.agent.add(MapFieldEntry.ADAPTER.decode(reader)); break;
          case 5: builder.custvars.add(MapFieldEntry.ADAPTER.decode(reader)); break;
          default: {
            // The wire type is peeked before reading so the raw value can be decoded and kept as
            // an unknown field rather than lost.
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
    public Common redact(Common value) {
      if (ASMUtils.getInterface("2a86813a5dbee7f7249529a05339328d", 4) != null) {
        return (Common) ASMUtils.getInterface("2a86813a5dbee7f7249529a05339328d", 4).accessFunc(4, new Object[]{value}, this);
      }

      // The nested agent and custvars entries are redacted through MapFieldEntry's adapter, and
      // unknown fields are dropped. appid, vid and cid are copied unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.agent, MapFieldEntry.ADAPTER);
      Internal.redactElements(builder.custvars, MapFieldEntry.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}

/*
 * Defines a Wire protobuf message that pairs a string key (tag 1) with a string value (tag 2) and
 * keeps any unrecognised fields as raw bytes. Instances are immutable: the Builder collects
 * fields, and the nested adapter sizes, writes, reads and redacts them. Decoding goes through the
 * Builder, and newBuilder copies an instance back into one. Every method first asks ASMUtils for a
 * dispatcher under a fixed identifier and method index; when one is returned, its result replaces
 * the whole body.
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

import okio.ByteString;

public final class MapFieldEntry extends Message<MapFieldEntry, MapFieldEntry.Builder> {
  /**
   * Passed to the superclass by every constructor, so serialization of any instance goes through
   * the adapter below.
   */
  public static final ProtoAdapter<MapFieldEntry> ADAPTER = new ProtoAdapter_MapFieldEntry();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";

  public static final String DEFAULT_VALUE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String value;

  public MapFieldEntry(String key, String value) {
    // Starts with no unknown fields; either argument may be null, which means the field is absent.
    this(key, value, ByteString.EMPTY);
  }

  public MapFieldEntry(String key, String value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    // A registered hotfix patch replaces the method body when present.
    IChangeDispatcher dispatcher = ASMUtils.getInterface("1997bd6a748a1fa0c73f7965b27a078e", 1);
    if (dispatcher != null) {
      return (Builder)dispatcher.accessFunc(1, (new Object[] {}), (Object)this);
    }
    // Copies both fields and the unknown bytes, so build() on an unchanged builder yields an equal
    // entry.
    Builder builder = new Builder();
    builder.key = key;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    IChangeDispatcher dispatcher = ASMUtils.getInterface("1997bd6a748a1fa0c73f7965b27a078e", 2);
    if (dispatcher != null) {
      return (boolean)dispatcher.accessFunc(2, (new Object[] {other}), (Object)this);
    }
    if (other == this) return true;
    if (!(other instanceof MapFieldEntry)) return false;
    MapFieldEntry o = (MapFieldEntry) other;
    // Unknown fields take part in equality, so two entries with the same key and value but
    // different extra bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(key, o.key)
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    IChangeDispatcher dispatcher = ASMUtils.getInterface("1997bd6a748a1fa0c73f7965b27a078e", 3);
    if (dispatcher != null) {
      return (int)dispatcher.accessFunc(3, (new Object[] {}), (Object)this);
    }
    // The inherited hashCode field caches the result, and 0 means not yet computed; a hash that
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With u, k and v as the three component hashes, the result is u*37*37 + k*37 + v, and a
      // null field counts as 0.
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    IChangeDispatcher dispatcher = ASMUtils.getInterface("1997bd6a748a1fa0c73f7965b27a078e", 4);
    if (dispatcher != null) {
      return (String)dispatcher.accessFunc(4, (new Object[] {}), (Object)this);
    }
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    if (value != null) builder.append(", value=").append(value);
    // Replacing the first two characters removes the leading ", " of the first field. For example,
    // key "a" with a null value gives "MapFieldEntry{key=a}", and with both null the empty buffer
    // becomes "MapFieldEntry{}".
    return builder.replace(0, 2, "MapFieldEntry{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MapFieldEntry, Builder> {
    public String key;

    public String value;

    public Builder() {
    }

    /**
     * Each setter overwrites the previous value and returns this, so calls can be chained.
     */
    public Builder key(String key) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("d82f9473262b2bc8f3f1506cb2a85a08", 1);
      if (dispatcher != null) {
        return (Builder)dispatcher.accessFunc(1, new Object[] {key}, (Object)this);
      }
      this.key = key;
      return this;
    }

    public Builder value(String value) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("d82f9473262b2bc8f3f1506cb2a85a08", 2);
      if (dispatcher != null) {
        return (Builder)dispatcher.accessFunc(2, new Object[] {value}, (Object)this);
      }
      this.value = value;
      return this;
    }

    @Override
    public MapFieldEntry build() {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("d82f9473262b2bc8f3f1506cb2a85a08", 3);
      if (dispatcher != null) {
        return (MapFieldEntry)dispatcher.accessFunc(3, (new Object[] {}), (Object)this);
      }
      // buildUnknownFields gathers whatever addUnknownField calls were made, such as those from
      // decode.
      return new MapFieldEntry(key, value, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_MapFieldEntry extends ProtoAdapter<MapFieldEntry> {
    public ProtoAdapter_MapFieldEntry() {
      super(FieldEncoding.LENGTH_DELIMITED, MapFieldEntry.class);
    }

    @Override
    public int encodedSize(MapFieldEntry value) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("f7c4fbb039d4842cb1bca07d9489cb4b", 1);
      if (dispatcher != null) {
        return (int)dispatcher.accessFunc(1, new Object[] {value}, (Object)this);
      }
      // Wire counts a null field as zero bytes, so an entry with only a key is sized by the key
      // alone plus the retained unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MapFieldEntry value) throws IOException {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("f7c4fbb039d4842cb1bca07d9489cb4b", 2);
      if (dispatcher != null) {
        dispatcher.accessFunc(2, new Object[] {writer,value}, (Object)this);
        return;
      }
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      // Unknown fields are written back verbatim after the known ones, so data this class does not
      // understand survives a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MapFieldEntry decode(ProtoReader reader) throws IOException {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("f7c4fbb039d4842cb1bca07d9489cb4b", 3);
      if (dispatcher != null) {
        return (MapFieldEntry)dispatcher.accessFunc(3, new Object[] {reader}, (Object)this);
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A tag that appears twice leaves the
      // later value in the builder, and a tag that never appears leaves the field null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read according to their wire encoding and kept, so the reader
            // stays aligned with the bytes that follow.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage using its token, and must follow the loop.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MapFieldEntry redact(MapFieldEntry value) {
      IChangeDispatcher dispatcher = ASMUtils.getInterface("f7c4fbb039d4842cb1bca07d9489cb4b", 4);
      if (dispatcher != null) {
        return (MapFieldEntry)dispatcher.accessFunc(4, new Object[] {value}, (Object)this);
      }
      Builder builder = value.newBuilder();
      // Neither field is marked redacted, so only the unknown fields are dropped; the key and
      // value are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}

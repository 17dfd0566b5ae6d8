/*
 * Holds one immutable protobuf message of nine optional scalar fields and converts it to and from
 * the wire format through the Wire runtime. Builder collects field values and build() freezes them
 * into an Exposure; newBuilder() runs the other way, so a message can be copied, edited and
 * rebuilt. ProtoAdapter_Exposure's decode fills a Builder tag by tag, while encode and encodedSize
 * walk the same tags 1 to 9 in the same order. Tags it does not recognise survive a
 * decode-then-encode round trip as raw unknown fields. Every method first asks
 * ASMUtils.getInterface for a handler keyed by a class string and a method index; if one comes
 * back, the call and its arguments go to that handler's accessFunc and the local body is skipped.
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

import okio.ByteString;

/**
 * Every field is final and may be null, where null means the field was never set; a null field is
 * left off the wire, adds nothing to the size and is left out of toString.
 */
public final class Exposure extends Message<Exposure, Exposure.Builder> {
    /**
     * Single shared adapter; each constructor hands it to Message so the message can serialise
     * itself.
     */
    public static final ProtoAdapter<Exposure> ADAPTER = new ProtoAdapter_Exposure();
    /**
     * These defaults are published for callers. build() never substitutes them, so an unset field
     * stays null rather than becoming "" or 0.
     */
    public static final String DEFAULT_DATA = "";
    public static final Integer DEFAULT_DURATION = Integer.valueOf(0);
    public static final String DEFAULT_KEY = "";
    public static final String DEFAULT_PAGE = "";
    public static final Boolean DEFAULT_REALTIME = Boolean.valueOf(false);
    public static final Long DEFAULT_PVID = Long.valueOf(0L);
    public static final Long DEFAULT_SEQUENCE = Long.valueOf(0L);
    public static final Long DEFAULT_SID = Long.valueOf(0L);
    public static final Long DEFAULT_TS = Long.valueOf(0L);
    private static final long serialVersionUID = 0;
    /**
     * The tag numbers, not the declaration order, fix the wire layout. Encoding, decoding and the
     * constructor argument order all follow tags 1 to 9 (sequence, ts, sid, pvid, page, key, data,
     * duration, realtime).
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String data;
    /**
     * UINT32 is carried in a Java Integer, so an unsigned value above Integer.MAX_VALUE shows up
     * here as a negative number.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 8)
    public final Integer duration;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String key;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 4)
    public final Long pvid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String page;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 9)
    public final Boolean realtime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 1)
    public final Long sequence;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 3)
    public final Long sid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2)
    public final Long ts;

    /**
     * Mutable staging area. Fields are public and start null, and decode() and newBuilder() write
     * into them before build() copies them into a final Exposure.
     */
    public static final class Builder extends Message.Builder<Exposure, Builder> {
        public String data;
        public Integer duration;
        public String key;
        public String page;
        public Long pvid;
        public Boolean realtime;
        public Long sequence;
        public Long sid;
        public Long ts;

        /**
         * Each setter stores the value as given, null included, and returns this so calls can be
         * chained. The number passed to getInterface matches the field's tag.
         */
        public Builder data(String data) {

            // When a handler is returned, its result replaces the local assignment. The local
            // field is then only changed if the handler changes it.
            if (ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 7) != null) {
                return (Builder) ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 7).accessFunc(7, new Object[]{data},  this);
            }
            this.data = data;
            return this;
        }

        public Builder duration(Integer duration) {

            if (ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 8) != null) {
                return (Builder) ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 8).accessFunc(8, new Object[]{duration},  this);
            }
            this.duration = duration;
            return this;
        }

        public Builder key(String key) {

            if (ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 6) != null) {
                return (Builder) ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 6).accessFunc(6, new Object[]{key},  this);
            }
            this.key = key;
            return this;
        }

        public Builder page(String page) {

            if (ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 5) != null) {
                return (Builder) ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 5).accessFunc(5, new Object[]{page},  this);
            }
            this.page = page;
            return this;
        }

        public Builder pvid(Long pvid) {

            if (ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 4) != null) {
                return (Builder) ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 4).accessFunc(4, new Object[]{pvid},  this);
            }
            this.pvid = pvid;
            return this;
        }

        public Builder realtime(Boolean realtime) {

            if (ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 9) != null) {
                return (Builder) ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 9).accessFunc(9, new Object[]{realtime},  this);
            }
            this.realtime = realtime;
            return this;
        }

        public Builder sequence(Long sequence) {

            if (ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 1) != null) {
                return (Builder) ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 1).accessFunc(1, new Object[]{sequence},  this);
            }
            this.sequence = sequence;
            return this;
        }

        public Builder sid(Long sid) {

            if (ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 3) != null) {
                return (Builder) ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 3).accessFunc(3, new Object[]{sid},  this);
            }
            this.sid = sid;
            return this;
        }

        public Builder ts(Long ts) {

            if (ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 2) != null) {
                return (Builder) ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 2).accessFunc(2, new Object[]{ts},  this);
            }
            this.ts = ts;
            return this;
        }

        /**
         * Can be called more than once; each call creates a new Exposure from the current field
         * values.
         */
        public Exposure build() {

            if (ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 10) != null) {
                return (Exposure) ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 10).accessFunc(10, new Object[0],  this);
            }
            // Arguments go in constructor order, which is tag order and differs from the builder's
            // declaration order. buildUnknownFields() adds any raw fields gathered by
            // addUnknownField during decode.
            return new Exposure(this.sequence, this.ts, this.sid, this.pvid, this.page, this.key, this.data, this.duration, this.realtime, super.buildUnknownFields());
        }
    }

    /**
     * Serialises Exposure for Wire. encodedSize must predict exactly the bytes encode writes,
     * because Wire uses that size as the length prefix when this message is nested.
     */
    public static final class ProtoAdapter_Exposure extends ProtoAdapter<Exposure> {
        public ProtoAdapter_Exposure() {
            // LENGTH_DELIMITED is how a whole message is framed when it sits inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, Exposure.class);
        }

        public int encodedSize(Exposure value) {
            if (ASMUtils.getInterface("a0ea525c763fe4bf830dac6dc783f4cc", 1) != null) {
                return (Integer) ASMUtils.getInterface("a0ea525c763fe4bf830dac6dc783f4cc", 1).accessFunc(1, new Object[]{value},  this);
            }
            // Sums the key-plus-value size of each tag, and a null field counts zero. For example,
            // with only sequence=5 set, the result is 1 key byte plus 1 varint byte, so 2, plus
            // any unknown-field bytes.
            return ((((((((ProtoAdapter.UINT64.encodedSizeWithTag(1, value.sequence) + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.ts)) + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.sid)) + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.pvid)) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.page)) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.key)) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.data)) + ProtoAdapter.UINT32.encodedSizeWithTag(8, value.duration)) + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.realtime)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Exposure value) throws IOException {
            if (ASMUtils.getInterface("a0ea525c763fe4bf830dac6dc783f4cc", 2) != null) {
                ASMUtils.getInterface("a0ea525c763fe4bf830dac6dc783f4cc", 2).accessFunc(2, new Object[]{writer,value},  this);
                return;
            }
            // Fields are written in ascending tag order, and null ones are skipped by
            // encodeWithTag.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.sequence);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.ts);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.sid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.pvid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.page);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.key);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.data);
            ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.duration);
            ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.realtime);
            // Unknown fields are written last, byte for byte, so tags this class does not model
            // pass through unchanged.
            writer.writeBytes(value.unknownFields());
        }

        public Exposure decode(ProtoReader reader) throws IOException {
            if (ASMUtils.getInterface("a0ea525c763fe4bf830dac6dc783f4cc", 3) != null) {
                return (Exposure) ASMUtils.getInterface("a0ea525c763fe4bf830dac6dc783f4cc", 3).accessFunc(3, new Object[]{reader},  this);
            }
            Builder builder = new Builder();
            // The token from beginMessage must go back to endMessage, which closes this message's
            // bounds within the reader.
            long token = reader.beginMessage();
            while (true) {
                // nextTag() returns -1 once this message's bytes are used up. Only then is the
                // builder turned into a result.
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (nextTag) {
                    case 1:
                        // A tag that appears twice is decoded twice, and the later value
                        // overwrites the earlier one in the builder.
                        builder.sequence(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        builder.ts(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 3:
                        builder.sid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 4:
                        builder.pvid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 5:
                        builder.page(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.key(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.data(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.duration(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 9:
                        builder.realtime(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read using its own wire encoding and stored raw,
                        // so it can be re-emitted by encode and still counts in equals and
                        // hashCode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        public Exposure redact(Exposure value) {
            if (ASMUtils.getInterface("a0ea525c763fe4bf830dac6dc783f4cc", 4) != null) {
                return (Exposure) ASMUtils.getInterface("a0ea525c763fe4bf830dac6dc783f4cc", 4).accessFunc(4, new Object[]{value},  this);
            }
            // No field is treated as sensitive, so redaction only drops unknown fields and keeps
            // all nine known values.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Convenience form for building a message from code: it has no unknown fields, which are
     * represented by ByteString.EMPTY.
     */
    public Exposure(Long sequence, Long ts, Long sid, Long pvid, String page, String key, String data, Integer duration, Boolean realtime) {
        this(sequence, ts, sid, pvid, page, key, data, duration, realtime, ByteString.EMPTY);
    }

    /**
     * Stores the references as given, with no null checks or defaulting. Wire's Message keeps
     * unknownFields and the adapter.
     */
    public Exposure(Long sequence, Long ts, Long sid, Long pvid, String page, String key, String data, Integer duration, Boolean realtime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.key = key;
        this.data = data;
        this.duration = duration;
        this.realtime = realtime;
    }

    /**
     * Copies every field and the unknown bytes, so calling build() straight away gives a message
     * equal to this one.
     */
    public Builder newBuilder() {

        if (ASMUtils.getInterface("5a17450990a7b106a26fb1c690a05702", 1) != null) {
            return (Builder) ASMUtils.getInterface("5a17450990a7b106a26fb1c690a05702", 1).accessFunc(1, new Object[0],  this);
        }
        Builder builder = new Builder();
        builder.sequence = this.sequence;
        builder.ts = this.ts;
        builder.sid = this.sid;
        builder.pvid = this.pvid;
        builder.page = this.page;
        builder.key = this.key;
        builder.data = this.data;
        builder.duration = this.duration;
        builder.realtime = this.realtime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {

        if (ASMUtils.getInterface("5a17450990a7b106a26fb1c690a05702", 2) != null) {
            return (Boolean) ASMUtils.getInterface("5a17450990a7b106a26fb1c690a05702", 2).accessFunc(2, new Object[]{other},  this);
        }
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof Exposure)) {
            return false;
        }
        Exposure o = (Exposure) other;
        // Unknown fields are compared too, so two messages with identical known fields but
        // different extra tags are not equal. Internal.equals treats two nulls as equal.
        if (!(unknownFields().equals(o.unknownFields()) && Internal.equals(this.sequence, o.sequence) && Internal.equals(this.ts, o.ts) && Internal.equals(this.sid, o.sid) && Internal.equals(this.pvid, o.pvid) && Internal.equals(this.page, o.page) && Internal.equals(this.key, o.key) && Internal.equals(this.data, o.data) && Internal.equals(this.duration, o.duration) && Internal.equals(this.realtime, o.realtime))) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {

        if (ASMUtils.getInterface("5a17450990a7b106a26fb1c690a05702", 3) != null) {
            return (Integer) ASMUtils.getInterface("5a17450990a7b106a26fb1c690a05702", 3).accessFunc(3, new Object[0],  this);
        }
        // The result is cached in Message's hashCode field, which is valid because every field is
        // final. Zero means not yet computed, so a message whose hash really is 0 is recomputed on
        // every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int fieldHash;
        // Rolling hash: start with the unknown-fields hash, then for each field in tag order
        // multiply by 37 and add that field's hash, where null counts as 0. With unknown hash u
        // and only sequence s set, this gives ((u*37+s)*37^8).
        int hashCode = unknownFields().hashCode() * 37;
        if (this.sequence != null) {
            fieldHash = this.sequence.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 37;
        if (this.ts != null) {
            fieldHash = this.ts.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 37;
        if (this.sid != null) {
            fieldHash = this.sid.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 37;
        if (this.pvid != null) {
            fieldHash = this.pvid.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 37;
        if (this.page != null) {
            fieldHash = this.page.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 37;
        if (this.key != null) {
            fieldHash = this.key.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 37;
        if (this.data != null) {
            fieldHash = this.data.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 37;
        if (this.duration != null) {
            fieldHash = this.duration.hashCode();
        } else {
            fieldHash = 0;
        }
        hashCode = (hashCode + fieldHash) * 37;
        if (this.realtime != null) {
            fieldHash = this.realtime.hashCode();
        } else {
            fieldHash = 0;
        }
        // The last field, realtime, is added without a further multiply by 37. The total is then
        // stored so later calls can return the cached value.
        result = hashCode + fieldHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {

        if (ASMUtils.getInterface("5a17450990a7b106a26fb1c690a05702", 4) != null) {
            return (String) ASMUtils.getInterface("5a17450990a7b106a26fb1c690a05702", 4).accessFunc(4, new Object[0],  this);
        }
        StringBuilder builder = new StringBuilder();
        // Every present field is added with a leading ", ", so the string always starts with a
        // separator that is then replaced.
        if (this.sequence != null) {
            builder.append(", sequence=");
            builder.append(this.sequence);
        }
        if (this.ts != null) {
            builder.append(", ts=");
            builder.append(this.ts);
        }
        if (this.sid != null) {
            builder.append(", sid=");
            builder.append(this.sid);
        }
        if (this.pvid != null) {
            builder.append(", pvid=");
            builder.append(this.pvid);
        }
        if (this.page != null) {
            builder.append(", page=");
            builder.append(this.page);
        }
        if (this.key != null) {
            builder.append(", key=");
            builder.append(this.key);
        }
        if (this.data != null) {
            builder.append(", data=");
            builder.append(this.data);
        }
        if (this.duration != null) {
            builder.append(", duration=");
            builder.append(this.duration);
        }
        if (this.realtime != null) {
            builder.append(", realtime=");
            builder.append(this.realtime);
        }
        // replace(0, 2, …) turns the first ", " into the prefix: ", sequence=5, ts=9" becomes
        // "Exposure{sequence=5, ts=9}". If every field is null, the buffer is empty and the end
        // index is clamped to 0, so the result is "Exposure{}".
        StringBuilder replace = builder.replace(0, 2, "Exposure{");
        replace.append('}');
        return replace.toString();
    }
}

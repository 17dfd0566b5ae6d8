/*
 * Defines Hybrid, an immutable Wire protobuf message with four unsigned 64-bit numbers (sequence,
 * ts, sid, pvid), four strings (page, type, common, data) and an unsigned 32-bit realtime flag,
 * plus any unrecognised fields kept as raw bytes. Values are collected in the mutable Builder,
 * which build() turns into a Hybrid. ProtoAdapter_Hybrid converts between Hybrid and wire bytes,
 * and decode fills a Builder as tags arrive. Every method first asks ASMUtils.getInterface for an
 * object under a fixed key and method index. If one is returned, the call goes to its accessFunc
 * with the arguments and this, and the body below never runs.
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

public final class Hybrid extends Message<Hybrid, Hybrid.Builder> {

    private static final long serialVersionUID = 0L;

    /**
     * Shared adapter used by the Message base class and by callers to encode, decode and size
     * Hybrid values.
     */
    public static final ProtoAdapter<Hybrid> ADAPTER = new ProtoAdapter_Hybrid();

    public static final Long DEFAULT_SEQUENCE = 0L;

    public static final Long DEFAULT_TS = 0L;

    public static final Long DEFAULT_SID = 0L;

    public static final Long DEFAULT_PVID = 0L;

    public static final String DEFAULT_PAGE = "";

    public static final String DEFAULT_TYPE = "";

    public static final String DEFAULT_COMMON = "";

    public static final String DEFAULT_DATA = "";

    public static final Integer DEFAULT_REALTIME = 0;

    /**
     * A null field means absent: the adapter writes nothing for it and counts zero bytes. Because
     * Java has no unsigned long, a UINT64 value above Long.MAX_VALUE shows up here as a negative
     * Long.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long sequence;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long ts;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long sid;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long pvid;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String page;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String type;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String common;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String data;

    /**
     * UINT32 carried in a signed Integer, so wire values above Integer.MAX_VALUE read back as
     * negative.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer realtime;

    public Hybrid(Long sequence, Long ts, Long sid, Long pvid, String page, String type, String common, String data, Integer realtime) {
        // Used by callers with no unknown fields, so it passes the shared empty ByteString.
        this(sequence, ts, sid, pvid, page, type, common, data, realtime, ByteString.EMPTY);
    }

    /**
     * No argument is checked or defaulted, so any of them may be null. unknownFields goes to the
     * base class and is re-emitted untouched by encode.
     */
    public Hybrid(Long sequence, Long ts, Long sid, Long pvid, String page, String type, String common, String data, Integer realtime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.type = type;
        this.common = common;
        this.data = data;
        this.realtime = realtime;
    }

    @Override
    public Hybrid.Builder newBuilder() {
        // Key and index 1 select a replacement for this method. When getInterface returns
        // non-null, its accessFunc result is returned as is, and the copy below is skipped.
        if (ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f", 1) != null) {
            return (Hybrid.Builder) ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f", 1).accessFunc(1, new Object[]{}, this);
        }

        // Copies every field and the unknown bytes into a new Builder, so changes to the builder
        // never touch this immutable message.
        Hybrid.Builder builder = new Hybrid.Builder();
        builder.sequence = sequence;
        builder.ts = ts;
        builder.sid = sid;
        builder.pvid = pvid;
        builder.page = page;
        builder.type = type;
        builder.common = common;
        builder.data = data;
        builder.realtime = realtime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f", 2) != null) {
            return (boolean) ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f", 2).accessFunc(2, new Object[]{other}, this);
        }
        // The order of checks gives identity first, then type, then field comparison.
        if (other == this) return true;
        if (!(other instanceof Hybrid)) return false;
        Hybrid o = (Hybrid) other;
        // Internal.equals treats two nulls as equal. Unknown fields take part too, so two messages
        // that differ only in unrecognised tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(sequence, o.sequence)
                && Internal.equals(ts, o.ts)
                && Internal.equals(sid, o.sid)
                && Internal.equals(pvid, o.pvid)
                && Internal.equals(page, o.page)
                && Internal.equals(type, o.type)
                && Internal.equals(common, o.common)
                && Internal.equals(data, o.data)
                && Internal.equals(realtime, o.realtime);
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f", 3) != null) {
            return (int) ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f", 3).accessFunc(3, new Object[]{}, this);
        }
        // Reuses the hash cached in the base class field. Zero means not yet computed, so a
        // message whose real hash is 0 is recomputed on every call, with the same result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // The field order therefore matters and must match equals.
            result = result * 37 + (sequence != null ? sequence.hashCode() : 0);
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (common != null ? common.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f", 4) != null) {
            return (String) ASMUtils.getInterface("25a6eb0ffa71c3f86e41684a89c7d58f", 4).accessFunc(4, new Object[]{}, this);
        }
        // Each present field adds a leading ", ". For sequence=5 and page="home" the buffer is ",
        // sequence=5, page=home", and replace(0, 2, …) turns it into "Hybrid{sequence=5,
        // page=home}".
        StringBuilder builder = new StringBuilder();
        if (sequence != null) builder.append(", sequence=").append(sequence);
        if (ts != null) builder.append(", ts=").append(ts);
        if (sid != null) builder.append(", sid=").append(sid);
        if (pvid != null) builder.append(", pvid=").append(pvid);
        if (page != null) builder.append(", page=").append(page);
        if (type != null) builder.append(", type=").append(type);
        if (common != null) builder.append(", common=").append(common);
        if (data != null) builder.append(", data=").append(data);
        if (realtime != null) builder.append(", realtime=").append(realtime);
        // With every field null the buffer is empty. replace then clamps its end to length 0 and
        // inserts the prefix, giving "Hybrid{}" with no exception.
        return builder.replace(0, 2, "Hybrid{").append('}').toString();
    }


    /**
     * Mutable collector for Hybrid fields. Its public fields may be set directly or through the
     * chaining setters, and each setter returns this.
     */
    public static final class Builder extends Message.Builder<Hybrid, Hybrid.Builder> {
        public Long sequence;

        public Long ts;

        public Long sid;

        public Long pvid;

        public String page;

        public String type;

        public String common;

        public String data;

        public Integer realtime;

        /**
         * Overwrites any earlier value. During decode a repeated tag therefore keeps only its last
         * value.
         */
        public Hybrid.Builder sequence(Long sequence) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 1) != null) {
                return (Hybrid.Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 1).accessFunc(1, new Object[]{sequence}, this);
            }
            this.sequence = sequence;
            return this;
        }

        public Hybrid.Builder ts(Long ts) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 2) != null) {
                return (Hybrid.Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 2).accessFunc(2, new Object[]{ts}, this);
            }
            this.ts = ts;
            return this;
        }

        public Hybrid.Builder sid(Long sid) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 3) != null) {
                return (Hybrid.Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 3).accessFunc(3, new Object[]{sid}, this);
            }
            this.sid = sid;
            return this;
        }

        public Hybrid.Builder pvid(Long pvid) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 4) != null) {
                return (Hybrid.Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 4).accessFunc(4, new Object[]{pvid}, this);
            }
            this.pvid = pvid;
            return this;
        }

        public Hybrid.Builder page(String page) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 5) != null) {
                return (Hybrid.Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 5).accessFunc(5, new Object[]{page}, this);
            }
            this.page = page;
            return this;
        }

        public Hybrid.Builder type(String type) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 6) != null) {
                return (Hybrid.Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 6).accessFunc(6, new Object[]{type}, this);
            }
            this.type = type;
            return this;
        }

        public Hybrid.Builder common(String common) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 7) != null) {
                return (Hybrid.Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 7).accessFunc(7, new Object[]{common}, this);
            }
            this.common = common;
            return this;
        }

        public Hybrid.Builder data(String data) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 8) != null) {
                return (Hybrid.Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 8).accessFunc(8, new Object[]{data}, this);
            }
            this.data = data;
            return this;
        }

        public Hybrid.Builder realtime(Integer realtime) {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 9) != null) {
                return (Hybrid.Builder) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 9).accessFunc(9, new Object[]{realtime}, this);
            }
            this.realtime = realtime;
            return this;
        }

        @Override
        public Hybrid build() {
            if (ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 10) != null) {
                return (Hybrid) ASMUtils.getInterface("9cd590b1a860827582bc55b0d7736809", 10).accessFunc(10, new Object[]{}, this);
            }
            return new Hybrid(sequence, ts, sid, pvid, page, type, common, data, realtime, super.buildUnknownFields());
        }
    }

    /**
     * Marks Hybrid as LENGTH_DELIMITED, so when embedded in another message it is written with a
     * length prefix taken from encodedSize.
     */
    public static final class ProtoAdapter_Hybrid extends ProtoAdapter<Hybrid> {
        public ProtoAdapter_Hybrid() {
            super(FieldEncoding.LENGTH_DELIMITED, Hybrid.class);
        }

        @Override
        public int encodedSize(Hybrid value) {
            if (ASMUtils.getInterface("81f52431b126ce48d371bb13ffd8ef73", 1) != null) {
                return (int) ASMUtils.getInterface("81f52431b126ce48d371bb13ffd8ef73", 1).accessFunc(1, new Object[]{value}, this);
            }
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.sequence)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.ts)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.sid)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.pvid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.page)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.common)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.data)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.realtime)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Hybrid value) throws IOException {
            if (ASMUtils.getInterface("81f52431b126ce48d371bb13ffd8ef73", 2) != null) {
                ASMUtils.getInterface("81f52431b126ce48d371bb13ffd8ef73", 2).accessFunc(2, new Object[]{writer, value}, this);
                return;
            }
            // Known fields are written in ascending tag order, and null ones are skipped by
            // encodeWithTag.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.sequence);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.ts);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.sid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.pvid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.page);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.common);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.data);
            ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.realtime);
            // The preserved unknown bytes are appended unchanged after the known fields, so a
            // decode then encode round trip keeps tags this class does not define.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Hybrid decode(ProtoReader reader) throws IOException {
            if (ASMUtils.getInterface("81f52431b126ce48d371bb13ffd8ef73", 3) != null) {
                return (Hybrid) ASMUtils.getInterface("81f52431b126ce48d371bb13ffd8ef73", 3).accessFunc(3, new Object[]{reader}, this);
            }
            Hybrid.Builder builder = new Hybrid.Builder();
            // The token from beginMessage must be handed back to endMessage once the loop ends.
            // Together they bound reading to this message's length.
            long token = reader.beginMessage();
            // nextTag returns -1 when the message's bytes are used up. Tags may arrive in any
            // order, and fields that never appear stay null in the builder.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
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
                        builder.type(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.common(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.data(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.realtime(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored as an unknown field, so the data survives and later encodes
                        // back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Unknown fields collected above are folded into the result by build().
            return builder.build();
        }

        @Override
        public Hybrid redact(Hybrid value) {
            if (ASMUtils.getInterface("81f52431b126ce48d371bb13ffd8ef73", 4) != null) {
                return (Hybrid) ASMUtils.getInterface("81f52431b126ce48d371bb13ffd8ef73", 4).accessFunc(4, new Object[]{value}, this);
            }
            Hybrid.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

    }
}

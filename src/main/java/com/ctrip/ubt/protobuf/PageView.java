/*
 * Defines a Wire protocol-buffer message for a page-view record: eight scalar fields, a repeated
 * list of MapFieldEntry items, an unsigned 32-bit field, and unknown fields kept as raw bytes.
 * PageView is immutable and is built by the nested Builder. ProtoAdapter_PageView encodes it to
 * bytes, decodes bytes back into it through a Builder, and makes redacted copies. Each method
 * first asks ASMUtils.getInterface for an object keyed by a class string and a method index. When
 * that object is present, the whole call goes to its accessFunc, and the code below it does not
 * run.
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

public final class PageView extends Message<PageView, PageView.Builder> {
    /**
     * This single adapter instance is passed to the superclass by every constructor, so encoding
     * any PageView goes through ProtoAdapter_PageView.
     */
    public static final ProtoAdapter<PageView> ADAPTER = new ProtoAdapter_PageView();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SEQUENCE = 0L;

    public static final Long DEFAULT_TS = 0L;

    public static final Long DEFAULT_SID = 0L;

    public static final Long DEFAULT_PVID = 0L;

    public static final String DEFAULT_PAGE = "";

    public static final Long DEFAULT_PREVPVID = 0L;

    public static final String DEFAULT_PREVPAGE = "";

    public static final Long DEFAULT_DURATION = 0L;

    public static final Integer DEFAULT_REALTIME = 0;

    /**
     * UINT64 values are held in a signed Long, so an encoded value above Long.MAX_VALUE shows up
     * here as a negative number.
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
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long prevpvid;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String prevpage;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long duration;

    /**
     * extra data
     */
    @WireField(
            tag = 9,
            adapter = "com.ctrip.ubt.protobuf.MapFieldEntry#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MapFieldEntry> extra_data;

    /**
     * UINT32 is held in a signed Integer, so values of 2^31 and above read as negative.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer realtime;

    /**
     * Use this constructor for a message with no unknown fields; it passes ByteString.EMPTY as the
     * unknown fields.
     */
    public PageView(Long sequence, Long ts, Long sid, Long pvid, String page, Long prevpvid, String prevpage, Long duration, List<MapFieldEntry> extra_data, Integer realtime) {
        this(sequence, ts, sid, pvid, page, prevpvid, prevpage, duration, extra_data, realtime, ByteString.EMPTY);
    }

    public PageView(Long sequence, Long ts, Long sid, Long pvid, String page, Long prevpvid, String prevpage, Long duration, List<MapFieldEntry> extra_data, Integer realtime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.prevpvid = prevpvid;
        this.prevpage = prevpage;
        this.duration = duration;
        // An immutable copy is stored, so later changes to the caller's or builder's list cannot
        // alter this message.
        this.extra_data = Internal.immutableCopyOf("extra_data", extra_data);
        this.realtime = realtime;
    }

    public Builder newBuilder() {
        // This check-and-delegate block repeats at the top of every method, with the method index
        // as the second argument; the replacement receives the arguments as an Object array along
        // with this instance.
        if (ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0", 1) != null) {
            return (Builder) ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0", 1).accessFunc(1, new Object[0], this);
        }

        Builder builder = new Builder();
        builder.sequence = sequence;
        builder.ts = ts;
        builder.sid = sid;
        builder.pvid = pvid;
        builder.page = page;
        builder.prevpvid = prevpvid;
        builder.prevpage = prevpage;
        builder.duration = duration;
        // A mutable copy is made so that editing the builder's list leaves this message's
        // immutable list untouched.
        builder.extra_data = Internal.copyOf("extra_data", extra_data);
        builder.realtime = realtime;
        // Unknown fields are carried over, so a decode, newBuilder and build sequence keeps tags
        // this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0", 2) != null) {
            return (boolean) ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0", 2).accessFunc(2, new Object[]{other}, this);
        }

        if (other == this) return true;
        if (!(other instanceof PageView)) return false;
        PageView o = (PageView) other;
        // The extra_data field is compared with a direct equals rather than Internal.equals, so
        // this relies on extra_data never being null. Two messages that differ only in unknown
        // fields are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(sequence, o.sequence)
                && Internal.equals(ts, o.ts)
                && Internal.equals(sid, o.sid)
                && Internal.equals(pvid, o.pvid)
                && Internal.equals(page, o.page)
                && Internal.equals(prevpvid, o.prevpvid)
                && Internal.equals(prevpage, o.prevpage)
                && Internal.equals(duration, o.duration)
                && extra_data.equals(o.extra_data)
                && Internal.equals(realtime, o.realtime);
    }

    public int hashCode() {
        if (ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0", 3) != null) {
            return (int) ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0", 3).accessFunc(3, new Object[0], this);
        }

        // The hash is cached in the inherited hashCode field, and 0 means "not yet computed". A
        // message whose hash really comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with 0 for null. For
            // example, with an unknown-fields hash of h and sequence 5, the value becomes h*37+5
            // before ts is folded in.
            result = result * 37 + (sequence != null ? sequence.hashCode() : 0);
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            result = result * 37 + (prevpvid != null ? prevpvid.hashCode() : 0);
            result = result * 37 + (prevpage != null ? prevpage.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + extra_data.hashCode();
            result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        if (ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0", 4) != null) {
            return (String) ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0", 4).accessFunc(4, new Object[0], this);
        }

        // Only non-null fields and a non-empty extra_data list are printed, and each starts with
        // ", ".
        StringBuilder builder = new StringBuilder();
        if (sequence != null) builder.append(", sequence=").append(sequence);
        if (ts != null) builder.append(", ts=").append(ts);
        if (sid != null) builder.append(", sid=").append(sid);
        if (pvid != null) builder.append(", pvid=").append(pvid);
        if (page != null) builder.append(", page=").append(page);
        if (prevpvid != null) builder.append(", prevpvid=").append(prevpvid);
        if (prevpage != null) builder.append(", prevpage=").append(prevpage);
        if (duration != null) builder.append(", duration=").append(duration);
        if (!extra_data.isEmpty()) builder.append(", extra_data=").append(extra_data);
        if (realtime != null) builder.append(", realtime=").append(realtime);
        // The first two characters, the leading ", ", are replaced by the class prefix. With only
        // sequence=7 set, ", sequence=7" becomes "PageView{sequence=7}". With nothing set, the
        // empty buffer becomes "PageView{}".
        return builder.replace(0, 2, "PageView{").append('}').toString();
    }

    /**
     * Mutable staging object with public fields. The decoder and newBuilder write these fields,
     * and build snapshots them into an immutable PageView.
     */
    public static final class Builder extends Message.Builder<PageView, Builder> {
        public Long sequence;

        public Long ts;

        public Long sid;

        public Long pvid;

        public String page;

        public Long prevpvid;

        public String prevpage;

        public Long duration;

        public List<MapFieldEntry> extra_data;

        public Integer realtime;

        public Builder() {
            // The list starts empty and mutable because decode appends to it directly, one entry
            // per tag-9 field.
            extra_data = Internal.newMutableList();
        }

        /**
         * Each setter stores its value, null included, and returns this for chaining. A null here
         * means the field is omitted when the message is encoded.
         */
        public Builder sequence(Long sequence) {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 1) != null) {
                return (Builder) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 1).accessFunc(1, new Object[]{sequence}, this);
            }

            this.sequence = sequence;
            return this;
        }

        public Builder ts(Long ts) {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 2) != null) {
                return (Builder) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 2).accessFunc(2, new Object[]{ts}, this);
            }

            this.ts = ts;
            return this;
        }

        public Builder sid(Long sid) {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 3) != null) {
                return (Builder) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 3).accessFunc(3, new Object[]{sid}, this);
            }

            this.sid = sid;
            return this;
        }

        public Builder pvid(Long pvid) {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 4) != null) {
                return (Builder) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 4).accessFunc(4, new Object[]{pvid}, this);
            }

            this.pvid = pvid;
            return this;
        }

        public Builder page(String page) {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 5) != null) {
                return (Builder) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 5).accessFunc(5, new Object[]{page}, this);
            }

            this.page = page;
            return this;
        }

        public Builder prevpvid(Long prevpvid) {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 6) != null) {
                return (Builder) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 6).accessFunc(6, new Object[]{prevpvid}, this);
            }

            this.prevpvid = prevpvid;
            return this;
        }

        public Builder prevpage(String prevpage) {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 7) != null) {
                return (Builder) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 7).accessFunc(7, new Object[]{prevpage}, this);
            }

            this.prevpage = prevpage;
            return this;
        }

        public Builder duration(Long duration) {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 8) != null) {
                return (Builder) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 8).accessFunc(8, new Object[]{duration}, this);
            }

            this.duration = duration;
            return this;
        }

        /**
         * extra data
         */
        public Builder extra_data(List<MapFieldEntry> extra_data) {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 9) != null) {
                return (Builder) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 9).accessFunc(9, new Object[]{extra_data}, this);
            }

            // A null element is rejected here, but the list itself is stored by reference, so the
            // caller's later changes show up in the builder until build copies it.
            Internal.checkElementsNotNull(extra_data);
            this.extra_data = extra_data;
            return this;
        }

        public Builder realtime(Integer realtime) {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 10) != null) {
                return (Builder) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 10).accessFunc(10, new Object[]{realtime}, this);
            }

            this.realtime = realtime;
            return this;
        }

        @Override
        public PageView build() {
            if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 11) != null) {
                return (PageView) ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020", 11).accessFunc(11, new Object[0], this);
            }

            // Fields left unset stay null in the message. The DEFAULT_ constants are not applied
            // here.
            return new PageView(sequence, ts, sid, pvid, page, prevpvid, prevpage, duration, extra_data, realtime, super.buildUnknownFields());
        }
    }

    /**
     * Converts PageView to and from the protobuf wire format. encodedSize and encode must cover
     * the same fields with the same tags, or the predicted length will not match the bytes
     * written.
     */
    public static final class ProtoAdapter_PageView extends ProtoAdapter<PageView> {
        public ProtoAdapter_PageView() {
            // LENGTH_DELIMITED is the encoding used when a PageView is nested inside another
            // message: a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, PageView.class);
        }

        public int encodedSize(PageView value) {
            if (ASMUtils.getInterface("f57866452ea3bd0aa2725d52e26abe3d", 1) != null) {
                return (int) ASMUtils.getInterface("f57866452ea3bd0aa2725d52e26abe3d", 1).accessFunc(1, new Object[]{value}, this);
            }

            // The size is the sum of each field's tagged size, where an absent field adds nothing.
            // Every extra_data entry adds its own tag and length prefix, and the raw unknown-field
            // bytes are added last.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.sequence)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.ts)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.sid)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.pvid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.page)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.prevpvid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.prevpage)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(8, value.duration)
                    + MapFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(9, value.extra_data)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(10, value.realtime)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, PageView value) throws IOException {
            if (ASMUtils.getInterface("f57866452ea3bd0aa2725d52e26abe3d", 2) != null) {
                ASMUtils.getInterface("f57866452ea3bd0aa2725d52e26abe3d", 2).accessFunc(2, new Object[]{writer, value}, this);
                return;
            }

            // Fields are written in ascending tag order, followed by the unknown-field bytes
            // exactly as they were kept. This keeps the output in line with encodedSize.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.sequence);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.ts);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.sid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.pvid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.page);
            ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.prevpvid);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.prevpage);
            ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.duration);
            MapFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.extra_data);
            ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.realtime);
            // The unknown fields are already encoded tag-value bytes, so they are copied out as
            // they are, not re-encoded.
            writer.writeBytes(value.unknownFields());
        }

        public PageView decode(ProtoReader reader) throws IOException {
            if (ASMUtils.getInterface("f57866452ea3bd0aa2725d52e26abe3d", 3) != null) {
                return (PageView) ASMUtils.getInterface("f57866452ea3bd0aa2725d52e26abe3d", 3).accessFunc(3, new Object[]{reader}, this);
            }

            Builder builder = new Builder();
            // The token marks where this message's bytes end. nextTag returns -1 at that boundary,
            // and endMessage needs the same token to close the nested read.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: {
                        // Going through the builder setter means that if a scalar tag appears more
                        // than once, the last value wins.
                        builder.sequence(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.ts(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.sid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.pvid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.page(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 6: {
                        builder.prevpvid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    case 7: {
                        builder.prevpage(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 8: {
                        builder.duration(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    case 9: {
                        // Repeated entries are appended in the order read, so several tag-9 fields
                        // build up the list and do not replace one another.
                        builder.extra_data.add(MapFieldEntry.ADAPTER.decode(reader));
                        break;
                    }
                    case 10: {
                        builder.realtime(ProtoAdapter.UINT32.decode(reader));
                        break;
                    }
                    default: {
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // stored as unknown fields, so re-encoding can write them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Building creates the immutable copy of the accumulated list, so the decoding builder
            // can be dropped.
            return builder.build();
        }

        public PageView redact(PageView value) {
            if (ASMUtils.getInterface("f57866452ea3bd0aa2725d52e26abe3d", 4) != null) {
                return (PageView) ASMUtils.getInterface("f57866452ea3bd0aa2725d52e26abe3d", 4).accessFunc(4, new Object[]{value}, this);
            }

            // The message is copied through newBuilder, so the original value is not changed.
            Builder builder = value.newBuilder();
            // Each extra_data entry is replaced by MapFieldEntry's own redacted form. Scalar
            // fields are kept unchanged because none is handled here.
            Internal.redactElements(builder.extra_data, MapFieldEntry.ADAPTER);
            // Unknown fields are dropped because their contents cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}

/*
 * Defines an immutable protocol buffer message with ten numbered fields, using the Wire runtime,
 * along with its binary codec and a mutable Builder. Values travel two ways. Decoding reads tags
 * from a ProtoReader into a Builder and then calls build(). Encoding reads the message fields and
 * writes them to a ProtoWriter in tag order, then appends any unknown bytes it kept. Every method
 * first asks ASMUtils.getInterface for an object under a fixed key and index. If it finds one, it
 * hands the call to that object's accessFunc and returns that result, skipping the code below.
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
 * Message instances never change after construction. To change one, go through newBuilder() and
 * build() again, which makes a new instance.
 */
public final class UserAction extends Message<UserAction, UserAction.Builder> {
    /**
     * Shared codec for this type. The Message base class receives it in the constructor, so the
     * base class's serialization methods go through ProtoAdapter_UserAction.
     */
    public static final ProtoAdapter<UserAction> ADAPTER = new ProtoAdapter_UserAction();

    private static final long serialVersionUID = 0L;

    /**
     * These zero values are not filled in by decode. A field missing from the wire stays null, so
     * code that reads these fields must handle null as well as 0 or "".
     */
    public static final Long DEFAULT_SEQUENCE = 0L;

    public static final Long DEFAULT_TS = 0L;

    public static final Long DEFAULT_SID = 0L;

    public static final Long DEFAULT_PVID = 0L;

    public static final String DEFAULT_PAGE = "";

    public static final String DEFAULT_ACTION_CODE = "";

    public static final String DEFAULT_TARGET = "";

    public static final String DEFAULT_CATEGORY = "";

    public static final Integer DEFAULT_REALTIME = 0;

    /**
     * UINT64 is carried in a signed Long, so a wire value above Long.MAX_VALUE shows up here as a
     * negative number.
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
    public final String action_code;

    /**
     * Repeated field number 7. The constructor copies it into an immutable list, so on a built
     * message it is never null and may be empty.
     */
    @WireField(
            tag = 7,
            adapter = "com.ctrip.ubt.protobuf.MapFieldEntry#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MapFieldEntry> extra_data;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String target;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String category;

    /**
     * UINT32 is held in a signed Integer, so values above Integer.MAX_VALUE read back as negative.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer realtime;

    /**
     * Convenience form for messages built in code. It passes ByteString.EMPTY, so no unknown
     * fields are carried.
     */
    public UserAction(Long sequence, Long ts, Long sid, Long pvid, String page, String action_code,
            List<MapFieldEntry> extra_data, String target, String category, Integer realtime) {
        this(sequence, ts, sid, pvid, page, action_code, extra_data, target, category, realtime, ByteString.EMPTY);
    }

    public UserAction(Long sequence, Long ts, Long sid, Long pvid, String page, String action_code,
            List<MapFieldEntry> extra_data, String target, String category, Integer realtime,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.action_code = action_code;
        // Wire's immutableCopyOf rejects a null list or null elements. It also separates this
        // message from later changes to the caller's list.
        this.extra_data = Internal.immutableCopyOf("extra_data", extra_data);
        this.target = target;
        this.category = category;
        this.realtime = realtime;
    }

    @Override
    public Builder newBuilder() {
        // The same check comes first in every method here: a non-null result from
        // ASMUtils.getInterface for this key and index supplies the return value instead of the
        // code that follows.
        if (ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 1) != null) {
            return (Builder)ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 1).accessFunc(1, new Object[0], this);
        }
        Builder builder = new Builder();
        builder.sequence = sequence;
        builder.ts = ts;
        builder.sid = sid;
        builder.pvid = pvid;
        builder.page = page;
        builder.action_code = action_code;
        // Gives the Builder a mutable copy, so adding to or clearing builder.extra_data does not
        // affect this message's list.
        builder.extra_data = Internal.copyOf("extra_data", extra_data);
        builder.target = target;
        builder.category = category;
        builder.realtime = realtime;
        // Keeps the unknown fields, so a decode, newBuilder, build round trip re-encodes bytes
        // this class does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 2) != null) {
            return (Boolean)ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 2).accessFunc(2, new Object[]{other}, this);
        }
        if (other == this) return true;
        if (!(other instanceof UserAction)) return false;
        UserAction o = (UserAction) other;
        // Unknown fields count toward equality. Two messages with the same known values but
        // different unrecognised bytes are therefore not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(sequence, o.sequence)
                && Internal.equals(ts, o.ts)
                && Internal.equals(sid, o.sid)
                && Internal.equals(pvid, o.pvid)
                && Internal.equals(page, o.page)
                && Internal.equals(action_code, o.action_code)
                && extra_data.equals(o.extra_data)
                && Internal.equals(target, o.target)
                && Internal.equals(category, o.category)
                && Internal.equals(realtime, o.realtime);
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 3) != null) {
            return (Integer)ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 3).accessFunc(3, new Object[0], this);
        }
        // Uses the hashCode field inherited from Message as a cache, where 0 means not yet
        // computed. If the real hash happens to be 0, it is recomputed on every call; the answer
        // is still correct.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // For example, if unknownFields hashes to 1 and sequence is 2L (hash 2), the result
            // after this line is 1*37+2 = 39.
            result = result * 37 + (sequence != null ? sequence.hashCode() : 0);
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            result = result * 37 + (action_code != null ? action_code.hashCode() : 0);
            result = result * 37 + extra_data.hashCode();
            result = result * 37 + (target != null ? target.hashCode() : 0);
            result = result * 37 + (category != null ? category.hashCode() : 0);
            result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 4) != null) {
            return (String)ASMUtils.getInterface("a7c5b30f530899ecb68fd34370baa756", 4).accessFunc(4, new Object[0], this);
        }
        StringBuilder builder = new StringBuilder();
        if (sequence != null) builder.append(", sequence=").append(sequence);
        if (ts != null) builder.append(", ts=").append(ts);
        if (sid != null) builder.append(", sid=").append(sid);
        if (pvid != null) builder.append(", pvid=").append(pvid);
        if (page != null) builder.append(", page=").append(page);
        if (action_code != null) builder.append(", action_code=").append(action_code);
        // An empty extra_data is left out, just as null scalars are, so an empty list and no
        // entries print the same way.
        if (!extra_data.isEmpty()) builder.append(", extra_data=").append(extra_data);
        if (target != null) builder.append(", target=").append(target);
        if (category != null) builder.append(", category=").append(category);
        if (realtime != null) builder.append(", realtime=").append(realtime);
        // Every part starts with ", ", and replace swaps the first two characters for the prefix.
        // With only ts=5 set, ", ts=5" becomes "UserAction{ts=5}". With nothing set, the buffer is
        // empty, replace simply inserts, and the result is "UserAction{}".
        return builder.replace(0, 2, "UserAction{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED tells Wire to write a nested UserAction as a length prefix followed by its
     * bytes.
     */
    public static final class ProtoAdapter_UserAction extends ProtoAdapter<UserAction> {
        public ProtoAdapter_UserAction() {
            super(FieldEncoding.LENGTH_DELIMITED, UserAction.class);
        }

        @Override
        public int encodedSize(UserAction value) {
            if (ASMUtils.getInterface("110c9307b56dc70c7215b47b2b51c9b3", 1) != null) {
                return (Integer)ASMUtils.getInterface("110c9307b56dc70c7215b47b2b51c9b3", 1).accessFunc(1, new Object[]{value}, this);
            }
            // A null field adds 0 here, and encode writes nothing for it, so the two stay in step.
            // Any change to the field list must be made in both this sum and encode, or the
            // computed size will not match the bytes written.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.sequence)
            + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.ts)
            + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.sid)
            + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.pvid)
            + ProtoAdapter.STRING.encodedSizeWithTag(5, value.page)
            + ProtoAdapter.STRING.encodedSizeWithTag(6, value.action_code)
            + MapFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(7, value.extra_data)
            + ProtoAdapter.STRING.encodedSizeWithTag(8, value.target)
            + ProtoAdapter.STRING.encodedSizeWithTag(9, value.category)
            + ProtoAdapter.UINT32.encodedSizeWithTag(10, value.realtime)
            + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserAction value) throws IOException {
            if (ASMUtils.getInterface("110c9307b56dc70c7215b47b2b51c9b3", 2) != null) {
                ASMUtils.getInterface("110c9307b56dc70c7215b47b2b51c9b3", 2).accessFunc(2, new Object[]{writer, value}, this);
                return;
            }
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.sequence);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.ts);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.sid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.pvid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.page);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.action_code);
            // Each list element is written as its own field-7 record. An empty list writes
            // nothing.
            MapFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.extra_data);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.target);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.category);
            ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.realtime);
            // Unknown bytes kept from decoding are written after all known fields, exactly as
            // stored.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserAction decode(ProtoReader reader) throws IOException {
            if (ASMUtils.getInterface("110c9307b56dc70c7215b47b2b51c9b3", 3) != null) {
                return (UserAction)ASMUtils.getInterface("110c9307b56dc70c7215b47b2b51c9b3", 3).accessFunc(3, new Object[]{reader}, this);
            }
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage after the loop. Between
            // them, nextTag returns -1 at the end of this message's bytes rather than the end of
            // the whole stream.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag appears more than once, the later value overwrites the earlier one
                    // for every singular field.
                    case 1: builder.sequence(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.ts(ProtoAdapter.UINT64.decode(reader)); break;
                    case 3: builder.sid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 4: builder.pvid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 5: builder.page(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.action_code(ProtoAdapter.STRING.decode(reader)); break;
                    // Field 7 adds to the list for each occurrence, so repeated records are kept
                    // in wire order.
                    case 7: builder.extra_data.add(MapFieldEntry.ADAPTER.decode(reader)); break;
                    case 8: builder.target(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.category(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.realtime(ProtoAdapter.UINT32.decode(reader)); break;
                    // An unrecognised tag is read using its wire encoding and stored as an unknown
                    // field instead of being dropped, which lets encode write it back out.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // build() copies extra_data into an immutable list and turns the collected unknown
            // fields into a ByteString.
            return builder.build();
        }

        @Override
        public UserAction redact(UserAction value) {
            if (ASMUtils.getInterface("110c9307b56dc70c7215b47b2b51c9b3", 4) != null) {
                return (UserAction)ASMUtils.getInterface("110c9307b56dc70c7215b47b2b51c9b3", 4).accessFunc(4, new Object[]{value}, this);
            }
            // Starts from a copy, so the original message is not changed. Scalar fields pass
            // through as they are, because none of them is marked as redacted.
            Builder builder = value.newBuilder();
            // Replaces each entry in the builder's list with MapFieldEntry.ADAPTER's redacted
            // version of it.
            Internal.redactElements(builder.extra_data, MapFieldEntry.ADAPTER);
            // Unknown fields are dropped because their contents cannot be checked field by field.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable, non-thread-safe set of the same fields. decode and newBuilder fill it directly,
     * and callers fill it through the chained setters.
     */
    public static final class Builder extends Message.Builder<UserAction, Builder> {
        public Long sequence;

        public Long ts;

        public Long sid;

        public Long pvid;

        public String page;

        public String action_code;

        public List<MapFieldEntry> extra_data;

        public String target;

        public String category;

        public Integer realtime;

        public Builder() {
            // Starts with an empty mutable list so decode can append to extra_data without a null
            // check.
            extra_data = Internal.newMutableList();
        }

        public Builder sequence(Long sequence) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 1) != null) {
                return (Builder)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 1).accessFunc(1, new Object[]{sequence}, this);
            }
            this.sequence = sequence;
            return this;
        }

        public Builder ts(Long ts) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 2) != null) {
                return (Builder)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 2).accessFunc(2, new Object[]{ts}, this);
            }
            this.ts = ts;
            return this;
        }

        public Builder sid(Long sid) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 3) != null) {
                return (Builder)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 3).accessFunc(3, new Object[]{sid}, this);
            }
            this.sid = sid;
            return this;
        }

        public Builder pvid(Long pvid) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 4) != null) {
                return (Builder)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 4).accessFunc(4, new Object[]{pvid}, this);
            }
            this.pvid = pvid;
            return this;
        }

        public Builder page(String page) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 5) != null) {
                return (Builder)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 5).accessFunc(5, new Object[]{page}, this);
            }
            this.page = page;
            return this;
        }

        public Builder action_code(String action_code) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 6) != null) {
                return (Builder)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 6).accessFunc(6, new Object[]{action_code}, this);
            }
            this.action_code = action_code;
            return this;
        }

        public Builder extra_data(List<MapFieldEntry> extra_data) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 7) != null) {
                return (Builder)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 7).accessFunc(7, new Object[]{extra_data}, this);
            }
            // Rejects a list that contains a null element. The list is kept by reference and not
            // copied, so the caller's later changes remain visible until build() takes its
            // snapshot.
            Internal.checkElementsNotNull(extra_data);
            this.extra_data = extra_data;
            return this;
        }

        public Builder target(String target) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 8) != null) {
                return (Builder)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 8).accessFunc(8, new Object[]{target}, this);
            }
            this.target = target;
            return this;
        }

        public Builder category(String category) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 9) != null) {
                return (Builder)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 9).accessFunc(9, new Object[]{category}, this);
            }
            this.category = category;
            return this;
        }

        public Builder realtime(Integer realtime) {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 10) != null) {
                return (Builder)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 10).accessFunc(10, new Object[]{realtime}, this);
            }
            this.realtime = realtime;
            return this;
        }

        @Override
        public UserAction build() {
            if (ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 11) != null) {
                return (UserAction)ASMUtils.getInterface("ef93276241280c3121acf9ff6406dedc", 11).accessFunc(11, new Object[0], this);
            }
            // Any Builder field still null stays null in the message, with no default applied.
            // extra_data is copied at this point, so reusing the Builder after build() does not
            // affect messages already built.
            return new UserAction(sequence, ts, sid, pvid, page, action_code, extra_data, target, category, realtime, super.buildUnknownFields());
        }
    }
}

/*
 * Defines an immutable protocol-buffer message holding four unsigned 64-bit ids, page and
 * metric_name strings, a double metric value, a repeated list of MapFieldEntry tags and an
 * unsigned 32-bit realtime value, along with its mutable Builder and the Wire ProtoAdapter that
 * turns it into bytes and back. Values are gathered on a Builder and frozen by build(), either by
 * callers or by ProtoAdapter_Monitor.decode, which feeds each decoded field into the builder;
 * newBuilder() goes the other way to make edited copies. Tags 1–9 in the field annotations,
 * encode, encodedSize and decode must agree. Any tag the decoder does not know is kept as
 * unknown-field bytes and written back out on encode. Every method other than the constructors
 * first asks ASMUtils for a patch under its class key and method index, and if one is found it
 * returns that result instead of running its own body.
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
 * Once built, an instance never changes: all fields are final and tags is an immutable copy, so
 * the hash cached by hashCode stays valid.
 */
public final class Monitor extends Message<Monitor, Monitor.Builder> {
    /**
     * Shared codec instance; both constructors hand it to Message, so serialization of any Monitor
     * goes through ProtoAdapter_Monitor.
     */
    public static final ProtoAdapter<Monitor> ADAPTER = new ProtoAdapter_Monitor();
    /**
     * Zero values for each scalar field. The builder leaves unset fields null and build() never
     * fills these in, so a reader sees null, not the default, for an absent field.
     */
    public static final Long DEFAULT_SEQUENCE = 0L;
    public static final Long DEFAULT_TS = 0L;
    public static final Long DEFAULT_SID = 0L;
    public static final Long DEFAULT_PVID = 0L;
    public static final String DEFAULT_PAGE = "";
    public static final String DEFAULT_METRIC_NAME = "";
    public static final Double DEFAULT_METRIC_VALUE = 0.0D;
    public static final Integer DEFAULT_REALTIME = 0;
    private static final long serialVersionUID = 0L;
    /**
     * Tags 1–4 are unsigned 64-bit varints kept in a signed Long, so a wire value above
     * Long.MAX_VALUE reads back as negative; null means absent and nothing is written for it.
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
    public final String metric_name;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double metric_value;
    /**
     * Repeated field: each occurrence of tag 8 on the wire adds one entry, in order, and the list
     * is empty when none were present.
     */
    @WireField(
            tag = 8,
            adapter = "com.ctrip.ubt.protobuf.MapFieldEntry#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MapFieldEntry> tags;
    /**
     * Unsigned 32-bit on the wire but held in a signed Integer, so values above Integer.MAX_VALUE
     * appear negative in Java.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer realtime;

    /**
     * Convenience form for messages with no unknown fields; it passes ByteString.EMPTY so
     * unknownFields() is empty rather than null.
     */
    public Monitor(Long sequence, Long ts, Long sid, Long pvid, String page, String metric_name, Double metric_value, List<MapFieldEntry> tags, Integer realtime) {
        this(sequence, ts, sid, pvid, page, metric_name, metric_value, tags, realtime, ByteString.EMPTY);
    }

    public Monitor(Long sequence, Long ts, Long sid, Long pvid, String page, String metric_name, Double metric_value, List<MapFieldEntry> tags, Integer realtime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.metric_name = metric_name;
        this.metric_value = metric_value;
        // The copy detaches the message from the caller's or builder's list, so later additions to
        // that list do not reach this message.
        this.tags = Internal.immutableCopyOf("tags", tags);
        this.realtime = realtime;
    }

    public boolean equals(Object other) {
        // A hotfix patch, when installed, replaces the implementation below
        if (ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 2) != null) {
            // Index 2 under this class key is equals; the argument array carries other and the
            // receiver is passed separately.
            return (Boolean)ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 2).accessFunc(2, new Object[]{other}, this);
        } else if (other == this) {
            return true;
        } else if (!(other instanceof Monitor)) {
            return false;
        } else {
            Monitor monitor = (Monitor)other;
            // Unknown fields are compared first, so two messages with identical known fields still
            // differ if one kept extra undecoded tags. Internal.equals counts two nulls as equal,
            // while tags is compared directly because the constructor always assigns it a list.
            return this.unknownFields().equals(monitor.unknownFields()) && Internal.equals(this.sequence, monitor.sequence) && Internal.equals(this.ts, monitor.ts) && Internal.equals(this.sid, monitor.sid) && Internal.equals(this.pvid, monitor.pvid) && Internal.equals(this.page, monitor.page) && Internal.equals(this.metric_name, monitor.metric_name) && Internal.equals(this.metric_value, monitor.metric_value) && this.tags.equals(monitor.tags) && Internal.equals(this.realtime, monitor.realtime);
        }
    }

    public int hashCode() {
        if (ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 3) != null) {
            return (Integer)ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 3).accessFunc(3, new Object[0], this);
        } else {
            // hashCode is an inherited cache field where 0 means not yet computed, so a message
            // whose hash really works out to 0 is recomputed on every call, with the same answer.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // A 37-multiplier fold: each step is running*37 + fieldHash, with 0 for a null
                // field, and int overflow simply wraps. For example, starting from 1 with field
                // hashes 3 and 4 gives (1*37+3)*37+4 = 1484. Here partial already carries the
                // trailing *37 for the next field.
                int partial = (result * 37 + (this.sequence != null ? this.sequence.hashCode() : 0)) * 37;
                Long longField = this.ts;
                // Used only as the null fallback for realtime at the end.
                byte zero = 0;
                if (longField != null) {
                    result = this.ts.hashCode();
                } else {
                    result = 0;
                }

                partial = (partial + result) * 37;
                longField = this.sid;
                if (longField != null) {
                    result = this.sid.hashCode();
                } else {
                    result = 0;
                }

                partial = (partial + result) * 37;
                longField = this.pvid;
                if (longField != null) {
                    result = this.pvid.hashCode();
                } else {
                    result = 0;
                }

                partial = (partial + result) * 37;
                String stringField = this.page;
                if (stringField != null) {
                    result = this.page.hashCode();
                } else {
                    result = 0;
                }

                partial = (partial + result) * 37;
                stringField = this.metric_name;
                if (stringField != null) {
                    result = this.metric_name.hashCode();
                } else {
                    result = 0;
                }

                partial = (partial + result) * 37;
                Double doubleField = this.metric_value;
                if (doubleField != null) {
                    result = this.metric_value.hashCode();
                } else {
                    result = 0;
                }

                // tags is folded in without a null check because the constructor always sets it;
                // an empty list adds the List hash of an empty list, which is 1.
                partial = ((partial + result) * 37 + this.tags.hashCode()) * 37;
                Integer intField = this.realtime;
                result = zero;
                if (intField != null) {
                    result = this.realtime.hashCode();
                }

                result = partial + result;
                // Concurrent callers compute the same value from final fields, so whichever write
                // lands last stores the same number.
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        if (ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 4) != null) {
            return (String)ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 4).accessFunc(4, new Object[0], this);
        } else {
            // Every part is prefixed with ", " and null fields are skipped, so the output lists
            // only present fields.
            StringBuilder builder = new StringBuilder();
            if (this.sequence != null) {
                builder.append(", sequence=").append(this.sequence);
            }

            if (this.ts != null) {
                builder.append(", ts=").append(this.ts);
            }

            if (this.sid != null) {
                builder.append(", sid=").append(this.sid);
            }

            if (this.pvid != null) {
                builder.append(", pvid=").append(this.pvid);
            }

            if (this.page != null) {
                builder.append(", page=").append(this.page);
            }

            if (this.metric_name != null) {
                builder.append(", metric_name=").append(this.metric_name);
            }

            if (this.metric_value != null) {
                builder.append(", metric_value=").append(this.metric_value);
            }

            // An empty tags list is left out, the same way null scalars are.
            if (!this.tags.isEmpty()) {
                builder.append(", tags=").append(this.tags);
            }

            if (this.realtime != null) {
                builder.append(", realtime=").append(this.realtime);
            }

            // Replacing the first two characters with "Monitor{" drops the leading separator; e.g.
            // only sequence=7 builds ", sequence=7", which becomes "Monitor{sequence=7}". With
            // nothing set the builder is empty, replace clamps its end to length 0, and the result
            // is "Monitor{}".
            return builder.replace(0, 2, "Monitor{").append('}').toString();
        }
    }

    public Monitor.Builder newBuilder() {
        if (ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 1) != null) {
            return (Monitor.Builder)ASMUtils.getInterface("4ab32cb7306448a0c8229d38a583d841", 1).accessFunc(1, new Object[0], this);
        } else {
            Monitor.Builder builder = new Monitor.Builder();
            builder.sequence = this.sequence;
            builder.ts = this.ts;
            builder.sid = this.sid;
            builder.pvid = this.pvid;
            builder.page = this.page;
            builder.metric_name = this.metric_name;
            builder.metric_value = this.metric_value;
            // copyOf gives the builder its own mutable list, so adding tags on the builder leaves
            // this message's immutable list untouched.
            builder.tags = Internal.copyOf("tags", this.tags);
            builder.realtime = this.realtime;
            // Carrying the unknown fields over means a copy rebuilt with build() re-encodes the
            // same extra bytes.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    /**
     * Fields are public and may be assigned directly, as decode does with tags; setters just store
     * the value, so unset fields stay null and nothing is checked until build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Monitor, Monitor.Builder> {
        public String metric_name;
        public Double metric_value;
        public String page;
        public Long pvid;
        public Integer realtime;
        public Long sequence;
        public Long sid;
        public Long ts;
        /**
         * Starts as an empty mutable list so decode can append entries without calling tags()
         * first.
         */
        public List<MapFieldEntry> tags = Internal.newMutableList();

        public Builder() {
        }

        public Monitor.Builder metric_name(String metric_name) {
            // Builder methods look up patches under their own key, one index from 1 to 10 per
            // method; the patch receives the argument array and the builder, and its return value
            // replaces this.
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 6) != null) {
                return (Monitor.Builder)ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 6).accessFunc(6, new Object[]{metric_name}, this);
            } else {
                this.metric_name = metric_name;
                return this;
            }
        }

        public Monitor.Builder metric_value(Double metric_value) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 7) != null) {
                return (Monitor.Builder)ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 7).accessFunc(7, new Object[]{metric_value}, this);
            } else {
                this.metric_value = metric_value;
                return this;
            }
        }

        public Monitor.Builder page(String page) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 5) != null) {
                return (Monitor.Builder)ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 5).accessFunc(5, new Object[]{page}, this);
            } else {
                this.page = page;
                return this;
            }
        }

        public Monitor.Builder pvid(Long pvid) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 4) != null) {
                return (Monitor.Builder)ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 4).accessFunc(4, new Object[]{pvid}, this);
            } else {
                this.pvid = pvid;
                return this;
            }
        }

        public Monitor.Builder realtime(Integer realtime) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 9) != null) {
                return (Monitor.Builder)ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 9).accessFunc(9, new Object[]{realtime}, this);
            } else {
                this.realtime = realtime;
                return this;
            }
        }

        public Monitor.Builder sequence(Long sequence) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 1) != null) {
                return (Monitor.Builder)ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 1).accessFunc(1, new Object[]{sequence}, this);
            } else {
                this.sequence = sequence;
                return this;
            }
        }

        public Monitor.Builder sid(Long sid) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 3) != null) {
                return (Monitor.Builder)ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 3).accessFunc(3, new Object[]{sid}, this);
            } else {
                this.sid = sid;
                return this;
            }
        }

        public Monitor.Builder tags(List<MapFieldEntry> tags) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 8) != null) {
                return (Monitor.Builder)ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 8).accessFunc(8, new Object[]{tags}, this);
            } else {
                // Only the elements are checked, and a null entry is rejected here rather than at
                // build or encode time. The list itself is stored as given, so changes the caller
                // makes before build() show up in the message, while changes after build() do not
                // because the constructor copies it.
                Internal.checkElementsNotNull(tags);
                this.tags = tags;
                return this;
            }
        }

        public Monitor.Builder ts(Long ts) {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 2) != null) {
                return (Monitor.Builder)ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 2).accessFunc(2, new Object[]{ts}, this);
            } else {
                this.ts = ts;
                return this;
            }
        }

        public Monitor build() {
            if (ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 10) != null) {
                return (Monitor)ASMUtils.getInterface("919c00c74454a26f0ea889837d668339", 10).accessFunc(10, new Object[0], this);
            } else {
                // buildUnknownFields merges the bytes gathered by addUnknownField and
                // addUnknownFields into the single ByteString the message keeps.
                return new Monitor(this.sequence, this.ts, this.sid, this.pvid, this.page, this.metric_name, this.metric_value, this.tags, this.realtime, this.buildUnknownFields());
            }
        }
    }

    /**
     * LENGTH_DELIMITED because a Monitor nested in another message is written as a length-prefixed
     * block of bytes.
     */
    public static final class ProtoAdapter_Monitor extends ProtoAdapter<Monitor> {
        public ProtoAdapter_Monitor() {
            super(FieldEncoding.LENGTH_DELIMITED, Monitor.class);
        }

        public int encodedSize(Monitor monitor) {
            // The total must match exactly what encode writes, since Wire uses it to size the
            // length prefix. Null fields add 0, and the repeated adapter adds one tagged entry per
            // element. For example, sequence=300 alone costs 3 bytes: one key byte for tag 1 plus
            // a two-byte varint.
            return ASMUtils.getInterface("f3a95a3156a5ae16f940f522e5f22451", 1) != null ? (Integer)ASMUtils.getInterface("f3a95a3156a5ae16f940f522e5f22451", 1).accessFunc(1, new Object[]{monitor}, this) : ProtoAdapter.UINT64.encodedSizeWithTag(1, monitor.sequence) + ProtoAdapter.UINT64.encodedSizeWithTag(2, monitor.ts) + ProtoAdapter.UINT64.encodedSizeWithTag(3, monitor.sid) + ProtoAdapter.UINT64.encodedSizeWithTag(4, monitor.pvid) + ProtoAdapter.STRING.encodedSizeWithTag(5, monitor.page) + ProtoAdapter.STRING.encodedSizeWithTag(6, monitor.metric_name) + ProtoAdapter.DOUBLE.encodedSizeWithTag(7, monitor.metric_value) + MapFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(8, monitor.tags) + ProtoAdapter.UINT32.encodedSizeWithTag(9, monitor.realtime) + monitor.unknownFields().size();
        }

        public Monitor decode(ProtoReader reader) throws IOException {
            if (ASMUtils.getInterface("f3a95a3156a5ae16f940f522e5f22451", 3) != null) {
                return (Monitor)ASMUtils.getInterface("f3a95a3156a5ae16f940f522e5f22451", 3).accessFunc(3, new Object[]{reader}, this);
            } else {
                Monitor.Builder builder = new Monitor.Builder();
                // The token from beginMessage must go back to endMessage so the reader can close
                // this message's bounds and restore the enclosing one.
                long token = reader.beginMessage();

                while(true) {
                    // nextTag returns -1 once this message's bytes are used up, and only then is
                    // the builder built.
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch(tag) {
                        case 1:
                            // Scalar tags go through the setters, so if a tag appears more than
                            // once the last value wins.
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
                            builder.metric_name(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            builder.metric_value(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        case 8:
                            // The repeated tag is appended straight to the builder's list, so
                            // every occurrence is kept in wire order.
                            builder.tags.add(MapFieldEntry.ADAPTER.decode(reader));
                            break;
                        case 9:
                            builder.realtime(ProtoAdapter.UINT32.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read with the raw adapter for their wire type
                            // and kept as unknown fields, so re-encoding a decoded message
                            // reproduces them.
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        public void encode(ProtoWriter writer, Monitor monitor) throws IOException {
            if (ASMUtils.getInterface("f3a95a3156a5ae16f940f522e5f22451", 2) != null) {
                ASMUtils.getInterface("f3a95a3156a5ae16f940f522e5f22451", 2).accessFunc(2, new Object[]{writer, monitor}, this);
            } else {
                // Fields are written in tag order; encodeWithTag writes nothing for a null value,
                // so absent fields cost no bytes.
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, monitor.sequence);
                ProtoAdapter.UINT64.encodeWithTag(writer, 2, monitor.ts);
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, monitor.sid);
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, monitor.pvid);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, monitor.page);
                ProtoAdapter.STRING.encodeWithTag(writer, 6, monitor.metric_name);
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, monitor.metric_value);
                MapFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 8, monitor.tags);
                ProtoAdapter.UINT32.encodeWithTag(writer, 9, monitor.realtime);
                // Unknown fields go last as raw bytes that still carry the tags they were decoded
                // with.
                writer.writeBytes(monitor.unknownFields());
            }
        }

        public Monitor redact(Monitor monitor) {
            if (ASMUtils.getInterface("f3a95a3156a5ae16f940f522e5f22451", 4) != null) {
                return (Monitor)ASMUtils.getInterface("f3a95a3156a5ae16f940f522e5f22451", 4).accessFunc(4, new Object[]{monitor}, this);
            } else {
                // Redaction works on a copy, so the input message is unchanged; no scalar field is
                // stripped, and only each tags entry is replaced by MapFieldEntry.ADAPTER's
                // redacted form.
                Monitor.Builder builder = monitor.newBuilder();
                Internal.redactElements(builder.tags, MapFieldEntry.ADAPTER);
                // Unknown fields are dropped entirely, so a redacted message holds only known
                // fields.
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }
}

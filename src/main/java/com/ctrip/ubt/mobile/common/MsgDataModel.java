/*
 * Turns one typed protobuf builder into a queued Message. The constructor holds the record type,
 * priority, an untyped builder and a routing key. makeMessage checks that the builder's class
 * matches the type and, when a page view is given, sets that page view's page and pvid on the
 * builder itself. It then builds the body into the matching Payload slot and wraps it in a Message
 * carrying the type name, the ordinal as type id, a format version and a timestamp.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.protobuf.Exposure;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.Payload;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;

/**
 * A record that is built but not yet wrapped: its type, priority, the protobuf builder of its
 * body and its routing key. makeMessage links the body to a (section) page view when one is given
 * and wraps it in a Payload and a Message.
 */
public class MsgDataModel {
    private final UBTDataType dataType;
    private final short priority;
    /**
     * Its class must match dataType (m_action needs a UserAction.Builder, m_trace and m_private a
     * UserTrace.Builder, and so on), or makeMessage returns null.
     */
    private final Object dataBuilder;
    private final String routing_key;

    public MsgDataModel(UBTDataType dataType, short priority, Object dataBuilder, String routingKey) {
        this.dataType = dataType;
        this.priority = priority;
        this.dataBuilder = dataBuilder;
        this.routing_key = routingKey;
    }

    public UBTDataType getDataType() {
        return dataType;
    }

    public short getPriority() {
        return priority;
    }

    public Object getDataBuilder() {
        return dataBuilder;
    }

    public String getRouting_key() {
        return routing_key;
    }

    /**
     * Returns null when the type and builder don't match. With a page view, the body takes that
     * page view's page and pvid.
     */
    public Message makeMessage(PageView pv) {
        // A switch on a null enum would throw a NullPointerException, so a null type is turned
        // into a null result here.
        if (dataType == null || dataBuilder == null) {
            return null;
        }
        // Read once up front but applied only when pv is non-null, so a null pv leaves whatever
        // page and pvid the body already has.
        String page = pv != null ? pv.page : null;
        Long pvid = pv != null ? pv.pvid : null;
        Payload.Builder payload = new Payload.Builder();
        long ts;
        // Format version sent with the record: "3" for most types, overridden to "2" for page
        // views and "1" for hybrid records.
        String version = "3";
        switch (dataType) {
            case m_pv: {
                // Page views are not linked to another page view; only their version differs from
                // the other cases.
                if (!(dataBuilder instanceof PageView.Builder)) return null;
                PageView.Builder b = (PageView.Builder) dataBuilder;
                payload.pv(b.build());
                // The builder's own ts becomes the message's offer time, which Message.compareTo
                // sorts by.
                ts = orNow(b.ts);
                version = "2";
                break;
            }
            case m_action: {
                if (!(dataBuilder instanceof UserAction.Builder)) return null;
                UserAction.Builder b = (UserAction.Builder) dataBuilder;
                // This writes into the shared builder, so a later makeMessage call with a
                // different page view overwrites these fields.
                if (pv != null) b.page(page).pvid(pvid);
                payload.action(b.build());
                ts = orNow(b.ts);
                break;
            }
            case m_metric: {
                if (!(dataBuilder instanceof UserMetric.Builder)) return null;
                UserMetric.Builder b = (UserMetric.Builder) dataBuilder;
                if (pv != null) b.page(page).pvid(pvid);
                payload.metric(b.build());
                ts = orNow(b.ts);
                break;
            }
            // Both types use a UserTrace body; only the Payload slot differs, trace or
            // privateTrace.
            case m_trace:
            case m_private: {
                if (!(dataBuilder instanceof UserTrace.Builder)) return null;
                UserTrace.Builder b = (UserTrace.Builder) dataBuilder;
                if (pv != null) b.page(page).pvid(pvid);
                if (dataType == UBTDataType.m_trace) {
                    payload.trace(b.build());
                } else {
                    payload.privateTrace(b.build());
                }
                ts = orNow(b.ts);
                break;
            }
            case m_monitor: {
                if (!(dataBuilder instanceof Monitor.Builder)) return null;
                Monitor.Builder b = (Monitor.Builder) dataBuilder;
                if (pv != null) b.page(page).pvid(pvid);
                payload.monitor(b.build());
                ts = orNow(b.ts);
                break;
            }
            case m_hybrid: {
                if (!(dataBuilder instanceof Hybrid.Builder)) return null;
                Hybrid.Builder b = (Hybrid.Builder) dataBuilder;
                if (pv != null) b.page(page).pvid(pvid);
                payload.hybrid(b.build());
                ts = orNow(b.ts);
                version = "1";
                break;
            }
            case m_malfunction: {
                if (!(dataBuilder instanceof Malfunction.Builder)) return null;
                Malfunction.Builder b = (Malfunction.Builder) dataBuilder;
                if (pv != null) b.page(page).pvid(pvid);
                payload.malfunction(b.build());
                ts = orNow(b.ts);
                break;
            }
            case m_exposure: {
                if (!(dataBuilder instanceof Exposure.Builder)) return null;
                Exposure.Builder b = (Exposure.Builder) dataBuilder;
                if (pv != null) b.page(page).pvid(pvid);
                payload.exposure(b.build());
                ts = orNow(b.ts);
                break;
            }
            // Each of the nine UBTDataType constants has its own case above, so this branch is not
            // reached by any of them.
            default:
                return null;
        }
        // The ordinal is stored as typeId, which is what Message.getType maps back to the type
        // name for rows read from the store.
        return new Message(dataType.name(), dataType.ordinal(), version, priority, ts, payload.build(), routing_key);
    }

    /**
     * A missing timestamp means "now": null gives System.currentTimeMillis(), while a set value
     * such as 1234 is returned unchanged.
     */
    private static long orNow(Long ts) {
        return ts != null ? ts : System.currentTimeMillis();
    }
}

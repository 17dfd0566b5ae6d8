/*
 * Maps the native phone client's event identifiers to Java enum constants. Each constant's integer
 * is read from a PhoneClientJNI getter when the enum class initializes, so the numbers come from
 * the native side rather than from declaration order. swigValue() hands that integer out, and
 * swigToEnum turns an integer from the native side back into a constant. Each method first passes
 * the call to a handler from ASMUtils.getInterface when one is registered for its index, and only
 * otherwise runs its own body.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum EventIdType {
    /**
     * Every constant here uses the int constructor, so after class initialization SwigNext.next is
     * one past the value read for EVT_UNKNOWN.
     */
    EVT_INCOMING_CALL(PhoneClientJNI.EVT_INCOMING_CALL_get()),
    EVT_CONNECT_CALL(PhoneClientJNI.EVT_CONNECT_CALL_get()),
    EVT_DISCONNECT_CALL(PhoneClientJNI.EVT_DISCONNECT_CALL_get()),
    EVT_SERVICE_INITIATED(PhoneClientJNI.EVT_SERVICE_INITIATED_get()),
    EVT_ALERTING(PhoneClientJNI.EVT_ALERTING_get()),
    EVT_CALL_FAILURE(PhoneClientJNI.EVT_CALL_FAILURE_get()),
    EVT_AGENT_STATE_CHANGE(PhoneClientJNI.EVT_AGENT_STATE_CHANGE_get()),
    EVT_ORIGINATED_CALL(PhoneClientJNI.EVT_ORIGINATED_CALL_get()),
    EVT_HOLD_CALL(PhoneClientJNI.EVT_HOLD_CALL_get()),
    EVT_RETRIEVE_CALL(PhoneClientJNI.EVT_RETRIEVE_CALL_get()),
    EVT_CONFERENCE_CALL(PhoneClientJNI.EVT_CONFERENCE_CALL_get()),
    EVT_CONNECTION_DISCONNECT(PhoneClientJNI.EVT_CONNECTION_DISCONNECT_get()),
    EVT_PICKUP_CALL(PhoneClientJNI.EVT_PICKUP_CALL_get()),
    EVT_TRANSFER_CALL(PhoneClientJNI.EVT_TRANSFER_CALL_get()),
    EVT_REV_USER_STRING(PhoneClientJNI.EVT_REV_USER_STRING_get()),
    EVT_HEART_BEAT(PhoneClientJNI.EVT_HEART_BEAT_get()),
    EVT_CHECK_CALL_LIST(PhoneClientJNI.EVT_CHECK_CALL_LIST_get()),
    EVT_CHANGE_AUDIOMEDIA_CONF(PhoneClientJNI.EVT_CHANGE_AUDIOMEDIA_CONF_get()),
    EVT_SDK_DESTORYED(PhoneClientJNI.EVT_SDK_DESTORYED_get()),
    EVT_IPADDRESS_CHANGE(PhoneClientJNI.EVT_IPADDRESS_CHANGE_get()),
    EVT_SYS_COMUNICATION(PhoneClientJNI.EVT_SYS_COMUNICATION_get()),
    EVT_DUMP(PhoneClientJNI.EVT_DUMP_get()),
    EVT_SIP_SIGNAL_SEND(PhoneClientJNI.EVT_SIP_SIGNAL_SEND_get()),
    EVT_SIP_SIGNAL_RECEIVED(PhoneClientJNI.EVT_SIP_SIGNAL_RECEIVED_get()),
    EVT_OPERATION_EXCEPTION(PhoneClientJNI.EVT_OPERATION_EXCEPTION_get()),
    EVT_CALL_STATE_CHANGE(PhoneClientJNI.EVT_CALL_STATE_CHANGE_get()),
    EVT_MODIFY_ACCOUNT(
            PhoneClientJNI.EVT_MODIFY_ACCOUNT_get()),
    EVT_SENDIM(PhoneClientJNI.EVT_SENDIM_get()),
    EVT_IPCHANGE(PhoneClientJNI.EVT_IPCHANGE_get()),
    EVT_UNKNOWN(PhoneClientJNI.EVT_UNKNOWN_get());


    public final int swigValue() {
        if (ASMUtils.getInterface("732e1d38d001e5cb883085852dcba5cf", 1) != null)
            return ((Integer) ASMUtils.getInterface("732e1d38d001e5cb883085852dcba5cf", 1).accessFunc(1, new Object[]{}, this)).intValue();

        return swigValue;
    }

    public static EventIdType swigToEnum(int swigValue) {
        if (ASMUtils.getInterface("732e1d38d001e5cb883085852dcba5cf", 2) != null)
            return (EventIdType) ASMUtils.getInterface("732e1d38d001e5cb883085852dcba5cf", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);

        EventIdType[] swigValues = EventIdType.class.getEnumConstants();
        // Fast path: when the value doubles as an array index and the constant there carries it,
        // it is returned without a scan; e.g. if the native values ran 0,1,2,... in declaration
        // order, swigToEnum(2) returns EVT_DISCONNECT_CALL at once.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        // Negative or out-of-range values, or native values that skip numbers, land in this scan,
        // and the first constant with an equal value wins.
        for (EventIdType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        // No constant matched, so callers get an unchecked exception, never null.
        throw new IllegalArgumentException("No enum " + EventIdType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EventIdType() {
        // Takes the running counter and advances it, so a constant declared without a value would
        // get one more than the constant before it.
        swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EventIdType(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    @SuppressWarnings("unused")
    private EventIdType(EventIdType swigEnum) {
        swigValue = swigEnum.swigValue;
        SwigNext.next = swigValue + 1;
    }

    public static class SwigNext {
        /**
         * Kept in a nested class so it is initialized to 0 on its first use, before any enum
         * constructor reads or writes it.
         */
        private static int next = 0;

        private SwigNext() {}
    }

    private final int swigValue;
}

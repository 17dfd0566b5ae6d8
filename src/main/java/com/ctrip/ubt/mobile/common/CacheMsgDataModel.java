package com.ctrip.ubt.mobile.common;

/**
 * A record held back until its page view is known: either a whole MsgDataModel waiting for the
 * section page view, or a trace/metric builder waiting for the page view whose identity it names.
 */
public class CacheMsgDataModel {
    private final MsgDataModel msgDataModel;
    private final String identify;

    public CacheMsgDataModel(MsgDataModel msgDataModel) {
        this.msgDataModel = msgDataModel;
        this.identify = null;
    }

    public CacheMsgDataModel(UBTDataType dataType, String identify, Object dataBuilder, short priority, String routingKey) {
        this.msgDataModel = new MsgDataModel(dataType, priority, dataBuilder, routingKey);
        this.identify = identify;
    }

    public MsgDataModel getMsgDataModel() {
        return msgDataModel;
    }

    public String getIdentify() {
        return identify;
    }

    public UBTDataType getDataType() {
        return msgDataModel.getDataType();
    }

    public Object getDataBuilder() {
        return msgDataModel.getDataBuilder();
    }

    public short getPriority() {
        return msgDataModel.getPriority();
    }

    public String getRouting_key() {
        return msgDataModel.getRouting_key();
    }
}

package com.ctrip.basebiz.phonesdk.wrap.callback;

import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;

/**
 * A host-supplied log sink: LogWriter hands it every SDK log record at or above getLevel.
 */
public abstract class BasePhoneLogWriter {
    public abstract ClientLogLevel getLevel();

    public abstract void write(LogInfo logInfo);
}

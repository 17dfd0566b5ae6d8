/*
 * Gives test code the absolute path of the file produced by the current report channel. It reads
 * the config stored by CTApm.init and invokes flushCacheAndGetResult by reflection when the
 * callbacks' class name matches.
 */
package com.ctrip.apm.lib;

import com.ctrip.apm.lib.event.EventCallbacks;
import com.ctrip.apm.lib.util.ReflectUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.util.List;

public class CTApmHelper {

    public static String flushTestCacheAndGetResult() {
        if (ASMUtils.getInterface("25621c0873c7e1c2c8a0a0adee53e522", 1) != null) {
            return (String) ASMUtils.getInterface("25621c0873c7e1c2c8a0a0adee53e522", 1).accessFunc(1, new Object[]{}, null);
        }

        // Returns null when init has not stored a config, when there are no callbacks, when the
        // class name does not match, or when the reflective call yields no file.
        CTApmConfig ctApmConfig = CTApm.sCtApmConfig;
        if (ctApmConfig != null) {
            List<EventCallbacks> eventCallbacks = ctApmConfig.eventCallbacks;
            if (eventCallbacks != null) {
                for (EventCallbacks callbacks : eventCallbacks) {
                    if (callbacks != null
                            && "com.ctrip.apm.lib.report.CTApmTestReport".equals(callbacks.getClass().getName())) {
                        File file = (File) ReflectUtil.invokeMethod(callbacks, "flushCacheAndGetResult");
                        if (file != null) {
                            return file.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return null;
    }
}

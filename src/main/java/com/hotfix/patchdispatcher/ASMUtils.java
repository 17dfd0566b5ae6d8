package com.hotfix.patchdispatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The hot-patch dispatcher. Every patchable method asks it for a dispatcher under its class index;
 * with no patch installed for that class it answers null and the method runs its own body.
 */
public class ASMUtils {

    /** Installed patches by class index (see PatchItem.patch). */
    public static final Map<String, IChangeDispatcher> mInterface = new ConcurrentHashMap<>();

    public static IChangeDispatcher getInterface(String classIndex, int methodIndex) {
        return mInterface.get(classIndex);
    }
}

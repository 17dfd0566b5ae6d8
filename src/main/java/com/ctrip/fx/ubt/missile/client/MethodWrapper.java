package com.ctrip.fx.ubt.missile.client;

import java.util.Map;

/** Logic woven around a method: before returns state that after receives with the result. */
public interface MethodWrapper {
    Map<String, Object> before(Object receiver, Object... args);

    void after(Map<String, Object> state, Object result, Object receiver, Object... args);
}

package com.ctrip.ct.model.hybird;

/**
 * Page script interface registered as "Util_a". The pages this build serves call no method on
 * it; it is registered so that pages testing for it find it.
 */
public class H5UtilPlugin {
}

package com.ctrip.ubt.mobile.common;

import android.view.View;

import java.util.Map;

/**
 * Host hook that records test cases: told of each hybrid log and each native click with the
 * clicked view's path.
 */
public interface IRecordCaseListener {
    void startHybridRecord(Map<String, String> data);

    void startNativeRecord(View view, String viewPath);
}

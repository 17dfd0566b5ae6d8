package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.mobile.service.ConfigService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the first five entries of a flow (e.g. "actionFlow", the click coordinates) of this
 * process in the settings, under the flow name plus the boot count modulo 3, so that WormsCheck
 * can compare the flows of three boots.
 */
public class FlowInfo {
    private static final int MAX_FLOW_SIZE = 5;
    private static final FlowInfo INSTANCE = new FlowInfo();

    private final Map<String, List<String>> flows = new HashMap<>();

    public static FlowInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void saveFlowInfo(String flowName, String value) {
        List<String> flow = flows.get(flowName);
        if (flow == null) {
            flow = new ArrayList<>(MAX_FLOW_SIZE);
            flows.put(flowName, flow);
        }
        if (flow.size() >= MAX_FLOW_SIZE) {
            return;
        }
        flow.add(value);
        DispatcherContext dc = DispatcherContext.getInstance();
        if (dc.getContext() == null) {
            return;
        }
        long index = dc.getCurrentBootCount() % 3;
        ConfigService.updateSettings(dc.getContext(), flowName + index, flow.toString());
    }
}

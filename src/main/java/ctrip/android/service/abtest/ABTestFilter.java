package ctrip.android.service.abtest;

import java.util.Map;

/** Lets the app decide an experiment itself; a non-null answer wins over local and remote results. */
public interface ABTestFilter {
    CtripABTestingManager.CtripABTestResultModel extABTestfilter(String expCode, Map<String, Object> extra);
}

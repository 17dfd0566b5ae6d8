package ctrip.crn.instance;

/**
 * The JavaScript engine that runs a CRN bundle.
 */
public enum JSExecutorType {
    JSC,
    HERMES
}

package ctrip.business;

/** State of a request session: running, or cancelled by its caller. */
public enum ThreadStateEnum {
    activite, cancel
}

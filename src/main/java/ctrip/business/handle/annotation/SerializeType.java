package ctrip.business.handle.annotation;

/** How a SOTP field is laid out: Dynamic10 is a 10-digit length prefix followed by the value. */
public enum SerializeType {
    Default, Dynamic10
}

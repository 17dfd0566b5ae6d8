package ctrip.business.util;

/** Body encoding of a SOTP request: None (not chosen yet), Normal (fixed-width text), Json, PB, UTF8. */
public enum CommEncodingType {
    None, Normal, Json, PB, UTF8
}

package com.ctrip.ct.model.event;

/**
 * Posted after a native login succeeded.
 */
public class LoginSuccessEvent {
}

package com.ctrip.ct.model.event;

/**
 * Opens the policy page from the native login.
 */
public class JumpToPolicyPageEvent {
}

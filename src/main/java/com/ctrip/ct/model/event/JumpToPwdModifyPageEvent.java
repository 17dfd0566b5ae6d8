package com.ctrip.ct.model.event;

/**
 * Opens the password change page from the native login.
 */
public class JumpToPwdModifyPageEvent {
}

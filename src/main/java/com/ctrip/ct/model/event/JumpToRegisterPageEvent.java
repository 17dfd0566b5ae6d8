package com.ctrip.ct.model.event;

/**
 * Opens the register page from the native login.
 */
public class JumpToRegisterPageEvent {
}

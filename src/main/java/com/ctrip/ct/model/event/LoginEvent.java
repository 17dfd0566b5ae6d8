package com.ctrip.ct.model.event;

/**
 * Asks the launcher to show the native login.
 */
public class LoginEvent {
}

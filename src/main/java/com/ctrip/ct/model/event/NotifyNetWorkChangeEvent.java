package com.ctrip.ct.model.event;

/**
 * Posted when the network state changed.
 */
public class NotifyNetWorkChangeEvent {
}

package com.ctrip.ct.share;

/**
 * Posted when the share panel has been closed, whatever closed it.
 */
public class ShareEvent {
}

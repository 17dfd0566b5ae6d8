package com.ctrip.apm.lib.core.thread;

import java.io.Serializable;

/**
 * One thread in a thread sample.
 */
public class ThreadInfo implements Serializable {
    public long id;
    public String name;
    public String state;
}

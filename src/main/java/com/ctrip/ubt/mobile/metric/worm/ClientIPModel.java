/*
 * Pairs a client IP address with a millisecond timestamp and renders it as the line that
 * ClientIPCheck writes and parses back. The getters, setters and toString each hand the call to an
 * ASMUtils handler when one is returned, and otherwise work on the fields directly.
 */
package com.ctrip.ubt.mobile.metric.worm;

import com.hotfix.patchdispatcher.ASMUtils;

public class ClientIPModel
{
    private String clientIP;

    private long ts;

    public ClientIPModel(String clientIP, long ts)
    {
        this.clientIP = clientIP;
        this.ts = ts;
    }

    public String getClientIP()
    {
        if (ASMUtils.getInterface("0581bb2eb8e45d52b4567f4e10bc022e", 1) != null) {
            return (String)ASMUtils.getInterface("0581bb2eb8e45d52b4567f4e10bc022e", 1).accessFunc(1, new Object[0], this);
        }
        return clientIP;
    }

    public long getTs()
    {
        if (ASMUtils.getInterface("0581bb2eb8e45d52b4567f4e10bc022e", 3) != null) {
            return (Long)ASMUtils.getInterface("0581bb2eb8e45d52b4567f4e10bc022e", 3).accessFunc(3, new Object[0], this);
        }
        return ts;
    }

    public void setClientIP(String clientIP)
    {
        if (ASMUtils.getInterface("0581bb2eb8e45d52b4567f4e10bc022e", 2) != null) {
            ASMUtils.getInterface("0581bb2eb8e45d52b4567f4e10bc022e", 2).accessFunc(2, new Object[] {clientIP }, this);
            return;
        }
        this.clientIP = clientIP;

    }

    public void setTs(long ts)
    {
        if (ASMUtils.getInterface("0581bb2eb8e45d52b4567f4e10bc022e", 4) != null) {
            // The timestamp is boxed because accessFunc takes its arguments as an Object array.
            ASMUtils.getInterface("0581bb2eb8e45d52b4567f4e10bc022e", 4).accessFunc(4, new Object[] { new Long(ts) }, this);
            return;
        }
        this.ts = ts;
    }

    @Override
    public String toString()
    {
        if (ASMUtils.getInterface("0581bb2eb8e45d52b4567f4e10bc022e", 5) != null) {
            return (String)ASMUtils.getInterface("0581bb2eb8e45d52b4567f4e10bc022e", 5).accessFunc(5, new Object[0], this);
        }
        // ClientIPCheck splits this on the comma, reading field 0 as the address and field 1 as
        // the timestamp.
        return clientIP + "," + ts;
    }
}

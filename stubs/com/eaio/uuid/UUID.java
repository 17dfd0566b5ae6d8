/*
 * Stand-in for the app maker's fork of the eaio UUID library, which no registry serves (the
 * upstream com.github.stephenc.eaio-uuid lacks UUID(Context) and needs org.omg.CORBA). A
 * time-based identifier: the current time in 100 ns steps since the Gregorian epoch (plus a
 * counter for calls in the same step) and a random node part, printed in the usual 8-4-4-4-12
 * hex form.
 */
package com.eaio.uuid;

import android.content.Context;

import java.security.SecureRandom;

public class UUID {
    private static final long GREGORIAN_OFFSET = 0x01B21DD213814000L;
    private static final long NODE = new SecureRandom().nextLong() & 0x3FFFFFFFFFFFFFFFL | 0x8000000000000000L;
    private static long lastTime = 0;

    private final long time;
    private final long clockSeqAndNode;

    public UUID() {
        this.time = createTime();
        this.clockSeqAndNode = NODE;
    }

    public UUID(Context context) {
        this();
    }

    private static synchronized long createTime() {
        long t = System.currentTimeMillis() * 10000 + GREGORIAN_OFFSET;
        if (t <= lastTime) {
            t = lastTime + 1;
        }
        lastTime = t;
        long timeLow = t & 0xFFFFFFFFL;
        long timeMid = (t >>> 32) & 0xFFFFL;
        long timeHi = (t >>> 48) & 0x0FFFL;
        return (timeLow << 32) | (timeMid << 16) | 0x1000L | timeHi;
    }

    @Override
    public String toString() {
        String hex = String.format("%016x%016x", time, clockSeqAndNode);
        return hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                + hex.substring(16, 20) + "-" + hex.substring(20);
    }
}

/*
 * requestTime sends one 48-byte client packet and reads the reply into the same buffer. It decodes
 * the reply into an eight-slot long array indexed by the RESPONSE_INDEX constants, then checks
 * stratum, root delay, root dispersion and round-trip delay in that order. Only an answer that
 * passes every check is cached as a pair of server time and device uptime. wasInitialized turns
 * true the first time any answer is cached.
 */
package com.ctrip.basebiz.phonesdk.wrap.ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple SNTP client (RFC 4330): asks an NTP server for the time over UDP port 123 and keeps the
 * answer as {server time at receipt, device uptime at receipt}. Answers whose root delay, root
 * dispersion or round trip exceed the given limits are refused.
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    private static final int NTP_PACKET_SIZE = 48;
    /**
     * Seconds from the NTP epoch (1900) to the Unix epoch (1970): 70 years of 365 days plus 17
     * leap days is 25567 days, or 2,208,988,800 s.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    public static final int RESPONSE_INDEX_ORIGINATE_TIME = 0;
    public static final int RESPONSE_INDEX_RECEIVE_TIME = 1;
    public static final int RESPONSE_INDEX_TRANSMIT_TIME = 2;
    public static final int RESPONSE_INDEX_RESPONSE_TIME = 3;
    public static final int RESPONSE_INDEX_ROOT_DELAY = 4;
    public static final int RESPONSE_INDEX_DISPERSION = 5;
    public static final int RESPONSE_INDEX_STRATUM = 6;
    public static final int RESPONSE_INDEX_RESPONSE_TICKS = 7;

    /**
     * Volatile so getter calls from other threads see the latest writes; cacheTrueTimeInfo sets
     * the three fields one after another, not as one atomic step.
     */
    private volatile long cachedSntpTime;
    private volatile long cachedDeviceUptime;
    private volatile boolean sntpInitialized;

    /**
     * Synchronized so two requests never share the cache writes. rootDelayMax and
     * rootDispersionMax are compared in milliseconds (see fixed), and serverResponseDelayMax in
     * milliseconds of round trip. A socket timeout, a failed lookup or a failed check all end in
     * IOException, and the cache is then left as it was.
     */
    public synchronized long[] requestTime(String ntpHost, float rootDelayMax, float rootDispersionMax,
                                           int serverResponseDelayMax, int timeoutInMillis) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutInMillis);
            InetAddress address = InetAddress.getByName(ntpHost);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // Leap indicator 0, version 3 in bits 3 to 5 and mode 3 (client): 3 | 24 = 27.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            long requestTime = System.currentTimeMillis();
            // Elapsed realtime is monotonic, so the local response time built from it is not moved
            // by wall-clock changes during the exchange.
            long requestTicks = android.os.SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            // The reply overwrites the request buffer; the server echoes our transmit stamp back
            // at offset 24 as the originate time.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = android.os.SystemClock.elapsedRealtime();

            long[] t = new long[8];
            t[RESPONSE_INDEX_ORIGINATE_TIME] = readTimeStamp(buffer, 24);
            t[RESPONSE_INDEX_RECEIVE_TIME] = readTimeStamp(buffer, 32);
            t[RESPONSE_INDEX_TRANSMIT_TIME] = readTimeStamp(buffer, 40);
            t[RESPONSE_INDEX_RESPONSE_TIME] = requestTime + (responseTicks - requestTicks);
            t[RESPONSE_INDEX_ROOT_DELAY] = read(buffer, 4);
            t[RESPONSE_INDEX_DISPERSION] = read(buffer, 8);
            t[RESPONSE_INDEX_STRATUM] = buffer[1] & 0xff;
            t[RESPONSE_INDEX_RESPONSE_TICKS] = responseTicks;

            // Stratum is the unsigned second byte; 0 and anything above 15 are refused before any
            // timing check runs.
            if (t[RESPONSE_INDEX_STRATUM] < 1 || t[RESPONSE_INDEX_STRATUM] > 15) {
                throw new IOException("untrusted stratum " + t[RESPONSE_INDEX_STRATUM]);
            }
            if (fixed(t[RESPONSE_INDEX_ROOT_DELAY]) > rootDelayMax) {
                throw new IOException("root delay too large");
            }
            if (fixed(t[RESPONSE_INDEX_DISPERSION]) > rootDispersionMax) {
                throw new IOException("root dispersion too large");
            }
            // Round trip minus the server's hold time. Example: sent at 1000 ms and answered at
            // 1100 ms local, with the server receiving at 5050 and sending at 5060, gives
            // (1100-1000)-(5060-5050) = 90 ms.
            long delay = (t[RESPONSE_INDEX_RESPONSE_TIME] - t[RESPONSE_INDEX_ORIGINATE_TIME])
                    - (t[RESPONSE_INDEX_TRANSMIT_TIME] - t[RESPONSE_INDEX_RECEIVE_TIME]);
            if (delay > serverResponseDelayMax) {
                throw new IOException("server response delay too large");
            }
            cacheTrueTimeInfo(t);
            return t;
        }
    }

    /** Stores the answer: the server's time at receipt and the device uptime then. */
    public void cacheTrueTimeInfo(long[] t) {
        cachedSntpTime = sntpTime(t);
        cachedDeviceUptime = t[RESPONSE_INDEX_RESPONSE_TICKS];
        sntpInitialized = true;
    }

    /** The server's time when the answer arrived, corrected by half the clock offset. */
    public long sntpTime(long[] t) {
        // Same example: ((5050-1000)+(5060-1100))/2 = (4050+3960)/2 = 4005, so the result is
        // 1100+4005 = 5105 ms.
        long clockOffset = ((t[RESPONSE_INDEX_RECEIVE_TIME] - t[RESPONSE_INDEX_ORIGINATE_TIME])
                + (t[RESPONSE_INDEX_TRANSMIT_TIME] - t[RESPONSE_INDEX_RESPONSE_TIME])) / 2;
        return t[RESPONSE_INDEX_RESPONSE_TIME] + clockOffset;
    }

    public boolean wasInitialized() {
        return sntpInitialized;
    }

    public long getCachedSntpTime() {
        return cachedSntpTime;
    }

    public long getCachedDeviceUptime() {
        return cachedDeviceUptime;
    }

    private static double fixed(long value) {
        // Root delay and dispersion are unsigned 16.16 fixed-point seconds, so dividing by 65.536
        // yields milliseconds; for example, 0x00010000 (65536) gives 1000.0.
        return value / 65.536;
    }

    private static long read(byte[] buffer, int offset) {
        // Big-endian unsigned 32-bit read; the top byte is widened to long before the shift so
        // values at or above 2^31 stay positive.
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read(buffer, offset);
        long fraction = read(buffer, offset + 4);
        // Seconds since 1900 become Unix milliseconds, and the 32-bit fraction scales to
        // milliseconds by *1000/2^32; for example, a fraction of 0x80000000 adds 500.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        // Milliseconds become a 32-bit fraction (500 ms gives 0x80000000); only its top three
        // bytes are written below.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}

/*
 * Starts the ping binary with a reply count and a 5-second deadline, then copies each line of its
 * standard output into the optional buffer. Success is taken from the exit code, which ping sets
 * to 0 when replies arrived.
 */
package ctrip.android.map.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs the system ping tool against a host and tells whether any reply came; the tool's output is
 * appended to the buffer.
 */
public class PingUtil {
    private static final String PING = "/system/bin/ping";

    public static boolean ping(String host, int count, StringBuffer output) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{PING, "-c", String.valueOf(count), "-w", "5", host});
            // Output is read to its end before waitFor, so the process can't stall on a full pipe;
            // standard error is not read.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (output != null) {
                        output.append(line).append('\n');
                    }
                }
            }
            return process.waitFor() == 0;
        } catch (Exception e) {
            if (output != null) {
                output.append(e.toString()).append('\n');
            }
            return false;
        } finally {
            // Runs on every path, so a ping still running after an exception is killed.
            if (process != null) {
                process.destroy();
            }
        }
    }
}

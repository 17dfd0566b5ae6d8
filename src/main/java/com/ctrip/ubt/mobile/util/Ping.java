/*
 * Checks whether a host is reachable by running the system ping command and looking for a reply in
 * its output. connection wraps the host in a PingTask, which can pull an address out of
 * parenthesised text. execPing then runs the command, joins stdout into one string and waits for
 * the process to end. getHost, connection and execPing each check ASMUtils.getInterface for a
 * handler first.
 */
package com.ctrip.ubt.mobile.util;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ping {

    public static class PingTask {
        private static final String MATCH_PING_HOST_IP = "(?<=\\().*?(?=\\))";
        private String host;

        public PingTask(String host) {
            this.host = host;
            // The lookbehind and lookahead capture the shortest text between the first "(" and the
            // next ")", so "abc (xyz) d" becomes "xyz"; input without a parenthesised part is kept
            // as given.
            Pattern pattern = Pattern.compile(MATCH_PING_HOST_IP);
            Matcher matcher = pattern.matcher(host);

            if (matcher.find()) {
                this.host = matcher.group();
            }
        }

        public String getHost() {
            if (ASMUtils.getInterface("3ba4a133fb870eb97c3c5d28affd6d5e", 1) != null) {
                return (String) ASMUtils.getInterface("3ba4a133fb870eb97c3c5d28affd6d5e", 1).accessFunc(1, new Object[0], this);
            }
            return host;
        }
    }

    public static boolean connection(String host) {
        if (ASMUtils.getInterface("4a09d1e01dfd0d9ee9e777a4452a2df2", 2) != null) {
            return (Boolean) ASMUtils.getInterface("4a09d1e01dfd0d9ee9e777a4452a2df2", 2).accessFunc(2, new Object[]{host}, null);
        }
        String result = execPing(new PingTask(host));
        // Any reply line contains "time=", so one answered request out of four is enough; an empty
        // result from a failed exec gives false.
        boolean connection = result.contains("time=");

        return connection;
    }

    private static String execPing(PingTask pingTask) {
        if (ASMUtils.getInterface("4a09d1e01dfd0d9ee9e777a4452a2df2", 1) != null)
            return (String) ASMUtils.getInterface("4a09d1e01dfd0d9ee9e777a4452a2df2", 1).accessFunc(1, new Object[]{pingTask}, null);


        StringBuilder stringBuilder = new StringBuilder();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // the host is passed as a single argument so it cannot add further options
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", "-W", "1", pingTask.getHost()});
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are appended without separators, which is enough for the substring check
                // in connection.
                stringBuilder.append(line);
            }
            bufferedReader.close();
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (process != null){
                    // The process is destroyed in every case, including after an IOException or
                    // interruption, so no ping process outlives this call.
                    process.destroy();
                }
            } catch (Exception e) {
            }
        }
        return stringBuilder.toString();
    }
}

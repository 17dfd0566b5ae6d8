/*
 * Stand-in for the xCrash library fork (see ICrashCallback): the Java crash handler. It writes a
 * tombstone (header, thread and stack trace) into the log directory and tells the Java callback.
 */
package xcrash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JavaCrashHandler {
    private static final JavaCrashHandler instance = new JavaCrashHandler();

    private File logDir;
    private String appVersion = "";
    private String clientId = "";
    private String buildId = "";
    private boolean rethrow = true;
    private ICrashCallback callback;
    private Thread.UncaughtExceptionHandler previous;

    public static JavaCrashHandler getInstance() {
        return instance;
    }

    void initialize(File logDir, String appVersion, String clientId, String buildId, boolean rethrow, ICrashCallback callback) {
        this.logDir = logDir;
        this.appVersion = appVersion == null ? "" : appVersion;
        this.clientId = clientId == null ? "" : clientId;
        this.buildId = buildId == null ? "" : buildId;
        this.rethrow = rethrow;
        this.callback = callback;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handleException(t, e);
                if (JavaCrashHandler.this.rethrow && previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    /** Writes the tombstone and calls the callback; false when no log directory is set or writing fails. */
    public boolean handleException(Thread thread, Throwable throwable) {
        if (logDir == null || throwable == null) {
            return false;
        }
        try {
            if (!logDir.exists() && !logDir.mkdirs()) {
                return false;
            }
            long now = System.currentTimeMillis();
            File tombstone = new File(logDir, "tombstone_" + String.format(Locale.US, "%020d", now * 1000) + "_" + appVersion + "__java.xcrash");
            StringWriter stack = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stack));
            String content = "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n"
                    + "Tombstone maker: 'xCrash stand-in'\n"
                    + "Crash type: 'java'\n"
                    + "Crash time: '" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(now)) + "'\n"
                    + "App version: '" + appVersion + "'\n"
                    + "Client ID: '" + clientId + "'\n"
                    + "Build ID: '" + buildId + "'\n"
                    + "pid: " + android.os.Process.myPid() + ", tid: " + android.os.Process.myTid()
                    + ", name: " + (thread == null ? "" : thread.getName()) + "\n\n"
                    + "java stacktrace:\n" + stack + "\n";
            try (FileOutputStream out = new FileOutputStream(tombstone)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            if (callback instanceof ICrashCallback2) {
                ((ICrashCallback2) callback).onCrash(tombstone.getAbsolutePath(), "java", false, false);
            } else if (callback != null) {
                callback.onCrash(tombstone.getAbsolutePath(), null);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

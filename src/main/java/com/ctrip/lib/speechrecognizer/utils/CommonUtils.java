/*
 * Holds the speech SDK's process-wide settings in static fields that the host sets before a
 * session and the SDK reads while it runs. The environment picks one of three WebSocket addresses.
 * The context backs the cache and log folders and the network check. release() clears the
 * per-session values and keeps the context, environment and log switches. The audio getters return
 * fixed values.
 */
package com.ctrip.lib.speechrecognizer.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.UUID;

/**
 * Settings of the speech SDK for this process: context, caller ids, environment (which picks the
 * WebSocket address), logging switches and the audio format (16 kHz, mono, 16-bit PCM, sent in
 * 40 ms segments unless the server asks for another size).
 */
public class CommonUtils {
    private static final String VERSION = "1.0.0";
    /**
     * The default segment size follows from this rate: 16000 samples per second times 2 bytes
     * times 40 ms divided by 1000 gives 1280 bytes.
     */
    private static final int SAMPLE_RATE = 16000;
    /**
     * 40 ms of 16 kHz mono 16-bit audio.
     */
    private static final int DEFAULT_SEGMENT_SIZE = SAMPLE_RATE * 2 * 40 / 1000;

    /**
     * While this is null, the folder getters return null and isNetworkAvailable returns false.
     */
    private static Context context;
    private static String bizType;
    private static String uid;
    private static String auth;
    /**
     * Starts at PRD, so getWSUrl takes its default branch until another environment is set.
     * setEnvironment ignores null, so this field is never null and the switch in getWSUrl cannot
     * fail on it.
     */
    private static SDKEnvironment environment = SDKEnvironment.PRD;
    private static boolean printLog;
    private static boolean saveLog;
    /**
     * Starts at 1280 bytes and returns to that value on release().
     */
    private static int segmentBufferSize = DEFAULT_SEGMENT_SIZE;

    public static void setContext(Context ctx) {
        // The context is kept exactly as it is given; nothing here swaps it for the application
        // context.
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setBizType(String value) {
        bizType = value;
    }

    public static String getBizType() {
        return bizType;
    }

    public static void setUid(String value) {
        uid = value;
    }

    public static String getUid() {
        return uid;
    }

    public static void setAuth(String value) {
        auth = value;
    }

    public static String getAuth() {
        return auth;
    }

    public static void setEnvironment(SDKEnvironment env) {
        if (env != null) {
            environment = env;
        }
    }

    public static void setIsPrintLog(boolean value) {
        printLog = value;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static void setIsSaveLog(boolean value) {
        saveLog = value;
    }

    public static boolean isSaveLog() {
        return saveLog;
    }

    public static String getVERSION() {
        return VERSION;
    }

    /**
     * The recognition service's WebSocket address for the environment.
     */
    public static String getWSUrl() {
        // FAT and UAT have their own addresses; PRD takes the default branch.
        switch (environment) {
            case FAT:
                return "wss://speech.fat.example/speech/ws";
            case UAT:
                return "wss://speech.uat.example/speech/ws";
            default:
                return "wss://speech.example/speech/ws";
        }
    }

    public static int getSegmentBufferSize() {
        return segmentBufferSize;
    }

    public static void setSegmentBufferSize(int size) {
        // A size of zero or less is ignored. For example, setSegmentBufferSize(0) keeps the
        // current size.
        if (size > 0) {
            segmentBufferSize = size;
        }
    }

    public static int getAudioSampleRate() {
        return SAMPLE_RATE;
    }

    public static int getAudioInputChannel() {
        return AudioFormat.CHANNEL_IN_MONO;
    }

    public static int getAudioOutputChannel() {
        return AudioFormat.CHANNEL_OUT_MONO;
    }

    public static int getAudioEncoding() {
        return AudioFormat.ENCODING_PCM_16BIT;
    }

    public static String getPCMCacheFolder() {
        // The paths are only built here, not created. LogUtils.save makes its folder itself. PCM
        // goes under the cache folder, whose contents the system may delete when storage runs low,
        // while logs go under the files folder.
        return context == null ? null : new File(context.getCacheDir(), "speech_pcm").getAbsolutePath();
    }

    public static String getLogFolder() {
        return context == null ? null : new File(context.getFilesDir(), "speech_log").getAbsolutePath();
    }

    /**
     * A new session id.
     */
    public static String generateId() {
        // A UUID's text form has 36 characters, four of them hyphens, so the id is 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isNetworkAvailable() {
        if (context == null) {
            return false;
        }
        // getActiveNetworkInfo needs the network-state permission. A missing ConnectivityManager
        // and having no active network both count as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Forgets the session settings (the context stays for a later init).
     */
    public static void release() {
        // Resetting the segment size keeps a size set for one session from carrying over to the
        // next init.
        bizType = null;
        uid = null;
        auth = null;
        segmentBufferSize = DEFAULT_SEGMENT_SIZE;
    }
}

/*
 * Picks a home location by taking candidates one at a time from the engine's home-location queue
 * and fetching a token from the "/mapp/dm" path on the current environment host. A reply passes
 * when its lowercased body equals the MD5 of "APP" plus the yyyyMM of the previous, current or
 * next month. Those tokens are computed once, when the singleton is first built. On a match the
 * candidate is stored in the engine and in shared preferences, then handed to
 * LeomaStorageShift.prepareShift on the UI thread. A failure, a non-success reply or a mismatch
 * moves on to the next candidate. An empty queue falls back to the engine's homeLocation().
 */
package com.ctrip.ct.model.leoma.frame;

import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.ctrip.ct.util.SharedPrefUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPClientV2;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class LeomaCheckDM {

    private static LeomaCheckDM instance;
    /**
     * Lowercase MD5 hex strings that stay empty until initValidator runs; onResponse compares the
     * lowercased reply against all three.
     */
    private static String thisMonthToken = "";
    private static String lastMonthToken = "";
    private static String nextMonthToken = "";
    /**
     * The candidate under test. It is static because each startValidate call overwrites it and the
     * HTTP callback reads it later.
     */
    private static HomeLocationBean currHomeLocation;

    private LeomaCheckDM() {

    }

    public static LeomaCheckDM getInstance() {
        // When ASMUtils yields a handler for this key and index, the call is delegated to that
        // handler and the body below is skipped; every method in this class follows the same
        // pattern.
        if (ASMUtils.getInterface("89acb45489acb5ebbbe2c42165224527", 1) != null) { // isSupport
            return (LeomaCheckDM) ASMUtils.getInterface("89acb45489acb5ebbbe2c42165224527", 1).accessFunc(1, new Object[0], null); // access dispatch
        }
        if (instance == null) {
            instance = new LeomaCheckDM();
            // Tokens are computed only here, on first creation, so they stay fixed for as long as
            // this instance lives.
            initValidator();
        }
        return instance;
    }

    // Tokens for the previous, current and next month are all accepted
    private static void initValidator() {
        if (ASMUtils.getInterface("89acb45489acb5ebbbe2c42165224527", 2) != null) { // isSupport
            ASMUtils.getInterface("89acb45489acb5ebbbe2c42165224527", 2).accessFunc(2, new Object[0], null); // access dispatch
            return;
        }
        // "yyyyMM" yields one string per month, and the Calendar's current time supplies the
        // month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        thisMonthToken = ConvertUtils.getMD5("APP" + sdf.format(new Date(cal.getTimeInMillis()))).toLowerCase();
        // Calendar rolls the year when needed. In January, -1 gives December of the year before
        // and the following +2 lands on February, so the net shift from now is +1 month.
        cal.add(Calendar.MONTH, -1);
        lastMonthToken = ConvertUtils.getMD5("APP" + sdf.format(new Date(cal.getTimeInMillis()))).toLowerCase();
        cal.add(Calendar.MONTH, 2);
        nextMonthToken = ConvertUtils.getMD5("APP" + sdf.format(new Date(cal.getTimeInMillis()))).toLowerCase();
    }

    /**
     * Each call consumes one queued candidate, and the callbacks re-enter this method to retry.
     * The recursion ends only on a matching reply or an empty queue.
     */
    public void startValidate(LeomaStorageShift.ILocalStorageMoveListener listener) {
        if (ASMUtils.getInterface("89acb45489acb5ebbbe2c42165224527", 3) != null) { // isSupport
            ASMUtils.getInterface("89acb45489acb5ebbbe2c42165224527", 3).accessFunc(3, new Object[]{listener}, this); // access dispatch
            return;
        }
        // poll() removes the head and returns null once the queue is empty.
        currHomeLocation = CorpEngine.getInstance().getHomeLocationQueue().poll();
        if (currHomeLocation == null) {
            // With no candidate left, the engine's default home location is passed to prepareShift
            // instead of a checked one.
            ThreadUtils.runOnUIThread(() -> LeomaStorageShift.getInstance().prepareShift(CorpEngine.homeLocation(), listener));
            return;
        }
        // The URL does not depend on currHomeLocation; only the polled candidate changes between
        // attempts.
        String dmUrl = CorpCommonUtils.getCurrentEnvHost() + "/mapp/dm";
        Request request = new Request.Builder().url(dmUrl).build();
        Call call = CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request);
        // enqueue runs these callbacks off the UI thread, which is why the shift itself is posted
        // with runOnUIThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if (ASMUtils.getInterface("4fa46b69709f1c07869a30cd78bcb1b8", 1) != null) { // isSupport
                    ASMUtils.getInterface("4fa46b69709f1c07869a30cd78bcb1b8", 1).accessFunc(1, new Object[]{call, e}, this); // access dispatch
                    return;
                }
                // A network failure drops this candidate and tries the next one.
                startValidate(listener);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                if (ASMUtils.getInterface("4fa46b69709f1c07869a30cd78bcb1b8", 2) != null) { // isSupport
                    ASMUtils.getInterface("4fa46b69709f1c07869a30cd78bcb1b8", 2).accessFunc(2, new Object[]{call, response}, this); // access dispatch
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    String dm = response.body().string();
                    // The whole body must match exactly after lowercasing, so any extra character,
                    // such as a trailing newline, fails the check.
                    if (
                        dm.toLowerCase().equals(lastMonthToken) ||
                        dm.toLowerCase().equals(thisMonthToken) ||
                        dm.toLowerCase().equals(nextMonthToken)
                    ) {
                        // currHomeLocation is static, and another startValidate call can replace
                        // it before this callback runs.
                        if (currHomeLocation != null) {
                            CorpEngine.getInstance().updateHomeLocation(currHomeLocation.toString());
                            ThreadUtils.runOnUIThread(() -> {
                                if (ASMUtils.getInterface("4fa46b69709f1c07869a30cd78bcb1b8", 3) != null) { // isSupport
                                    ASMUtils.getInterface("4fa46b69709f1c07869a30cd78bcb1b8", 3).accessFunc(3, new Object[]{listener}, null); // access dispatch
                                    return;
                                }
                                LeomaStorageShift.getInstance().prepareShift(currHomeLocation, listener);
                            });
                            // The location is saved under "PREF_DNS" right after the UI task is
                            // posted, without waiting for the shift to start.
                            SharedPrefUtils.putString("PREF_DNS", currHomeLocation.toString());
                        }
                    } else {
                        startValidate(listener);
                    }
                } else {
                    // The unread body is closed before retrying; the success branch releases it
                    // through body().string().
                    response.close();
                    startValidate(listener);
                }
            }
        });
    }
}

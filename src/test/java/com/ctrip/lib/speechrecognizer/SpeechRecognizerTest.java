/*
 * Checks that a SpeechRecognizer that was created but never initialised refuses startRecord. The
 * refusal arrives through the listener's onError as WARN_ILLEGAL_OPERATION, possibly on another
 * thread, and the state stays UNINITIALIZED.
 */
package com.ctrip.lib.speechrecognizer;

import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.model.RecognizerResult;
import com.ctrip.lib.speechrecognizer.state.SDKState;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerTest {

    @Test
    public void recordingBeforeInitIsRefusedThroughTheListener() throws Exception {
        SpeechRecognizer recognizer = SpeechRecognizer.create(RuntimeEnvironment.getApplication());
        assertEquals(SDKState.UNINITIALIZED, recognizer.getSDKState());

        // The latch and the atomic reference carry the error from whatever thread calls onError
        // back to the test thread.
        final CountDownLatch reported = new CountDownLatch(1);
        final AtomicReference<ErrorCode> error = new AtomicReference<>();
        recognizer.setRecognizerListener(new RecognizerListener() {
            @Override
            public void onBeginOfSpeech(String sessionId) {
            }

            @Override
            public void onEndOfSpeech(String sessionId, String errorCode) {
            }

            @Override
            public void onVolumeChanged(String sessionId, int volume) {
            }

            @Override
            public void onResult(String sessionId, RecognizerResult result) {
            }

            @Override
            public void onFinalResult(String sessionId, RecognizerResult result) {
            }

            @Override
            public void onError(String sessionId, ErrorCode errorCode) {
                error.set(errorCode);
                reported.countDown();
            }
        });

        // The refusal is reported through the listener and not by an exception from this call.
        recognizer.startRecord();

        // Waits for up to 30 s for onError. A false return from await would fail the test.
        assertTrue(reported.await(30, TimeUnit.SECONDS));
        assertEquals(ErrorCode.WARN_ILLEGAL_OPERATION, error.get());
        // The refused call leaves the state unchanged.
        assertEquals(SDKState.UNINITIALIZED, recognizer.getSDKState());
    }
}

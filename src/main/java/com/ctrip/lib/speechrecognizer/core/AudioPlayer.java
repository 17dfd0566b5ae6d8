/*
 * Plays PCM audio held in memory through a streaming AudioTrack. A setupData overload first loads
 * the bytes from an array, a stream or a file into audioData and bufferSize. startPlay then builds
 * a track and writes the data in 320-byte chunks on the calling thread until the data is used up
 * or isRunning is cleared. It then stops and releases the track and reports onPlayStart and
 * onPlayEnd to the listener. mAudioTrack is shared state: creation and destruction take this
 * object's lock, and the track is dropped after every play or stop. Each method first asks
 * ASMUtils for a dispatcher and, if one is returned, hands the call to it and skips its own body.
 */
package com.ctrip.lib.speechrecognizer.core;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.ctrip.lib.speechrecognizer.listener.AudioPlayListener;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 音频播放功能模块
 */

public class AudioPlayer {
    /**
     * Null between plays, because startPlay and stopPlay both end by releasing the track.
     */
    private AudioTrack mAudioTrack = null;
    private byte[] audioData = null;
    private int bufferSize = 0;
    private AudioPlayListener listener;
    /**
     * Track buffer size in bytes. It is replaced by four times the platform minimum when that
     * minimum is positive; otherwise the previous value is kept.
     */
    private int mBuffSize = 8000;
    /**
     * startPlay steps through audioData in units of this size.
     */
    private int m_OneSampleBytes = 320; //每次写入AudioTrack的字节数
    private boolean isRunning = false;

    private void release() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 9);
        if (dispatcher != null) {
            dispatcher.accessFunc(9, new Object[]{}, this);
            return;
        }
        try {
            if (mAudioTrack != null) {
                destoryAudioTrack();
                mAudioTrack = null;
            }
        } catch (Exception e) {
            LogUtils.e("release throw exception, message = " + e.getMessage());
        }
    }

    public void InitAudioPlayer() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 5);
        if (dispatcher != null) {
            dispatcher.accessFunc(5, new Object[]{}, this);
            return;
        }
        // A track left from an earlier play is released first, so that createAudioTrack, which
        // builds only when the field is null, makes a fresh track with the current settings.
        if (null != mAudioTrack) {
            release();
        }
        int streamType = AudioManager.STREAM_MUSIC;
        int sampleRateInHz = CommonUtils.getAudioSampleRate();
        int channelConfig = CommonUtils.getAudioOutputChannel();
        int audioFormat = CommonUtils.getAudioEncoding();
        int tempBuffSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        LogUtils.d("InitAudioPlay::getMinBufferSize: tempBuffSize = " + tempBuffSize + ", mBuffSize = " + mBuffSize);
        // getMinBufferSize reports errors as non-positive values, so only a positive minimum is
        // used. For example, a minimum of 1280 gives a 5120-byte buffer.
        if (tempBuffSize > 0) {
            mBuffSize = tempBuffSize * 4;
        }
        mAudioTrack = createAudioTrack(streamType,
                sampleRateInHz,
                channelConfig,
                audioFormat,
                mBuffSize);
    }

    public AudioTrack createAudioTrack(int streamType, int sampleRateInHz, int channelConfig,
                                       int audioFormat, int bufferSizeInBytes) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 10);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(10, new Object[]{streamType, sampleRateInHz, channelConfig,
                    audioFormat, bufferSizeInBytes}, this);
            return (AudioTrack) result;
        }
        // This lock pairs with destoryAudioTrack, so the field is never built and released at the
        // same time. An existing track is returned unchanged, and the arguments are then ignored.
        synchronized (this) {
            if (mAudioTrack == null) {
                mAudioTrack = new AudioTrack(streamType,
                        sampleRateInHz,
                        channelConfig,
                        audioFormat,
                        bufferSizeInBytes,
                        AudioTrack.MODE_STREAM
                );
            }
            return mAudioTrack;
        }
    }

    public void destoryAudioTrack() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 11);
        if (dispatcher != null) {
            dispatcher.accessFunc(11, new Object[]{}, this);
            return;
        }
        synchronized (this) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
    }

    /**
     * 播放器是否在播放
     */
    public boolean isRunning() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 6);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(6, new Object[]{}, this);
            return (boolean) result;
        }
        return isRunning;
    }

    /**
     * 设置音频播放监听器
     */
    public void setListener(AudioPlayListener listener) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 4);
        if (dispatcher != null) {
            dispatcher.accessFunc(4, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    /**
     * 设置ByteArray类型的音频数据
     */
    public void setupData(byte[] Data, int length) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[]{Data, length}, this);
            return;
        }
        LogUtils.d("enter setupData method, play data");
        // The array is stored without copying. length need not equal Data.length, because playback
        // reads only the first length bytes.
        bufferSize = length;
        audioData = Data;
    }

    /**
     * 播放
     */
    public void startPlay() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 7);
        if (dispatcher != null) {
            dispatcher.accessFunc(7, new Object[]{}, this);
            return;
        }
        // Set before the track is built, so isRunning reports true for the whole play; both
        // branches below reset it.
        isRunning = true;
        InitAudioPlayer();
        // If the track is already playing, nothing is written and the flag is simply cleared.
        if (mAudioTrack != null && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            LogUtils.d("audio track is running");
            isRunning = false;
        } else {
            if (null != listener) {
                listener.onPlayStart();
            }
            LogUtils.d("audio play start");

            mAudioTrack.play();
            int i = 0;
            // Full chunks are written while more than one chunk remains. With 1000 bytes, chunks
            // start at 0, 320 and 640, and the loop ends at i = 960. Writes are skipped once the
            // track is stopped or gone.
            for (i = 0; i < bufferSize - m_OneSampleBytes; i += m_OneSampleBytes) {
                synchronized (this) {
                    if (mAudioTrack != null && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        mAudioTrack.write(audioData, i, m_OneSampleBytes);
                        // Clearing isRunning from another thread ends the loop by pushing i past the
                        // data.
                        if (!isRunning) {
                            i = bufferSize;
                        }
                    }
                }
            }
            // The remainder after the last full chunk is written next, which is 40 bytes in the
            // 1000-byte example, and then the track is stopped.
            synchronized (this) {
                if (mAudioTrack != null && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                    mAudioTrack.write(audioData, i, bufferSize - i);
                    mAudioTrack.stop();
                }
            }
            isRunning = false;

            // The track is released before onPlayEnd, so a listener that starts another play gets
            // a new track.
            release();
            if (null != listener) {
                listener.onPlayEnd();
            }
            LogUtils.d("audio play over");
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 8);
        if (dispatcher != null) {
            dispatcher.accessFunc(8, new Object[]{}, this);
            return;
        }
        // Only a playing track is stopped, but release drops it in any state. After that, the
        // write checks in a running startPlay see null.
        synchronized (this) {
            if (mAudioTrack != null && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                mAudioTrack.stop();
            }
        }
        release();
    }

    /**
     * 从输入流读取音频数据
     */
    public void setupData(InputStream stream) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[]{stream}, this);
            return;
        }
        LogUtils.d("enter setupData method, play stream");
        try {
            // reset rewinds to the stream's mark. If it throws, the exception is logged and the
            // loaded data is cleared. Otherwise the buffer is sized from
            // available and filled by one read call.
            stream.reset();
            bufferSize = stream.available();
            audioData = new byte[bufferSize];
            stream.read(audioData);
        } catch (Exception e) {
            LogUtils.e("PlayStream  Exception :" + e.getMessage());
            bufferSize = 0;
            audioData = new byte[0];
        }
    }

    /**
     * 从文件路径读取音频数据
     */
    public void setupData(String filename) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, new Object[]{filename}, this);
            return;
        }
        LogUtils.d("enter setupData method, play stream");
        LogUtils.d("enter PlayFile method");
        try {
            // The file size comes from available and the data from one read call; any failure is
            // logged and clears the loaded data.
            FileInputStream file = new FileInputStream(filename);
            bufferSize = file.available();
            audioData = new byte[bufferSize];
            file.read(audioData);
            file.close();
        } catch (Exception e) {
            LogUtils.e("PlayFile read Exception :" + e.getMessage());
            bufferSize = 0;
            audioData = new byte[0];
        }
    }
}

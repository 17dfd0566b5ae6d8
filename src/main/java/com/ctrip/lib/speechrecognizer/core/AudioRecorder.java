/*
 * Captures microphone PCM on the calling thread, streams it to an AudioRecordListener and saves it
 * to a per-session .pcm file. recording stores the session, sets the running flag and opens the
 * file and the AudioRecord through initAudioRecorder. It then reads audioBuffer every 40 ms, and
 * readBuffer passes each filled read to the volume and buffer callbacks and to the file. Because
 * recording blocks, stopRecording runs on another thread. It clears the flag, stops the device and
 * calls release, which closes the file, reports onRecordEnd with the file path and frees the
 * device. Errors go through notifyError, and every method first hands off to an ASMUtils
 * dispatcher when one is returned.
 */
package com.ctrip.lib.speechrecognizer.core;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ctrip.lib.speechrecognizer.listener.AudioRecordListener;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 语音录制封装
 */

public class AudioRecorder {
    /**
     * Used only in the buffer-size formula; the encoding actually passed to AudioRecord comes from
     * CommonUtils.
     */
    private static final int sampleRateBits = 16;
    /**
     * Milliseconds slept between reads, and the span of audio one interval of the buffer is sized
     * for.
     */
    private static final int sleepTime = 40;
    /**
     * Multiplier that gives the buffer room for several sleep intervals of audio.
     */
    private static final int bufferCoefficient = 4;
    private AudioRecord audioRecord;
    private AudioRecordListener recordListener;
    private File recordFile;
    private FileOutputStream fos;
    /**
     * Reused for every read, so listeners receive the same array each time and must copy any data
     * they keep.
     */
    public byte[] audioBuffer = null;  //音频缓冲
    private String sessionId;
    /**
     * Atomic so that a stop issued on another thread is seen by the recording loop.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * byte字节数组转short数组（小端序）
     */
    private short[] byteArray2ShortArray(byte[] bData) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 10);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(10, new Object[]{bData}, this);
            return (short[])result;
        }
        // The shift drops an odd trailing byte. Each pair is little-endian, so the bytes 0x34,
        // 0x12 become 0x1234.
        short[] sData = new short[bData.length>>1];
        for (int j = 0; j < sData.length; j++) {
            sData[j] = (short) ((bData[j << 1] & 0xff) | ((bData[(j << 1) + 1] & 0xff) << 8));
        }
        return sData;
    }

    private double calculateVolume(byte[] buffer) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 9);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(9, new Object[]{buffer}, this);
            return (double) result;
        }
        long volume = 0;

        short[] sShort = byteArray2ShortArray(buffer);
        for (double width : sShort) {
            volume += Math.abs(width);
        }
        // The mean absolute sample value is converted to decibels relative to one unit. A mean of
        // 1000 gives 20 × log10(1000) = 60 dB, and an all-zero buffer gives negative infinity.
        double db = 20.0 * Math.log10((double) volume / sShort.length);
        LogUtils.d("audio volume db = " + db);
        return db;
    }

    private File generatotRecordFile() throws Exception {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 7);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(7, new Object[]{}, this);
            return (File) result;
        }
        // There is one file per session id. An existing file with the same name is deleted and
        // recreated, so reusing an id overwrites that id's earlier audio.
        String fileName =  CommonUtils.getPCMCacheFolder() + "/" + sessionId + ".pcm";
        File file = new File(fileName);
        LogUtils.d("will create audio file, path = " + fileName);
        if (file.exists()) {
            LogUtils.d("audio file is exists, delete it");
            file.delete();
        }
        file.createNewFile();
        LogUtils.d("create audio file");
        return file;
    }

    /**
     * 初始化录音文件及录音设备
     * @return ErrorCode
     */
    private ErrorCode initAudioRecorder() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 2);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(2, new Object[]{}, this);
            return (ErrorCode) result;
        }
        // A device left from an earlier run is released first, which also closes the earlier file
        // and fires onRecordEnd.
        if (null != audioRecord) {
            release();
        }
        try {
            // The file is opened before the device, so a file failure returns
            // ERROR_AUDIO_RECORD_FILE without touching the microphone.
            recordFile = generatotRecordFile();
            fos = new FileOutputStream(recordFile);
        } catch (Exception e) {
            LogUtils.e("generatotRecordFile throw exception, message = " + e.getMessage());
            return ErrorCode.ERROR_AUDIO_RECORD_FILE;
        }
        // 音频源（麦克风）
        int audioSource = MediaRecorder.AudioSource.MIC;
        int sampleRateInHz = CommonUtils.getAudioSampleRate();
        int channelConfig = CommonUtils.getAudioInputChannel();
        int audioFormat = CommonUtils.getAudioEncoding();
        // 缓冲区字节大小
        int bufferSizeInBytes = sampleRateInHz * sampleRateBits / 8 * sleepTime / 1000 * bufferCoefficient;
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        if (bufferSizeInBytes < minBufferSize) {
            bufferSizeInBytes = minBufferSize;
        }
        // The local variable shadows the field. createAudioRecord builds a new device whenever the
        // field is null at this point.
        AudioRecord audioRecord = this.audioRecord = createAudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);
        audioBuffer = new byte[bufferSizeInBytes];
        // A device that failed to initialize is still stored and the buffer is still allocated;
        // recording then reports the error and releases both.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            LogUtils.e("audio device not initialized");
            return ErrorCode.ERROR_AUDIO_DEVIC_NOT_INITIALIZED;
        }
        return ErrorCode.SUCCESS;
    }

    private void notifyError(ErrorCode errorCode, boolean isDestroy) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 15);
        if (dispatcher != null) {
            dispatcher.accessFunc(15, new Object[]{errorCode, new Byte(isDestroy ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The listener hears of the error first. When isDestroy is true, release then closes the
        // file and the device, so onRecordEnd follows onRecordError.
        if(null != recordListener){
            recordListener.onRecordError(sessionId, errorCode);
        }
        if(isDestroy){
            release();
        }
    }

    private synchronized int readBuffer() throws Exception {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 5);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(5, new Object[]{}, this);
            return (int) result;
        }
        if (null != audioRecord) {
            // read returns a byte count or a negative error code. The loop in recording keeps
            // going on negative values and stops only on 0.
            int readSize = audioRecord.read(audioBuffer, 0, audioBuffer.length);
            // The volume and buffer callbacks and the file write all happen only when a listener
            // is set, so without a listener nothing reaches the .pcm file.
            if (readSize > 0 && null != recordListener) {
                byte[] readData = Arrays.copyOf(audioBuffer, readSize);
                double volume = calculateVolume(readData);
                if(null != recordListener){
                    recordListener.onRecordVolume(sessionId, volume);
                    recordListener.onRecordBuffer(sessionId, readData, 0, readSize);
                }
                writeRecordFile(readData);
            }
            return readSize;
        }
        return 0;
    }

    /**
     * 释放资源
     */
    private void release() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 6);
        if (dispatcher != null) {
            dispatcher.accessFunc(6, new Object[]{}, this);
            return;
        }
        try {
            // The file is flushed and closed before onRecordEnd, so the reported path points at
            // complete data. An empty path is sent when no file was made.
            if (null != fos) {
                fos.flush();
                fos.close();
                fos = null;
            }
            if (recordListener != null) {
                String path = recordFile == null ? "" : recordFile.getPath();
                recordListener.onRecordEnd(sessionId, path);
            }
            destoryAudioRecord();
        } catch (Exception e) {
            LogUtils.e("release throw exception, message = " + e.getMessage());
            notifyError(ErrorCode.ERROR_AUDIO_DEVICE_RELEASE, false);
        }
    }

    private void writeRecordFile(byte[] audioBuffer) throws Exception {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 8);
        if (dispatcher != null) {
            dispatcher.accessFunc(8, new Object[]{audioBuffer}, this);
            return;
        }
        LogUtils.d("will write record data");
        if(null != fos && null != audioBuffer && audioBuffer.length > 0){
            fos.write(audioBuffer);
        }
    }

    public AudioRecord createAudioRecord(int audioSource, int sampleRateInHz, int channelConfig,
                                         int audioFormat, int bufferSizeInBytes) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 13);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(13, new Object[]{audioSource, sampleRateInHz, channelConfig,
                    audioFormat, bufferSizeInBytes}, this);
            return (AudioRecord) result;
        }
        // Shares this object's lock with destoryAudioRecord; an existing device is returned as-is
        // and the arguments are ignored.
        synchronized (this) {
            if (null == audioRecord) {
                audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                        channelConfig, audioFormat, bufferSizeInBytes);
            }
            return audioRecord;
        }
    }

    public void destoryAudioRecord() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 14);
        if (dispatcher != null) {
            dispatcher.accessFunc(14, new Object[]{}, this);
            return;
        }
        synchronized (this) {
            if (null != audioRecord) {
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    /**
     * 获取SessionId
     */
    public String getSessionId() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 12);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(12, new Object[]{}, this);
            return (String) result;
        }
        return sessionId;
    }

    public boolean isRunning() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 11);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(11, new Object[]{}, this);
            return (boolean) result;
        }
        return isRunning.get();
    }

    /**
     * 录音
     * 录音数据、音量及状态通过AudioRecordListener进行回调
     */
    public void recording(String sessionId) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, new Object[]{sessionId}, this);
            return;
        }
        // The session id and the running flag are set before any setup, so isRunning is already
        // true while initAudioRecorder runs.
        this.sessionId = sessionId;
        isRunning.set(true);
        // 初始化AudioRecord状态
        ErrorCode errorCode = initAudioRecorder();
        if (errorCode != ErrorCode.SUCCESS) {
            notifyError(errorCode, true);
            return;
        }
        // 录音开始
        if(null != recordListener){
            recordListener.onRecordStart(sessionId);
        }
        try {
            // Blocks the calling thread, repeating reads every 40 ms until stopRecording clears
            // the flag or a read returns 0. When a 0 read ends the loop, the release is left to
            // stopRecording.
            audioRecord.startRecording();
            int readSize = 1;
            while (isRunning.get() && readSize != 0) {
                LogUtils.d("isRunning = " + isRunning);
                readSize = readBuffer();
                LogUtils.d("numberOfShorts = " + readSize);
                Thread.currentThread();
                Thread.sleep(sleepTime);
            }
        } catch (Exception e) {
            // Any exception from starting, reading, writing the file or sleeping reports
            // ERROR_AUDIO_RECORD and releases the file and the device.
            LogUtils.e("read audio stream throw exception, message = " + e.getMessage());
            notifyError(ErrorCode.ERROR_AUDIO_RECORD, true);
        }
    }

    /**
     * 设置录音监听器
     * @param recordListener {@link AudioRecordListener}
     */
    public void setRecordListener(AudioRecordListener recordListener) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[]{recordListener}, this);
            return;
        }
        this.recordListener = recordListener;
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 4);
        if (dispatcher != null) {
            dispatcher.accessFunc(4, new Object[]{}, this);
            return;
        }
        LogUtils.d("enter stopRecorder method");
        // Clearing the flag first lets the loop in recording exit at its next check. stop and
        // release then end the session and send onRecordEnd.
        isRunning.set(false);
        synchronized (this) {
            if (null != audioRecord) {
                audioRecord.stop();
            }
            release();
        }
    }
}

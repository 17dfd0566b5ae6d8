/*
 * Records voice clips from the microphone into AMR files through one shared instance. prepareAudio
 * builds a new MediaRecorder, writes to a fresh UUID-named file in the IM audio folder and starts
 * recording, then reports the outcome through the stage callback. While recording, getVoiceLevel
 * can be polled for a volume level, release stops the recorder and keeps the file, and cancel
 * stops it and deletes the file. The recorder, the prepared flag and the current file path are
 * shared by all methods, so prepareAudio must run before the others are useful. Each method first
 * hands its call to an ASMUtils interface when one is returned, and then skips its own body.
 */
package ctrip.android.imlib.sdk.support.audio;

import android.media.MediaRecorder;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMAudioStageCallBack;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;

import java.io.File;
import java.util.UUID;

public class CTChatAudioManager {

    private static CTChatAudioManager mInstance;
    private MediaRecorder mRecorder;
    private String mDirString = FileUtil.IM_AUDIO_FOLDER;
    /**
     * 录音文件路径
     */
    private String mCurrentFilePathString;
    /**
     * 是否已将录音环境准备好
     */
    private boolean isPrepared;

    private OnAudioErrorListener mErrorListener;

    /**
     * 用于获取音量时作调节基数用的，不需要太精确
     */
    private int BASE = 600;

    /**
     * 获取录音状态回调
     */
    public IMAudioStageCallBack mListener;

    /**
     * 自定义音频异常监听
     */
    public interface OnAudioErrorListener {

        void onError();
    }

    /**
     * 得到一个唯一的UUID的文件名
     */
    private String generalFileName() {
        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 11) != null) {
            return (String) ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 11).accessFunc(11, new Object[]{}, this);
        }

        // The .amr extension matches the AMR_NB output format set in prepareAudio.
        String fileName = UUID.randomUUID().toString() + ".amr";
        return fileName;
    }

    /**
     * 得到文件的保存路径，指定文件名以及目录
     */
    private String generalFilePath() {
        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 10) != null) {
            return (String) ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 10).accessFunc(10, new Object[]{}, this);
        }

        File dir = new File(mDirString);
        // The result of mkdirs is not checked; if the folder cannot be made, the recorder fails on
        // prepare or start and prepareAudio reports failedPrepares.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = generalFileName();
        File file = new File(dir, fileName);
        String filePath = file.getAbsolutePath();
        return filePath;
    }

    public static CTChatAudioManager getInstance() {
        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 2) != null) {
            return (CTChatAudioManager) ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 2).accessFunc(2, new Object[]{}, null);
        }

        // The second null check inside the lock keeps two threads racing on the first call from
        // each creating an instance.
        if (mInstance == null) {
            synchronized (CTChatAudioManager.class) {
                if (mInstance == null) {
                    mInstance = new CTChatAudioManager();
                }
            }
        }
        return mInstance;
    }

    private CTChatAudioManager() {
    }

    public void setAudioErrorListener(OnAudioErrorListener listener) {
        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 1) != null) {
            ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }

        this.mErrorListener = listener;
    }


    /**
     * 录音准备的状态回调
     */
    public void setOnAudioStageListener(IMAudioStageCallBack audioStageListener) {
        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 3) != null) {
            ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 3).accessFunc(3, new Object[]{audioStageListener}, this);
            return;
        }

        mListener = audioStageListener;
    }

    public void prepareAudio() {
        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 4) != null) {
            ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 4).accessFunc(4, new Object[]{}, this);
            return;
        }

        try {
            // Cleared first so getVoiceLevel returns 1 until the recorder has actually started.
            isPrepared = false;
            LogUtils.d("AudioRecord", "prepared = " + isPrepared);
            String filePath = generalFilePath();
            // The path is stored before recording starts, so cancel can still delete the file when
            // prepare or start throws.
            mCurrentFilePathString = filePath;
            mRecorder = new MediaRecorder();
            // 音频输入源
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频编码
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 设置采用通道(单通道)
            mRecorder.setAudioChannels(1);
            // 设置采用频率
            mRecorder.setAudioSamplingRate(8000);

            // 设置编码比特率
            mRecorder.setAudioEncodingBitRate(16000);
            // 最大时长
            mRecorder.setMaxDuration(60000);

            LogUtils.d("Aduio path:" + filePath);
            // 设置录音保存的文件
            mRecorder.setOutputFile(filePath);
            // 录音准备
            mRecorder.prepare();
            // 开始
            mRecorder.start();
            // 准备结束
            isPrepared = true;
            // wellPrepared fires only after start succeeded; any exception above skips it and
            // leads to failedPrepares instead.
            if (mListener != null) {
                mListener.wellPrepared();
            }
            LogUtils.d("AudioRecord", "prepared = " + isPrepared);
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.failedPrepares();
            }
        }
    }

    /**
     * 间隔读取MediaRecorder的AMPLITUDE，前后两次一致时直接结束，连续10次均不一致时回调失败
     */
    private void startCheckAudio() {
        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 5) != null) {
            ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 5).accessFunc(5, new Object[]{}, this);
            return;
        }

        // Polls the recorder's peak amplitude on a background thread. The first pass only stores a
        // level. Each later read that equals the previous one ends the check with no callback.
        // Each read that differs counts once and sleeps 100 ms. For example, reads of 0 then 0
        // return at once, while ten differing reads in a row call failedPrepares and then onError.
        // Exceptions, such as a null recorder, are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2f7ca6aea2286b02f63bb771d81f840c", 1) != null) {
                    ASMUtils.getInterface("2f7ca6aea2286b02f63bb771d81f840c", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                int i = 0;
                int currentLevel = -1;
                try {
                    while (i < 10) {
                        //获得音量
                        int newLevel = mRecorder.getMaxAmplitude();
                        if (currentLevel != -1) {
                            if (currentLevel == newLevel) {
                                return;
                            }
                            i++;
                            Thread.sleep(100);
                        }
                        currentLevel = newLevel;
                    }
                    if (mListener != null) {
                        mListener.failedPrepares();
                    }
                    if (mErrorListener != null) {
                        mErrorListener.onError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 根据当前最大振幅计算音量等级，范围1~voiceLevel
     */
    public int getVoiceLevel(int voiceLevel) {

        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 6) != null) {
            return (Integer) ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 6).accessFunc(6, new Object[]{voiceLevel}, this);
        }

        // With voiceLevel 7, an amplitude of 6000 gives logx 10 and 1 + 7·1 = 8, which is clamped
        // to 7. An amplitude of 1200 gives logx 2 and 1 + (int)(7·0.301) = 3. Anything under 1200
        // gives logx 0 or 1 and stays at level 1. Any level below 3 is replaced by a random value
        // from 1 to 3, so the meter never rests at the bottom.
        if (isPrepared) {
            int level = 1;
            try {
                int logx = mRecorder.getMaxAmplitude() / BASE;
                if (logx > 1) {
                    level = 1 + (int) (voiceLevel * Math.log10(logx));
                }
                if (level < 3) {
                    level = 1 + (int) (Math.random() * 3);
                }
            } catch (Exception e) {
                // A failure reading the amplitude, such as a released recorder, falls back to the
                // lowest level.
                return 1;
            }
            if (level > voiceLevel) return voiceLevel;
            return level;
        }
        return 1;
    }

    public void release() {
        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 7) != null) {
            ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        try {
            // stop throws when nothing was recorded (right after start, or after a failed
            // prepare); the recorder is then still released, so the microphone is freed.
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 取消录制
     */
    public void cancel() {
        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 8) != null) {
            ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 8).accessFunc(8, new Object[]{}, this);
            return;
        }

        // The recorder is stopped before the file is deleted. Clearing the path afterwards makes
        // getCurrentFilePath return null.
        release();
        if (mCurrentFilePathString != null) {
            File file = new File(mCurrentFilePathString);
            file.delete();
            mCurrentFilePathString = null;
        }

    }

    public String getCurrentFilePath() {
        if (ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 9) != null) {
            return (String) ASMUtils.getInterface("905ea1222d485fb39053cf37c1ec35dc", 9).accessFunc(9, new Object[]{}, this);
        }

        // Holds the file from the last prepareAudio, even after release, until cancel clears it.
        return mCurrentFilePathString;
    }
}

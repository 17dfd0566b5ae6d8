/*
 * Plays chat voice clips through one MediaPlayer owned by a single shared instance, and routes the
 * sound to the loudspeaker, a wired headset or the earpiece. play() stores the path and callback,
 * registers the proximity sensor listener and a headset broadcast receiver, installs the player
 * listeners, then prepares asynchronously; those listeners drive the callback and restore the
 * audio routing. Sensor readings switch between speaker and earpiece while a clip plays, and
 * headset broadcasts switch the mode, pause or resume. Every method first asks ASMUtils for a
 * handler under an identifier and an index, and runs that handler instead of its own body when one
 * is returned. measureAudioTime and getAmrDuration report a clip's length without playing it.
 */
package ctrip.android.imlib.sdk.support.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMAudioMeasureCallback;
import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CTChatPlayerManager implements SensorEventListener {

    /**
     * Values stored in currentMode; only the three change*Mode methods assign them.
     */
    public static final int MODE_SPEAKER = 0;
    public static final int MODE_HEADSET = 1;
    public static final int MODE_EARPIECE = 2;

    /**
     * Created lazily by getInstance; onSensorChanged and HeadsetReceiver reach the player through
     * this field rather than through their own reference.
     */
    private static CTChatPlayerManager playerManager;//单例
    /**
     * Set by pause(); cleared by resume(), play(), measureAudioTime and release(). stop() leaves
     * it unchanged.
     */
    private boolean isPause = false;//是否已暂停
    /**
     * Shared by playback and measureAudioTime, so each call replaces the listeners the other
     * installed. It is null only after release(), and play() and measureAudioTime rebuild it then.
     */
    MediaPlayer mediaPlayer;//播放者
    private Context context;

    AudioManager audioManager;
    /**
     * Starts as speaker mode, which matches initAudioManager turning the speakerphone on.
     */
    private int currentMode = MODE_SPEAKER;

    private Sensor sensor;
    private SensorManager sensorManager;

    /**
     * Only one callback at a time; play() sends onStop to the old one before replacing it.
     */
    IMAudioPalyCallBack callback;
    /**
     * Path passed to the latest play() call, which isAudioAssemble compares against. It is kept
     * even if preparing that file fails.
     */
    private String filePath;//播放的文件路径

    /**
     * Replaced by a new receiver on every register() call, after the one stored here is removed;
     * unregister() removes it and clears the field.
     */
    private HeadsetReceiver receiver;

    private CTChatPlayerManager(Context context) {
        // Keeps the application context, so the long-lived instance never holds an Activity.
        this.context = context.getApplicationContext();
        initMediaPlayer();
        initAudioManager();
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor gives null on a device with no proximity sensor.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    /**
     * Any context is accepted; only its application context is kept, and only on the first call.
     */
    public static CTChatPlayerManager getInstance(Context context) {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 1) != null) {
            return (CTChatPlayerManager) ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 1).accessFunc(1, new Object[]{context}, null);
        }
        if (playerManager == null) {
            synchronized (CTChatPlayerManager.class) {
                playerManager = new CTChatPlayerManager(context);
            }
        }
        return playerManager;
    }

    private void initAudioManager() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 3) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 3).accessFunc(3, new Object[0], this);
            return;
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The speakerphone starts on so the first clip plays aloud, in line with the MODE_SPEAKER
        // default.
        audioManager.setSpeakerphoneOn(true);
    }

    private void initMediaPlayer() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 2) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mediaPlayer = new MediaPlayer();
        // API 26 and above set the stream through AudioAttributes with the legacy music stream;
        // older releases use setAudioStreamType. Both target STREAM_MUSIC, the stream the volume
        // methods adjust.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setAudioAttributes(builder.build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Retry path used by the error listener in play(). It restarts preparation of the same file
     * but sets no listeners and no callback, so it relies on those play() installed, and
     * onPrepared then starts playback. Any exception is printed and swallowed.
     */
    final void justPlay(final String filePath) {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 5) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 5).accessFunc(5, new Object[]{filePath}, this);
            return;
        }
        try {
            if (mediaPlayer != null) {
                // reset() returns the player to its idle state, which setDataSource requires.
                mediaPlayer.reset();
                if (audioManager != null) {
                    // Puts the audio mode back to normal before the retry, undoing any in-call
                    // mode left by earpiece routing.
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
                // From API 26 the file is opened through a FileProvider content Uri. The authority
                // is the package name plus ".fileprovider", so a provider with that authority must
                // cover the file's directory. Older releases parse the path directly.
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    File file = new File(filePath);
                    Uri uri = FileProvider.getUriForFile(context,
                            context.getPackageName() + ".fileprovider", file);
                    mediaPlayer.setDataSource(context, uri);
                } else {
                    mediaPlayer.setDataSource(context, Uri.parse(filePath));
                }
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every play(). The sensor listener starts the speaker/earpiece switching, and the
     * receiver listens for headset plug changes and for audio becoming noisy. A registration
     * failure is printed and playback carries on.
     */
    private void register() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 20) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 20).accessFunc(20, new Object[0], this);
            return;
        }
        // What an earlier play() registered is removed first, so one receiver handles the
        // headset broadcasts.
        if (receiver != null) {
            unregister();
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        receiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both removals share one try block, so if the sensor step throws, the receiver stays
     * registered. Errors are only logged.
     */
    private void unregister() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 21) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 21).accessFunc(21, new Object[0], this);
            return;
        }
        try {
            sensorManager.unregisterListener(this);
            context.unregisterReceiver(receiver);
            receiver = null;
        } catch (Exception e) {
            LogUtils.d("error when unregister", e.getMessage());
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 22) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 22).accessFunc(22, new Object[]{event}, this);
            return;
        }
        // A plugged-in headset takes priority: proximity never moves sound away from the headset.
        if (playerManager.getCurrentMode() == MODE_HEADSET) { //耳机插入的时候，听筒模式不生效
            return;
        }
        if (!playerManager.isPlaying()) { //如果没有播放，听筒模式不生效
            return;
        }

        // values[0] is the distance reading. Only a reading equal to the sensor's maximum range
        // counts as far; any other value counts as near.
        float v = event.values[0];

        if (v == sensor.getMaximumRange()) {
            LogUtils.d("远离距离感应器,传感器的值:" + v + "-getMaximumRange-" + sensor.getMaximumRange());
        } else {
            LogUtils.d("靠近距离感应器,传感器的值:" + v + "-getMaximumRange-" + sensor.getMaximumRange());
        }
        // Playing is already certain here, so near switches to the earpiece and far switches back
        // to the speaker. For example, with a maximum range of 5, a reading of 5 chooses speaker
        // and 0 chooses earpiece.
        if (playerManager.isPlaying()) {
            if (v == sensor.getMaximumRange()) {
                playerManager.changeToSpeakerMode();
            } else {
                playerManager.changeToEarpieceMode();
            }
        } else {
            if (v == sensor.getMaximumRange()) {
                playerManager.changeToSpeakerMode();
            }
        }
    }

    /**
     * Turning the speakerphone off and entering a communication mode is what sends the stream to
     * the earpiece. API 11 and above use MODE_IN_COMMUNICATION; older releases use MODE_IN_CALL.
     */
    public void changeToEarpieceMode() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 11) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 11).accessFunc(11, new Object[0], this);
            return;
        }
        currentMode = MODE_EARPIECE;
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * The speakerphone is turned off so sound follows the headset; the mode stays normal because
     * no call routing is needed.
     */
    public void changeToHeadsetMode() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 12) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 12).accessFunc(12, new Object[0], this);
            return;
        }
        currentMode = MODE_HEADSET;
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void changeToSpeakerMode() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 13) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 13).accessFunc(13, new Object[0], this);
            return;
        }
        currentMode = MODE_SPEAKER;
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Same value isAudioAssemble tests, so callers can see which clip the player belongs to.
     */
    public String getAssembleFilePath() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 27) != null) {
            return (String) ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 27).accessFunc(27, new Object[0], this);
        }
        return filePath;
    }

    public int getCurrentMode() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 10) != null) {
            return (int) ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 10).accessFunc(10, new Object[0], this);
        }
        return currentMode;
    }

    /**
     * Position is rounded up to whole seconds: 1500 ms gives 2, 3000 ms gives 3, 0 gives 0. It is
     * 0 when there is no player or the player throws in its current state.
     */
    public int getCurrentPlayPosition() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 24) != null) {
            return (int) ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 24).accessFunc(24, new Object[0], this);
        }
        if (mediaPlayer == null) {
            return 0;
        }
        int position;
        try {
            position = (int) Math.ceil(mediaPlayer.getCurrentPosition() / 1000.0);
        } catch (Exception e) {
            position = 0;
        }
        return position;
    }

    /**
     * True only when the given path equals the last path passed to play(); a null or empty path
     * gives false.
     */
    public boolean isAudioAssemble(String assembleFile) {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 26) != null) {
            return (boolean) ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 26).accessFunc(26, new Object[]{assembleFile}, this);
        }
        if (StringUtil.isEmptyInNull(assembleFile)) return false;
        return assembleFile.equals(filePath);
    }

    public boolean isPause() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 6) != null) {
            return (boolean) ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 6).accessFunc(6, new Object[0], this);
        }
        return isPause;
    }

    public boolean isPlaying() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 19) != null) {
            return (boolean) ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 19).accessFunc(19, new Object[0], this);
        }
        // Reads the live player state, so false after completion, stop, pause, error or release.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void lowerVolume() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 16) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // Lowers only while the music stream is above 0, so it never steps below the minimum.
        // FLAG_SHOW_UI shows the system volume panel.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Walks the file frame by frame without decoding it. Starting at offset 6, it reads one byte,
     * takes bits 3 to 6 as an index into packedSize, and advances by that entry plus one. For
     * example, a byte whose bits give index 7 moves pos forward by 32. Each frame adds 20 to the
     * total, which transformDuration then converts. Any exception during reading returns 0.
     */
    public static int getAmrDuration(File file) throws IOException {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 29) != null) {
            return (int) ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 29).accessFunc(29, new Object[]{file}, null);
        }
        long duration = -1;
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        try {
            // The file is opened in "rw" mode, so it must be writable even though it is only read.
            randomAccessFile = new RandomAccessFile(file, "rw");
            long length = file.length();//文件的长度
            int pos = 6;//设置初始位置
            int frameCount = 0;//初始帧数
            int packedPos = -1;
            byte[] datas = new byte[1];//初始数据值
            // The loop runs while pos is at most the length. At pos equal to the length, the read
            // returns no byte, which takes the branch below.
            while (pos <= length) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    // When the read fails, duration becomes (length - 6) / 650 with integer
                    // division instead of -1, and the frame total is then added to it. An empty
                    // file gives 0 here.
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                // The shift keeps the sign bit, but masking with 0x0F always gives an index from 0
                // to 15, which stays inside the 16-entry table.
                packedPos = (datas[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }
            duration += frameCount * 20;//帧数*20

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return ChatMediaDurationUtil.transformDuration(duration);
    }

    /**
     * Reuses the shared player, so it replaces any playback listeners. The duration arrives later
     * on the callback through onPrepared, never as a return value. Only IOException is caught;
     * other exceptions from the FileProvider or the player reach the caller.
     */
    public void measureAudioTime(String audioFilePath , IMAudioMeasureCallback measureCallback) {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 28) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 28).accessFunc(28, new Object[]{audioFilePath, measureCallback}, this);
            return;
        }
        try {
            if (mediaPlayer == null) {
                // After release() the player is rebuilt; otherwise reset() clears the previous
                // data source, and with it a paused clip.
                initMediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            isPause = false;
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                File file = new File(audioFilePath);
                Uri uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", file);
                mediaPlayer.setDataSource(context, uri);
            } else {
                mediaPlayer.setDataSource(context, Uri.parse(audioFilePath));
            }
            // Preparation starts before the prepared listener is attached, so the listener is set
            // right after on the same call path.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    if (ASMUtils.getInterface("9e39a18e1384d0ce3d13eeb2de5537d5", 1) != null) {
                        ASMUtils.getInterface("9e39a18e1384d0ce3d13eeb2de5537d5", 1).accessFunc(1, new Object[]{player}, this);
                        return;
                    }
                    // player.getDuration() is in milliseconds and goes through the same
                    // transformDuration as getAmrDuration.
                    int duration = ChatMediaDurationUtil.transformDuration(player.getDuration());
                    if (measureCallback != null) {
                        measureCallback.onMeasure(duration);
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (ASMUtils.getInterface("bfd0fd0c22b7236d683eab0b6bc0f9f8", 1) != null) {
                        ASMUtils.getInterface("bfd0fd0c22b7236d683eab0b6bc0f9f8", 1).accessFunc(1, new Object[]{player}, this);
                        return;
                    }
                    // The player is reset after a measured clip completes, returning it to idle
                    // for the next call.
                    player.reset();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int err, int extra) {
                    if (ASMUtils.getInterface("33511a0c3ae644699ce0c7645e54398c", 1) != null) {
                        return (boolean) ASMUtils.getInterface("33511a0c3ae644699ce0c7645e54398c", 1).accessFunc(1, new Object[]{player, new Integer(err), new Integer(extra)}, this);
                    }
                    if (measureCallback != null) {
                        measureCallback.onError(err, extra);
                    }
                    // Returning false means MediaPlayer also calls the completion listener, which
                    // resets the player.
                    return false;
                }
            });
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing unless the player is actually playing. Only then are isPause and onPause set,
     * so a second call is ignored.
     */
    public void pause() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 7) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (mediaPlayer != null && isPlaying()) {
            isPause = true;
            mediaPlayer.pause();
            //回调
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    /**
     * Starts a clip and reports progress through the callback. If the same path is already
     * playing, the callback is swapped and told onPrepared without restarting. A different playing
     * clip is stopped first. Only IOException is caught; other exceptions reach the caller.
     */
    public void play(final String filePath, final IMAudioPalyCallBack callback) {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 4) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 4).accessFunc(4, new Object[]{filePath, callback}, this);
            return;
        }
        //若已在播同样的文件，调用prepare
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (TextUtils.equals(this.filePath, filePath)) {
                //播放器在播同样的文件，不停止刷新callback
                this.callback = callback;
                if (callback != null) {
                    callback.onPrepared();
                }
                return;
            } else {
                this.stop();
            }
        }

        // The path and callback are stored before preparation, so they stay set even when
        // setDataSource fails. A clip paused earlier is dropped by the reset below.
        this.filePath = filePath;
        isPause = false;
        //回调
        if (this.callback != null) {
            // The previous callback receives onStop even if stop() already sent it one, and even
            // when nothing was playing.
            this.callback.onStop();
        }
        this.callback = callback;

        try {
            register();

            if (mediaPlayer == null) {
                initMediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                File file = new File(filePath);
                Uri uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", file);
                mediaPlayer.setDataSource(context, uri);
            } else {
                mediaPlayer.setDataSource(context, Uri.parse(filePath));
            }

            // All three listeners are attached before prepareAsync, so none of the player's events
            // can be missed.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    if (ASMUtils.getInterface("d8f2d4ba8f1f4a3542829c7b66d765bd", 1) != null) {
                        ASMUtils.getInterface("d8f2d4ba8f1f4a3542829c7b66d765bd", 1).accessFunc(1, new Object[]{player}, this);
                        return;
                    }
                    // Reads the callback field at event time, so a later setCallback or same-file
                    // play() still receives the events.
                    if (ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager.this.callback != null) {
                        ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager.this.callback.onPrepared();
                    }
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (ASMUtils.getInterface("4b19cfbdc95e1b96284af5afce37c265", 1) != null) {
                        ASMUtils.getInterface("4b19cfbdc95e1b96284af5afce37c265", 1).accessFunc(1, new Object[]{player}, this);
                        return;
                    }
                    if (ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager.this.callback != null) {
                        ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager.this.callback.onComplete();
                    }
                    // After completion the routing returns to headset or speaker, depending on
                    // whether a wired headset is plugged in.
                    resetPlayMode();
                    // 重置播放模式之后，再调用一次to mode_normal
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            });
            // Each play() creates a new listener with the default retry count of 1, so every clip
            // gets one retry through justPlay before the error is reported.
            mediaPlayer.setOnErrorListener(new RetryErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int err, int extra) {
                    if (ASMUtils.getInterface("e2e1ee831da5d4d01df18243629c6c06", 1) != null) {
                        return (boolean) ASMUtils.getInterface("e2e1ee831da5d4d01df18243629c6c06", 1).accessFunc(1, new Object[]{player, new Integer(err), new Integer(extra)}, this);
                    }
                    // First error: retryCount goes from 1 to 0 and justPlay prepares the file
                    // again. A second error takes the else branch, which reports onError, resets
                    // the player and restores normal mode.
                    if (this.retryCount > 0) {
                        this.retryCount--;
                        justPlay(filePath);
                    } else {
                        if (ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager.this.callback != null) {
                            ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager.this.callback.onError(err, extra);
                        }
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                        }
                        if (audioManager != null) {
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                    // Returning false makes MediaPlayer also call the completion listener, so
                    // onComplete and resetPlayMode follow every error, including the retried one.
                    return false;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void raiseVolume() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 15) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Raises only while below the stream maximum, one step per call, showing the system volume
        // panel.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Frees the player and unregisters the sensor listener and the receiver. The single instance
     * stays usable, because play() and measureAudioTime create a new player when it is null.
     */
    public void release() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 9) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            isPause = false;
        }
        unregister();
    }

    /**
     * Chooses the routing from the current wired headset state rather than from currentMode.
     */
    public void resetPlayMode() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 14) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (audioManager.isWiredHeadsetOn()) {
            changeToHeadsetMode();
        } else {
            changeToSpeakerMode();
        }
    }

    //从暂停中回复
    public void resume() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 8) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Starts the player only after pause(), so a headset unplug while a clip prepares, or after
        // it completed or stopped, starts nothing.
        if (mediaPlayer != null && isPause && !isPlaying()) {
            isPause = false;
            mediaPlayer.start();
            //回调
            if (callback != null) {
                callback.onResume();
            }
        }
    }

    /**
     * 滑动位置
     */
    public void seekToProgress(int timeMillis) {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 18) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 18).accessFunc(18, new Object[]{new Integer(timeMillis)}, this);
            return;
        }
        // Seeking happens only while playing, so a paused clip ignores it. timeMillis is passed on
        // unchanged in milliseconds.
        if (mediaPlayer != null && isPlaying()) {
            try {
                mediaPlayer.seekTo(timeMillis);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the callback without touching the player; the listeners read this field, so the new
     * callback gets every later event.
     */
    public void setCallback(IMAudioPalyCallBack callback) {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 25) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 25).accessFunc(25, new Object[]{callback}, this);
            return;
        }
        this.callback = callback;
    }

    public void stop() {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 17) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Only a playing clip is stopped and reported. After stop(), the player must be reset
        // before it can play again, which play() does.
        if (mediaPlayer != null && isPlaying()) {
            try {
                mediaPlayer.stop();
                if (callback != null) {
                    callback.onStop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 23) != null) {
            ASMUtils.getInterface("e8332168807923bcc7a417179b591314", 23).accessFunc(23, new Object[]{sensor, new Integer(accuracy)}, this);
        }
    }

    /**
     * Non-static so it can be created inside the manager; it acts on the player through the static
     * playerManager field.
     */
    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("41d616f823d0c0fadbab25c1aae569ad", 1) != null) {
                ASMUtils.getInterface("41d616f823d0c0fadbab25c1aae569ad", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            String action = intent.getAction();
            // A null action would throw here, since a switch on a String dereferences it.
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG://耳机插入或者拨出
                    // The "state" extra of ACTION_HEADSET_PLUG is 1 when plugged and 0 when
                    // unplugged. Missing extras default to 0, the unplugged branch.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {//耳机已插入
                        LogUtils.d("耳机已插入");
                        playerManager.changeToHeadsetMode();
                    } else if (state == 0) {//耳机已拔出
                        //播放暂停的音乐
                        playerManager.resume();
                        if (playerManager.isPlaying()) {
                            LogUtils.d("音乐恢复播放");
                        }
                    }
                    break;
                // Sent when output is about to fall back to the loudspeaker. Playback is paused
                // first and only then is the routing moved to the speaker.
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY://耳机已断开
                    LogUtils.d(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                    LogUtils.d("耳机已拔出");
                    //暂停播放音乐
                    playerManager.pause();
                    if (playerManager.isPause()) {
                        LogUtils.d("音乐已暂停");
                    }
                    playerManager.changeToSpeakerMode();
                    break;
            }
        }
    }

    /**
     * 异常重试
     */
    public abstract class RetryErrorListener implements MediaPlayer.OnErrorListener {

        /**
         * Remaining retries. The no-argument constructor keeps the default of 1, and the error
         * listener in play() counts it down to 0.
         */
        public int retryCount = 1;

        public RetryErrorListener(int retryCount) {
            this.retryCount = retryCount;
        }

        public RetryErrorListener() {
        }
    }
}

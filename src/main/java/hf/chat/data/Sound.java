/*
 * Manages voice-clip playback and recording through one shared instance, turning events from the
 * AudioPlayer and AudioRecorder into Callback calls. startPlay starts the proximity sensor and the
 * player. The player reports states to sendStatus, which starts a timer that reports PLAYE_PLAYING
 * every 500 ms; on end or error it stops that timer and the sensor and reports the outcome. While
 * a clip plays, the sensor switches the audio mode between normal and in-communication. Recording
 * results land in onResult and are kept for getFileName and getRecTime, and onDestroy restores the
 * saved audio mode, frees the resources and clears the instance.
 */
package hf.chat.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.buihha.audiorecorder.AudioRecorder;
import com.buihha.audiorecorder.RecordListener;

import hz.dodo.FileAccessUtil;
import hz.dodo.ScreenLogger;
import hz.dodo.ProximityListener;
import hz.dodo.ProximitySensor;
import hz.dodo.audio.AudioPlayer;
import hz.dodo.audio.PlayStatusListener;
import hf.chat.view.SoundPlayListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 声音播放 录音管理类
 *
 */
public class Sound implements RecordListener, PlayStatusListener {

    public static final int PLAYE_ERROR = -1;
    public static final int PLAYE_PLAYING = 1;
    public static final int PLAYE_STOP = 2;
    /**
     * The single instance. onDestroy sets it back to null, so the next getInstance builds a fresh
     * one.
     */
    static Sound mThis = null;
    Context ctx;
    /**
     * Receives all play and record events. onDestroy clears it, and after that sendStatus ignores
     * every player state.
     */
    Callback callback;

    AudioPlayer player;
    AudioRecorder recorder;
    ProximitySensor spro;
    Timer timer;
    TimerTask timerTask;
    /**
     * The audio mode saved in initPlayer before any sensor-driven change; onDestroy restores it.
     */
    int iAudioMode;
    AudioManager audioManager;
    SoundPool soundPool;
    /**
     * Stays -1 until the SoundPool finishes loading iResId; until then, playEndSound does nothing.
     */
    int iSampleId;
    int iResId;
    String sPlayPath;
    String id;
    /**
     * The current music volume divided by its maximum, fixed when the player is first created; for
     * example, 7 of 15 gives about 0.47.
     */
    float volumnRatio;
    String sFileName;
    long recTime;

    private Sound(Context ctx, Callback callback, int iResId) {
        this.ctx = ctx;
        this.callback = callback;
        this.iResId = iResId;
        iSampleId = -1;
        iAudioMode = AudioManager.MODE_NORMAL;
    }

    private void cancel() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * The arguments only take effect on the first call; later calls return the existing instance
     * unchanged.
     */
    public static Sound getInstance(Context ctx, Callback callback, int iResId) {
        if (mThis == null) {
            mThis = new Sound(ctx, callback, iResId);
        }
        return mThis;
    }

    /**
     * For callers that only need to hear when a clip ends; the recording's file and length are
     * read with getFileName and getRecTime.
     */
    public static Sound getInstance(Context ctx, final SoundPlayListener listener, int iResId) {
        // If an instance already exists, this wrapper is discarded and the listener never hears
        // anything. Otherwise it reports completion for both PLAYE_STOP and PLAYE_ERROR, and the
        // string it passes is the id that the player status or timer supplies, not the file path.
        return getInstance(ctx, new Callback() {
            @Override
            public void onPlayStateChanged(String strSpeech, int playState) {
                if (listener != null && playState != PLAYE_PLAYING) {
                    listener.voicePlayComplete(strSpeech);
                }
            }

            @Override
            public void onRecordResult(int result, String path, long duration) {
            }

            @Override
            public void onRecording(double volume, double duration) {
            }
        }, iResId);
    }

    /** 最近一次录音的文件, 录音失败时为 null */
    public String getFileName() {
        return sFileName;
    }

    /** 最近一次录音的时长(秒) */
    public String getRecTime() {
        // Before any recording finishes, this returns "0".
        return String.valueOf(recTime);
    }

    @SuppressLint("NewApi")
    private void initPlayer() {
        // The player, pool, saved mode and volume ratio are built only once; later calls keep the
        // first ones.
        if (player == null) {
            player = new AudioPlayer(this);
            audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            iAudioMode = audioManager.getMode();
            volumnRatio = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取当前音乐音量
            if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
            } else {
                // On older API levels the legacy constructor is used, allowing up to three
                // simultaneous streams on the music stream.
                soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            }
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    iSampleId = sampleId;

                }
            });
            soundPool.load(ctx, iResId, 1);// 声音加载完成后调用setOnLoadCompleteListener监听
        }
    }

    private void initSensor() {
        if (spro == null) {
            spro = new ProximitySensor(ctx, new ProximityListener() {

                @Override
                public void onProximityIsSupport(boolean b) {
                }

                @SuppressLint("InlinedApi")
                @Override
                public void onSensorChanged(boolean near) {
                    ScreenLogger.debug("near : " + near);
                    // Acts only while a clip is playing: near selects MODE_IN_COMMUNICATION and
                    // far selects MODE_NORMAL. The mode is set and the clip rewound to the start
                    // only when the mode actually changes, so repeated identical readings do not
                    // restart playback.
                    if (player != null && player.isPlaying()) {
                        if (audioManager != null) {
                            ScreenLogger.debug("Call setMode");
                            int mode = AudioManager.MODE_NORMAL;
                            if (near) {
                                mode = AudioManager.MODE_IN_COMMUNICATION;
                            }
                            if (audioManager.getMode() != mode) {
                                audioManager.setMode(mode);
                                player.seekTo(0);
                            }
                        }
                    }
                }
            }, false);
        }
    }

    private void playEndSound() {
        if (soundPool != null && iSampleId > 0) {
            soundPool.play(iSampleId, volumnRatio, volumnRatio,
                    1, 0, 1f);
        }
    }

    /**
     * Replaces any earlier tick task so that only one runs. The daemon Timer is created once and
     * reused, and the first tick comes 50 ms after the call.
     */
    private void start() {
        cancel();
        if (timer == null) {
            timer = new Timer(true);
        }
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // Read once into a local because the timer thread can run while onDestroy clears
                // the field.
                Callback cb = callback;
                if (cb != null) {
                    cb.onPlayStateChanged(id, PLAYE_PLAYING);
                }
            }
        };
        timer.scheduleAtFixedRate(timerTask, 50, 500);

    }

    private void startSensor() {
        initSensor();
        if (spro != null) {
            spro.start();
        }
    }

    private void stopSensor() {
        if (spro != null) {
            spro.stop();
        }
    }

    public void cancelRecorder() {
        try {
            if (recorder != null) {
                recorder.cancel();
            }
        } catch (Exception e) {
            ScreenLogger.error(e.toString() + "");
        }
    }

    void initRecorder() {
        if (recorder == null) {
            recorder = new AudioRecorder(ctx);
        }
    }

    /**
     * @return boolean 是否正在播放
     */
    public boolean isPlaying() {
        // Returns false before the first startPlay, since the player is created lazily.
        return player == null ? false : player.isPlaying();
    }

    /**
     * @param strSpeech
     * @return boolean 是否正在播放 strSpeech
     */
    public boolean isPlaying(String strSpeech) {
        // The ternary binds loosest, so this reads: if a clip is playing, strSpeech is non-empty
        // and a path is set, compare that path with strSpeech; otherwise return false. It matches
        // the file path given to startPlay, not the id.
        return isPlaying()
                && strSpeech != null
                && strSpeech.length() > 0
                && sPlayPath != null ? sPlayPath.equals(strSpeech) : false;
    }

    /**
     * The callback and tick task are cleared first, so sendStatus ignores any state the player
     * reports while it is paused and released.
     */
    public void onDestroy() {
        ScreenLogger.debug("Sound onDestroy()");
        mThis = null;
        callback = null;
        cancel();
        if (audioManager != null) {
            audioManager.setMode(iAudioMode);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        sPlayPath = null;
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.release();
            player = null;
        }
        if (soundPool != null) {
            if (iSampleId > 0) {
                soundPool.stop(iSampleId);
            }
            soundPool.release();

            soundPool = null;
        }
        if (spro != null) {
            spro.release();
        }
        if (recorder != null) {
            // The recorder is stopped before the reference is dropped; stopRecorder logs and
            // swallows any failure.
            stopRecorder();
            recorder = null;
        }
    }

    @Override
    public void onRecording(double volume, double duration) {
        Callback cb = callback;
        if (cb != null) {
            cb.onRecording(volume, duration);
        }
    }

    @Override
    public void onResult(int result, String strSpeech, long duration) {
        // A result of 0 keeps the path; any other result leaves getFileName null. The duration is
        // stored either way.
        sFileName = result == 0 ? strSpeech : null;
        recTime = duration;
        if (callback != null) {
            callback.onRecordResult(result, strSpeech, duration);
        }
    }

    public void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void sendStatus(int state, String strSpeech, String id, String idType) {
        // Player state codes: -1 is an error, 5 starts the tick timer, 4 stops, 8 stops and plays
        // the end sound, and 2 starts the player. Only -1 and 8 stop the sensor, so after 4 it
        // keeps running. Each case swallows its own exceptions.
        if (callback != null) {
            switch (state) {
                case -1:
                    try {
                        stopSensor();
                        cancel();
                        callback.onPlayStateChanged(id, PLAYE_ERROR);
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    try {
                        player.start();
                    } catch (Exception e) {
                    }
                    break;
                case 4:
                    try {
                        cancel();
                        callback.onPlayStateChanged(id, PLAYE_STOP);
                    } catch (Exception e) {
                    }
                    break;
                case 5:
                    try {
                        start();
                    } catch (Exception e) {
                    }
                    break;
                case 8:
                    try {
                        stopSensor();
                        cancel();
                        // Skipped if the sample has not finished loading.
                        playEndSound();
                        callback.onPlayStateChanged(id, PLAYE_STOP);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void startPlay(String strSpeech, String id) {

        // A missing, empty or unreadable path is ignored and no callback is made.
        if (strSpeech != null && strSpeech.length() > 0 && FileAccessUtil.getReadableFile(strSpeech) != null) {

            // The sensor is already running when playback begins, so mode switching applies from
            // the start of the clip.
            startSensor();
            cancel();
            initPlayer();
            this.sPlayPath = strSpeech;
            player.play(1, strSpeech, id, "", ctx);
            this.id = id;
        }
    }

    /**
     * 开始录音
     */
    public void startRecorder() {
        try {
            // Cleared so that getFileName returns null until onResult reports success for this
            // recording.
            sFileName = null;
            initRecorder();
            recorder.start(this);
        } catch (Exception e) {
            ScreenLogger.error("startRecording() " + e.toString());
        }
    }

    /**
     * This pauses rather than releases the player, and the method itself does not call the
     * callback.
     */
    public void stopPlay() {
        pausePlay();
        stopSensor();
        cancel();
    }

    /**
     * 停止录音
     */
    public void stopRecorder() {
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception e) {
            ScreenLogger.error(e.toString() + "");
        }
    }

    public interface Callback {
        /**
         * @param playState
         *            int PLAYE_PLAYING 播放中，PLAYE_STOP 播放停止，PLAYE_ERROR 播放出错
         */
        void onPlayStateChanged(String strSpeech, int playState);

        /**
         * @param result
         *            录音结果
         * @param path
         *            音频文件路径
         * @param duration
         *            时长
         */
        void onRecordResult(int result, String path, long duration);

        /**
         * @param volume
         *            当前音量级别
         * @param duration
         *            时长
         */
        void onRecording(double volume, double duration);
    }

}

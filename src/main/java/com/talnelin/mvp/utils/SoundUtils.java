/*
 * Lazily built singleton that loads two raw tones into one SoundPool and plays them at full
 * volume. success plays one tone; warn and all four named alert methods play the other. AtomsUtils
 * must hold the application before the first getInstance call, because the constructor loads both
 * sounds from it.
 */
package com.talnelin.mvp.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.talnelin.pda.device.R;

/**
 * Scan feedback sounds: a success tone and a warning tone (raw scan_success / scan_warn).
 */
public class SoundUtils {
    private static SoundUtils sInstance;
    private final SoundPool mSoundPool;
    private final int mSuccessId;
    private final int mWarnId;

    private SoundUtils() {
        // Two streams let both tones sound at once; the notification usage routes them like
        // notification sounds.
        mSoundPool = new SoundPool.Builder().setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                .build();
        // SoundPool loads asynchronously, so a play call made right after the first getInstance
        // may be silent.
        mSuccessId = mSoundPool.load(AtomsUtils.getApp(), R.raw.scan_success, 1);
        mWarnId = mSoundPool.load(AtomsUtils.getApp(), R.raw.scan_warn, 1);
    }

    public static synchronized SoundUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SoundUtils();
        }
        return sInstance;
    }

    private void play(int soundId) {
        // Left and right volume 1, priority 1, no loop, normal rate.
        mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public void success() {
        play(mSuccessId);
    }

    public void warn() {
        play(mWarnId);
    }

    /**
     * soundErrorBg, soundUnReceive, soundDF and soundWanted all play the warning tone.
     */
    public void soundErrorBg() {
        warn();
    }

    public void soundUnReceive() {
        warn();
    }

    public void soundDF() {
        warn();
    }

    public void soundWanted() {
        warn();
    }
}

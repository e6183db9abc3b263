package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.media.AudioManager;

/** The tick a picker wheel plays each time its value changes (the system's key-click effect). */
public class Sound {

    private final AudioManager audioManager;

    public Sound(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void playSoundEffect() {
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}

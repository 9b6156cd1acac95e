package ee.zenbeno.scanner;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import java.util.HashMap;

/**
 * Plays the scanner's feedback sounds: 1 after a good decode, 2 after a failed one. Used as a
 * single shared instance through its static methods: initSounds, then loadSounds, then playSound,
 * and cleanup when done.
 */
public class SoundManager {
    private static final int BEEP_MS = 150;

    private static SoundManager instance;
    private static HashMap<Integer, Integer> sounds;
    private static ToneGenerator toneGenerator;

    private SoundManager() {
    }

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public static void initSounds(Context context) {
        sounds = new HashMap<Integer, Integer>();
    }

    public static void loadSounds() {
        sounds.put(1, ToneGenerator.TONE_PROP_BEEP);
        sounds.put(2, ToneGenerator.TONE_PROP_NACK);
        toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
    }

    /**
     * Plays sound index at the given speed: 1.0 is the normal length, 2.0 half as long. Does
     * nothing before loadSounds or after cleanup.
     */
    public static void playSound(int index, float speed) {
        if (toneGenerator == null || !sounds.containsKey(index)) {
            return;
        }
        toneGenerator.startTone(sounds.get(index), Math.round(BEEP_MS / speed));
    }

    public static void cleanup() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        if (sounds != null) {
            sounds.clear();
        }
        instance = null;
    }
}

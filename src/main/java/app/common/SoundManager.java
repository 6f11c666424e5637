/*
 * Plays sound effects and one looping music track through the shared resource loader, honoring
 * on/off flags read from preferences when the class loads. Static fields track the current track
 * path and whether it is paused, and playSound throttles repeats of the same sound.
 */
package app.common;

import app.screen.ScreenSize;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;

public final class SoundManager {
    public static boolean soundOn;
    public static boolean musicOn;
    public static String currentMusicPath;
    public static float musicVolume;
    public static boolean musicPaused;
    public static final HashMap SOUND_TIMES;
    public static final long SOUND_INTERVAL_MILLIS = 50;
    public static Preferences preferences;

    static {
        musicVolume = 1.0f;
        // Settings come from a preferences file named with ScreenSize.prefix plus "_gameSetting";
        // both switches default to on.
        Preferences preferences2 = Gdx.app.getPreferences(ScreenSize.prefix.concat("_gameSetting"));
        preferences = preferences2;
        soundOn = PreferencesHelper.getBoolean(preferences, "soundOn", true);
        musicOn = PreferencesHelper.getBoolean(preferences, "musicOn", true);
        SOUND_TIMES = new HashMap();
        SOUND_TIMES.clear();
    }

    public static void playSound(String name) {
        if (soundOn) {
            Long lastTime = (Long) SOUND_TIMES.get(name);
            // A name plays at most once per 50 ms, and its time is stored only when it plays:
            // played at 1000, a call at 1030 is skipped and one at 1050 plays.
            boolean shouldPlay = lastTime == null || System.currentTimeMillis() - lastTime.longValue() >= SOUND_INTERVAL_MILLIS;
            if (shouldPlay) {
                SOUND_TIMES.put(name, Long.valueOf(System.currentTimeMillis()));
            }
            if (shouldPlay) {
                Sound sound = (Sound) LorroLix.resourceLoader.get(Sound.class, name);
                if (sound != null) {
                    sound.play(1.0f);
                }
            }
        }
    }

    public static void playMusic(String path) {
        // Restarts only when the path differs, the volume is not 1 or the track is paused, so
        // asking for the track already playing does nothing; a paused track starts over through
        // stopMusic rather than resuming.
        if (musicOn && (currentMusicPath == null || !currentMusicPath.equals(path) || 1.0f != musicVolume || musicPaused)) {
            stopMusic();
            Music music = (Music) LorroLix.resourceLoader.get(Music.class, path);
            if (music != null) {
                music.setVolume(1.0f);
                music.setLooping(true);
                music.play();
                currentMusicPath = path;
                musicVolume = 1.0f;
                musicPaused = false;
            }
        }
    }

    public static void stopMusic() {
        if (currentMusicPath != null) {
            Music music = (Music) LorroLix.resourceLoader.get(Music.class, currentMusicPath);
            if (music != null) {
                music.stop();
                // State resets only when the track resolves; otherwise currentMusicPath stays set.
                currentMusicPath = null;
                musicVolume = 1.0f;
                musicPaused = false;
            }
        }
    }

    public static void pauseMusic() {
        if (currentMusicPath != null) {
            Music music = (Music) LorroLix.resourceLoader.get(Music.class, currentMusicPath);
            if (music != null) {
                music.pause();
                musicPaused = true;
            }
        }
    }
}

/*
 * Lazily loads config.properties from internal files into one shared Properties object and serves
 * string lookups from it.
 */
package app.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStreamReader;
import java.util.Properties;

public final class GameConfig {
    public static GameConfig instance;
    public Properties properties;

    /**
     * If loading fails the instance gets an empty Properties, so getProperty then returns null for
     * every key instead of throwing.
     */
    public static synchronized GameConfig getInstance() {
        if (instance == null) {
            instance = new GameConfig();
            instance.properties = loadProperties(Gdx.files.internal("config.properties"));
            if (instance.properties == null) {
                instance.properties = new Properties();
            }
        }
        return instance;
    }

    /**
     * Reads the file as UTF-8; on any exception it logs the path and message and returns null
     * rather than any keys already read.
     */
    public static Properties loadProperties(FileHandle fileHandle) {
        Properties properties = new Properties();
        try (InputStreamReader reader = new InputStreamReader(fileHandle.read(), "UTF-8")) {
            properties.load(reader);
            return properties;
        } catch (Exception e) {
            Gdx.app.error("GameConfig", "Could not load " + fileHandle.path() + ": " + e.getMessage(), e);
            return null;
        }
    }

    public final String getProperty(String propertyName) {
        return (String) this.properties.get(propertyName);
    }
}

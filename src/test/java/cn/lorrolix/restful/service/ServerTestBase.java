/*
 * Starts a GameServer on a free port for each test class and points the game's server settings at
 * it. startServer sets headless Files and Net if none are set, loads assets/config.properties and
 * starts the server with the file's API key. It then rewrites the local server port in every
 * setting and loads the settings into ConfigHolder.config. call() turns one callback-based request
 * into a blocking call that waits up to 10 s.
 */
package cn.lorrolix.restful.service;

import static org.junit.Assert.assertNotNull;

import app.common.GameConfig;
import app.rest.Callback;
import app.rest.ConfigHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.GameServer;

/** Starts the stand-in server on a free port and points the game's server settings at it. */
public abstract class ServerTestBase {
    /**
     * Static, so each subclass's class-level setup starts its own server and teardown stops it.
     */
    static GameServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Sets headless Files and Net only when none are set, so a backend that earlier tests set
        // up stays in place.
        if (Gdx.files == null) Gdx.files = new HeadlessFiles();
        if (Gdx.net == null) Gdx.net = new HeadlessNet(new HeadlessApplicationConfiguration());
        Properties settings = GameConfig.loadProperties(new FileHandle("assets/config.properties"));
        // Port 0 lets the server take a free port, read back below with getPort.
        server = new GameServer(0, settings.getProperty("API_KEY"));
        server.start();
        settings.replaceAll((key, value) -> value.toString().replaceFirst("//127\\.0\\.0\\.1:\\d+/", "//127.0.0.1:" + server.getPort() + "/"));
        // An existing GameConfig is kept with its own properties; only a new one gets the
        // rewritten settings.
        if (GameConfig.instance == null) {
            GameConfig.instance = new GameConfig();
            GameConfig.instance.properties = settings;
        }
        ConfigHolder.config.load(settings);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Sends one request and waits for its callback. */
    public static Callback.CallbackResult call(Consumer<Callback> request) throws InterruptedException {
        // Room for one result; the callback adds the result to this queue.
        BlockingQueue<Callback.CallbackResult> results = new ArrayBlockingQueue<>(1);
        request.accept(results::add);
        // Waits up to 10 s and gets null on timeout, which fails the test with "no callback".
        Callback.CallbackResult result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no callback", result);
        return result;
    }
}

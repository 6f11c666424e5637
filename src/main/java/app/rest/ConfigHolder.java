package app.rest;

import app.common.GameConfig;

import cn.lorrolix.restful.service.BuildRoomService;
import cn.lorrolix.restful.service.RedeemCodeService;
import cn.lorrolix.restful.service.UserService;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The game server's services, under the names their callers use, and the server settings: one
 * URL per table key (URL_USER, URL_RANK, URL_BUILD_ROOM, URL_REDEEM_CODE, URL_REDEEM_HISTORY,
 * URL_REMOTE_CONFIG) and the API key (API_KEY), read from config.properties when the holder is
 * first used.
 */
public final class ConfigHolder {

    public static final Config config = new Config();
    public static final Config urls = config;
    public static final Config INSTANCE = config;

    public static final UserService userService = new UserService();
    public static final UserService userApi = userService;
    public static final UserService api = userService;
    public static final UserService rankService = userService;
    public static final BuildRoomService buildRoomService = new BuildRoomService();
    public static final RedeemCodeService redeemCodeService = new RedeemCodeService();

    static {
        config.load(GameConfig.getInstance().properties);
    }

    public static final class Config {
        public String apiKey;
        public final Map<String, String> urls = new HashMap<>();

        public String getUrl(String key) {
            return urls.get(key);
        }

        /** Takes the URL_* keys and API_KEY from the given settings; null leaves all unset. */
        public void load(Properties properties) {
            if (properties == null) {
                return;
            }
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith("URL_")) {
                    urls.put(key, properties.getProperty(key));
                }
            }
            apiKey = properties.getProperty("API_KEY");
        }
    }
}

/*
 * Ends the chain by reporting to the callback stored in params under "callback". It does not
 * advance the chain, and when no callback is present it only logs.
 */
package app.login2;

import com.lorrolix.common.LorroLixCallback;

import java.util.Map;

import app.chain.ChainHandler;
import app.core.LevelGraphBuilder;
import app.common.AppLog;

public final class FinishHandler extends ChainHandler {

    @Override public final void handle(Map<String, Object> params, LevelGraphBuilder chain) {
        AppLog.warn("FinishHandler.handle() - params=" + params + ",chain=" + chain);

        LorroLixCallback callback = (LorroLixCallback) params.get("callback");
        if (callback != null) {
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            // Expects params to hold a Boolean under result and a non-null msg; the whole params
            // map is handed back as the data.
            data.result = (Boolean) params.get("result");
            data.msg = params.get("msg").toString();
            data.data = params;
            callback.callback(data);
        }
    }
}

package logic;

import app.common.AppLog;
import app.rest.Callback;

/**
 * Result of the stats update sent after a won level that changed the rank; it is only logged.
 */
public final class UpdateUserCallback implements Callback {
    @Override
    public final void callback(CallbackResult result) {
        AppLog.debug("updateUser() - result=" + result);
    }
}

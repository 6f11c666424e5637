/*
 * Continues the login chain after a user update request returns, ignoring whether the update
 * succeeded, so a failed update does not block login.
 */
package app.login2;

import app.core.LevelGraphBuilder;
import app.rest.Callback;

import java.util.Map;

public final class UpdateUserCallback implements Callback {
    public final LevelGraphBuilder listener;
    public final Map params;

    public UpdateUserCallback(LevelGraphBuilder listener, Map params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void callback(Callback.CallbackResult result) {
        this.listener.runNextListener(this.params);
    }

}

/*
 * Handles the reply to redeeming a private code. Success posts the coin-fly runnable for the code
 * to the application thread. Failure shows the submit button again and reports the failure through
 * RedeemCodeDialog.restoreInput.
 */
package app.dialog;

import app.rest.Callback;

import cn.lorrolix.restful.entity.RedeemCode;

import com.badlogic.gdx.Gdx;

public final class RedeemCallback implements Callback {
    public final RedeemCodeResultCallback outer;
    public final RedeemCode code;

    public RedeemCallback(RedeemCodeResultCallback outer, RedeemCode code) {
        this.outer = outer;
        this.code = code;
    }

    @Override
    public final void callback(CallbackResult result) {
        if (result.success) {
            Gdx.app.postRunnable(new RedeemCodeCoinFlyRunnable(this.outer.dialog, this.code));
        } else {
            RedeemCodeDialog.restoreInput(this.outer.dialog);
        }

    }
}

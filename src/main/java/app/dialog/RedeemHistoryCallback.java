/*
 * Checks whether the user has already redeemed a public code. If there is no history record, a
 * record holding the code id and user id is saved, and the coin-fly runnable is posted only after
 * that save succeeds. An existing record posts the repeat notice. A failed lookup or a failed save
 * restores the input.
 */
package app.dialog;

import app.rest.Callback;
import app.rest.ConfigHolder;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;

public final class RedeemHistoryCallback implements Callback {
    public final RedeemCodeResultCallback outer;
    public final RedeemCode code;
    public final SocializeUser user;

    public RedeemHistoryCallback(RedeemCodeResultCallback outer, RedeemCode code, SocializeUser user) {
        this.outer = outer;
        this.code = code;
        this.user = user;
    }

    @Override
    public final void callback(CallbackResult result) {
        if (result.success) {
            RedeemHistory history = (RedeemHistory) result.data;
            // A successful lookup that returns no record is treated as a first use.
            if (history == null) {
                history = new RedeemHistory();
                history.setRedeemId(this.code.getId());
                history.setUserId(this.user.getId());
                ConfigHolder.redeemCodeService.saveRedeemHistory(history, new Callback() {
                    @Override
                    public final void callback(CallbackResult result) {
                        if (result.success) {
                            Gdx.app.postRunnable(new RedeemCodeCoinFlyRunnable(RedeemHistoryCallback.this.outer.dialog, RedeemHistoryCallback.this.code));
                        } else {
                            RedeemCodeDialog.restoreInput(RedeemHistoryCallback.this.outer.dialog);
                        }

                    }
                });
            } else {
                Gdx.app.postRunnable(new RedeemRepeatRunnable(this.outer.dialog));
            }
        } else {
            RedeemCodeDialog.restoreInput(this.outer.dialog);
        }

    }
}

/*
 * Decides what to do with a looked-up redeem code. A code with valid 1 and isPublic 0 is redeemed
 * at once. A public code inside its time window needs a logged-in user, and that user's redeem
 * history for the code is fetched next. Every other case posts an expired, not-logged-in or
 * code-error notice. A failed lookup restores the input through RedeemCodeDialog.
 */
package app.dialog;

import app.rest.Callback;
import app.rest.ConfigHolder;
import app.game.PlayerDataStore;
import app.login.LoginManager;
import app.data.BuildRecord;
import app.service.LoginService;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;

public final class RedeemCodeResultCallback implements Callback {
    public final RedeemCodeDialog dialog;
    /**
     * RedeemCodeDialog fills this with the parsed code number, and it is passed unchanged to
     * redeem.
     */
    public final int userId;

    public RedeemCodeResultCallback(RedeemCodeDialog dialog, int userId) {
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public final void callback(final CallbackResult result) {
        if (result.success) {
            RedeemCode redeemCode = (RedeemCode) result.data;
            if (redeemCode != null) {
                // The null checks come first because getValid and getIsPublic return boxed values,
                // and comparing a null Integer with an int would throw.
                if (redeemCode.getValid() != null && redeemCode.getValid() == 1 && redeemCode.getIsPublic() != null && redeemCode.getIsPublic() == 0) {//私有兑换码

                    ConfigHolder.redeemCodeService.redeem(this.userId, new RedeemCallback(this, redeemCode));
                } else if (redeemCode.getIsPublic() != null && redeemCode.getIsPublic() == 1) {//公共兑换码，判断有效期
                    boolean isExpired = this.dialog.isCodeExpired(redeemCode);
                    if (!isExpired) {
                        LoginService loginService = LorroLix.loginService;
                        if (loginService != null && ((LoginManager) loginService).isLoggedIn()) {
                            PlayerDataStore playerDataStore = PlayerDataStore.getInstance();
                            // The user id comes from the locally stored game state, not from the
                            // login service.
                            BuildRecord state = playerDataStore.loadGameState();
                            SocializeUser user = state.user;
                            ConfigHolder.redeemCodeService.findUserRedeemHistory(user.getId(), redeemCode.getId(),
                                    new RedeemHistoryCallback(this, redeemCode, user));

                        } else {
                            Gdx.app.postRunnable(new ShowNotLoggedInTask(RedeemCodeResultCallback.this.dialog));
                        }
                    } else {
                        Gdx.app.postRunnable(new RedeemExpiredRunnable(RedeemCodeResultCallback.this.dialog));
                    }
                } else {
                    // Private codes that are not valid, and codes whose isPublic is null or any
                    // other value, also get the expired notice here.
                    Gdx.app.postRunnable(new RedeemExpiredRunnable(RedeemCodeResultCallback.this.dialog));
                }
            } else {
                Gdx.app.postRunnable(new ShowRedeemErrorTask(RedeemCodeResultCallback.this.dialog));
            }
        } else {
            RedeemCodeDialog.restoreInput(this.dialog);
        }

    }
}

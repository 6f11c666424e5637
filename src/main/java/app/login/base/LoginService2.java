package app.login.base;

import com.lorrolix.common.LorroLixCallback;

import app.login2.LoginCallback;

/**
 * Sign-in on one platform (Facebook, Google Play Games). A sign-in reports the platform's user
 * (a SocializeUser) as the callback's data.
 */
public interface LoginService2 extends PlatformLoginHandler {

    void signIn(LoginCallback callback);

    /** callback may be null. */
    void signOut(LorroLixCallback callback);
}

/*
 * Starts sign-in on the injected LoginService2 and returns at once. The chain resumes only when
 * the service calls the LoginCallback built from these params.
 */
package app.login2;

import java.util.Map;
import java.util.Objects;

import app.chain.ChainHandler;
import app.core.LevelGraphBuilder;
import app.login.base.LoginService2;

public final class LoginHandler extends ChainHandler {

    public final LoginService2 loginService;

    public LoginHandler(LoginService2 loginService) {
        this.loginService = loginService;
    }

    @Override public final void handle(Map<String, Object> params, LevelGraphBuilder chain) {
        Objects.toString(params);
        final LoginCallback callback = new LoginCallback(params, chain);
        this.loginService.signIn(callback);
    }
}

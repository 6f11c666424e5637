package app.login.base;

/**
 * Takes the activity results that a sign-in waits for.
 */
public interface PlatformLoginHandler {

    /**
     * True when the result answered this handler's own request.
     */
    boolean handleResult(int requestCode, int resultCode, Object executeData);
}

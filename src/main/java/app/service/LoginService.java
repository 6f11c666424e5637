package app.service;

/**
 * The platform's login service (LorroLix.loginService).
 */
public interface LoginService {

	boolean isLoggedIn();

	void logout();

	/**
	 * Hands an activity result to the service; true when it was the service's own request.
	 */
	boolean handleResult(int requestCode, int resultCode, Object executeData);
}

package com.lorrolix.common;

/**
 * Answer of a platform service (login, billing) to the game.
 */
public interface LorroLixCallback {

	void callback(CallbackData data);

	class CallbackData {
		public boolean result;
		public String msg;
		public Object data;
	}
}

// Stand-in for the UC game SDK (billing and sign-in service, not served by any registry).
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}

// Stand-in for the UC game SDK (billing and sign-in service, not served by any registry).
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}

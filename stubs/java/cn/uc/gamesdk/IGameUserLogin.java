// Stand-in for the UC game SDK (billing and sign-in service, not served by any registry).
package cn.uc.gamesdk;

/** The game's own account check, which the SDK's login screen calls with what the player typed. */
public interface IGameUserLogin {
	GameUserLoginResult process(String username, String password);
}

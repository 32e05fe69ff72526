/*
 * End-to-end tests of purchase, the verify POST, its retries and the alert, all under Robolectric.
 * Before each test the game activity is started, so purchase setup and SDK login have run. A local
 * HTTP server on a free port then acts as the verify endpoint. It records each URL-decoded POST
 * body in posts and answers each request with the next status queued in answers.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.sun.net.httpserver.HttpServer;

import com.android.util.AsynHttpPost;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GoogleInAppTest {
	private final BlockingQueue<Integer> answers = new LinkedBlockingQueue<>();
	private final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
	private HttpServer verifyServer;
	private String verifyUrl;

	@Before
	public void startGameAndVerifyServer() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Port 0 lets the system pick a free port, which is read back to build verifyUrl.
		verifyServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		verifyServer.createContext("/verify", exchange -> {
			try (InputStream body = exchange.getRequestBody()) {
				posts.add(URLDecoder.decode(new String(body.readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
			}
			// An empty queue gives null here, so any request beyond the queued answers gets 200.
			Integer status = answers.poll();
			// A length of -1 sends no response body.
			exchange.sendResponseHeaders(status == null ? 200 : status, -1);
			exchange.close();
		});
		verifyServer.start();
		verifyUrl = "http://127.0.0.1:" + verifyServer.getAddress().getPort() + "/verify";
	}

	@After
	public void stopVerifyServer() {
		verifyServer.stop(0);
	}

	@Test
	public void unpaidPurchaseAsksTheSdkAndPostsNothing() throws Exception {
		// With gem_100,4711,url,s3,6.5 and 12, the custom info becomes s3_4711_12_6.5_ plus
		// trailing digits, the role id is 4711 and the amount is 6.5. The item id does not appear
		// in any of them.
		GoogleInApp.purchase("gem_100,4711," + verifyUrl + ",s3,6.5", 12);

		PaymentInfo payment = UCGameSDK.defaultSDK().getLastPaymentInfo();
		assertTrue(payment.getCustomInfo(), payment.getCustomInfo().matches("s3_4711_12_6\\.5_\\d+"));
		assertEquals("4711", payment.getRoleId());
		assertEquals(6.5f, payment.getAmount(), 0f);
		// No paid order was set, so the SDK answers unpaid and no verify POST may arrive within
		// one second.
		assertNull(posts.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void paidPurchaseIsPostedUntilTheServerAnswers200() throws Exception {
		// With 500 and then 503 queued, the third POST gets the default 200. That makes exactly
		// three posts, and a fourth must never come.
		answers.add(500);
		answers.add(503);
		UCGameSDK.defaultSDK().setPaidOrderForNextPayment(new OrderInfo("UC-778", 1));
		GoogleInApp.purchase("gem_100,4711," + verifyUrl + ",s3,6.5", 12);

		for (int i = 0; i < 3; i++) {
			String post = posts.poll(10, TimeUnit.SECONDS);
			assertTrue(String.valueOf(post), post != null && post.matches("code=s3_4711_12_6\\.5_\\d+&order=UC-778"));
		}
		assertNull(posts.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void retriesStopAfterElevenMoreAndTheResultTellsTheLastAnswer() throws Exception {
		for (int i = 0; i < 20; i++) {
			answers.add(500);
		}
		// Twenty 500s are queued, but posting stops after the first try plus eleven retries, which
		// makes 12 posts. The result is the last status seen.
		assertEquals(Integer.valueOf(500), new AsynHttpPost().execute(verifyUrl, "c", "UC-779").get(30, TimeUnit.SECONDS));
		assertEquals(12, posts.size());

		// This drops the 8 unused 500s, so the next POST succeeds on its first try.
		answers.clear();
		assertEquals(Integer.valueOf(200), new AsynHttpPost().execute(verifyUrl, "c", "UC-779").get(30, TimeUnit.SECONDS));
		verifyServer.stop(0);
		// With the server stopped no status is received, and the result is null.
		assertNull(new AsynHttpPost().execute(verifyUrl, "c", "UC-779").get(30, TimeUnit.SECONDS));
	}

	@Test
	public void verifyPostClosesItsConnection() throws Exception {
		// A raw socket with a backlog of one shows the exact bytes sent and whether the client
		// closes its end.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			UCGameSDK.defaultSDK().setPaidOrderForNextPayment(new OrderInfo("UC-780", 1));
			GoogleInApp.purchase("gem_100,4711,http://127.0.0.1:" + server.getLocalPort() + "/verify,s3,6.5", 12);

			try (Socket connection = server.accept()) {
				connection.setSoTimeout(5000);
				InputStream in = connection.getInputStream();
				StringBuilder request = new StringBuilder();
				// This reads one char at a time until the body's last field has arrived. It
				// assumes the order field ends the request.
				while (!request.toString().endsWith("order=UC-780")) {
					request.append((char) in.read());
				}
				connection.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				// Reading end-of-stream proves the client closed the connection after the 200. An
				// open connection would instead hit the 5 s read timeout and fail.
				assertEquals(-1, in.read());
			}
		}
	}

	@Test
	public void alertShowsTheMessageWithAnOkButton() {
		GoogleInApp.alert("Not enough gems");

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Not enough gems", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
	}
}

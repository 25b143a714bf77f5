/*
 * Starts a local HTTP server with one fixed answer, points the JVM's HTTP proxy at it and builds
 * the activity, whose message fetch then goes to that server. Each request adds one line to
 * requests, which the tests count. stopServer undoes the proxy settings and stops the server after
 * every test.
 */
package au.id.weston.scott.Sketchaetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import motd.MotdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Message of the day, against the stand-in server, reached through the JVM's proxy properties. */
@RunWith(RobolectricTestRunner.class)
public class MotdTest {

	HttpServer server;
	ByteArrayOutputStream requests = new ByteArrayOutputStream();

	ActivityController<Sketchaetch> startWithServer(String message) throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the proxy port. The
		// properties are set before setup() because the fetch begins there.
		server = MotdServer.start(0, message, new PrintStream(requests, true));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		ActivityController<Sketchaetch> controller = Robolectric.buildActivity(Sketchaetch.class).setup();
		Launch.waitForMotd();
		return controller;
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	@Test
	public void textGoesInTheBorderAtMostOnceAMinute() throws Exception {
		ActivityController<Sketchaetch> controller = startWithServer("text|hello there");
		assertEquals("hello there", controller.get().sketchView.motd);
		// Expects one request whose query has any id and v=1.0, followed by the println's line
		// end.
		assertTrue(requests.toString().matches("motd request: id=.*&v=1\\.0\\s*"));

		controller.pause().resume();
		Launch.waitForMotd();
		// Resuming right after the first fetch sends no second request, so there is still only one
		// line.
		assertEquals(1, requests.toString().split("\n").length);
	}

	@Test
	public void dialogOpensItsUrl() throws Exception {
		// A dialog answer carries its message in the middle field, and the positive button opens
		// the last field as ACTION_VIEW.
		ActivityController<Sketchaetch> controller = startWithServer("dialog|news|http://example.org/news");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("news", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.org/news", view.getDataString());
	}
}

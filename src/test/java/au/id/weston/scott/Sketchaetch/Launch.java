/*
 * Builds and starts the Sketchaetch activity under Robolectric, waits for its message-of-the-day
 * fetch, then draws the whole window into a bitmap and saves it as target/screen.png. MotdTest
 * calls waitForMotd too.
 */
package au.id.weston.scott.Sketchaetch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here, and writes its screen to target/screen.png.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Sketchaetch activity = Robolectric.buildActivity(Sketchaetch.class).setup().get();
		waitForMotd();
		View screen = activity.getWindow().getDecorView();
		// The decor view was measured and laid out by setup(), so it has a size here; createBitmap
		// rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
			Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("target/screen.png");
	}

	/**
	 * Waits until the message of the day has been fetched (AsyncTask runs its tasks one after
	 * another), then lets onPostExecute run on the main looper.
	 */
	static void waitForMotd() throws Exception {
		FutureTask<Void> marker = new FutureTask<>(() -> null);
		// The marker is queued behind any fetch already on the serial executor, so get() returns
		// only once that task's background work is done.
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		marker.get();
		// Then runs what that task posted back to the main thread, such as its onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

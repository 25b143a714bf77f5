/*
 * Robolectric tests that drive the Sketchaetch activity and its SketchView through touches, keys,
 * trackball and sensor events, menu clicks and activity results. They check the pen position in
 * view.etchPoint, the drawn pixels, toasts, dialogs and the intents started. start() builds a
 * fresh activity, optionally from a saved Bundle, and screen() renders the view so ink and border
 * can test pixels. drag, press and pick feed the input. The pen numbers here all trace from a
 * start at (100,100): each d-pad press moves the pen by 2, and a drag moves it by the finger's
 * distance.
 */
package au.id.weston.scott.Sketchaetch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMotionEvent;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SketchaetchTest {

	static final int GREY = Color.LTGRAY;
	static final Uri SHARED = Uri.parse("content://au.id.weston.scott.sketchaetch.provider/sketch.png");

	ActivityController<Sketchaetch> controller;
	Sketchaetch activity;
	SketchView view;

	/**
	 * Runs before every test. It removes the auto-saved picture so no earlier test's drawing comes
	 * back, and it resets the two static flags, which outlive one built activity and carry into
	 * the next.
	 */
	@Before
	public void freshBoard() {
		new File(Sketchaetch.DUMP_PATH, "sketch-auto-save.png").delete();
		Sketchaetch.childMode = false;
		Sketchaetch.cheating = false;
	}

	void start(Bundle state) {
		controller = Robolectric.buildActivity(Sketchaetch.class);
		// setup(state) hands the Bundle to onCreate and onRestoreInstanceState, as after a
		// restart, while setup() starts with no saved state.
		controller = state == null ? controller.setup() : controller.setup(state);
		activity = controller.get();
		view = activity.sketchView;
	}

	void start() {
		start(null);
	}

	ShadowActivity shadow() {
		return shadowOf(activity);
	}

	/**
	 * Renders only the SketchView, so pixel coordinates here are relative to the board view, not
	 * to the window.
	 */
	Bitmap screen() {
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b;
	}

	/** Darkness of the pen's ink on the grey board, 0 where nothing is drawn. */
	static int ink(int pixel) {
		// LTGRAY's red is 0xCC, so a black pixel gives 0xCC - 0 - 0x10 = 188, while any pixel
		// within 16 of the grey gives 0. Faint shading therefore counts as no ink.
		return Math.max(0, Color.red(GREY) - Color.red(pixel) - 0x10);
	}

	/** The board's red frame. */
	static boolean border(int pixel) {
		return Color.red(pixel) > 0x80 && Color.green(pixel) < 0x30 && Color.blue(pixel) < 0x30;
	}

	/**
	 * Sums ink over x from fromX to toX, both ends included, on row y. The tests keep a couple of
	 * pixels off each end of a line.
	 */
	int inkAlong(Bitmap b, int fromX, int toX, int y) {
		int sum = 0;
		for (int x = fromX; x <= toX; x++) {
			sum += ink(b.getPixel(x, y));
		}
		return sum;
	}

	/**
	 * Takes x,y pairs, one per pointer, and gives them ids 0, 1 and so on; an odd trailing value
	 * is dropped by the division. Precision 1 and zero for meta, button, device, edge, source and
	 * flags fill the rest of MotionEvent.obtain.
	 */
	static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Moves one finger along row y=200: DOWN at the first x, a MOVE for each later x and UP at the
	 * last, so drag(60, 80) is a single 20px step.
	 */
	void drag(float... xs) {
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, xs[0], 200));
		for (int i = 1; i < xs.length; i++) {
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, xs[i], 200));
		}
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, xs[xs.length - 1], 200));
	}

	/**
	 * Sends key downs straight to the view with no key ups, and each one counts as a separate
	 * press.
	 */
	void press(int keyCode, int times) {
		for (int i = 0; i < times; i++) {
			view.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		}
	}

	long[] vibration() {
		return shadowOf(activity.getSystemService(Vibrator.class)).getPattern();
	}

	/**
	 * Idles the main looper first so that intents started from posted work are recorded. Returns
	 * null when nothing was started.
	 */
	Intent nextStarted() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadow().getNextStartedActivity();
	}

	@Test
	public void startShowsTheBoardTheAdAndTheFirstRunHelp() {
		start();
		Bitmap b = screen();
		// (5,235) lies on the red frame at the left edge, and (160,235) in the empty middle of the
		// board.
		assertTrue(border(b.getPixel(5, 235)));
		assertEquals(0, ink(b.getPixel(160, 235)));
		assertEquals(0, ink(b.getPixel(32, 438)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adview).getVisibility());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// The PopupMenu only supplies a Menu for the activity to fill; seven items are expected.
		PopupMenu popup = new PopupMenu(activity, view);
		assertTrue(activity.onCreateOptionsMenu(popup.getMenu()));
		assertEquals(7, popup.getMenu().size());
		assertEquals("erase", popup.getMenu().findItem(R.id.erase).getTitle().toString());
	}

	@Test
	public void dragsTurnTheKnobs() {
		start();
		Bitmap before = screen();
		// A drag on the left from x=60 to 80 moves the pen right by 20, from 100 to 120. A drag
		// near x=250 turns the other knob: 250 to 270 takes y from 100 down to 80.
		drag(60, 80);
		assertEquals(120, view.etchPoint.x);
		drag(250, 270);
		assertEquals(80, view.etchPoint.y);

		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 200));
		// 0x105 is ACTION_POINTER_DOWN for pointer index 1 (the index shifted 8 bits), putting a
		// second finger on the right while the first stays down. The move then turns both knobs: x
		// goes 120+10=130, and y goes 80+10=90 because the right finger moved left.
		view.dispatchTouchEvent(touch(0x105, 60, 200, 250, 200));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70, 200, 240, 200));
		assertEquals(130, view.etchPoint.x);
		assertEquals(90, view.etchPoint.y);

		Bitmap after = screen();
		// The 60x60 square at (0,410) must be drawn differently once the knobs have turned.
		assertFalse(Bitmap.createBitmap(before, 0, 410, 60, 60)
			.sameAs(Bitmap.createBitmap(after, 0, 410, 60, 60)));
		// The first drag drew along y=100 from x=100 to 120; checking columns 102-118 skips its
		// ends.
		assertTrue(inkAlong(after, 102, 118, 100) > 0);
	}

	@Test
	public void stepsOf50dpAreIgnoredAndThePenStaysInsideTheBorder() {
		start();
		// 60 to 110 is a 50px jump and changes nothing, then 110 to 120 adds 10, so x ends at 110
		// rather than 160.
		drag(60, 110, 120);
		assertEquals(110, view.etchPoint.x);

		// Three 40px steps left would take x to 110-120=-10, and three 40px steps on the right
		// would take y to 100-120=-20. Both stop at 55, so the pen stays inside the frame.
		drag(150, 110, 70, 30);
		drag(170, 210, 250, 290);
		assertEquals(55, view.etchPoint.x);
		assertEquals(55, view.etchPoint.y);
	}

	@Test
	public void searchKeyTogglesCheatModeWhichIsKeptForTheNextStart() {
		start();
		// 84 is the search key code. In cheat mode the pen follows the finger's own motion, so a
		// move from (200,300) to (180,330) takes it from (100,100) to (80,130).
		press(84, 1);
		assertEquals("Cheat enabled", ShadowToast.getTextOfLatestToast());
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 300));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 180, 330));
		assertEquals(80, view.etchPoint.x);
		assertEquals(130, view.etchPoint.y);
		controller.pause().stop();

		// Clearing the static copies a fresh process, so view.cheating being true after start
		// shows that the mode was kept across the pause and stop, not only in the static.
		Sketchaetch.cheating = false; // a new process
		start();
		assertTrue(view.cheating);
		press(84, 1);
		assertEquals("Cheat disabled", ShadowToast.getTextOfLatestToast());
	}

	/** A platform from before multitouch: MotionEvent has no pointer count or indexed x and y. */
	@Implements(MotionEvent.class)
	public static class SingleTouchShadow extends ShadowMotionEvent {
		/**
		 * Each indexed accessor throws NoSuchMethodError, as a call to a method the platform lacks
		 * would.
		 */
		@Implementation
		protected int getPointerCount() {
			throw new NoSuchMethodError("getPointerCount");
		}

		@Implementation
		protected float getX(int pointerIndex) {
			throw new NoSuchMethodError("getX");
		}

		@Implementation
		protected float getY(int pointerIndex) {
			throw new NoSuchMethodError("getY");
		}
	}

	@Test
	@Config(shadows = SingleTouchShadow.class)
	public void withoutMultitouchTheFingerDrawsInCheatMode() {
		start();
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 300));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 180, 330));
		// With that shadow the view switches to cheat mode by itself, and the single finger moves
		// the pen just as in the test above, to (80,130).
		assertTrue(view.cheating);
		assertEquals(80, view.etchPoint.x);
		assertEquals(130, view.etchPoint.y);
	}

	@Test
	public void dpadAndTrackballDrawLines() {
		start();
		// Ten presses of 2 each take x from 100 to 120, and one down press takes y to 102.
		press(KeyEvent.KEYCODE_DPAD_RIGHT, 10);
		press(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		assertEquals(120, view.etchPoint.x);
		assertEquals(102, view.etchPoint.y);
		// A trackball move with y=20 moves the pen 20 down, from 102 to 122.
		view.onTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 20, 0));
		assertEquals(122, view.etchPoint.y);

		Bitmap b = screen();
		assertTrue(inkAlong(b, 102, 118, 100) > 0);
		// The vertical stroke at x=120 is checked in two neighbouring columns because its pixels
		// may fall in either one.
		assertTrue(ink(b.getPixel(120, 112)) + ink(b.getPixel(119, 112)) > 0);
	}

	@Test
	public void eraseClearsTheBoard() {
		start();
		press(KeyEvent.KEYCODE_DPAD_RIGHT, 10);
		assertTrue(shadow().clickMenuItem(R.id.erase));
		// Erase vibrates once for 250 ms with no delay. Columns 102-114 cover the 20px line drawn
		// by the ten presses.
		assertArrayEquals(new long[] {0, 250}, vibration());
		assertEquals(0, inkAlong(screen(), 102, 114, 100));
	}

	@Test
	public void shakeErases() {
		// The accelerometer is added to the application's SensorManager before the activity
		// starts, so it is already there when the activity asks for one.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
			.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		start();
		// Forty presses draw from x=100 to 180, measured over columns 102-174.
		press(KeyEvent.KEYCODE_DPAD_RIGHT, 40);
		int drawn = inkAlong(screen(), 102, 174, 100);
		SensorManager sensors = activity.getSystemService(SensorManager.class);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		float g = SensorManager.GRAVITY_EARTH;

		// A single reading, even one well above 1 g, leaves the drawing as it was.
		shadowOf(sensors).sendSensorEventToListeners(
			SensorEventBuilder.newBuilder(accelerometer, new float[] {0, g, g * 1.5f}).build());
		assertEquals(drawn, inkAlong(screen(), 102, 174, 100));
		// After the second reading the phone waits 100 ms, then buzzes for 100 ms, and less than
		// half the ink is left. The check accepts a partial erase, not only a complete one.
		shadowOf(sensors).sendSensorEventToListeners(
			SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, g}).build());
		assertArrayEquals(new long[] {100, 100}, vibration());
		assertTrue(inkAlong(screen(), 102, 174, 100) < drawn / 2);
	}

	@Test
	public void saveWritesThePictureToTheCollection() {
		start();
		// Seconds since the epoch, read before the click. The file name uses the time of the save,
		// which may already be a second later, hence the second name tried below.
		long from = System.currentTimeMillis() / 1000;
		assertTrue(shadow().clickMenuItem(R.id.save));
		assertEquals("I made it myself! (saved)", ShadowToast.getTextOfLatestToast());
		File saved = new File(Sketchaetch.DUMP_PATH, "sketch" + from + ".png");
		if (!saved.exists()) {
			saved = new File(Sketchaetch.DUMP_PATH, "sketch" + (from + 1) + ".png");
		}
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		// The saved picture includes the red frame at (5,235).
		assertTrue(border(picture.getPixel(5, 235)));
		saved.delete();
	}

	@Test
	public void shareOffersThePictureThroughTheProvider() {
		start();
		assertTrue(shadow().clickMenuItem(R.id.share));
		// The share goes out as a chooser wrapping an ACTION_SEND of image/png whose stream is the
		// provider's content URI. The picture is first written to the app's files as sketch.png.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(SHARED, send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(activity.getFileStreamPath("sketch.png").length() > 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adview).getVisibility());
	}

	@Test
	public void failedShareSaysSo() {
		start();
		// A directory in place of sketch.png makes writing the file fail, so share must show the
		// failure toast and start nothing.
		activity.getFileStreamPath("sketch.png").mkdirs();
		shadow().clickMenuItem(R.id.share);
		assertEquals("sharing failed, sorry :(", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void providerServesTheSharedPicture() throws Exception {
		start();
		shadow().clickMenuItem(R.id.share);
		// The provider must serve exactly the bytes of that file.
		byte[] file = Files.readAllBytes(activity.getFileStreamPath("sketch.png").toPath());
		ContentResolver resolver = activity.getContentResolver();
		try (InputStream in = resolver.openInputStream(SHARED)) {
			assertArrayEquals(file, in.readAllBytes());
		}
		assertEquals("image/png", resolver.getType(SHARED));

		// insert gives null, update and delete change no rows, and query yields one row holding
		// the size, the display name and a modification time.
		assertNull(resolver.insert(SHARED, new ContentValues()));
		assertEquals(0, resolver.update(SHARED, new ContentValues(), null, null));
		assertEquals(0, resolver.delete(SHARED, null, null));
		try (Cursor c = resolver.query(SHARED, null, null, null, null)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(file.length, c.getLong(c.getColumnIndex("_SIZE")));
			assertEquals("Sketch-a-Etch", c.getString(c.getColumnIndex("_DISPLAY_NAME")));
			assertTrue(c.getLong(c.getColumnIndex("MODIFIED_DATE")) > 0);
		}
	}

	/** Menu "load", and the picker answers with data. */
	void pick(Intent data) {
		// The load item must ask for any image through ACTION_GET_CONTENT. The result then comes
		// back as RESULT_OK with data, which may be null.
		assertTrue(shadow().clickMenuItem(R.id.load));
		Intent picker = shadow().getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		shadow().receiveResult(picker, Activity.RESULT_OK, data);
	}

	@Test
	public void loadDrawsThePictureInsideTheBorder() throws Exception {
		start();
		File blue = File.createTempFile("blue", ".png");
		// A 320x470 all-blue image: after loading, the centre and (60,60) are blue while (5,235)
		// still shows the frame, so the picture is drawn inside it.
		Bitmap picture = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(blue)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(new Intent().setData(Uri.fromFile(blue)));
		assertEquals("... loaded ...", ShadowToast.getTextOfLatestToast());
		Bitmap b = screen();
		assertEquals(Color.BLUE, b.getPixel(160, 235));
		assertEquals(Color.BLUE, b.getPixel(60, 60));
		assertTrue(border(b.getPixel(5, 235)));
		blue.delete();
	}

	@Test
	public void failedLoadSaysSo() {
		start();
		pick(new Intent().setData(Uri.parse("file:///sdcard/sketch-a-etch/missing.png")));
		assertEquals("sorry but I have failed to load it", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts makes the second check see a new message, this time for a null
		// result Intent.
		ShadowToast.reset();
		pick(null);
		assertEquals("sorry but I have failed to load it", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawingAndPenAreKeptToTheNextStart() {
		start();
		press(KeyEvent.KEYCODE_DPAD_RIGHT, 10);
		Bundle state = new Bundle();
		// Pause, save the state and stop, then rebuild from the Bundle. The pen is back at
		// (120,100), x is also stored in the shared preferences, and the 20px line is still drawn.
		controller.pause().saveInstanceState(state).stop();

		start(state);
		assertEquals(120, view.etchPoint.x);
		assertEquals(100, view.etchPoint.y);
		assertEquals(120, activity.getSharedPreferences(Sketchaetch.PREFS_NAME, 0).getInt("etchX", 0));
		assertTrue(inkAlong(screen(), 102, 114, 100) > 0);
	}

	@Test
	public void helpShowsOnFirstRunAndFromTheMenu() throws Exception {
		start();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		WebView page = (WebView) shadowOf(help).getView();
		// The first run shows help as a WebView of the bundled asset; opening the asset throws an
		// IOException if the file is not there.
		assertEquals("file:///android_asset/help/help.html", shadowOf(page).getLastLoadedUrl());
		activity.getAssets().open("help/help.html").close();
		help.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The neutral button opens a video link.
		assertEquals(Uri.parse("http://www.youtube.com/watch?v=AnbweiUYJsM"), nextStarted().getData());

		controller.pause().stop();
		// Resetting means a dialog left from the first activity can't pass the null check, so the
		// check shows that the second start opens no help.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		assertTrue(shadow().clickMenuItem(R.id.about));
		help = ShadowAlertDialog.getLatestAlertDialog();
		// About opens the same kind of dialog: its negative button starts a mailto ACTION_SENDTO,
		// and its positive button starts nothing.
		help.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertNull(nextStarted());
	}

	@Test
	public void buyAndChildModeOpenTheMarket() {
		start();
		shadow().clickMenuItem(R.id.buy);
		assertEquals("market://details?id=au.id.weston.scott.SpeakAndSpell",
			nextStarted().getDataString());
		shadow().clickMenuItem(R.id.childmode);
		assertEquals("market://details?id=au.id.weston.scott.Donated", nextStarted().getDataString());
	}

	/** The check-ads provider of the unlock app. */
	public static class CheckAds extends ContentProvider {
		/**
		 * Robolectric builds the provider itself, so a test hands over the answers it wants
		 * through these statics, which getType and query return.
		 */
		static String type;
		static Cursor cursor;

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return cursor; }
		@Override public String getType(Uri uri) { return type; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	void installCheckAds(String type, Cursor cursor) {
		CheckAds.type = type;
		CheckAds.cursor = cursor;
		// Registers the provider under the authority the activity consults when it starts, so it
		// must be installed before start() to have any effect.
		Robolectric.buildContentProvider(CheckAds.class).create("au.id.weston.scott.checkads.provider");
	}

	@Test
	public void adsShowUnlessTheUnlockAppSaysNoAds() {
		start();
		View ad = activity.findViewById(R.id.adview);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// showAds in GoogleAdView ORs full alpha onto the spec's hex paper colour, so a spec
		// colour of 890d16 reads back as 0xFF890D16.
		assertEquals(0xFF890D16, ((ColorDrawable) ad.getBackground()).getColor());
		assertFalse(Sketchaetch.childMode);

		installCheckAds("x-srw/NO_ADS", null);
		start();
		// The unlock answer is the type x-srw/NO_ADS with a null query cursor: the ad is hidden
		// and childMode turns on.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.adview).getVisibility());
		assertTrue(Sketchaetch.childMode);
	}

	@Test
	public void adsStayForAnyOtherAnswer() {
		installCheckAds("text/plain", null);
		start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adview).getVisibility());

		// The right type with any cursor, even an empty one, keeps the ads, as any other type
		// does.
		installCheckAds("x-srw/NO_ADS", new MatrixCursor(new String[] {"ads"}));
		start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adview).getVisibility());
		assertFalse(Sketchaetch.childMode);
	}
}

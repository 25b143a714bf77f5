/*
 * Hosts a full-screen drawing activity around a SketchView and ties it to the Android lifecycle,
 * preferences, sensors, menus and a message-of-the-day fetch. On create it restores the etch
 * position and cheating flag from SharedPreferences, then lets any saved instance state override
 * the position. onStart reloads an auto-saved bitmap and onPause writes it back along with the
 * position and flag, so drawings survive restarts. onResume registers a shake listener that erases
 * the drawing, chooses between hiding ads and requesting them, and starts a throttled background
 * fetch. That fetch can either set text on the view or pop up a dialog.
 */
package au.id.weston.scott.Sketchaetch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Random;

public class Sketchaetch extends Activity  {

	//////////////////////////////////////////////////////////////////////////////////////////////
	public static final String PREFS_NAME = "SketchPrefs";
	static final String TAG = "Sketchaetch";
	static final String DUMP_PATH = "/sdcard/sketch-a-etch";
	/**
	 * Preference key that shows the help dialog on first launch; it is written false after the
	 * first showing, so changing the string makes every install show help once more.
	 */
	private static final String FIRST_RUN = "firstRun0027";
	static ContentResolver contentResolver;
	/**
	 * Filled in onCreate from the "etchX"/"etchY" preferences, defaulting to (100, 100), and kept
	 * in a static field so other code can read it.
	 */
	static Point prefsLoc = new Point ();
	/**
	 * Loaded from preferences in onCreate and copied into the view; onPause saves the view's copy,
	 * not this field.
	 */
	static boolean cheating = false;
	/**
	 * This class only ever sets it to true, in onResume, when the ad view has been hidden; share
	 * then leaves the ad view's visibility alone.
	 */
	static boolean childMode = false;
	/**
	 * Created in onCreate, connected in onStart and disconnected in onStop, so it is only
	 * connected while the activity is started.
	 */
	static MediaScannerConnection mScanner = null;
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	// ad-related definitions
	private static final String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";
	private static final String COMPANY_NAME = "Example Studio";
	private static final String APP_NAME = "Sketch-a-Etch";
	private static final String CHANNEL_ID = "YOUR_ADSENSE_CHANNEL_ID";
	/**
	 * onResume picks one entry at random each time it configures ads: nextInt(4) yields an index
	 * from 0 to 3.
	 */
	private static final String[] KEYWORDS = {
		"sketching,etching,drawing,arts,crafts", 
		"etch+a+sketch,draw,puzzles,board+games", 
		"android+games,android+applications", 
		"android+devices"
		};

	//////////////////////////////////////////////////////////////////////////////////////////////
	// menu items
	private static Intent mCaptureImageIntent = null;
	/**
	 * Request code passed to startActivityForResult by the load menu item and matched again in
	 * onActivityResult.
	 */
	private static final int IMAGE_SELECT_CALL = 1;
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	// shake related
	private static final float FORCE_THRESHOLD = 1.6f;
    /**
     * Reading from the previous sensor event, kept so an erase fires once, when force falls back
     * below the threshold, and not on every high reading.
     */
    private float lastTotalForce = 0;
    private SensorManager myManager;
    private Sensor accSensor;
    private List<Sensor> sensors;
    
	//////////////////////////////////////////////////////////////////////////////////////////////
	// motd related
    private String uniqid;
    /**
     * Seconds since the epoch of the last fetch attempt; 0 means no fetch has happened yet this
     * instance.
     */
    private long lastMotd = 0;
    
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	// drawing view
    SketchView sketchView = null;
    

	//////////////////////////////////////////////////////////////////////////////////////////////
	// Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);        
        
        // -------------------------------------------------
        // shaking sensor stuff
        myManager= (SensorManager) getSystemService(SENSOR_SERVICE);
        // The first accelerometer is used; if the list is empty, accSensor stays null.
        sensors = myManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (sensors.size() > 0) 
        {
            accSensor = sensors.get(0);
        }
        
    	// make fullscreen app with very custom view
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView, so this and the fullscreen
        // flags come before the layout is set.
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.main);
	    // The view must be looked up before the preference and saved-state values below are pushed
	    // into it.
	    sketchView = (SketchView) findViewById(R.id.sketchview);
	    
	    // get the device id once
	    uniqid = Settings.System.getString(getContentResolver(),  android.provider.Settings.System.ANDROID_ID);
	    
		// manage preferences for etch position 
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    int x = settings.getInt("etchX", 100);
	    int y = settings.getInt("etchY", 100);
	    prefsLoc.x = x;
	    prefsLoc.y = y;
	    
	    // cheating flag
	    cheating = settings.getBoolean("cheating", false);
	    // The view holds the live flag; onPause reads it back from sketchView and not from the
	    // static field.
	    sketchView.cheating = cheating;

	    // output
	    Log.d(TAG, "prefs etch point: x="+x+" y="+y);
        
        // is this the first time the application is run? if it is then auto-drop into help
        if (settings.getBoolean(FIRST_RUN, true))
        {
        	// Help is shown before the flag is cleared, so a first launch always sees the dialog
        	// even if the commit below fails.
        	about();
			SharedPreferences.Editor editor = settings.edit();
			if (editor != null)
			{
				editor.putBoolean(FIRST_RUN, false);
				editor.commit();
			}
        }
        
        // -------------------------------------------------
        // restore the saved etcher point, if there is a saved state
        if (savedInstanceState != null)
        {
        	// Runs after the preference values, so a position from a rotation or process restore
        	// wins over the stored one.
        	Point p = new Point(savedInstanceState.getInt("x"), savedInstanceState.getInt("y"));
        	Log.d(TAG, "state restore: "+p);
        	sketchView.setEtchPoint(p);
        }
        
        // media scanner gubbins for share & save
		mScanner = new MediaScannerConnection (this, new MediaScannerConnection.MediaScannerConnectionClient() {
			public void onMediaScannerConnected()
			{
				Log.d(TAG, "MediaScannerConnected()");
			}
			public void onScanCompleted(String path, Uri uri)
			{
				Log.d(TAG, "onScanCompleted()");
			}
		} );

		// get an instance of the contentresolver
		contentResolver = getContentResolver();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	Log.d(TAG, "onSaveInstanceState()");
    	// Writes the same "x"/"y" keys that onCreate reads back from savedInstanceState.
    	if (outState != null && sketchView != null)
    	{
    		outState.putInt("x", sketchView.etchPoint.x);
    		outState.putInt("y", sketchView.etchPoint.y);            
    	}
    	super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	Log.d(TAG, "oh a present for me?!  I hope it's tacos!");
    	
    	super.onActivityResult(requestCode, resultCode, data);
    	Uri dataUri;

    	// The pending pick request is finished whatever the result, so the intent reference is
    	// dropped.
    	mCaptureImageIntent = null;

    	switch(requestCode)
    	{
    	case IMAGE_SELECT_CALL:
    		// Only RESULT_OK is handled; a cancelled pick or other result code falls through
    		// without a message.
    		switch(resultCode)
    		{
    		case Activity.RESULT_OK:
				try
				{
	    			// If the picker returns no Intent, data is null and this throws
	    			// NullPointerException, which the catch below turns into the failure toast.
	    			dataUri = data.getData();
	    			
	    			if (sketchView.loadBackground(dataUri))
	    			{
	    				Toast.makeText(this, "... loaded ...", Toast.LENGTH_SHORT).show();
	    			}
	    			else
	    			{
	    				Toast.makeText(this, "sorry but I have failed to load it", Toast.LENGTH_SHORT).show();
	    			}
				}
				catch(NullPointerException e)
				{
    				Toast.makeText(this, "sorry but I have failed to load it", Toast.LENGTH_SHORT).show();
				}
    		}
    		break;

    	} 
    }
    
    @Override
    protected void onStop() {
    	Log.d(TAG, "onStop");
    	
    	// Pairs with the registration in onResume and the connect in onStart.
    	myManager.unregisterListener(mySensorListener);
    	mScanner.disconnect();
    	
        super.onStop();
    }

    @Override
    protected void onStart() {
    	Log.d(TAG, "onStart");
    	
        super.onStart();
        mScanner.connect();        
        // Reloads the file that onPause writes, so the drawing reappears after the activity is
        // stopped and restarted.
        sketchView.loadBitmap("sketch-auto-save.png");
    }
    
    @Override
    protected void onDestroy() {
    	Log.d(TAG, "onDestroy");
        super.onDestroy();
    }
    
    @Override
	protected void onPause() {
    	Log.d(TAG, "onPause");
    	super.onPause();
    	
        // Saved before the preferences so that the auto-save file and the stored position describe
        // the same moment.
        sketchView.saveBitmap("sketch-auto-save.png", 1);

        // store current stuff
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		if (settings != null)
		{
			SharedPreferences.Editor editor = settings.edit();
			if (editor != null)
			{
				// save etch point etc for next time around
				editor.putInt("etchX", sketchView.etchPoint.x);
				editor.putInt("etchY", sketchView.etchPoint.y);
				editor.putBoolean("cheating", sketchView.cheating);
				editor.commit();
			}
		}
	}
    
    
	@Override
	protected void onResume() {
    	Log.d(TAG, "onResume");
    	super.onResume();
		// SENSOR_DELAY_UI gives a rate suited to user interface updates, which is enough to see a
		// shake rise and fall.
		myManager.registerListener(mySensorListener, accSensor, SensorManager.SENSOR_DELAY_UI);		

		// see if a content provider is installed that tells us whether ads should be hidden
		Uri uri = Uri.parse("content://au.id.weston.scott.checkads.provider/icanhasads");
		String type = null;
		try
		{
			// A query that returns null is taken as the cue to ask for the provider's MIME type; a
			// SecurityException leaves type null, which keeps ads on.
			Cursor result  = getContentResolver().query(uri, null, null, null, null);
			if (result == null)
			{
				// when the content provider is installed, getType returns our unique mime-type string
				// which tells us it's safe to hide the ads
				type = getContentResolver().getType(uri);
			}
		}
		catch(SecurityException e)
		{
			// continue with type being null - ads on
		}

		// Only an exact match of the returned type hides ads and turns on childMode; any other
		// value or null requests ads below.
		if(type != null && type.equals("x-srw/NO_ADS"))
		{
			GoogleAdView adView = (GoogleAdView) findViewById(R.id.adview);
			adView.setVisibility(View.INVISIBLE);
			childMode = true;			
		}
		else
		{
			// setup adsense to pull in ads
			final Random generator = new Random();
			GoogleAdView adView = (GoogleAdView) findViewById(R.id.adview);
			AdSenseSpec adSenseSpec =
					new AdSenseSpec(CLIENT_ID)                  // Publisher ID:
					.setCompanyName(COMPANY_NAME)        // Your company name
					.setAppName(APP_NAME)  // App name
					.setKeywords(KEYWORDS[generator.nextInt(KEYWORDS.length)])  // Keywords
					.setChannel(CHANNEL_ID)              // Channel
					.setAdType(AdSenseSpec.AdType.TEXT_IMAGE)  // Allow text and image ads, simple way to do it
					.setColorBackground("890d16")          // paper colour
					.setColorBorder("590d16")              // border darker
					.setColorUrl("d0d000")                 // url colour
					.setAdTestEnabled(false)
					.setExpandDirection(AdSenseSpec.ExpandDirection.TOP)
					;
			// Ads are requested again on every resume with a freshly chosen keyword string.
			adView.showAds(adSenseSpec);
		}
		
		// Started on every resume; the throttle inside doInBackground decides whether a network
		// call actually happens.
		new getMotd ().execute();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	Log.d(TAG, "onCreateOptionsMenu");
    	super.onCreateOptionsMenu(menu);
    	MenuInflater inflater = new MenuInflater(this);
    	inflater.inflate(R.layout.menu, menu);
    	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent mSentImageIntent;
    	boolean rv = false;
    	int itemId = item.getItemId();
    	GoogleAdView adView = (GoogleAdView) findViewById(R.id.adview);
    	Uri uri;

    	switch(itemId)
    	{
    	// -------------------------------------------------------------------------------
    	// Help
    	case R.id.about:
    		about ();
    		rv = true;
    		break;

    	// -------------------------------------------------------------------------------
    	// Load Image - picks from Android ContentProvider for Images
    	case R.id.load:
    		mCaptureImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
    		mCaptureImageIntent.setType("image/*");
    		startActivityForResult(mCaptureImageIntent, IMAGE_SELECT_CALL);
    		rv = true;
    		break;

    	// -------------------------------------------------------------------------------
    	// Erase - erase the current view
    	case R.id.erase:
    		// Pattern {0, 250} means no delay and then 250 ms of vibration; repeat index -1 plays
    		// it once.
    		long[] pattern = new long[] { 0, 250};
    		Vibrator v = (Vibrator)getSystemService(VIBRATOR_SERVICE);
    		v.vibrate(pattern, -1);
    		// Resets the etcher for a plain wipe, unlike the shake path, which calls
    		// realisticErase.
    		sketchView.setupEtcher();
    		sketchView.postInvalidate();
    		rv = true;
    		break;

    	// -------------------------------------------------------------------------------
    	// Save - saves image to collection
    	case R.id.save:
    		// Seconds since the epoch give each save its own name, for example 1000 gives
    		// "sketch1000.png"; two saves within the same second share a name.
    		Long now = Long.valueOf(System.currentTimeMillis()/1000);
    		if (sketchView.saveBitmap(String.format("sketch%d.png", now), 1))
    		{
    			Toast.makeText(this, "I made it myself! (saved)", Toast.LENGTH_SHORT).show();
    		}
    		rv = true;
    		break;

    	// -------------------------------------------------------------------------------
    	// Share
    	case R.id.share:
    		// The ad view is hidden during the save and made visible again afterwards whether or
    		// not sharing worked; in child mode it is already hidden and is left alone.
    		if (!childMode)
    		{
    			adView.setVisibility(View.INVISIBLE);
    		}
    		if (sketchView.saveBitmap("sketch.png", 0))
    		{
    			// The share points at a content URI for "sketch.png" instead of a file path, and
    			// FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it.
    			uri = Uri.parse("content://au.id.weston.scott.sketchaetch.provider/sketch.png");
    			mSentImageIntent = new Intent(Intent.ACTION_SEND);
    			mSentImageIntent.setType("image/png");
    			mSentImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    			mSentImageIntent.putExtra(Intent.EXTRA_STREAM, uri);
    			mSentImageIntent.putExtra(Intent.EXTRA_SUBJECT, "My Sketch-a-Etch");
    			startActivity(Intent.createChooser(mSentImageIntent, "Choose a share method"));
    		}
    		else
    		{
    			Toast.makeText(this, "sharing failed, sorry :(", Toast.LENGTH_LONG).show();
    			Log.d(TAG, "share save failed");
    		}

    		if (!childMode)
    		{
    			adView.setVisibility(View.VISIBLE);
    		}
    		rv = true;
    		break;

    		// load market with our application in it
    	case R.id.buy:
    		// Both this item and the childmode item only open a market listing page; nothing in
    		// the app changes here.
    		startActivity(
    				new Intent()
    				.setAction(Intent.ACTION_VIEW)
    				.setData(Uri.parse("market://details?id=au.id.weston.scott.SpeakAndSpell"))
    				);
    		rv = true;
    		break;

    	case R.id.childmode:
    		startActivity(
    				new Intent()
    				.setAction(Intent.ACTION_VIEW)
    				.setData(Uri.parse("market://details?id=au.id.weston.scott.Donated"))
    				);
    		rv = true;
    		break;

    	default:
    		break;
    	}

    	return rv;
    }
    
    
    
    // shows the help page in a webview inside a dialog
    private void about()
    {
		// Builds the help dialog around a WebView showing a bundled asset; the neutral button
		// opens a video, the negative button opens a mail draft in a new task, and "ok" just
		// closes the dialog.
		WebView wv = new WebView(this); 
		wv.loadUrl("file:///android_asset/help/help.html");
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.sketch_a_etch)
		.setTitle("sketch-a-etch: help and about")
		.setNeutralButton("video", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					startActivity(new Intent()
					.setAction(Intent.ACTION_VIEW)
					.setData(Uri.parse("http://www.youtube.com/watch?v=AnbweiUYJsM"))	
					);
				}
			}
		)
		.setNegativeButton("email me", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:feedback@sketch-a-etch.example"));
					intent.putExtra(Intent.EXTRA_SUBJECT, "sketch-a-etch");
					intent.putExtra(Intent.EXTRA_TEXT, "phone model: X\n\nbug description: X\n");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		)
		.setPositiveButton("ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			}
		)
		.setView(wv)
		.setInverseBackgroundForced(false)
		.create().show();    	    	
    }




	//////////////////////////////////////////////////////////////////////////////////////////////
	// Shake to erase support
	private final SensorEventListener mySensorListener = new SensorEventListener()
    {
		// Works out the total acceleration in g as sqrt(x² + y² + z²) over the three axes, each
		// divided by standard gravity, then acts on the falling edge.
		@Override
		public void onSensorChanged(SensorEvent event) 
		{
			// calculate total acceleration force
			float totalForce = 0;
			// Example: readings (15, 10, 5) divide to about 1.53, 1.02 and 0.51; their squares sum
			// to about 3.64, giving a total near 1.91, which is above 1.6.
			totalForce += Math.pow(event.values[0]/SensorManager.GRAVITY_EARTH, 2.0);
			totalForce += Math.pow(event.values[1]/SensorManager.GRAVITY_EARTH, 2.0);
			totalForce += Math.pow(event.values[2]/SensorManager.GRAVITY_EARTH, 2.0);
			totalForce = (float) Math.sqrt(totalForce);

			// has the acceleration force just dropped back below the threshold - if so, perform erase
			if (totalForce < FORCE_THRESHOLD) {
				if (lastTotalForce > FORCE_THRESHOLD) {
					// Waits 100 ms and then vibrates for 100 ms, once.
					long[] pattern = new long[] { 100, 100};
					Vibrator v = (Vibrator)getSystemService(VIBRATOR_SERVICE);
					v.vibrate(pattern, -1);

					sketchView.realisticErase();
					sketchView.postInvalidate();
					
		    		// fetch motd from server
		    		new getMotd ().execute();
				}
			}

			// Updated on every event, including erase events, so the next shake has to rise above
			// the threshold again.
			lastTotalForce = totalForce;

		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}        
    };

    
    // -------------------------------------------------------------------------------------
    // Private implementation methods
    
	private String getVersionNumber() 
	{
		// Returned as "0" if the package lookup fails; sent to the message server as the "v"
		// parameter.
		String version = "0";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("SpeakAndSpell.getVersionNumber()", "Package name not found", e );
		}
		return version;
	}

	// -------------------------------------------------------------------------------------
	// Message of the day
	
	/**
	 * sends the device id and version number to the server and fetches a message of the day,
	 * at most once a minute
	 */
	private class getMotd extends AsyncTask<Void, Void, String>
	{
		/**
		 * Returns null when throttled or when the fetch fails, and onPostExecute ignores null.
		 */
		@Override
		protected String doInBackground(Void ... params)
		{
			String result, final_result = null;
			// Fetches only if no attempt was made in the last 60 seconds; for example, at now =
			// 1000 a lastMotd of 950 is skipped and 930 is fetched.
			if (lastMotd == 0 || lastMotd < (System.currentTimeMillis()/1000)-60)
			{
				// Set before the network call, so a failed attempt also waits the full minute.
				lastMotd = System.currentTimeMillis()/1000;
				try
				{
					URL motdurl = new URL ("http://ws.motd.example/sketchaetch/motd.php?id="+uniqid+"&v="+getVersionNumber());
					BufferedReader in = new BufferedReader(
							new InputStreamReader(
									motdurl.openStream()));
					try
					{
						// Lines are joined with no separator, so a reply spread over several lines
						// reads as one string.
						String lines = "";
						while ((result = in.readLine()) != null)
						{
							lines += result;
						}
						final_result = lines;
					}
					finally
					{
						in.close();
					}
				}
				catch (MalformedURLException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			return final_result;
		}
		/**
		 * Runs on the UI thread, so it can update the view and show dialogs directly.
		 */
		@Override
		protected void onPostExecute(String motd)
		{
			if (motd != null)
			{
				// The reply is split on '|': "text|hello" sets the view's motd, while
				// "dialog|message|url" shows a dialog whose "ok" opens the url.
				String[] result = motd.split("\\|");
				Log.d ("SpeakAndSpell.getMotd()", String.format("%s %d", motd, result.length));
				
				if (result[0].equals("text"))
				{
					// Any other part count is ignored; split drops trailing empty strings, so
					// "text|" gives one part and does nothing.
					if (result.length == 2)
					{
						sketchView.motd = result[1]; 
					}
				}
				else if (result[0].equals("dialog"))
				{
					// Exactly three parts are needed; the message and url are copied into finals
					// so the button listener can use them.
					if (result.length == 3)
					{
						final String txt = result[1];
						final String url = result[2];
						new AlertDialog.Builder(Sketchaetch.this)
						.setIcon(R.drawable.sketch_a_etch)
						.setTitle("Sketch a Etch")
						.setMessage(txt)
						.setNegativeButton("cancel", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
							}
						}
						)
						.setPositiveButton("ok", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
								startActivity(new Intent()
								.setAction(Intent.ACTION_VIEW)
								.setData(Uri.parse(url))
								);
							}
						}
						)
						.create().show();
					}
				}
			}
		}
	}

}

/*
 * Serves the single saved sketch image, sketch.png in the app's private files directory, to other
 * apps as a content provider. openFile returns a read-only descriptor on that file, and getType
 * reports image/png. Each query first replaces row _ID 0 of an SQLite table with fresh metadata
 * for the file, then runs the caller's projection and selection against that table. Insert, update
 * and delete store nothing and report no change. onCreate must have built the database helper
 * before any query runs.
 */
package au.id.weston.scott.Sketchaetch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileNotFoundException;

public class ImageProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.
	  parse("content://com.example.sketchaetch.provider");

	private static final String TAG = "sketch.db";
	/**
	 * The log tag string is also the database file name, so both read sketch.db.
	 */
	private static final String DATABASE_NAME = TAG;
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "images";

	/**
	 * Built in onCreate and used only by query, which opens the database through it.
	 */
	private DatabaseHelper mOpenHelper;

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {

    // The uri and mode are ignored: each call opens the same file read-only.
    Log.d("ImageProvider", "openFile()");

    // A missing file throws FileNotFoundException to the caller.
    return ParcelFileDescriptor.open(getContext().getApplicationContext()
      .getFileStreamPath("sketch.png"), ParcelFileDescriptor.MODE_READ_ONLY);
  }


  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {

    Log.d("ImageProvider", "delete()");
    // Reports zero rows deleted; nothing is removed.
    return 0;
  }

  @Override
  public String getType(Uri uri) {

    Log.d("ImageProvider", "getType()");
    // The result is built from fixed parts, so every uri yields image/png.
    String extension = "png";
    String ans = "image/";

    ans += extension;
    return ans;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {

    Log.d("ImageProvider", "insert():" + values.toString());
    // Nothing is stored; null means no row was created.
    return null;
  }

  @Override
  public boolean onCreate() {

    Log.d("ImageProvider", "onCreate()");
    // Only constructs the helper; the database file is created or opened on the first
    // getWritableDatabase call in query.
    mOpenHelper = new DatabaseHelper(getContext());

    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
    String sortOrder) {

    // These column names must match the ones DatabaseHelper.onCreate creates, or the insert below
    // fails.
    ContentValues values = new ContentValues();

    values.put("_ID", 0);
    values.put("_DISPLAY_NAME", "Sketch-a-Etch");
    // File.length gives the size in bytes, or 0 when sketch.png has not been saved yet.
    values.put("_SIZE", getContext().getApplicationContext()
      .getFileStreamPath("sketch.png").length());
    values.put("_DATA", "content://com.example.handey.sketchaetch/sketch.png");
    values.put("MIME_TYPE", "image/png");

    // One timestamp feeds both date columns, so they are equal for this row.
    Long now = Long.valueOf(System.currentTimeMillis());

    values.put("CREATED_DATE", now);
    values.put("MODIFIED_DATE", now);

    SQLiteDatabase db = mOpenHelper.getWritableDatabase();

    try {
      // Removing row 0 first lets the insert reuse primary key 0 without a conflict; an error here
      // is only logged.
      db.delete(TABLE_NAME, "_ID=0", null);
    } catch (Exception e) {
      Log.e(TAG, "delete failed, totally ok.");
    }

    // SQLiteDatabase.insert returns -1 on failure instead of throwing.
    long rowId = db.insert(TABLE_NAME, "MIME_TYPE", values);
    Log.d(TAG, "Inserted: " + rowId);


    String str = "";
    if (projection != null) {
      for (int i = 0; i < projection.length; i++) {
        str += projection[i] + " ";
      }
    }

    Log.d("ImageProvider", "query(): " +
      String.format("%s, %s, %s, %s", str, selection, selectionArgs, sortOrder));

    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

    qb.setTables(TABLE_NAME);
    // Group, having and order are passed as null, so sortOrder appears only in the log.
    Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, null);
    // A change notification on this uri makes the cursor's observers reload.
    c.setNotificationUri(getContext().getContentResolver(), uri);
    return c;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

    Log.d("ImageProvider", "update()");
    return 0;
  }

  /**
  * This class helps open, create, and upgrade the database file.
  */
  private static class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(Context context) {

    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

      // Creates the seven columns query fills; _ID is the integer primary key, so only one row can
      // hold 0.
      db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + "_ID" + " INTEGER PRIMARY KEY," +
        "_DISPLAY_NAME" + " TEXT," + "_SIZE" + " INTEGER," + "_DATA" + " TEXT," +
        "MIME_TYPE" + " TEXT," + "CREATED_DATE" + " INTEGER," + "MODIFIED_DATE" +
        " INTEGER" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

      Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion +
        ", which will destroy all old data");
      // Old rows are lost, which costs little because query rebuilds its one row on each call.
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
      onCreate(db);
    }
  }
}

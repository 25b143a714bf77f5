/*
 * Draws an etch-a-sketch style toy: a light grey screen inside a thick red frame with a title, a
 * message line and two knobs, on which a one-pixel line follows a moving pen point. All drawing
 * goes into an offscreen bitmap through mCanvas, and onDraw copies that bitmap to the screen, so
 * lines stay until the next erase or rebuild. initSketcher builds the bitmap and must run, through
 * onSizeChanged or loadBackground, before any drawing or input handler touches mCanvas. The
 * trackball, d-pad and touch handlers each move etchPoint, clamp it with chokePoints and draw a
 * path from the old position to the new one. Cheat mode, the stored pen position, the save folder
 * and the media scanner are shared through static fields of Sketchaetch.
 */
package au.id.weston.scott.Sketchaetch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

class SketchView extends View {

	private Paint paint;
	private Paint marker;
	private Paint knobs;
	/**
	 * Four gradient layers, rebuilt on each realisticErase call.
	 */
	private Paint[] eraser = new Paint[4];
	/**
	 * Frame thickness in pixels: 55dp rounded, so at density 1.5 it is (int)(55*1.5+0.5) = 83.
	 */
	private int borderWidth;
	private Canvas mCanvas = null;
	/**
	 * Offscreen image holding the whole picture, frame and knobs included; saveBitmap writes this.
	 */
	private Bitmap mBitmap = null;
	/**
	 * A loaded picture waiting for initSketcher to paint it into a new bitmap; onDraw recycles it
	 * afterwards.
	 */
	private Bitmap mRestor = null;
	private PathEffect borderEffect;
	private Paint border;
	private Paint mPaintText;
	private Paint mPaintTextSm;
	private Paint motdPaint;
	String motd = ""; // message of the day.
	/**
	 * Last touch x of the first pointer, -1 until the first down event; oldX2 tracks the second
	 * pointer and oldY1 is used only by single-finger cheat mode.
	 */
	private float oldX1 = -1;
	private float oldX2 = -1;
	private float oldY1 = -1;
	final float scale;
	/**
	 * Pen position in bitmap pixels; the handlers change this object in place.
	 */
	public Point etchPoint;
	/**
	 * When set, a single finger drags the pen directly instead of turning the knobs.
	 */
	boolean cheating = false;
	Context ctx;

	public SketchView(Context context, AttributeSet attrs) {
		super(context, attrs);

    ctx = context;

		Log.d("Sketchaetch", "SketchView(): constructor");

		// so we can 'see' events.
		setFocusable(true);
		setFocusableInTouchMode(true);

		// Display density, 1.0 at 160dpi; each dp size below is multiplied by it and rounded by
		// adding 0.5 before truncation.
		scale = getContext().getResources().getDisplayMetrics().density;
		borderWidth = (int)(55f * scale + 0.5f);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		paint.setColor(Color.DKGRAY);

		marker = new Paint(Paint.ANTI_ALIAS_FLAG);
		marker.setStyle(Paint.Style.STROKE);
		marker.setStrokeWidth(4f);
		marker.setColor(Color.BLACK);

		knobs = new Paint(Paint.ANTI_ALIAS_FLAG);
		knobs.setStyle(Paint.Style.FILL);
		knobs.setStrokeWidth(1f);
		knobs.setColor(Color.LTGRAY);

		motdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		motdPaint.setStyle(Paint.Style.FILL);
		motdPaint.setColor(0xFF990D16);

		// Rounds the frame corners with a radius a little larger than the frame.
		borderEffect = new CornerPathEffect(borderWidth * 1.2f);
		border = new Paint(Paint.ANTI_ALIAS_FLAG);
		border.setStyle(Paint.Style.STROKE);
		// The stroke is centred on a path along the view's outer edge, so only half of it,
		// borderWidth - 5 pixels, shows inside the view.
		border.setStrokeWidth(borderWidth * 2 - 10);
		border.setColor(0xFF990D16);
		border.setPathEffect(borderEffect);

		// title text drawn in the border
		mPaintText = new Paint(Paint.LINEAR_TEXT_FLAG);
		mPaintText.setStyle(Paint.Style.STROKE);
		mPaintText.setAntiAlias(true);
		mPaintText.setTextSize(24f * scale + 0.5f);
		mPaintText.setColor(Color.WHITE);

		// same font for the title and the motd.
		Typeface juice = Typeface.createFromAsset(context.getAssets(), "fonts/JUICE.ttf");
		mPaintText.setTypeface(juice);
		mPaintTextSm = new Paint(Paint.LINEAR_TEXT_FLAG);
		mPaintTextSm.setStyle(Paint.Style.STROKE);
		mPaintTextSm.setAntiAlias(true);
		mPaintTextSm.setTextSize(11f * scale + 0.5f);
		mPaintTextSm.setColor(0X80FFFFFF); // 50% white
		mPaintTextSm.setTypeface(juice);
    // Picks up the current cheat setting, so it carries over to a newly built view.
    cheating = Sketchaetch.cheating;
	}

	public void realisticErase() {

		Log.d("Sketchaetch", "realisticErase()");

		// Each layer is a radius-100 radial gradient centred at a random point in a 480 by 320
		// area, running from 0XCCCCCC, whose alpha byte is zero and so transparent, to opaque
		// grey, mirrored into rings.
		for (int i = 0 ; i < eraser.length; i++) {
      Random generator = new Random();
			eraser[i] = new Paint();
			eraser[i].setStyle(Paint.Style.FILL);

      int[] eraseCols = {0XCCCCCC,0XFFCCCCCC};
      RadialGradient eraseGradient = new RadialGradient(
        generator.nextInt(480), generator.nextInt(320), 100, eraseCols, null,
        Shader.TileMode.MIRROR);

			eraser[i].setShader(eraseGradient);
		}

		// Stacking the four layers over the area inside the frame fades the line unevenly and
		// leaves the frame, title and knobs as they are.
		for (int i = 0; i < eraser.length; i++) {
			mCanvas.drawRect(new Rect(borderWidth, borderWidth, getWidth()
				- borderWidth, getHeight() - borderWidth), eraser[i]);
		}

    // the etch point was erased too, redraw it
		if (etchPoint != null) {
			mCanvas.drawCircle(etchPoint.x, etchPoint.y, 1f, paint);
		}
	}

	public void setEtchPoint(Point p) {

		Log.d("Sketchaetch", "setEtchPoint():" + p);

		if (p != null) {
			// Copying keeps later pen moves from changing the caller's Point.
			etchPoint = new Point(p);
		} else {
		// this should *never* happen, but dont trust in faith :)
			etchPoint = new Point(240, 160);
			Log.d("Sketchaetch", "setEtchPoint(): fail sentto(240,160)");
		}
	}

	public boolean saveBitmap(String filename, int sdavailable) {

    Log.d("Sketchaetch", "saveBitmap(): " + filename);

		try {
			// A value of 1 writes to the shared folder and asks the media scanner to index the
			// file; any other value writes sketch.png to private storage, the file ImageProvider
			// serves.
			if (sdavailable == 1) {
				File path = new File(Sketchaetch.DUMP_PATH);

				// First, ensure the bitmap dir exists.
				path.mkdirs();

				String filespec = String.format("%s/%s",
          Sketchaetch.DUMP_PATH, filename);

				OutputStream os = new FileOutputStream(filespec);
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.flush();
				os.close();

				Sketchaetch.mScanner.connect();
				Sketchaetch.mScanner.scanFile(filespec, "image/png");

				Log.d("Sketchaetch", "bitmap saved(1): " +
					filespec);
			} else {
				FileOutputStream os = ctx.getApplicationContext().openFileOutput("sketch.png",
          Context.MODE_WORLD_READABLE);
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.flush();
				os.close();
				Log.d("Sketchaetch", "bitmap saved(0): " + os.toString());
			}
   	} catch (Exception ee) {
			// Any exception, including one from a null bitmap, ends here and yields false.
			Log.e("Sketchaetch", "bitmap save has failed: e=" + ee);
      return false;
    }
    return true;
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldwidth,
		int oldheight) {

		Log.d("Sketchaetch", String.
			format("onSizeChanged(%d, %d, %d, %d)",
			width, height, oldwidth, oldheight));

		// The pen position is read from Sketchaetch.prefsLoc only the first time the view gets a
		// size.
		if (etchPoint == null) {
			setEtchPoint(Sketchaetch.prefsLoc);
		}
		// A new bitmap is built only when none exists or a loaded picture is waiting; otherwise
		// the existing bitmap keeps its old size.
		if ((mBitmap == null) || (mRestor != null)) {
			initSketcher(width, height, mRestor);
		}
		Log.d("Sketchaetch", "onSizeChanged:done");
	}

	/**
	 * Converts dp to pixels: dip(5) at density 1.5 gives (int) 8.0 = 8.
	 */
	private int dip(int dpi) {
		return (int) (dpi * scale + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// first draw the message of the day.
		drawMotd();

		// X knob, bottom left
		Point p = new Point();

		int r; // Circle size.

		// At density 1, borderWidth is 55, so the knob has radius 27 - 5 = 22 and centre (32,
		// height - 32), inside the frame.
		r = borderWidth / 2 - dip(5);
		p.x = borderWidth / 2 + dip(5);
		p.y = mCanvas.getHeight() - borderWidth / 2 - dip(5);
		mCanvas.drawCircle(p.x, p.y, r, knobs);
		r = borderWidth / 2 - dip(7);

		// The 30-degree marker starts at x * 5 degrees, so each pixel of pen travel turns the knob
		// 5 degrees; knobs are painted into the bitmap and so appear in saved images.
		mCanvas.drawArc(new RectF(p.x - r, p.y - r, p.x + r, p.y + r),
			(etchPoint == null) ? 0 : etchPoint.x * 5, 30.0f, false, marker);

		// Y knob, bottom right
		r = borderWidth / 2 - dip(5);
		p.x = mCanvas.getWidth() - borderWidth / 2 - dip(5);

		mCanvas.drawCircle(p.x, p.y, r, knobs);

		r = borderWidth / 2 - dip(7);

		mCanvas.drawArc(new RectF(p.x - r, p.y - r, p.x + r, p.y + r),
			(etchPoint == null) ? 0 : etchPoint.y * 5, 30.0f, false, marker);

		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, 0, 0, null);
		}

    // save some ram.
    if (mRestor != null) {
      // initSketcher has already copied the picture, so a picture from loadBitmap is used only if
      // onSizeChanged runs before this draw.
      mRestor.recycle();
      mRestor = null;
    }
	}

	void loadBitmap(String filename) {

    Log.d("Sketchaetch", "loadBitmap(): "+ filename);

		// A waiting picture is not replaced; on failure mRestor stays null and the next
		// initSketcher starts from an empty frame.
		if (mRestor == null) {
			try {
				Log.d("Sketchaetch", "mRestor is free, Loading: " + filename);
				mRestor = MediaStore.Images.Media.getBitmap(Sketchaetch.
					contentResolver, Uri.parse("file:///sdcard/sketch-a-etch/" +
					filename));
			} catch (Exception e) {
				Log.d("Sketchaetch", "unable to restore bitmap, first run?");
			}
		}
	}

	boolean loadBackground(Uri background) {

    Log.d("Sketchaetch", "loadBackground(): "+ background.toString());

  	try {
      // save some ram.
      if (mRestor != null) {
        mRestor.recycle();
        mRestor = null;
      }
			// Only IOException is caught, and the previous waiting picture has already been freed
			// by this point.
			mRestor = MediaStore.Images.Media.getBitmap(
        Sketchaetch.contentResolver, background);
  		// Uses the view's current size, so the picture is painted now instead of waiting for
  		// onSizeChanged.
  		initSketcher(getWidth(), getHeight(), mRestor);

      return true;
		} catch (IOException e) {
      return false;
		}
  }

	boolean loadBackground(String resource) {
    return loadBackground(Uri.parse("file:///sdcard/sketch-a-etch/" + resource));
	}

  /**
   * Needs etchPoint set, which onSizeChanged does before calling here.
   */
  boolean initSketcher(int width, int height, Bitmap background) {

    Log.d("Sketchaetch", "initSketcher()");

    // A zero side would make Bitmap.createBitmap throw, so the old bitmap and canvas are kept and
    // false is returned.
    if ((width == 0) || (height == 0)) {
			Log.e("Sketchaetch", String.
				format("init called with %d/%d width/height - very bad, bailing",
				width, height));
			return false;
		}

    // bitmap which is drawn into, copied onto the view's canvas in onDraw
    Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

    // canvas which draws into bitmap
    Canvas c = new Canvas();
    c.setBitmap(b);

		// we have a new canvas so we must have a new bitmap, throw away
		// the old stuff.
    mBitmap = b;
		mCanvas = c;

		// set material working.
		setupEtcher();

		// draw the old picture inside the border of the new bitmap.
		if (background != null) {
			Log.d("Sketchaetch", "initSketcher(): load in picture");
			int bmpWidth = background.getWidth();
      int bmpHeight = background.getHeight();

      // set up the rects
      Rect dest = new Rect(borderWidth, borderWidth,
        getWidth() - borderWidth, getHeight() - borderWidth);
      // The inner area of the picture is scaled into the inner area of the view, so a picture
      // saved at another size still fits the frame; dest uses the view's size, not the width and
      // height passed in.
      Rect src = new Rect(borderWidth, borderWidth,
        bmpWidth - borderWidth, bmpHeight - borderWidth);

			mCanvas.drawBitmap(background, src, dest, null);
		}
		// redraw the etch point.
		mCanvas.drawCircle(etchPoint.x, etchPoint.y, 1f, paint);

		// probably we have had a resize, do a redraw, just in case.
		invalidate();

    return true;
  }

	void setupEtcher() {

		Log.d("Sketchaetch", "setupSketcher()");

		// The closed path runs along the bitmap's outer edge, so the wide border stroke forms the
		// frame.
		Path p = new Path();
		p.moveTo(0.0f, 0.0f);
		p.lineTo(0.0f, mCanvas.getHeight());
		p.lineTo(mCanvas.getWidth(), mCanvas.getHeight());
		p.lineTo(mCanvas.getWidth(), 0.0f);
		p.close();

		// background and border
		mCanvas.drawColor(Color.LTGRAY);
		mCanvas.drawPath(p, border);

		// title in the border.
		mCanvas.drawText("sketch-a-etch",
			50f * scale + 0.5f, 27f * scale + 0.5f, mPaintText);

		// redraw the etch point.
		if (etchPoint != null) {
			mCanvas.drawCircle(etchPoint.x, etchPoint.y, 1f, paint);
		}
 	}

	void drawMotd() {
		Rect textArea = new Rect();
		// Bounds are measured from the baseline, so top is negative; for an empty motd all four
		// are 0.
		mPaintTextSm.getTextBounds(motd, 0, motd.length(), textArea);

		// Text starts 60dp from the left, with its baseline 44dp from the top, inside the top
		// frame.
		float txl = 60f * scale + 0.5f;
		float txh = 44f * scale + 0.5f;

		float textBottom = txh + textArea.bottom;

		// clear the motd area with a small margin around the text.
    mCanvas.drawRect(txl - 1, txh + textArea.top - 1, getWidth() - (55f * scale - 0.5f), textBottom + 2, motdPaint);
    mCanvas.drawText(motd, txl, txh, mPaintTextSm);
  }

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		super.onTrackballEvent(event);
		// Trackball moves arrive in batches; each historical sample becomes its own segment.
		int N = event.getHistorySize();
		// Relative deltas are scaled by precision and density, and += on the int fields truncates,
		// so at scale 1.5 a delta of 0.4 adds 0.6 and the pen moves 0 pixels.
		float scaleX = event.getXPrecision() * scale;
		float scaleY = event.getYPrecision() * scale;

		Path p = new Path();

		if (etchPoint != null) {
			// Clamping first keeps the start of the path inside the frame after a resize.
			etchPoint = chokePoints(etchPoint);
		} else {
		// this should *never* happen, but dont trust in faith :)
			setEtchPoint(Sketchaetch.prefsLoc);
		}
		p.moveTo(etchPoint.x, etchPoint.y);

		for (int i=0; i<N; i++) {
			etchPoint.x += event.getHistoricalX(i) * scaleX;
			etchPoint.y += event.getHistoricalY(i) * scaleY;
			etchPoint = chokePoints(etchPoint);
			p.lineTo(etchPoint.x, etchPoint.y);
		}

		etchPoint.x += event.getX() * scaleX;
		etchPoint.y += event.getY() * scaleY;

		etchPoint = chokePoints(etchPoint);

		p.lineTo(etchPoint.x, etchPoint.y);

		mCanvas.drawPath(p, paint);
		invalidate();
		return true;
	}


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent msg) {

    boolean ans = false;

    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        Path p = new Path();

        if (etchPoint != null) {
          p.moveTo(etchPoint.x, etchPoint.y);
          etchPoint = chokePoints(etchPoint);
        } else { // shoud never happen but why *not* check?
          p.moveTo(getWidth()/2, getHeight()/2);
        }

        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_DOWN:
            // Each key press moves the pen 2 pixels.
            etchPoint.y += 2;
            break;
          case KeyEvent.KEYCODE_DPAD_UP:
            etchPoint.y -= 2;
            break;
          case KeyEvent.KEYCODE_DPAD_LEFT:
            etchPoint.x -= 2;
            break;
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            etchPoint.x += 2;
            break;
        }
        etchPoint = chokePoints(etchPoint);
        p.lineTo(etchPoint.x, etchPoint.y);
        mCanvas.drawPath(p, paint);
        invalidate();
        ans = true;
        break;
      // the search key toggles cheat mode.
      case KeyEvent.KEYCODE_SEARCH:
        cheating = !cheating;
        if (cheating) {
          Toast.makeText(ctx, "Cheat enabled", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(ctx, "Cheat disabled", Toast.LENGTH_SHORT).show();
        }
        // Stored on the activity so a new SketchView starts with the same setting.
        Sketchaetch.cheating = cheating;
        ans = true;
        break;
      default:
        ans = super.onKeyDown(keyCode,msg);
        break;
      }
    return ans;
  }


  // ensure that the etch point does not go where the border should be.
  private Point chokePoints(Point inPnt) {

    // The same object is changed and returned, not a copy.
    Point outPnt = inPnt;

    // With borderWidth 83 and a 480-pixel-wide canvas, x is held between 83 and 397.
    if (outPnt.x < borderWidth) {
      outPnt.x = borderWidth;
    }
    if (outPnt.x > mCanvas.getWidth() - borderWidth) {
      outPnt.x = mCanvas.getWidth() - borderWidth;
    }
    if (outPnt.y < borderWidth) {
      outPnt.y = borderWidth;
    }
    if (outPnt.y > mCanvas.getHeight() - borderWidth) {
      outPnt.y = mCanvas.getHeight() - borderWidth;
    }
    return outPnt;
  }


  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // Moves of 50dp or more between samples count as glitches; at density 1.5 that is 75 pixels.
    int errorJump = (int)(50f * scale);
    int pointers = 1;
    try {
      pointers = event.getPointerCount();
    } catch (NoSuchMethodError e) {
      // no multitouch support: fall back to cheat mode.
      cheating = true;
    }

    /* down and up of the first or second pointer reset the tracked positions.
    */
    if (event.getAction() == MotionEvent.ACTION_DOWN ||
      event.getAction() == MotionEvent.ACTION_UP ||
      event.getAction() == MotionEvent.ACTION_POINTER_1_DOWN ||
      event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN ||
      event.getAction() == MotionEvent.ACTION_POINTER_1_UP ||
      event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {

      Log.d("Sketchaetch", "TOUCH: action down: " + pointers);

      // One finger: both x trackers start from the same spot, so the next move is measured from
      // here.
      if (pointers == 1) {
        oldX1 = event.getX();
        oldX2 = event.getX();
        oldY1 = event.getY();
      }
      // Two fingers: each finger gets its own x tracker; y is not needed because the knobs use
      // horizontal drags only.
      if (pointers == 2) {
        oldX1 = event.getX(0);
        oldX2 = event.getX(1);
      }
      // Down and up events move nothing; returning true keeps the gesture's events coming to this
      // view.
      return true;
    }

    /* drags on the left or right half of the screen work the two knobs;
    * with two fingers both knobs can be used at once.
    */
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      Path p = new Path();

      if (etchPoint != null) {
        p.moveTo(etchPoint.x, etchPoint.y);
        etchPoint = chokePoints(etchPoint);
      } else { // shoud never happen but why *not* check?
        p.moveTo(getWidth()/2, getHeight()/2);
      }

      // handle the one finger case
      if (pointers == 1) {
      /* The two markers are controlled by drags on the right or left side of
      * the screen - and they move relative to how you drag on them.
      * Jumps larger than errorJump are ignored.
      */

        if (!cheating) {
          // The right half works the vertical knob: dragging right by 10 pixels moves the pen up
          // 10.
          if (event.getX(0) > getWidth()/2) {
            int jump = (int)(event.getX(0) - oldX1);
            if (Math.abs(jump) < errorJump) {
              etchPoint.y += -jump;
            } else {
              Log.d("Sketch-a-Etch.onTouchEvent", "errorJump=" + jump);
            }
          }

          // The left half works the horizontal knob in the drag's direction; a touch exactly at
          // the middle moves nothing.
          if (event.getX(0) < getWidth()/2) {
            int jump = (int)(event.getX(0) - oldX1);
            if (Math.abs(jump) < errorJump) {
              etchPoint.x += jump;
            } else {
              Log.d("Sketch-a-Etch.onTouchEvent", "errorJump=" + jump);
            }
          }
          // The tracker advances even when a jump is rejected, so the next move is measured from
          // the new spot.
          oldX1 = event.getX(0);

        } else {
        // the point follows the finger's movement directly
          int ox = (int)(event.getX() - oldX1);
          int oy = (int)(event.getY() - oldY1);

          etchPoint.x += ox;
          etchPoint.y += oy;

          oldX1 = event.getX();
          oldY1 = event.getY();
        }
      }

		  // two fingers: each finger works the knob on its half.

      if (pointers == 2) {
        // first finger.

        if (event.getX(0) > getWidth()/2) {
          // If both fingers are on the same half, both deltas add to the same axis.
          int jump = (int)(event.getX(0)-oldX1);
          if (Math.abs(jump) < errorJump) {
            etchPoint.y += -jump;
          } else {
            Log.d("Sketch-a-Etch.onTouchEvent", "errorJump=" + jump);
          }
        }

        if (event.getX(0) < getWidth()/2) {
          int jump = (int)(event.getX(0) - oldX1);
          if (Math.abs(jump) < errorJump) {
            etchPoint.x += jump;
          } else {
            Log.d("Sketch-a-Etch.onTouchEvent", "errorJump=" + jump);
          }
        }
        oldX1 = event.getX(0);

        // same as the first finger, for the second one.

        if (event.getX(1) > getWidth()/2) {
          int jump = (int)(event.getX(1)-oldX2);
          if (Math.abs(jump) < errorJump) {
            etchPoint.y += -jump;
          } else {
            Log.d("Sketch-a-Etch.onTouchEvent", "errorJump=" + jump);
          }
        }

        if (event.getX(1) < getWidth()/2) {
          int jump = (int)(event.getX(1)-oldX2);
          if (Math.abs(jump) < errorJump) {
            etchPoint.x += jump;
          } else {
            Log.d("Sketch-a-Etch.onTouchEvent", "errorJump=" + jump);
          }
        }
        oldX2 = event.getX(1);
      }

      // next bit is the same for 1 or two finger drags.
      etchPoint =  chokePoints(etchPoint);
      // Clamped once per event, so the path ends inside the frame even after two finger deltas.
      p.lineTo(etchPoint.x, etchPoint.y);
      mCanvas.drawPath(p, paint);
      invalidate();
    }
    return true;
  }
}

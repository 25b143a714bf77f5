/*
 * Shadow of MediaStore.Images.Media whose getBitmap passes the call on to the framework's own
 * method, so loading really decodes the stream the ContentResolver opens. It acts only where it is
 * registered as a shadow.
 */
package au.id.weston.scott.Sketchaetch;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Lets the framework's own MediaStore.Images.Media.getBitmap read the file, where Robolectric's
 * default shadow hands back a blank bitmap whatever the Uri.
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaShadow {

	@Implementation
	protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
		return reflector(MediaReflector.class).getBitmap(cr, url);
	}

	@ForType(MediaStore.Images.Media.class)
	interface MediaReflector {
		@Static
		@Direct
		Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException;
	}
}

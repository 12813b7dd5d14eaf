package d.c.a.a.w2;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses the stream loaded from uri into the object that it describes.
 */
public interface k0 {
    Object a(Uri uri, InputStream inputStream) throws IOException;
}

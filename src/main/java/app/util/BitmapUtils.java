/*
 * Image helpers: decode a content URI scaled down to bounds, compress a bitmap to base64 JPEG, and
 * recycle a bitmap. Decoding opens the URI twice, first to read only the size and then to read the
 * pixels at the chosen sample size.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import app.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Decodes the image sampled down by powers of two until it fits the bounds; null on failure.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        ContentResolver resolver = context.getContentResolver();
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills outWidth and outHeight without allocating pixels; the stream it
            // used up is closed and opened again for the second pass.
            options.inJustDecodeBounds = true;
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            StreamUtils.closeInputStream(in);
            int sampleSize = 1;
            // Example: a 4000x3000 image with 1024x1024 bounds tries 1, then 2 (2000x1500), then 4
            // (1000x750), which fits, so the sample size is 4.
            while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            // decodeStream can also return null for data it cannot decode; the finally block
            // closes this second stream.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            Logger.errorWithThrowable(e, "Decoding %s failed", uri);
            return null;
        } finally {
            StreamUtils.closeInputStream(in);
        }
    }

    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80; JPEG keeps no alpha, and NO_WRAP gives one line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Can be called with null or with an already recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}

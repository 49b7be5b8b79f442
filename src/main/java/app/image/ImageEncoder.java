/*
 * Reads an image file, re-encodes it as JPEG at quality 80 and returns it as one Base64 string
 * with no line breaks. It returns null when the path is empty, the file is missing or decoding
 * fails.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import app.log.Logger;
import app.text.StringTable;
import app.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ImageEncoder {

    public static String encodeImageToBase64(String path) {
        String encodeImage = null;
        // A null or empty path and a missing file are both logged and return null before any
        // stream is opened.
        if (TextUtils.isEmpty(path)) {
            Logger.error(StringTable.lookup(-146028886041L), path);
            return null;
        }
        File imageFile = new File(path);
        if (imageFile.exists() == false) {
            Logger.error(StringTable.lookup(-180388624409L), path);
            return null;
        }
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(imageFile);
            // decodeStream gives null for data it cannot decode, so bitmap.compress then throws a
            // NullPointerException; the catch logs it and the method returns null.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] byteArrayImage = baos.toByteArray();
            encodeImage = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
            Logger.error(StringTable.lookup(-227633264665L), path, encodeImage);
        } catch (Exception e) {
            Logger.errorWithThrowable(e, StringTable.lookup(-330712479769L));
        } finally {
            // Both streams are closed in finally whether or not encoding succeeded, and either one
            // may still be null at this point.
            StreamUtils.closeInputStream(fis);
            StreamUtils.closeOutputStream(baos);
        }
        return encodeImage;
    }
}

/*
 * Writes a 40x30 PNG, encodes it with ImageEncoder, and decodes the base64 to check the result.
 * The FF D8 start-of-image marker shows it is JPEG, and the width shows it was not scaled; a
 * missing file and an empty path both have to give null.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageEncoderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encodesAnImageFileAsJpegBase64() throws Exception {
        File image = folder.newFile("shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // NO_WRAP matches the single-line encoding that encodeImageToBase64 is expected to
        // produce.
        byte[] jpeg = Base64.decode(ImageEncoder.encodeImageToBase64(image.getPath()), Base64.NO_WRAP);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        assertNull(ImageEncoder.encodeImageToBase64(new File(folder.getRoot(), "missing.png").getPath()));
        assertNull(ImageEncoder.encodeImageToBase64(""));
    }
}

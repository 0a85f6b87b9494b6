/*
 * Plays the picture job on layout 02 with a 40 x 20 picture whose two halves differ in colour, so
 * each rotation can be read from pixel colours. The picture first comes from a document picker
 * result and is rotated right. It is then deleted, taken again through the camera intent and
 * rotated left. Each step is saved and checked against the stored bytes. Last, the processed copy
 * must have transparent corners, and the exported PDF must draw a masked image of the rotated
 * size. The ShadowActivity catches each activity started for result and delivers the result the
 * system would give.
 */
package com.briverex.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.briverex.android.MainActivity;
import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.Resume;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.ui.AppFacade;
import host.PagePlayer;

/**
 * Job 3: the picture comes from a file and from the camera through the file-select helper; the
 * picture editor rotates, deletes and stores it; the PDF shows it with rounded corners.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureJobTest {
    /** A 40 x 20 PNG, left half red, right half blue. */
    private static byte[] png() {
        // ARGB_8888 keeps an alpha channel, and the colours compare exactly with Color.RED and
        // Color.BLUE.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                // Columns 0 to 19 are red and 20 to 39 blue, so a quarter turn puts one colour on
                // top and the other below.
                bitmap.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the pixel colours come back unchanged; the quality value 100 does
        // not matter for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Loads the stored bytes for the id and decodes them into a Bitmap for pixel checks.
     */
    private static Bitmap picture(Long bytesId) {
        byte[] bytes = AppFacade.getBytesById(bytesId);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void pictureFromFileAndCameraIsRotatedDeletedStoredAndRounded() throws Exception {
        PagePlayer page = PagePlayer.start();
        // The activity's shadow records the intents the app starts for a result, so the test can
        // answer them in place of the system.
        MainActivity activity = PagePlayer.showMainActivity();
        ShadowActivity system = shadowOf(activity);
        page.click(page.idOf("Write your resume"));
        page.click(page.idOfAutomation("chooseTemplate02"));
        // Opens the picture area's form, as a click on it does.
        page.sync(page.idOf("automation=\"#picture\""), "#picture");

        // From a file: the picker's result brings a uri to the picture; rotated right, red is on top.
        page.click(page.idOf("file_upload"));
        // The upload click must have started the picker; its intent is needed to route the result
        // back.
        ShadowActivity.IntentForResult open = system.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png());
        // The picker's answer is a file uri to the PNG written into the cache directory.
        system.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Gives the app time to load the picked picture before the rotate button is pressed.
        page.settle(1000);
        page.click(page.idOf("rotate_right"));
        page.click(page.idOf(">Save<"));
        Bitmap stored = picture(ResumePage.resume().pictureBytesId);
        // A right turn makes the 40 x 20 picture 20 wide and 40 tall, and the red left half moves
        // to the top: (10, 5) is red and (10, 35) is blue.
        assertEquals(20, stored.getWidth());
        assertEquals(Color.RED, stored.getPixel(10, 5));
        assertEquals(Color.BLUE, stored.getPixel(10, 35));

        // Deleted; then from the camera, which writes to the uri the helper gave it; rotated left.
        page.sync(page.idOf("automation=\"#picture\""), "#picture");
        page.click(page.idOf("delete"));
        page.click(page.idOf(">Yes<"));
        page.click(page.idOf(">Save<"));
        // Delete, confirm and save leave the resume with no picture id.
        assertNull(ResumePage.resume().pictureBytesId);
        page.sync(page.idOf("automation=\"#picture\""), "#picture");
        page.click(page.idOf("photo_camera"));
        ShadowActivity.IntentForResult capture = system.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The app names the uri the camera is to write to; the test writes the PNG there, as a
        // camera app would.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(png());
        }
        // No data intent comes back, because the picture is already at the output uri.
        system.receiveResult(capture.intent, Activity.RESULT_OK, null);
        page.settle(1000);
        page.click(page.idOf("rotate_left"));
        page.click(page.idOf(">Save<"));
        Resume resume = ResumePage.resume();
        stored = picture(resume.pictureBytesId);
        // A left turn puts the red left half at the bottom, so the colours swap places compared
        // with the right turn.
        assertEquals(Color.BLUE, stored.getPixel(10, 5));
        assertEquals(Color.RED, stored.getPixel(10, 35));

        // The document screen drew the page: the PDF shows the picture with transparent corners.
        Bitmap rounded = picture(resume.processedPictureBytesId);
        // The corner pixel is mostly transparent, which shows the rounding was applied; the centre
        // of the lower half is still solid red.
        assertTrue(Color.alpha(rounded.getPixel(0, 0)) < 128);
        assertEquals(Color.RED, rounded.getPixel(10, 35));
        // The PDF must hold the rotated 20 x 40 picture with its transparency mask.
        assertTrue(hasMaskedImage(ResumePage.pdf(ViewMode.VIEW), 20, 40));
    }

    /** True when a page of the PDF draws a picture of the size with a transparency mask. */
    private static boolean hasMaskedImage(File pdf, int width, int height) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            for (int p = 1; p <= reader.getNumberOfPages(); p++) {
                // A page that draws no XObjects has no XObject dictionary, so null is treated as
                // an empty set.
                PdfDictionary xObjects = reader.getPageN(p).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
                for (PdfName name : xObjects == null ? java.util.Collections.<PdfName>emptySet() : xObjects.getKeys()) {
                    // Resolves an indirect reference to the XObject's own dictionary.
                    PdfDictionary image = (PdfDictionary) PdfReader.getPdfObject(xObjects.get(name));
                    // A form XObject or an image without an SMask entry, which carries the
                    // transparency, does not match.
                    if (PdfName.IMAGE.equals(image.get(PdfName.SUBTYPE)) && image.get(PdfName.SMASK) != null
                            && image.getAsNumber(PdfName.WIDTH).intValue() == width
                            && image.getAsNumber(PdfName.HEIGHT).intValue() == height) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            // The reader is closed on every path, including the early return true.
            reader.close();
        }
    }
}

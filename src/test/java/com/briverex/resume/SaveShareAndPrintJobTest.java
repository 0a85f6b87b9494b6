/*
 * Exercises the drawer's three ways to hand the PDF to the system. Save answers the
 * create-document request with a cache file and reads the embedded data back from it. Share opens
 * the send intent's stream through the content resolver and checks the PDF header. Print is
 * captured by the PrintManagerShadow below, and its adapter is then driven by hand: once into a
 * writable file and once into a read-only descriptor that must fail. Each menu action begins with
 * a new more_vert click, which opens the drawer again.
 */
package com.briverex.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import com.briverex.android.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import app.pdf.report.PdfFiles;
import host.PagePlayer;

/** Job 6: the right drawer's save, share and print hand the PDF, its resume.xml embedded, to the system. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SaveShareAndPrintJobTest.PrintManagerShadow.class)
public class SaveShareAndPrintJobTest {
    @Test
    public void drawerSavesSharesAndPrintsThePdf() throws Exception {
        PagePlayer page = PagePlayer.start();
        MainActivity activity = PagePlayer.showMainActivity();
        ShadowActivity system = shadowOf(activity);
        page.click(page.idOf("Write your resume"));
        page.click(page.idOfAutomation("chooseTemplate01"));

        // Save: the storage helper asks for a place, then copies the PDF to the uri that comes back.
        page.click(page.idOf("more_vert"));
        page.click(page.idOf("Save as PDF"));
        ShadowActivity.IntentForResult create = system.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        // The app suggests this file name in the save request.
        assertEquals("Resume.pdf", create.intent.getStringExtra(Intent.EXTRA_TITLE));
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.pdf");
        // The chosen place is a file uri in the cache directory; the PDF is expected there as soon
        // as the result is delivered.
        system.receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        // The embedded bytes are read back as UTF-8 text and must hold the resumeData element.
        String xml = new String(PdfFiles.extractPage(saved), "UTF-8");
        assertTrue(xml, xml.contains("<resumeData"));

        // Share: a chooser for a send intent whose stream the FileProvider serves.
        page.click(page.idOf("more_vert"));
        page.click(page.idOf(">Share<"));
        // The share chooser wraps the actual send intent in its EXTRA_INTENT.
        Intent chooser = system.getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // Every PDF file begins with the four bytes %PDF.
            assertEquals("%PDF", new String(in.readNBytes(4), "US-ASCII"));
        }

        // Print: the print manager gets an adapter that writes the PDF.
        page.click(page.idOf("more_vert"));
        page.click(page.idOf(">Print<"));
        // The job name the app gave the print manager, as kept by the shadow.
        assertEquals("Resume.pdf", PrintManagerShadow.jobName);
        File printed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "printed.pdf");
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(printed,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            // Plays the print service: all pages are written to a new file, with a callback that
            // ignores every outcome.
            PrintManagerShadow.adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, out, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {});
        }
        assertTrue(new String(PdfFiles.extractPage(printed), "UTF-8").contains("<resumeData"));
        // A destination that cannot be written fails the write through the callback.
        AtomicBoolean failed = new AtomicBoolean();
        // Reopening the same file read-only makes the adapter's write fail, which must be reported
        // through onWriteFailed.
        try (ParcelFileDescriptor readOnly = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_READ_ONLY)) {
            PrintManagerShadow.adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, readOnly, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFailed(CharSequence error) {
                            failed.set(true);
                        }
                    });
        }
        assertTrue(failed.get());
    }

    /** The host has no print service: this keeps what the app hands to the print manager. */
    @Implements(PrintManager.class)
    public static class PrintManagerShadow {
        /**
         * Static, since Robolectric makes its own shadow instances; the values of the last print
         * call stay readable from the test.
         */
        static String jobName;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = name;
            adapter = documentAdapter;
            // No print job is tracked, so null is returned in place of one.
            return null;
        }
    }
}

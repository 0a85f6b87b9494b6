/*
 * Stores four byte records and ages three of them to 27 hours before now. A resume then references
 * one aged record as its picture, and BytesRecordsCleanup.doRun is called directly to check which
 * records survive.
 */
package com.briverex.core.job.foreground;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.briverex.android.AndroidPlatform;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Bytes;
import com.briverex.resume.beans.Resume;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppBridge;
import app.ui.AppFacade;

/** The cleanup deletes old bytes records that no @BytesRef column points at, and only those. */
@RunWith(RobolectricTestRunner.class)
public class BytesRecordsCleanupTest {
    @Test
    public void keepsReferencedAndRecentBytesAndDeletesUnreferencedOldOnes() {
        AppBridge.init(new AndroidPlatform(RuntimeEnvironment.getApplication()));
        Persistency p = AppFacade.getPersistency();
        long unreferenced = p.saveBytes(new byte[] {1});
        long picture = p.saveBytes(new byte[] {2});
        long newestOld = p.saveBytes(new byte[] {3});
        long recent = p.saveBytes(new byte[] {4});
        for (long id : new long[] {unreferenced, picture, newestOld}) {
            Bytes bytes = (Bytes) p.findById(Bytes.class, id);
            // 27 * 60 * 60 * 1000 = 97,200,000 ms before now; recent keeps the time it was saved
            // with.
            bytes.createTimestamp = System.currentTimeMillis() - 27L * 60 * 60 * 1000;
            p.save(bytes);
        }
        // The resume is stored under id 100, the same id as the session created here.
        AppBridge.createSession(100L);
        Resume resume = new Resume();
        resume.id = 100L;
        resume.pictureBytesId = picture;
        p.persist(resume);

        new BytesRecordsCleanup().doRun();

        assertNull(p.loadBytes(unreferenced));
        assertNotNull(p.loadBytes(picture));
        assertNotNull(p.loadBytes(recent));
    }
}

/*
 * Deletes files in the storage directory whose names start with "tempfile" and that were last
 * modified more than EXPIRE_TIME_IN_MS ago, then logs how many were deleted.
 */
package com.briverex.core.job.foreground;

import app.ui.AppFacade;

import com.briverex.core.job.ForegroundJob;

import java.io.File;

public class TemporaryFilesCleanup extends ForegroundJob {

    /**
     * 10 * 60 * 1000 = 600,000 ms, ten minutes.
     */
    public final static long EXPIRE_TIME_IN_MS = 10 * 60 * 1000;

    public TemporaryFilesCleanup() {
    }

    @Override
    public void doRun() {
        try {

            File dir = AppFacade.getStorageDir();
            String[] files = dir.list();
            int count = 0;

            for (String filename : files) {
                if (filename.startsWith("tempfile")) {
                    File file = new File(dir, filename);

                    // File.lastModified returns 0 when the file cannot be read, so such a file
                    // always counts as older than the limit.
                    if (System.currentTimeMillis() - file.lastModified() > EXPIRE_TIME_IN_MS) {
                        // The count rises whatever delete returns, so it reflects attempted
                        // deletions.
                        count++;
                        file.delete();
                    }
                }
            }

            AppFacade.log("TemporaryFilesCleanup: cleaned " + count + " files.");

        } catch (Exception e) {
            // Any exception, including the NullPointerException when dir.list() returns null for a
            // non-directory, is rethrown wrapped. ForegroundJob.run then reports it.
            throw new RuntimeException(e);
        }
    }
}

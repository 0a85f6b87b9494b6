package app.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileUtil {

    /**
     * Creates or overwrites the file with the bytes; missing parent folders are created.
     */
    public static void writeBytes(File file, byte[] bytes) throws IOException {
        createParent(file);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            // Closed in finally, so a failed write does not leave the stream open. A failure while
            // closing still throws.
            out.close();
        }
    }

    /**
     * Copies the file, creating or overwriting the target; missing parent folders are created.
     */
    public static void copyFile(File from, File to) throws IOException {
        createParent(to);
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                StreamUtil.copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            // Only the input is closed quietly. A failure closing the output still throws.
            StreamUtil.closeQuietly(in);
        }
    }

    private static void createParent(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            // The mkdirs result is ignored. A folder that cannot be made shows up as the stream's
            // exception.
            parent.mkdirs();
        }
    }
}

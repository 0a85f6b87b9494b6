package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtil {
    public final static char SEPARATOR_CHAR = File.separatorChar;

    /**
     * Null is ignored and an IOException from close is swallowed. Unchecked exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    public static void closeInputStream(InputStream inputStream) {
        closeQuietly(inputStream);
    }

    public static void closeOutputStream(OutputStream outputStream) {
        closeQuietly(outputStream);
    }

    /**
     * Copies an input stream to an output stream. Returns -1 if more than
     * Integer.MAX_VALUE bytes were copied. The streams are NOT closed by this method.
     */
    public static int copy(InputStream in, OutputStream out) throws IOException {
        long j = copyLong(in, out);
        // Counts above Integer.MAX_VALUE, e.g. 2,147,483,648, would turn negative when cast, so -1
        // stands for them. copyLong gives the real count.
        if (j > Integer.MAX_VALUE) {
            return -1;
        }

        return (int) j;
    }

    public static long copyLong(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];

        return copyWithBuffer(in, out, buffer);
    }

    /**
     * Copies an input stream to an output stream using the given buffer.
     * The streams are NOT closed by this method.
     */
    public static long copyWithBuffer(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        long count = 0;
        int n;
        // The buffer must have nonzero length. A read into an empty array returns 0, never -1, so
        // this loop would not end.
        while (-1 != (n = in.read(buffer))) {
            out.write(buffer, 0, n);
            count += n;
        }

        return count;
    }

    /**
     * Reads the whole stream into a byte array.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        // The whole stream must fit in one array. The count returned by copy is ignored here.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamUtil.copy(in, out);

        return out.toByteArray();
    }
}

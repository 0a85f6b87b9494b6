package app.pdf.report;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import serialization.ObjectDecoder;
import app.io.StreamUtil;

import thirdparty.pdf.text.pdf.c0_2;
import thirdparty.pdf.text.pdf.h1_2;
import thirdparty.pdf.text.pdf.q0_2;
import thirdparty.pdf.text.pdf.r_2;
import thirdparty.pdf.text.pdf.v_2;

public abstract class PdfFiles {
    /**
     * Follows a fixed path of entries through the document's dictionaries and returns the bytes of the first stream found
     * at its end.
     */
    public static byte[] extractPage(File file) {
        try {
            h1_2 reader = new h1_2(file.getCanonicalPath());
            c0_2 root = reader.p();
            q0_2 name = q0_2.f6;
            v_2 array = root.v(name).v(q0_2.L2).u(name);
            array.B(0);
            c0_2 dictionary = array.y(1).v(q0_2.G2);
            byte[] bytes = h1_2.v((r_2) h1_2.s(dictionary.w((q0_2) dictionary.z().iterator().next())));
            reader.j();
            return bytes;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object deserialize(InputStream stream) {
        Object result;
        try {
            ObjectDecoder decoder = new ObjectDecoder(stream);
            result = decoder.readObject();
        } finally {
            StreamUtil.closeQuietly(stream);
        }

        return result;
    }

    public static Object deserializeBytes(byte[] bytes) {
        return deserialize(new ByteArrayInputStream(bytes));
    }
}

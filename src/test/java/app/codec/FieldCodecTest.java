/*
 * Checks that LongCodec and BooleanCodec return the value they encoded, list the types they
 * handle, and react as expected to text they cannot read.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The field codecs that write and read the resume XML embedded in an exported PDF. */
public class FieldCodecTest {
    @Test
    public void longAndBooleanFieldsSurviveTheRoundTrip() {
        LongCodec longs = new LongCodec();
        BooleanCodec booleans = new BooleanCodec();
        // A negative value beyond int range checks that the sign and the high bits survive.
        assertEquals(Long.valueOf(-1234567890123L), longs.decode(longs.encode(-1234567890123L)));
        assertTrue(booleans.decode(booleans.encode(Boolean.TRUE)));
        assertFalse(booleans.decode(booleans.encode(Boolean.FALSE)));
        assertTrue(longs.supportedTypes().contains(long.class));
        assertTrue(booleans.supportedTypes().contains(Boolean.class));
    }

    @Test
    public void unreadableTextIsRejectedOrFalse() {
        // Text that is not an encoded true, here "yes" and null, gives false instead of an
        // exception.
        assertFalse(new BooleanCodec().decode("yes"));
        assertFalse(new BooleanCodec().decode(null));
        try {
            new LongCodec().decode("12a");
            // AssertionError is not a NumberFormatException, so it escapes the catch and fails the
            // test.
            throw new AssertionError("decoded a non-number");
        } catch (NumberFormatException expected) {
        }
    }
}

/*
 * Creates session 100 under Robolectric and stores two random 16-byte keys, named mine and other,
 * as JSON in the session's ENCRYPTION_KEYS setting. Then it checks that CryptoSession seals a
 * string and opens it again only under the same key and with the bytes unchanged.
 */
package app.crypto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.briverex.android.AndroidPlatform;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.util.EncryptionException;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.codec.Encoding;
import app.crypto.RandomBytes;
import app.ui.AppBridge;
import storage.SessionStorage;

/** Message payloads: AES-GCM with the session's key, refused under another key or when altered. */
@RunWith(RobolectricTestRunner.class)
public class CryptoSessionTest {
    @Test
    public void roundTripWithTheKeyAndRefusalOtherwise() {
        AppBridge.init(new AndroidPlatform(RuntimeEnvironment.getApplication()));
        AppBridge.createSession(100L);
        JSONObject keys = new JSONObject();
        // Each key is encoded to text so it can be stored as a JSON string value.
        keys.put("mine", Encoding.encodeBytes(RandomBytes.randomBytes(16)));
        keys.put("other", Encoding.encodeBytes(RandomBytes.randomBytes(16)));
        new SessionStorage().setValue(SessionSetting.ENCRYPTION_KEYS, keys.toJSONString());

        CryptoSession.openSession("mine", true);
        byte[] sealed = CryptoSession.getCurrent().encrypt("Grüße, {\"text\":1}");
        // A 12-byte prefix, the UTF-8 plaintext and a 16-byte tag: the sample has 17 characters
        // but 19 bytes, because ü and ß take two bytes each, so 12 + 19 + 16 = 47.
        assertEquals(12 + "Grüße, {\"text\":1}".getBytes(java.nio.charset.StandardCharsets.UTF_8).length + 16, sealed.length);
        assertEquals("Grüße, {\"text\":1}", CryptoSession.getCurrent().decrypt(sealed));

        byte[] altered = sealed.clone();
        // Byte 14 lies past the leading 12, so this single-bit flip changes the encrypted body,
        // and authentication must reject it.
        altered[14] ^= 1;
        assertRefused(altered);
        CryptoSession.openSession("other", true);
        assertRefused(sealed);
        // A key name that is not stored must also end in EncryptionException.
        CryptoSession.openSession("unknown", true);
        assertRefused(sealed);
    }

    /**
     * Passes only when decrypt throws EncryptionException; a returned string fails the test, and
     * any other exception propagates.
     */
    private static void assertRefused(byte[] sealed) {
        try {
            CryptoSession.getCurrent().decrypt(sealed);
            fail("decrypted");
        } catch (EncryptionException expected) {
        }
    }
}

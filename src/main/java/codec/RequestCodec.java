package codec;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.EncryptionParts;
import app.crypto.EncryptionRequest;
import app.crypto.EncryptionResult;

/**
 * AES in GCM mode with a 128-bit tag and the nonce as IV, in the shape AesGcmCipher cuts its wire
 * format into: the ciphertext and the tag come and go as separate pieces.
 */
public class RequestCodec {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int TAG_BYTES = 16;

    /**
     * Decrypts and authenticates; returns the plaintext, or null when the key, the nonce or the
     * data do not fit together.
     */
    public byte[] decrypt(EncryptionParts parts) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(parts.key, "AES"), new GCMParameterSpec(TAG_BYTES * 8, parts.nonce));
            // GCM decryption expects the tag appended to the ciphertext, so the two pieces are
            // joined. For example, 10 bytes of text plus a 16-byte tag make 26 bytes of input.
            byte[] input = new byte[parts.cipherText.length + parts.tag.length];
            System.arraycopy(parts.cipherText, 0, input, 0, parts.cipherText.length);
            System.arraycopy(parts.tag, 0, input, parts.cipherText.length, parts.tag.length);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // A failed tag check raises AEADBadTagException, a GeneralSecurityException, so
            // altered data also returns null.
            return null;
        }
    }

    public EncryptionResult encrypt(EncryptionRequest request) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(request.key, "AES"), new GCMParameterSpec(TAG_BYTES * 8, request.nonce));
            byte[] output = cipher.doFinal(request.plainText);
            EncryptionResult result = new EncryptionResult();
            // The output is ciphertext followed by the tag. For 10 bytes of plaintext it is 26
            // bytes, split into 10 and 16.
            result.cipherText = Arrays.copyOfRange(output, 0, output.length - TAG_BYTES);
            result.tag = Arrays.copyOfRange(output, output.length - TAG_BYTES, output.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Packs and unpacks encrypted messages laid out as a 12-byte nonce, the ciphertext, then a 16-byte
 * tag, leaving the cryptography itself to AppFacade. encrypt draws a fresh random nonce, turns the
 * text into bytes, checks the lengths AppFacade hands back and joins the three parts. decrypt cuts
 * a message at the same fixed offsets, passes the parts to AppFacade and turns the bytes back into
 * text.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import app.ui.AppFacade;
import support.util.UrlEncoder;

public class AesGcmCipher {

    private byte[] concatenate(byte[] nonce, byte[] cipherText, byte[] tag) {
        try {
            // The buffer is sized to the exact total; the catch is there only because
            // write(byte[]) declares IOException, which ByteArrayOutputStream does not throw in
            // practice.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(nonce.length + cipherText.length + tag.length);
            outputStream.write(nonce);
            outputStream.write(cipherText);
            outputStream.write(tag);
            return outputStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decrypt value using key
     *
     * @param key            encryption key
     * @param encryptedValue nonce, cypher, tag
     * @return decoded text, or null if decryption failed
     */
    public String decrypt(byte[] key, byte[] encryptedValue) {
        EncryptionParts parts = new EncryptionParts();
        // Fixed split: a 40-byte input gives nonce bytes 0 to 11, ciphertext 12 to 23 and tag 24
        // to 39. Any input shorter than 28 bytes makes a copyOfRange call throw, while exactly 28
        // bytes gives an empty ciphertext.
        parts.nonce = Arrays.copyOfRange(encryptedValue, 0, 12);
        parts.cipherText = Arrays.copyOfRange(encryptedValue, 12, encryptedValue.length - 16);
        parts.key = key;
        parts.tag = Arrays.copyOfRange(encryptedValue, encryptedValue.length - 16, encryptedValue.length);
        byte[] raw = AppFacade.readBytes(parts);
        // A null from readBytes is passed straight back to the caller instead of being turned into
        // text.
        if (raw == null) {
            return null;
        }
        return UrlEncoder.toText(raw);
    }

    /**
     * Encrypt plainText using key
     *
     * @param key       encryption key
     * @param plainText plain text
     * @return nonce, cypher and tag appended
     */
    public byte[] encrypt(byte[] key, String plainText) {
        EncryptionRequest request = new EncryptionRequest();
        // A new random nonce is drawn on every call and is later placed at the front of the
        // output.
        request.nonce = RandomBytes.randomBytes(12);
        request.key = key;
        request.plainText = UrlEncoder.toBytes(plainText);
        EncryptionResult result = AppFacade.createRequest(request);
        // decrypt always takes the last 16 bytes as the tag, so any other tag length would break
        // the split.
        if (result.tag.length != 16) {
            throw new RuntimeException("tag length incorrect");
        }
        // The ciphertext must be exactly as long as the plaintext, so the output length depends
        // only on the text.
        if (result.cipherText.length != request.plainText.length) {
            throw new RuntimeException("cipherText length incorrect");
        }
        // Output size is 12 + plaintext length + 16; for example, 5 bytes of text give a 33-byte
        // message.
        return concatenate(request.nonce, result.cipherText, result.tag);
    }
}

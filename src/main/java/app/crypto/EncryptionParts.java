/*
 * Plain holder of the nonce, key, ciphertext and tag that AesGcmCipher.decrypt passes to
 * AppFacade.
 */
package app.crypto;

public class EncryptionParts {

    public byte[] nonce;
    public byte[] key;
    public byte[] cipherText;
    public byte[] tag;
}

/*
 * Plain holder of the key, nonce and plaintext bytes that AesGcmCipher.encrypt hands to AppFacade.
 */
package app.crypto;

public class EncryptionRequest {

    public byte[] key;
    public byte[] nonce;
    public byte[] plainText;
}

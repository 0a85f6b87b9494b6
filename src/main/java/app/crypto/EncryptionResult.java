/*
 * Plain holder for the ciphertext and tag AppFacade returns; encrypt checks both lengths.
 */
package app.crypto;

public class EncryptionResult {

    public byte[] cipherText;
    public byte[] tag;
}

/*
 * Keeps one session per thread that converts text to bytes and back, either as plain UTF-8 or
 * through AES-GCM with a key looked up by alias. openSession must run on a thread before
 * getCurrent returns anything but null there, and clearCurrent drops it. The key is fetched once,
 * when the session is built, and then reused for every call.
 */
package app.crypto2;

import com.briverex.core.util.EncryptionException;

import app.crypto.AesGcmCipher;
import app.crypto.EncryptionKeyStore;

import app.ui.AppFacade;

import app.codec.Encoding;

import java.nio.charset.StandardCharsets;

public class CryptoSession {
	/**
	 * A ThreadLocal, so sessions opened on different threads never see each other's key or
	 * encryption setting.
	 */
	private final static ThreadLocal current= new ThreadLocal();

	public static CryptoSession getCurrent() {
		return (CryptoSession) current.get();
	}

	public static void clearCurrent() {
		current.remove();
	}

	public static void openSession(String keyAlias,  boolean withEncryption) {
		current.set(new CryptoSession(keyAlias, withEncryption));
	}

	private final String encryptedKey;
	private final boolean enabled;

	private CryptoSession(String keyAlias,  boolean withEncryption) {
		this.enabled= withEncryption;
		// With the app not ready there is no key, and every encrypt or decrypt with encryption on
		// then throws; with encryption off the text passes as UTF-8 bytes.
		this.encryptedKey= AppFacade.isAppReady()? new EncryptionKeyStore().getKey(keyAlias) : null;
	}

	public String decrypt(byte[] in_) {
		if (!enabled)
			return new String(in_, StandardCharsets.UTF_8);
		if (encryptedKey==null)
			throw new EncryptionException();

		String result;
		// Any exception from the cipher, and a null result, both end in EncryptionException, so
		// callers only have to handle that one type.
		try {
			result= new AesGcmCipher().decrypt(Encoding.toBytes(encryptedKey), in_);
		} catch (Exception e) {
			result= null;
		}

		if (result==null)
			throw new EncryptionException();

		return result;
	}

	public byte[] encrypt(String out_) {
		if (!enabled)
			return out_.getBytes(StandardCharsets.UTF_8);
		if (encryptedKey == null)
			throw new EncryptionException();

		// Uses the same key conversion as decrypt, so bytes written here can be read back by
		// decrypt in a session opened with the same alias.
		return new AesGcmCipher().encrypt(Encoding.toBytes(encryptedKey), out_);
	}
}

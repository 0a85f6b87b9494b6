/*
 * Persisted message belonging to a Session, converted to and from a flat map of string values.
 * fromMap rejects any model version other than the current one, parses numeric fields from
 * strings, and decrypts text and json only when the encrypted marker is present. toJSON writes the
 * same keys and would encrypt text and json and replace the notification text with a fixed string,
 * but encryptionEnabled returns false, so it always writes plain values. Encryption and decryption
 * each open a CryptoSession for the message's document id and clear it afterwards.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.persistency.types.SessionMessageType;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.EncryptionException;

import app.crypto2.CryptoSession;

import app.ui.AppFacade;

import enums.EnumIds;

import content.TextContent;

import java.util.Map;

import org.json.simple.JSONObject;

import validation.TextRule;

import app.codec.Encoding;

import storage.ParentRef;
import annotations.Unique;

@ParentRef(parentClass = Session.class, parentReference = "sessionId")
public class SessionMessage extends EntityBase {

	/**
	 * These keys are shared by fromMap and toJSON; renaming one stops messages written under the
	 * old key from being read.
	 */
	private static final String PROPERTY_MODEL_VERSION = "modelVersion";

	/**
	 * fromMap accepts only maps whose modelVersion equals this value.
	 */
	public static final Long CURRENT_MODEL_VERSION = 1L;

	private static final String PROPERTY_UID_TO = "uidTo";

	private static final String PROPERTY_UID_FROM = "uidFrom";

	private static final String PROPERTY_MESSAGE_ID = "messageId";

	private static final String PROPERTY_TIMESTAMP = "timestamp";

	private static final String PROPERTY_JSON = "json";

	private static final String PROPERTY_TEXT = "text";

	private static final String PROPERTY_NOTIFICATION_TEXT = "notificationText";

	private static final String PROPERTY_SESSION_MESSAGE_TYPE = "sessionMessageType";

	private static final String PROPERTY_REPLY_TO_MESSAGE_ID = "replyToMessageId";

	private static final String PROPERTY_PICTURE_STORAGE_ID = "pictureStorageId";

	private static final String PROPERTY_TITLE = "title";

	private static final String PROPERTY_ENCRYPTED = "encrypted";

	private static final String PROPERTY_FROM_USER = "fromUser";

	private static final String PROPERTY_DOCUMENT_ID = "documentId";

	@TextRule(maxLength = 1000, required = true)
	public String text;

	public Long timestamp;

	public String title;

	public String uidFrom;

	public String uidTo;

	@Unique
	public Long messageId;

	public SessionMessageType sessionMessageType;

	public String pictureStorageId;

	public String notificationText;

	public Long replyToMessageId;

	public String json;

	public String documentId;

	public String fromUser;

	public Long modelVersion;

	public Long sessionId;

	/**
	 * Builds a message from string values. A missing modelVersion, messageId, sessionMessageType
	 * or timestamp makes Long.parseLong throw NumberFormatException; other absent keys leave their
	 * fields null.
	 */
	public static SessionMessage fromMap(Map map) throws AppNeedsUpdateException {

		// The version is checked first, so an incompatible map fails before any field is read; for
		// example, "2" parses to 2, which differs from 1 and throws AppNeedsUpdateException.
		Long modelVersion = Long.parseLong((String) map.get(PROPERTY_MODEL_VERSION));
		if (!modelVersion.equals(CURRENT_MODEL_VERSION)) {
			throw new AppNeedsUpdateException();
		}
		
		SessionMessage m = new SessionMessage();
		
		// The session id comes from the running app, not from the map.
		m.sessionId = AppFacade.getSessionId();
		m.documentId = (String) map.get(PROPERTY_DOCUMENT_ID);
		m.fromUser = (String) map.get(PROPERTY_FROM_USER);
		m.messageId = Long.parseLong((String) map.get(PROPERTY_MESSAGE_ID));
		m.modelVersion = modelVersion;
		m.notificationText = (String) map.get(PROPERTY_NOTIFICATION_TEXT);
		m.pictureStorageId = (String) map.get(PROPERTY_PICTURE_STORAGE_ID);
		// The reply id is optional, so it is parsed only when present.
		String replyToMessageId = (String) map.get(PROPERTY_REPLY_TO_MESSAGE_ID);
		if (replyToMessageId != null) {
			m.replyToMessageId = Long.parseLong(replyToMessageId);
		}
		// The type arrives as its numeric enum id in string form and is mapped back through
		// EnumIds.
		m.sessionMessageType = (SessionMessageType) EnumIds.fromId(SessionMessageType.class,
				Long.parseLong((String) map.get(PROPERTY_SESSION_MESSAGE_TYPE)));
		// Only the presence of the key counts, not its value, so a map holding encrypted "false"
		// is still decrypted.
		if (map.containsKey(PROPERTY_ENCRYPTED)) {
			try {
				m.text = decrypt(m.documentId, (String) map.get(PROPERTY_TEXT));
				String json = (String) map.get(PROPERTY_JSON);
				if (json != null) {
					m.json = decrypt(m.documentId, json);
				}
			} catch (EncryptionException e) {
				// When decryption fails, the text is replaced by a bracketed localized notice and
				// json is dropped, so the message still loads.
				m.text = "[" + new TextContent("entity.encryption.message.failed").getText() + "]";
				m.json = null;
			}
		} else {
			m.text = (String) map.get(PROPERTY_TEXT);
			m.json = (String) map.get(PROPERTY_JSON);
		}
		m.title = (String) map.get(PROPERTY_TITLE);
		// The timestamp is required; a missing value throws here, after the other fields have been
		// filled.
		m.timestamp = Long.parseLong((String) map.get(PROPERTY_TIMESTAMP));
		m.uidFrom = (String) map.get(PROPERTY_UID_FROM);
		m.uidTo = (String) map.get(PROPERTY_UID_TO);

		return m;
	}

	/**
	 * Produces the string-valued map that fromMap reads back. messageId, modelVersion and
	 * timestamp must be non-null, because toString is called on each of them.
	 */
	public JSONObject toJSON() {
		JSONObject j = new JSONObject();
		j.put(PROPERTY_DOCUMENT_ID, documentId);
		j.put(PROPERTY_FROM_USER, fromUser);
		j.put(PROPERTY_MESSAGE_ID, messageId.toString());
		j.put(PROPERTY_MODEL_VERSION, modelVersion.toString());
		j.put(PROPERTY_PICTURE_STORAGE_ID, pictureStorageId);
		if (replyToMessageId != null) {
			j.put(PROPERTY_REPLY_TO_MESSAGE_ID, replyToMessageId.toString());
		}
		// Written as the decimal string of the enum id, which fromMap parses back.
		j.put(PROPERTY_SESSION_MESSAGE_TYPE, String.valueOf(EnumIds.toId(sessionMessageType)));

		// Encrypted output carries the encrypted marker so fromMap knows to decrypt, and the
		// notification text becomes a fixed localized string so the message text does not appear
		// there.
		if (encryptionEnabled(documentId)) {
			j.put(PROPERTY_TEXT, encrypt(documentId, text));
			if (json != null) {
				j.put(PROPERTY_JSON, encrypt(documentId, json));
			}
			j.put(PROPERTY_NOTIFICATION_TEXT, new TextContent("entity.encryption.text").getText());
			j.put(PROPERTY_ENCRYPTED, String.valueOf(Boolean.TRUE));
		} else {
			j.put(PROPERTY_TEXT, text);
			j.put(PROPERTY_JSON, json);
			// Without encryption, the message text also serves as the notification text.
			j.put(PROPERTY_NOTIFICATION_TEXT, text);
		}
		j.put(PROPERTY_TIMESTAMP, timestamp.toString());
		j.put(PROPERTY_TITLE, title);
		j.put(PROPERTY_UID_FROM, uidFrom);
		j.put(PROPERTY_UID_TO, uidTo);

		return j;
	}

	/**
	 * Returns false for every document id, so toJSON never takes the encrypting branch.
	 */
	private static boolean encryptionEnabled(String documentId) {
		return false;
	}

	/**
	 * Opens a session for the document, encrypts, and encodes the result as a string; the finally
	 * block clears the current session even if encryption throws.
	 */
	private static String encrypt(String documentId, String text) {
		CryptoSession.openSession(documentId, true);
		try {
			return Encoding.encode(CryptoSession.getCurrent().encrypt(text));
		} finally {
			CryptoSession.clearCurrent();
		}
	}

	/**
	 * Reverses encrypt by decoding the text before decrypting, and clears the current session
	 * whether or not decryption succeeds.
	 */
	private static String decrypt(String documentId, String text) {
		CryptoSession.openSession(documentId, true);
		try {
			return CryptoSession.getCurrent().decrypt(Encoding.decode(text));
		} finally {
			CryptoSession.clearCurrent();
		}
	}
}

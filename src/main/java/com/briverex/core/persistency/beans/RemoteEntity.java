package com.briverex.core.persistency.beans;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import app.ui.AppFacade;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * A {@link RemoteEntity} represents a Google Drive file.
 */
public abstract class RemoteEntity extends EntityBase {
	
	public Long parentId;

	public boolean ownedByMe;

	public String externalId;
	public String externalTag;

	public String owner;
	
	/**
	 * logical deletion flag, written to the remote properties as "isDeleted"
	 * */
	public boolean isDeleted;
	
	public boolean hasOutgoingChanges;

	protected static final String NULL_VALUE = "null";

	/**
	 * Default Drive title; subclasses may override it.
	 */
	protected String getFileName() {
		return "do not delete";
	}

	protected String getMimeType() {
		return "application/octet-stream";
	}

	/**
	 * add the type and deletion properties, subclasses can add more
	 * properties and need to override #populateProperties, not this method.*/
	private JSONArray createProperties() {
		Map<String, String> props = new HashMap<String, String>();
		// The type property lets a read-back file be matched to its subclass by simple name.
		props.put("documentfactory.com/type", getClass().getSimpleName());
		// isDeleted is only written when true; absence means not deleted.
		if (isDeleted) {
			props.put("isDeleted", "true");
		}
		// Runs after the base keys, so a subclass putting the same key replaces the base value.
		populateProperties(props);
		JSONArray properties = new JSONArray();
		Iterator<Entry<String, String>> entryIterator = props.entrySet().iterator();
		while (entryIterator.hasNext()) {
			Entry<String, String> entry = entryIterator.next();
			JSONObject property = new JSONObject();
			property.put("key", entry.getKey());
			property.put("value", entry.getValue());
			// Every property is written with PRIVATE visibility.
			property.put("visibility", "PRIVATE");
			properties.add(property);
		}
		return properties;
	}

	/**
	 * Serialize the contents of this {@link RemoteEntity} as a multipart payload.
	 */
	public void writePayload(PrintStream ps, ByteArrayOutputStream content, String folderId) {
		try {
			// The boundary here must match the multipart boundary in the request's Content-Type
			// header; the closing line adds "--".
			ps.println("--foo_bar_baz");
			ps.println("Content-Type: application/json; charset=UTF-8");
			ps.println();

			JSONObject map = new JSONObject();

			map.put("title", getFileName());
			// The description carries the write time in epoch milliseconds.
			map.put("description", String.valueOf(System.currentTimeMillis()));
			map.put("properties", createProperties());
			// folderId is pasted into the JSON text unescaped, so it must contain no quote
			// characters.
			map.put("parents", JSONValue.parse("[{\"id\":\"" + folderId + "\"}]"));
			map.put("mimeType", getMimeType());

			String myJSON = map.toJSONString();

			AppFacade.log("syncing, storing: " + myJSON);
			ps.println(myJSON);
			ps.println();

			// Content follows the metadata part; the default writer adds nothing.
			writeXMLContent(ps, content);
			ps.println("--foo_bar_baz--");

			ps.flush();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * writes the content of this entity; does nothing by default*/
	public void writeXMLContent(PrintStream ps, OutputStream os) {
	}

	/**
	 * reads the content of this entity; does nothing by default*/
	public void readContent(InputStream content) {

	}

	/**
	 * injects the properties (metadata) of this {@link RemoteEntity}. Other
	 * {@link RemoteEntity} subclasses can add their own properties, e.g. an id
	 * or (other) fields.
	 */
	public void populateProperties(Map<String, String> props) {

	}

	/**
	 * update {@link RemoteEntity} with values that were read from Google Drive
	 */
	public void updateFromProperties(Map<String, String> props) {
	}

	/**
	 * hook for entities whose files have content; returns false by default*/
	public boolean requiresContent(boolean inbound) {
		return false;
	}
}

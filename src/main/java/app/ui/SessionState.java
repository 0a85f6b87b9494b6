/*
 * Holds the UI state of one session: layout widths, the page host, and the components by element
 * id that incoming data is routed to. It also generates element ids and caches resource paths to
 * picture ids and byte ids to temp files.
 */
package app.ui;

import filter.PictureQuery;

import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.persistency.beans.Bytes;

import app.codec.Encoding;
import app.page.CallbackHost;
import app.page.UiComponent;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import support.util.Durations;
import support.util.ResourceReader;
import support.util.TempFiles;

public class SessionState implements Serializable {

	private final Map fileCache = new HashMap();

	public final Long sessionId;

	private final Map components = new HashMap();

	private final Map idCache = new HashMap();

	private long idCounter;

	public Long columnWidth;

	public Long bodyWidth;

	public CallbackHost page;

	public Object documentScreen;

	public Language language;

	public SessionState() {
		this(Long.valueOf(0L));
	}

	public SessionState(Long sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * True when the file is older than 600000 ms plus one more minute, eleven minutes in all.
	 */
	private boolean isStale(File file) {
		return file.lastModified() + 600000L < System.currentTimeMillis() - Durations.minutesToMillis(1);
	}

	public void addComponent(UiComponent component) {
		components.put(component.getElementId(), component);
	}

	/**
	 * The counter grows by one or two at random, so ids keep increasing but are not consecutive.
	 * The counter's eight bytes are encoded, leading '0' characters are dropped, and "c" is put in
	 * front.
	 */
	public String nextId() {
		idCounter++;
		if (Math.random() > .5) {
			idCounter++;
		}
		String id = Encoding.encodeBytes(ByteBuffer.allocate(8).putLong(idCounter).array());
		while (id.startsWith("0")) {
			id = id.substring(1);
		}
		return "c" + id;
	}

	/**
	 * A cached id is reused only while stored bytes for it still exist; otherwise the resource is
	 * read again and its hash becomes the id.
	 */
	public long resolveId(String path) {
		Long id = (Long) idCache.get(path);

		if (id != null && AppFacade.getPersistency().count(Bytes.class, new PictureQuery(id)) > 0) {
			return id.longValue();
		}
		byte[] bytes = new ResourceReader().readResource(path);
		id = Long.valueOf(AppFacade.hashBytes(bytes));
		idCache.put(path, id);
		return id.longValue();
	}

	public UiComponent getComponent(String id) {
		return (UiComponent) components.get(id);
	}

	/**
	 * The temp file is rewritten when none is cached, when it has been deleted, or when it is
	 * stale.
	 */
	public File getFile(long id, SupportedContentType contentType) {
		File file = (File) fileCache.get(id);
		if (file == null || !file.exists() || isStale(file)) {
			byte[] bytes = AppFacade.getBytesById(id);
			file = TempFiles.writeTempFile(bytes, contentType);
			fileCache.put(id, file);
		}
		return file;
	}

	public void removeComponent(String id) {
		components.remove(id);
	}
}

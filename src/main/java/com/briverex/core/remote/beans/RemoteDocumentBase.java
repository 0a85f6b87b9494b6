/*
 * Base class for remote documents. The JSON body is kept as a binary record referenced by
 * jsonBytesId, next to version, update-time and parent-request metadata.
 */
package com.briverex.core.remote.beans;

import app.ui.AppFacade;

import org.json.simple.JSONValue;
import org.json.simple.JSONAware;
import annotations.BinaryField;

public abstract class RemoteDocumentBase extends RemoteElementBase {
    @BinaryField
    public Long jsonBytesId;
    public Long version;
    public String updateTime;
    public Long remoteSearchRequestId;
    public boolean encrypted;
    public String remoteDocumentId;
    public Long modelVersion;

    /**
     * Loads the encoded record for jsonBytesId and parses it. If the parsed top-level value is not
     * JSONAware, the cast throws.
     */
    public JSONAware getJSon() {
        return (JSONAware) JSONValue.parse(AppFacade.getEncodedRecord(jsonBytesId));
    }
}

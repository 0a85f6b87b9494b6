/*
 * Letter record holding a required date text of at most 50 characters, body text as a bytes
 * reference plus its byte array, and optional 150-character addresses.
 */
package com.briverex.resume.beans;

import com.briverex.core.persistency.beans.EntityBase;

import validation.TextRule;

import storage.BytesRef;

public class Letter extends EntityBase {

	@TextRule(maxLength=50, required=true)
	public String letterDate;
	
	@BytesRef
	public Long textBytesId;

	public byte[] textBytes;
	
	@TextRule(maxLength=150, required=false)
	public String fromAddress;

	@TextRule(maxLength=150, required=false)
	public String toAddress;
}

/*
 * Shared fields for resume entries with a period, such as experience and education: a required
 * title and an optional subtitle of up to 300 characters, picture and description bytes, from and
 * to texts of up to 20 characters, and a hide flag.
 */
package com.briverex.resume.beans;

import com.briverex.core.persistency.beans.EntityBase;

import validation.TextRule;

import storage.BytesRef;

public abstract class ResumeElement extends EntityBase {

	/**
	 * Subclasses name this field as the parentReference in their ParentRef to Resume.
	 */
	public Long sessionId;
	
	public Long orderIndex;
	
	@TextRule(maxLength=300, required=true)
	public String title;
	
	@TextRule(maxLength=300, required=false)
	public String subTitle;
	
	@BytesRef
	public Long pictureBytesId;
	public byte[] pictureBytes;
	
	@BytesRef
	public Long descriptionBytesId;
	public byte[] descriptionBytes;
	
	@TextRule(maxLength=20, required=false)
	public String periodFrom;
	
	@TextRule(maxLength=20, required=false)
	public String periodTo;
	
	public boolean hide;
}

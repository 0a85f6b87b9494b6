/*
 * Main resume record, attached to a Session through the session's id, holding the header and
 * contact texts, section headings, picture and motivation content, picture corner rounding and the
 * chosen template code. Large content is kept as BytesRef ids next to byte array fields, and
 * length and range rules are declared on the fields through annotations. Experience, education and
 * other entries, plus per-template style settings, point back to this record through their own
 * ParentRef annotations.
 */
package com.briverex.resume.beans;

import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.types.Percentage;

import validation.Required;
import validation.StringRange;
import validation.TextRule;

import storage.BytesRef;
import storage.ParentRef;

@ParentRef(parentClass = Session.class, parentReference = "id")
public class Resume extends EntityBase {

	@TextRule(maxLength=150, required=true)
	public String title;
	
	@TextRule(maxLength=150, required=false)
	public String subTitle;
	
	@TextRule(maxLength=100, required=false)
	public String address;

	@TextRule(maxLength=100, required=false)
	public String city;
	
	@TextRule(maxLength=30, required=false)
	public String postalcode;
	
	@TextRule(maxLength=30, required=false)
	public String phoneNumber;
	
	/**
	 * Only a required flag is set here, which is false, so no length limit is declared for the
	 * email address.
	 */
	@Required(required=false)
	public String emailaddress;
	
	@TextRule(maxLength=30, required=true)
	public String experienceTitle;

	@TextRule(maxLength=30, required=true)
	public String educationTitle;
	
	/**
	 * Three picture ids are kept side by side (current, processed and previous), but pictureBytes
	 * is the only picture byte array field.
	 */
	@BytesRef
	public Long pictureBytesId;
	
	@BytesRef
	public Long processedPictureBytesId;
	
	@BytesRef
	public Long previousPictureBytesId;
	
	public byte[] pictureBytes;
	
	@BytesRef
	public Long motivationBytesId;
	
	public byte[] motivationBytes;

	/**
	 * Declared as a string range from "0" to "100" and required, so for example 100 is accepted
	 * while 101 or a missing value is not.
	 */
	@StringRange(minValue="0", maxValue="100", required=true)
	public Percentage pictureCornerRadius;
	
	/**
	 * Carries no validation annotation, unlike pictureCornerRadius.
	 */
	public Percentage previousPictureCornerRadius;
	
	// code of the chosen resume template, one of the TEMPLATE_ constants
	public String templateCode;
	
	/**
	 * Six two-digit codes, "01" to "06", that can be stored in templateCode.
	 */
	public static final String TEMPLATE_1 = "01";
	public static final String TEMPLATE_2 = "02";
	public static final String TEMPLATE_3 = "03";
	public static final String TEMPLATE_4 = "04";
	public static final String TEMPLATE_5 = "05";
	public static final String TEMPLATE_6 = "06";
}

/*
 * Style settings that add only an email text style group to the shared set, with no line or
 * background colors, attached to a Resume by its id.
 */
package com.briverex.resume.beans;

import com.briverex.core.persistency.types.Color;
import com.briverex.core.persistency.types.DocumentFont;

import validation.LongRange;

import storage.ParentRef;

@ParentRef(parentClass = Resume.class, parentReference = "id")
public class ResumeTemplate06Settings extends ResumeTemplateSettings {
	
	public Color emailColor;
	
	public DocumentFont emailDocumentFont;
	
	public boolean emailIsBold;
	
	public boolean emailIsItalic;
	
	/**
	 * Required, and bounded from 5 to 100 like the shared groups.
	 */
	@LongRange(min=5L, max=100L, required = true)
	public Long emailLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long emailSize;
}

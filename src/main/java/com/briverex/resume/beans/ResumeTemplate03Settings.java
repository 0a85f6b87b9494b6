/*
 * Style settings that extend the shared set with an email text style group and two extra colors,
 * one for lines and one for the background, attached to a Resume by its id.
 */
package com.briverex.resume.beans;

import com.briverex.core.persistency.types.Color;
import com.briverex.core.persistency.types.DocumentFont;

import validation.LongRange;

import storage.ParentRef;

@ParentRef(parentClass = Resume.class, parentReference = "id")
public class ResumeTemplate03Settings extends ResumeTemplateSettings {
	
	public Color emailColor;
	
	public DocumentFont emailDocumentFont;
	
	public boolean emailIsBold;
	
	public boolean emailIsItalic;
	
	/**
	 * Same rule as the shared groups: required, from 5 to 100.
	 */
	@LongRange(min=5L, max=100L, required = true)
	public Long emailLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long emailSize;
	
	public Color lineColor;
	
	public Color backgroundColor;
}

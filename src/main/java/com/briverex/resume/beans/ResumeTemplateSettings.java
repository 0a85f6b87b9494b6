/*
 * Base type for per-template style settings. It defines nine text parts, from the name,
 * profession, about-me and contact info down to the from-to and element title, subtitle,
 * description and header texts. Each part has the same six fields: color, font, bold and italic
 * flags, line height and size. Both numeric fields are required Longs limited to the range 5 to
 * 100, so a subclass can add a part by repeating the same six-field pattern.
 */
package com.briverex.resume.beans;

import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.types.Color;
import com.briverex.core.persistency.types.DocumentFont;

import validation.LongRange;

public abstract class ResumeTemplateSettings extends EntityBase {

	/**
	 * Name text style; the boolean flags default to false, while the Color and DocumentFont fields
	 * stay null until set.
	 */
	public Color yourNameColor;
	
	public DocumentFont yourNameDocumentFont;
	
	public boolean yourNameIsBold;
	
	public boolean yourNameIsItalic;
	
	/**
	 * Ranges are inclusive as declared: 5 and 100 pass, while 4, 101 or null break the rule.
	 */
	@LongRange(min=5L, max=100L, required = true)
	public Long yourNameLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long yourNameSize;
	
	public Color professionColor;
	
	public DocumentFont professionDocumentFont;
	
	public boolean professionIsBold;
	
	public boolean professionIsItalic;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long professionLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long professionSize;
	
	public Color aboutmeColor;
	
	public DocumentFont aboutmeDocumentFont;
	
	public boolean aboutmeIsBold;
	
	public boolean aboutmeIsItalic;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long aboutmeLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long aboutmeSize;
	
	/**
	 * Contact info style group; it follows the same six-field pattern as the groups above.
	 */
	public Color contactInfoColor;
	
	public DocumentFont contactInfoDocumentFont;
	
	public boolean contactInfoIsBold;
	
	public boolean contactInfoIsItalic;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long contactInfoLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long contactInfoSize;
	
	/**
	 * Style for the from and to period texts, which match the periodFrom and periodTo fields of
	 * resume entries.
	 */
	public Color fromToColor;
	
	public DocumentFont fromToDocumentFont;
	
	public boolean fromToIsBold;
	
	public boolean fromToIsItalic;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long fromToLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long fromToSize;
	
	/**
	 * The four element groups below style the parts of each resume entry: its title, subtitle,
	 * description and header.
	 */
	public Color elementTitleColor;
	
	public DocumentFont elementTitleDocumentFont;
	
	public boolean elementTitleIsBold;
	
	public boolean elementTitleIsItalic;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long elementTitleLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long elementTitleSize;
	
	public Color elementSubTitleColor;
	
	public DocumentFont elementSubTitleDocumentFont;
	
	public boolean elementSubTitleIsBold;
	
	public boolean elementSubTitleIsItalic;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long elementSubTitleLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long elementSubTitleSize;
	
	public Color elementDescriptionColor;
	
	public DocumentFont elementDescriptionDocumentFont;
	
	public boolean elementDescriptionIsBold;
	
	public boolean elementDescriptionIsItalic;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long elementDescriptionLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long elementDescriptionSize;
	
	/**
	 * Element header style, the last group; it keeps the same six-field shape and 5 to 100 limits.
	 */
	public Color elementHeaderColor;
	
	public DocumentFont elementHeaderDocumentFont;
	
	public boolean elementHeaderIsBold;
	
	public boolean elementHeaderIsItalic;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long elementHeaderLineHeight;
	
	@LongRange(min=5L, max=100L, required = true)
	public Long elementHeaderSize;
}

package com.briverex.resume.pdf;

import com.briverex.resume.beans.Letter;

/**
 * The letter as embedded in a downloaded PDF (letter.xml, tag "letterData").
 */
public class LetterPDFData {
	public Letter letter;
}

/*
 * Wraps a single Letter as the Persistable that export code passes around.
 */
package app.resume;

import com.briverex.resume.beans.Letter;

import app.pdfexport.Persistable;

public class LetterBundle implements Persistable {
	public Letter letter;
}

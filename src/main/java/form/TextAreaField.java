/*
 * Edits a text property in a textarea: either a String stored as typed, or a Long id whose record
 * text is shown and whose new text is stored as AppFacade.hashString(text). The text field holds
 * the last rendered or received text, and isValid checks it against the required flag and the
 * validators taken from a TextRule annotation.
 */
package form;

import app.ui.AppFacade;

import com.briverex.core.persistency.validation.StringValidator;
import com.briverex.core.persistency.validation.Validator;

import content.TextContent;

import validation.TextRule;

import html.HtmlEscaper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TextAreaField extends PropertyField {

	private String text;
	private boolean required;
	private final List validators = new LinkedList();
	private final int rows;

	public TextAreaField(String propertyPath, String label) {
		this(propertyPath, label, 6);
	}

	public TextAreaField(String propertyPath, String label, int rows) {
		super(propertyPath, label);
		this.rows = rows;
	}

	private void addValidator(Validator validator) {
		validators.add(validator);
	}

	protected String getOpeningTag() {
		StringBuilder builder = new StringBuilder()
		.append("<textarea class=\"form-control update-before-sync\" component-id='")
		.append(getElementId())
		.append("' rows=\"")
		.append(rows)
		.append("\">");
      if (getValueType().equals(String.class)) {
         text = (String) getValue();
      } else {
		  Long value = (Long) getValue();
		  text = value == null ? null : AppFacade.getEncodedRecord(value.longValue());
      }
      // Null from either branch renders as an empty textarea and makes isValid see an empty
      // string.
      if (text == null) {
         text = "";
      }
		builder.append(HtmlEscaper.escape(text));
		return builder.toString();
	}

	protected String getClosingTag() {
		return "</textarea>";
	}

	public void onEvent(String text) {
		this.text = text;
      // Only fully empty text stores null; whitespace-only text is still stored, but it fails the
      // required check, which trims.
      if (text.length() == 0) {
         setValue(null);
      } else if (getValueType().equals(String.class)) {
         setValue(text);
      } else {
        setValue(AppFacade.hashString(text));
      }
	}

	public boolean isValid() {
		error = null;
		if (text.trim().length() == 0 && required) {
			error = new TextContent("validation.required", new TextContent(label));
			return false;
		} else {
			// Validators run in the order added, and the first failure's error is kept.
			for (Iterator i = validators.iterator(); i.hasNext(); ) {
				Validator validator = (Validator) i.next();
				try {
					validator.validate(text);
				} catch (Validator.InvalidValueException e) {
					error = e.getError();
					return false;
				}
			}
		}
		return true;
	}

	public void attachToDom() {
	  super.attachToDom();
		// Only a TextRule annotation adds a validator here, and its required flag turns on the
		// empty check.
		TextRule textRule = (TextRule) getAnnotation(TextRule.class);
		if (textRule != null) {
			addValidator(new StringValidator(label, textRule));
			if (textRule.required()) {
				required = true;
			}
		}
	}

}

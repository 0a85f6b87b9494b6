/*
 * Edits a String, Long or NumberNCN property in a single-line input. Rendering records the value's
 * text in textValue, onEvent replaces it with what the user typed, and isValid runs the required
 * check and the type-specific validators against that text rather than the parsed model value.
 * attachToDom picks the validators and the required flag from the property's annotations according
 * to its value type.
 */
package form;

import com.briverex.core.persistency.types.NumberNCN;
import com.briverex.core.persistency.validation.LongValidator;
import com.briverex.core.persistency.validation.NumberNCNValidator;
import com.briverex.core.persistency.validation.RequiredValidator;
import com.briverex.core.persistency.validation.StringValidator;
import com.briverex.core.persistency.validation.Validator;

import future.Task;

import content.TextContent;

import support.util.StringConverter;

import validation.Required;
import validation.StringRange;
import validation.TextRule;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import html.HtmlEscaper;

import validation.LongRange;

public class TextField extends PropertyField {

   private boolean required;
   private String textValue;
   private final List validators = new LinkedList();
   private Task onEnter;
   private boolean readOnly;

   public TextField(String propertyPath, String label) {
	  super(propertyPath, label);
   }

   private void addValidator(Validator validator) {
      validators.add(validator);
   }

   private boolean checkValidators() {
      // Empty or whitespace-only text fails a required field before any validator runs; otherwise
      // validators run in the order added, and the first failure's error is kept.
      if (textValue.trim().length() == 0 && required) {
			error = new TextContent("validation.required", new TextContent(label));
         return false;
      } else {
         for (Iterator i = validators.iterator(); i.hasNext(); ) {
            Validator validator = (Validator) i.next();
            try {
               validator.validate(textValue);
            } catch (Validator.InvalidValueException e) {
               error = e.getError();
               return false;
            }
         }
      }
      return true;
   }

   protected String getOpeningTag() {
      StringBuilder tag = new StringBuilder();
      tag.append("<input type=\"text\" class=\"form-control");
      if (!readOnly) {
         tag.append(" update-before-sync");
      }
      tag.append("\" component-id=\"");
      tag.append(getElementId());
      tag.append("\" value=\"");
      textValue = new StringConverter().toText(getValue());
      tag.append(HtmlEscaper.escape(textValue));
      tag.append("\"");
      if (readOnly) {
         tag.append(" readonly");
      }
      tag.append(">");
      return tag.toString();
   }

   protected String getClosingTag() {
      return "</input>";
   }

   /**
    * A single newline is the Enter signal; it runs onEnter when one is set.
    */
   public void onEvent(String text) {
	   if ("\n".equals(text)) {
		   if (onEnter != null) onEnter.call();
		   return;
	   } else {
		   // textValue is set before parsing, so when parsing throws IllegalArgumentException,
		   // e.g. "12a" for a Long property, the model keeps its old value while validation still
		   // judges the typed text.
		   textValue = text;
	   }
      try {
         setValue(new StringConverter().parse(text, getValueType()));
      } catch (IllegalArgumentException e) {
      }
   }

   public boolean isValid() {
      error = null;
      return checkValidators();
   }

   public void attachToDom() {
      super.attachToDom();
      // Inside a FieldRow the input takes width 50 so several fields fit side by side.
      if (getParent() instanceof FieldRow) {
         setWidth(50);
      }
      Class type = getValueType();
      // For String, both TextRule and Required may apply, adding their validators in that order;
      // either one's required flag makes empty text fail.
      if (type.equals(String.class)) {
         TextRule annotation = (TextRule) getAnnotation(TextRule.class);
			if (annotation != null) {
				addValidator(new StringValidator(label, annotation));
				if (annotation.required()) {
					required = true;
				}
			}
         final Required requiredRule = (Required) getAnnotation(Required.class);
			if (requiredRule != null) {
				addValidator(new RequiredValidator(label));
				if (requiredRule.required()) {
					this.required = true;
				}
			}
		}
      if (type.equals(Long.class)) {
         LongRange annotation = (LongRange) getAnnotation(LongRange.class);
			if (annotation != null) {
				addValidator(new LongValidator(label, annotation));
				if (annotation.required()) {
					required = true;
				}
			}
      }
      // isAssignableFrom admits every NumberNCN subtype, and the concrete type is handed to its
      // validator.
      if (NumberNCN.class.isAssignableFrom(type)) {
         StringRange annotation = (StringRange) getAnnotation(StringRange.class);
			if (annotation != null) {
				addValidator(new NumberNCNValidator(label, annotation, type));
				if (annotation.required()) {
					required = true;
				}
			}
		}
   }

}

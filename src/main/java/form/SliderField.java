/*
 * Edits a NumberNCN property with a slider whose range comes from the property's StringRange
 * annotation, which must be present. The opening tag writes a hidden input holding the bare
 * number. attachToDom builds the slider, labels its handle with the prefixed and postfixed text,
 * and installs a body mousemove handler that keeps the handle text and hidden input in step with
 * the slider.
 */
package form;

import com.briverex.core.persistency.types.NumberNCN;

import support.util.StringConverter;

import validation.StringRange;

public class SliderField extends PropertyField {
	
	public SliderField(String propertyPath, String label) {
	  super(propertyPath, label);
  }
	
	/**
	 * Removes this slider's body mousemove handler added in attachToDom, which otherwise stays
	 * after the slider goes away; other sliders keep theirs.
	 */
	protected String getCleanupScript() {
	  return "$('body').off('mousemove." + getElementId() + "');";
	}

	@Override
  protected String getOpeningTag() {
		NumberNCN slider = (NumberNCN) getValue();
		// The prefix and postfix are left out here, so the input holds a plain number.
		String value = slider.toStringWithoutPrefixAndPostfix();
		StringBuilder html = new StringBuilder();
		html.append("<div style='margin-top:10px;margin-left:15px;margin-right:15px'>");
		html.append("<input type='hidden' class=\"update-before-sync\" component-id=\"");
		html.append(getElementId());
		html.append("\" value=\"");
		html.append(value);
		html.append("\">");
    return html.toString();
  }

	@Override
  public void onEvent(String text) {
    try {
	    // Text that fails to parse with IllegalArgumentException leaves the stored value
	    // unchanged.
	    setValue(new StringConverter().parse(text, getValueType()));
    } catch (IllegalArgumentException e) {
    }
  }

	@Override
  public boolean isValid() {
		return true;
  }
	
	protected void attachToDom() {
		super.attachToDom();
		NumberNCN slider = (NumberNCN) getValue();
		StringRange annotation = (StringRange) getAnnotation(StringRange.class);
		String value = slider.toStringWithoutPrefixAndPostfix();
		// A missing prefix or postfix becomes an empty string, so the script below never shows
		// "null".
		String prefix = slider.prefix() != null ? slider.prefix() : "";
		String postfix = slider.postfix() != null ? slider.postfix() : "";
		executeScript(getSelector() + ".slider({min: " + annotation.minValue() + ", max: " + annotation.maxValue() + ",value: " + value + "});");
		executeScript(getSelector() + ".find('.ui-slider-handle').text(\"" + slider.toString() + "\");");
		executeScript(getSelector() + ".find('.ui-slider-handle').css('background-color', '#009688');");
		executeScript(getSelector() + ".find('.ui-slider-handle').css('color', '#ffffff');");
		executeScript(getSelector() + ".find('.ui-slider-handle').css('width', '40px');");
		// The handler is namespaced by element id; with prefix "$" and slider value 40, for
		// example, it shows "$40" on the handle and writes 40 into the hidden input.
		executeScript(
				  "$('body').on('mousemove." + getElementId() + "', function(e) {" +
					"var value =$(\"#"
				   + getElementId() +
				   "\").slider('option','value');" +
				   "$(\"#" + getElementId() 
				   + "\").find('.ui-slider-handle').text(\"" + prefix + "\" + value + \"" + postfix + "\");" +
				   "$(\"input[component-id='" + getElementId() + "']\").val(value);" +
				   "});");
	}

}

/*
 * Edits a Long property through a PictureEditor child that hands back the new value, with required
 * taken from a LongRange annotation.
 */
package form;

import app.picture.PictureEditor;

import future.ResultSink;

import content.TextContent;

import support.util.ReflectionUtil;
import support.util.StringConverter;

import validation.LongRange;

public class LongField extends PropertyField {
	
	private boolean required;
	private boolean changed = false;
	private final ResultSink listener;

	public LongField(String propertyPath, String label, ResultSink listener) {
		super(propertyPath, label);
		this.listener = listener;
	}

	public void onEvent(String text) {
		setValue(new StringConverter().parse(text, Long.class));
	}

	/**
	 * The only check is that a required field has a non-null value; required becomes true only
	 * once attachToDom finds a LongRange with required set.
	 */
	public boolean isValid() {
		error = null;
		if (getValue() == null && required) {
			error = new TextContent("validation.required", new TextContent(label));
			return false;
		}
		return true;
	}

	public void attachToDom() {
		super.attachToDom();
		Long value = (Long) getValue();
		final Object model = getFormModel();
		// With a listener, each change from the editor is written straight into the model field
		// through ReflectionUtil and the whole model is passed on; without one, no change sink is
		// given.
		ResultSink changeListener = listener == null ? null : new ResultSink() {
			public void setResult(Object result) {
				ReflectionUtil.setFieldValue(model, propertyPath, (Long) result);
				listener.setResult(model);
			}
		};
		LongRange annotation = (LongRange) getAnnotation(LongRange.class);
		if (annotation != null) {
			if (annotation.required()) {
				required = true;
			}
		}
		addChild(new PictureEditor(value, required, new ResultSink() {
			public void setResult(final Object result) {
				changed = true;
				setValue((Long)result);
			}
		}, changeListener));
	}

}

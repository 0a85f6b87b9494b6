/*
 * Binds a Boolean property to a checkbox: after attachment a script ticks the box when the value
 * is true, and each event stores true only for the exact text "true".
 */
package form;

import html.HtmlEscaper;

import app.ui.AppBridge;

public class CheckBoxField extends PropertyField {

   public CheckBoxField(String propertyPath, String label) {
      super(propertyPath, label);
   }

   protected String getOpeningTag() {
      StringBuilder tag = new StringBuilder();
      tag.append("<span><input type=\"checkbox\" class=\"update-before-sync\" component-id=\"");
      tag.append(getElementId());
      tag.append("\" style='margin-top: 9px;'>");
      tag.append("<span style='vertical-align:bottom;margin-left:5px'>");
      // The label is drawn beside the box only inside a FieldGroup; a standalone field already
      // gets its label column from FormGroup when the label is non-null.
      if (getParent() instanceof FieldGroup) {
         tag.append(HtmlEscaper.escape(AppBridge.translate(label)));
      }
      tag.append("</span>");
      return tag.toString();
   }

   protected String getClosingTag() {
      return "</span>";
   }

   public void onEvent(String text) {
      setValue("true".equals(text));
   }

   public boolean isValid() {
      return true;
   }

   public void attachToDom() {
      super.attachToDom();
      if (Boolean.TRUE.equals(getValue())) {
         executeScript(getSelector() + ".find('input').prop('checked', true);");
      }
   }

}

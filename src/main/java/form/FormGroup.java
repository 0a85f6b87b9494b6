/*
 * Builds one form row: a label column, or an empty placeholder (both left out when the Form hides
 * labels), then a ContentColumn holding the field, plus an error row after failed validation. hide
 * and show toggle enabled, which decides whether validateField checks the field at all.
 */
package form;

import app.page.UiComponent;

import content.TextContent;

import html.HtmlEscaper;

public class FormGroup extends UiComponent {

   private final FormField field;
   private final String label;

   private boolean enabled = true;

   public FormGroup(FormField field) {
      this.label = field.label;
      this.field = field;
   }

   protected String getOpeningTag() {
      StringBuilder builder = new StringBuilder();
      builder.append("<div class=\"form-group\">");
      Form form = (Form) findAncestor(Form.class);
      if (!form.getLabelsHidden()) {
         if (label != null) {
            builder.append("<label class='col-sm-3 control-label' style='padding-top: 4px;padding-right: 12px;font-size: 14px;'>");
            builder.append(HtmlEscaper.escape(new TextContent(label).getText()));
            builder.append("</label>");
         } else {
            builder.append("<label class='col-sm-3 hidden-xs'></label>");
         }
      }
      return builder.toString();
   }

   @Override
   public void hide() {
      super.hide();
      enabled = false;
   }

	@Override
	public void show() {
		super.show();
		enabled = true;
	}

	public boolean validateField() {
      // A hidden group always counts as valid, and its field's isValid is not called.
      if (!enabled) {
         return true;
      }
      boolean valid = field.isValid();
      // Earlier LabelColumn and ErrorColumn children are detached first, so repeated validation
      // replaces the message instead of stacking rows.
      UiComponent existingErrorColumn = (UiComponent) findDescendant(ErrorColumn.class);
      if (existingErrorColumn != null) {
         existingErrorColumn.detach();
      }
      UiComponent existingLabelColumn = (UiComponent) findDescendant(LabelColumn.class);
      if (existingLabelColumn != null) {
         existingLabelColumn.detach();
      }
      if (field.error != null) {
         // The empty LabelColumn takes the col-sm-3 slot so the error lines up under the col-sm-9
         // content.
         addChild(new LabelColumn());
         addChild(new ErrorColumn(field.error));
         scrollIntoView();
      }
      return valid;
   }

   protected void attachToDom() {
      super.attachToDom();
      UiComponent contentColumn = new ContentColumn();
      addChild(contentColumn);
      contentColumn.addChild(field);
   }

}

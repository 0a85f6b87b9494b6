package form;

import app.page.UiComponent;

import content.CardModel;

/**
 * Base of every form field: holds the label and the last validation error, and hides or shows the
 * whole enclosing FormGroup, whose disabled state then skips validation.
 */
public abstract class FormField extends UiComponent {

   public String label;
   public CardModel error;

   public FormField(String label) {
      this.label = label;
   }

   private FormGroup getFormGroup() {
      return (FormGroup) findAncestor(FormGroup.class);
   }
   
   @Override
	public void hide() {
		getFormGroup().hide();
	}
   
   @Override
   public void show() {
     getFormGroup().show();
   }

   public abstract boolean isValid();

}

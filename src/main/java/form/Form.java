/*
 * Wraps each added field in its own FormGroup and validates the groups together. The model object
 * is what every PropertyField reads and writes, and labelsHidden decides whether FormGroup and
 * ContentColumn leave room for labels.
 */
package form;

import app.page.UiComponent;

import java.util.List;

/**
 * Renders a form.
 */
public class Form extends UiComponent {

   private final Object model;
   private boolean labelsHidden;

   public Form(Object model) {
      this.model = model;
   }

   @Override
   protected String getOpeningTag() {
      return "<form class=\"form-horizontal\">";
   }

   @Override
   protected String getClosingTag() {
      return "</form>";
   }

   public void addField(FormField formField) {
      FormGroup formGroup = new FormGroup(formField);
      addChild(formGroup);
   }

   public void addFields(FormField... formFields) {
      for (FormField formField : formFields) {
         addField(formField);
      }
   }

   /**
    * Every group is validated even after a failure, so all error messages appear at once; all
    * children must be FormGroups, as addField creates them.
    */
   public boolean allValid() {
      boolean allValid = true;
      for (UiComponent child : (List<UiComponent>) getChildren()) {
         FormGroup group = (FormGroup) child;
         if (!group.validateField()) {
            allValid = false;
         }
      }
      return allValid;
   }

   public Object getModel() {
      return model;
   }

   public boolean getLabelsHidden() {
      return labelsHidden;
   }

}

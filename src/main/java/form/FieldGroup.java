/*
 * Combines several components under one label; they are held in components and are only added as
 * children during attachToDom.
 */
package form;

import app.page.UiComponent;

import java.util.List;

/**
 * Groups fields in a form.
 */
public abstract class FieldGroup extends FormField {

   protected final UiComponent[] components;

   public FieldGroup(String label, UiComponent... children) {
      super(label);
      this.components = children;
   }

   /**
    * Runs isValid on every FormField child without stopping early, so each child sets its own
    * error; the group's error becomes the first non-null child error in child order.
    */
   public boolean isValid() {
      error = null;
      boolean allValid = true;
      for (UiComponent child : (List<UiComponent>) getChildren()) {
         if (child instanceof FormField) {
            FormField formField = (FormField) child;
            if (!formField.isValid()) {
               allValid = false;
            }
            if (error == null) {
               error = formField.error;
            }
         }
      }
      return allValid;
   }

   protected void attachToDom() {
      super.attachToDom();
      for (UiComponent child : components) {
         addChild(child);
      }
   }

}

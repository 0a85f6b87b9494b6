/*
 * Lays a FieldGroup's components out side by side, positioning each horizontally after FieldGroup
 * has added them; TextField narrows itself to width 50 inside a row.
 */
package form;

import app.page.UiComponent;

/**
 * Renders fields aligned horizontally in a form.
 */
public class FieldRow extends FieldGroup {

   public FieldRow(String label, UiComponent... children) {
      super(label, children);
   }

   protected void attachToDom() {
      super.attachToDom();
      for (UiComponent child : components) {
         child.positionHorizontally();
      }
   }

}

/*
 * Wraps field content in a column: full width when the Form hides labels, otherwise col-sm-9
 * beside the col-sm-3 label.
 */
package form;

import app.page.UiComponent;

public class ContentColumn extends UiComponent {

   protected String getOpeningTag() {
      Form form = (Form) findAncestor(Form.class);
      if (form.getLabelsHidden()) {
         return "<div>";
      }
      return "<div class='col-sm-9'>";
   }

}

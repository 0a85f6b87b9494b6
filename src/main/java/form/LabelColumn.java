/*
 * Empty col-sm-3 spacer that aligns an error message under its field.
 */
package form;

import app.page.UiComponent;

public class LabelColumn extends UiComponent {

   protected String getOpeningTag() {
      return "<div class='col-sm-3'>";
   }

}

/*
 * Shows a field's validation error as escaped red text in a col-sm-9 column; FormGroup places it
 * after an empty LabelColumn so it lines up under the field.
 */
package form;

import app.page.UiComponent;

import content.CardModel;

import html.HtmlEscaper;

public class ErrorColumn extends UiComponent {

   private final CardModel error;

   public ErrorColumn(CardModel error) {
      this.error = error;
   }

   protected String getOpeningTag() {
      return "<div class='col-sm-9 errorMessage' style='color: rgb(255,0,0); font-size: 14px;'>" + HtmlEscaper.escape(error.getText());
   }

}

/*
 * Edits a Color property with a swatch button that toggles a popup of red, green and blue sliders.
 * The opening tag writes a hidden input holding "r,g,b", the swatch filled with the color's hex
 * string, and one slider container per channel. attachToDom then wires the button click and builds
 * each slider from 0 to 255 at the current channel value. onEvent turns the "r,g,b" text back into
 * a new Color. The value must be a non-null Color when rendering and attaching.
 */
package form;

import com.briverex.core.persistency.types.Color;

import java.util.StringTokenizer;

public class ColorField extends PropertyField {

   public ColorField(String propertyPath, String label) {
      super(propertyPath, label);
   }

   /**
    * Builds an empty container with id "<channel>-<elementId>", e.g. "red-" plus the element id;
    * attachToDom finds the sliders by exactly these ids.
    */
   private void appendChannel(StringBuilder tag, String color) {
      tag.append("<div style='margin-left:15px;margin-right:15px;margin-top:20px;margin-bottom:20px;' id='");
      tag.append(color);
      tag.append("-");
      tag.append(getElementId());
      tag.append("'></div>");
   }

   @Override
   protected String getOpeningTag() {
      Color color = (Color) getValue();
      StringBuilder tag = new StringBuilder();
      tag.append("<div>");
      tag.append("<input type='hidden' class=\"update-before-sync\" component-id=\"");
      tag.append(getElementId());
      tag.append("\" value=\"");
      tag.append(color.getRed());
      tag.append(",");
      tag.append(color.getGreen());
      tag.append(",");
      tag.append(color.getBlue());
      tag.append("\">");
      tag.append("<div id='button-");
      tag.append(getElementId());
      tag.append("' class='staticOnGreyLayerClick clickable btn btn-default' style='z-index: 102;");
      tag.append("padding: 6px 12px;");
      tag.append("width:76px'>");
      tag.append("<div class='selectedItem' style='background-color:#");
      tag.append(color.getHexString());
      tag.append("; width:50px;height:20px'>");
      tag.append("</div>");
      tag.append("</div>");
      // The popup starts hidden with display:none and is shown or hidden by
      // obvifen.toggleColorPopup from the button's click handler.
      tag.append("<div class='obvifen-color-popup' id='popup-");
      tag.append(getElementId());
      tag.append("' style='position: absolute;top: 100%;left: 0;z-index: 102;display:none;");
      tag.append("padding: 5px 0;margin: 2px 0 0;font-size: 14px;text-align: left;background-color: #fff;");
      tag.append("border: 1px solid rgba(0,0,0,0.15);border-radius: 4px;width:200px; height:132px;'>");
      appendChannel(tag, "red");
      appendChannel(tag, "green");
      appendChannel(tag, "blue");
      tag.append("</div>");
      return tag.toString();
   }

   @Override
   protected String getClosingTag() {
      return "</div>";
   }

   @Override
   public void onEvent(String value) {
      // Expects exactly the "r,g,b" form, e.g. "255,128,0" gives Color(255, 128, 0); with fewer
      // than three tokens nextToken throws, and a non-numeric part makes parseInt throw.
      StringTokenizer tokens = new StringTokenizer(value, ",", false);

      String red = tokens.nextToken();
      String green = tokens.nextToken();
      String blue = tokens.nextToken();

      setValue(new Color(Integer.parseInt(red), Integer.parseInt(green), Integer.parseInt(blue)));
   }

   @Override
   public boolean isValid() {
      return true;
   }

   protected void attachToDom() {
      super.attachToDom();

      executeScript("wikit.onClick($('#button-" + getElementId() + "'), function(e) {"
            + "e.preventDefault();" + "obvifen.toggleColorPopup('" + getElementId() + "');"
            + "});");

      Color color = (Color) getValue();

      executeScript("$('#red-" + getElementId() + "').slider({min: 0, max: 255, value: " + color.getRed() + "});");
      executeScript("$('#green-" + getElementId() + "').slider({min: 0, max: 255, value: " + color.getGreen() + "});");
      executeScript("$('#blue-" + getElementId() + "').slider({min: 0, max: 255, value: " + color.getBlue() + "});");

      // Each slider handle is tinted with its channel color so the three sliders can be told
      // apart.
      executeScript("$('#red-" + getElementId() + "').find('.ui-slider-handle').css('background-color', 'red');");
      executeScript("$('#green-" + getElementId() + "').find('.ui-slider-handle').css('background-color', 'green');");
      executeScript("$('#blue-" + getElementId() + "').find('.ui-slider-handle').css('background-color', 'blue');");

   }

}

/*
 * Page model that wraps exactly one UiComponent and adds it as the page's only component.
 */
package app.page;

import com.briverex.core.component.lib.card.Card;

import java.util.List;

public class ComponentPage extends PageModel {

   private final UiComponent component;

   public ComponentPage(final UiComponent component) {
      this.component = component;
   }

   @Override
   public String describe() {
      // For example, a Card subclass named X is described as "Card X"; any other component is just
      // "Component".
      if (component instanceof Card) {
         return "Card " + component.getClass().getSimpleName();
      }
      return "Component";
   }

   @Override
   public void collectComponents(List list) {
      list.add(component);
   }

   public UiComponent getComponent() {
      return component;
   }
}

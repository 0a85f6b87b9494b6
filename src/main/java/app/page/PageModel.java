/*
 * Abstract page: supplies components to a list and a description; onEnter and onLeave hooks
 * default to doing nothing.
 */
package app.page;

import java.io.Serializable;
import java.util.List;

public abstract class PageModel implements Serializable {

   public abstract void collectComponents(List list);

   public abstract String describe();

   public void onEnter() {
   }

   public void onLeave() {
   }
}

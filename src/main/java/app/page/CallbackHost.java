/*
 * Outermost wrapper whose CSS classes include the current app's code. It holds Task callbacks in a
 * synchronized FIFO list; runNextCallback takes them off one at a time.
 */
package app.page;

import future.Task;
import app.ui.AppFacade;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CallbackHost extends UiComponent {

   private final List callbacks = Collections.synchronizedList(new LinkedList());

   @Override
   protected String getOpeningTag() {
      return "<div class=\"obvifen-ultimate-parent obvifen-app-default obvifen-app-" + AppFacade.getApp().getCode() + "\">";
   }

   @Override
   public void refresh() {
      super.refresh();
   }

   public void addCallback(Task runnable) {
      callbacks.add(runnable);
   }

   public void runNextCallback() {
      // An empty queue throws. The head is removed before it runs, so a callback that throws is
      // not run again.
      if (callbacks.size() == 0) {
         throw new RuntimeException("no callback found");
      } else {
         Task callback = (Task) callbacks.remove(0);
         callback.call();
      }
   }

   @Override
   public void attachToDom() {
      super.attachToDom();
   }
}

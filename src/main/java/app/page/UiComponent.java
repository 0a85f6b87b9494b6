/*
 * Base of a server-side component tree that mirrors DOM elements. attachToDom takes an element id
 * from the session, links the component into its parent's children, registers its tags with the
 * current WikiPage and registers it in the session. After that, styling and behaviour are sent as
 * jQuery-style scripts keyed by that id. addChild and executeScript both require the component to
 * be attached first. detach works recursively from the children up, unregistering each component
 * and dropping its queued calls. A "click" event runs the optional Finishable listener.
 */
package app.page;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.job.ComponentWithJobState;
import com.briverex.core.framework.OS;
import future.Finishable;
import app.layout.FixedRatioComponent;
import content.CardModel;
import widget.ModelCard;
import app.ui.AppFacade;
import app.ui.WikiPage;
import html.HtmlEscaper;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UiComponent implements Serializable {

   /**
    * Kept in DOM order; changed only by a child's attachToDom, by detach and by insertChildById.
    */
   private final List children = new LinkedList();
   private String elementId;
   private Finishable clickListener = null;
   private UiComponent parent;
   /**
    * Requested insertion index, held only between addChildAt and attachToDom, which then resets it
    * to null.
    */
   private Integer position;
   private Long sortKey;
   private ComponentWithJobState jobState;
   /**
    * True from the end of attachToDom until detach; executeScript and addChildAt refuse to run
    * while it is false.
    */
   private boolean attached;

   public UiComponent() {
      this(null);
   }

   public UiComponent(Finishable finishable) {
      clickListener = finishable;
   }

   private void collectDescendantsInto(Class cls, List list) {
      // Depth-first pre-order that collects every match, including matches nested inside a
      // matching child, and never includes this component itself.
      Iterator it = children.iterator();
      while (it.hasNext()) {
         UiComponent child = (UiComponent) it.next();
         if (cls.isAssignableFrom(child.getClass())) list.add(child);
         child.collectDescendantsInto(cls, list);
      }
   }

   private StringBuilder buildHandleEvent(String eventName) {
      // Only the event name is escaped; the element id comes from the session. For "click" the
      // result is obvifen.handleEvent('<id>', 'click');.
      return new StringBuilder().append("obvifen.handleEvent('").append(getElementId()).append("', '").append(HtmlEscaper.escape(eventName)).append("');");
   }

   private void attachClickHandler() {
      executeScript("obvifen.onClickWithKeyboardHandling(" + getSelector() + ");");
      // The clickable CSS class is added only on WEB.
      if (AppFacade.getOs() == OS.WEB) addCssClass("clickable");
   }

   // selects card header color 2
   protected void useCardHeaderMixed2() {
      removeCssClass("obvifen-card-header-color-1");
      addCssClass("obvifen-card-header-color-2");
      removeCssClass("obvifen-card-header-color-3");
   }

   // selects card header color 3
   protected void useCardHeaderMixed3() {
      removeCssClass("obvifen-card-header-color-1");
      removeCssClass("obvifen-card-header-color-2");
      addCssClass("obvifen-card-header-color-3");
   }

   public final void executeScript(String script) {
      if (!attached) {
         throw new RuntimeException("The super.attach() must have been called before executeScript() can be executed.");
      }
      WikiPage page = WikiPage.current();
      if (page == null) {
         throw new RuntimeException("not possible");
      }
      // Scripts are queued under this element's id, so detach can drop any still pending through
      // removeCalls.
      page.addScript(getElementId(), script);
   }

   public Object findDescendant(Class cls) {
      // Depth-first pre-order that returns the first match. A matching child is returned before
      // its own subtree is searched, this component is never tested, and subclasses match because
      // isAssignableFrom is used.
      Iterator it = children.iterator();
      while (it.hasNext()) {
         UiComponent child = (UiComponent) it.next();
         if (cls.isAssignableFrom(child.getClass())) {
            return child;
         }
         Object result = child.findDescendant(cls);
         if (result != null) return result;
      }
      return null;
   }

   public Object findAncestor(Class cls) {
      // Unlike findDescendant, this component itself is checked first.
      if (cls.isAssignableFrom(getClass())) return this;
      if (parent != null) return parent.findAncestor(cls);
      return null;
   }

   public List findAllDescendants(Class cls) {
      List list = new LinkedList();
      collectDescendantsInto(cls, list);
      return list;
   }

   public final List getChildren() {
      // Read-only view; the list can only be changed through addChild, detach and insertChildById.
      return Collections.unmodifiableList(children);
   }

   public ComponentWithJobState getJobState() {
      return jobState;
   }

   protected String getCleanupScript() {
      return null;
   }

   protected String getOpeningTag() {
      // For example, a ratio of 75 gives padding-bottom: 75%, which CSS measures against the
      // element's width; a null ratio falls back to a plain div.
      if (this instanceof FixedRatioComponent) {
         Integer ratio = ((FixedRatioComponent) this).getSizeRatio();
         if (ratio != null)
            return "<div class='obvifen-long-loading-component-with-fixed-size-ratio' style='padding-bottom: " + ratio + "%;'>";
      }
      return "<div>";
   }

   protected String getClosingTag() {
      return "</div>";
   }

   public final String getElementId() {
      // Assigned in attachToDom and not cleared by detach, so the id can still be read after
      // detaching.
      if (elementId == null) throw new RuntimeException("attach first");
      return elementId;
   }

   public final UiComponent getParent() {
      return parent;
   }

   public void hide() {
      executeScript(getSelector() + ".hide();");
   }

   public boolean isAttached() {
      return attached;
   }

   public String getSelector() {
      return "$('#" + getElementId() + "')";
   }

   protected void refresh() {
      // Refreshes the children in order but stops once the current WikiPage has recorded any
      // removal, since a child's refresh may have detached components from this list.
      if (isAttached()) {
         Iterator it = children.iterator();
         while (it.hasNext()) {
            UiComponent dynamicPanel = (UiComponent) it.next();
            dynamicPanel.refresh();
            if (WikiPage.current().removed.size() > 0) return;
         }
      }
   }

   public void positionHorizontally() {
      addCssClass("obvifen-position-horizontally");
   }

   public void detach() {
      // Repeat calls do nothing. Children are detached before this component, and its queued calls
      // are dropped and it is removed from its parent and the session.
      if (attached) {
         attached = false;
         detachChildren();
         String cleanupScript = getCleanupScript();
         if (cleanupScript != null) {
            WikiPage.current().addPrelude(cleanupScript);
         }
         WikiPage.current().removeCalls(getElementId());
         if (parent != null) {
            parent.children.remove(this);
            parent = null;
         }
         AppFacade.getState().removeComponent(getElementId());
      }
   }

   public void detachChildren() {
      while (children.size() > 0) ((UiComponent) children.get(0)).detach();
   }

   public void replaceWith(UiComponent panel) {
      UiComponent theParent = parent;
      // The index is taken before detach removes this from the parent. If this sits at index 2,
      // the replacement is inserted at index 2.
      int position = theParent.getChildren().indexOf(this);
      detach();
      theParent.addChildAt(panel, position);
   }

   public void insertChildById(String childId, Long position) {
      // Moves an already registered component under this one in the server-side list only; no
      // script is sent. The child leaves its old list first, so moving A within [A,B,C] to index 2
      // gives [B,C,A].
      UiComponent child = AppFacade.getState().getComponent(childId);
      child.parent.children.remove(child);
      if ((child.parent != this)) child.parent = this;
      children.add(position.intValue(), child);
   }

   public void scrollIntoView() {
      executeScript("obvifen.scrollVisible(" + getSelector() + ");");
   }

   public void triggerEvent(String eventName) {
      executeScript(buildHandleEvent(eventName).toString());
   }

   public void setAttribute(final String name, final String value) {
      executeScript(getSelector() + ".attr(\"" + HtmlEscaper.escape(name) + "\", \"" + HtmlEscaper.escape(value) + "\");");
   }

   public void setAutomationId(final String value) {
      setAttribute("automation-id", value);
   }

   public void setClickListener(Finishable clickListener) {
      // A listener can be set only once. If already attached, the handler is installed now;
      // otherwise attachToDom installs it.
      if (this.clickListener != null) throw new RuntimeException("clicklistener already set");
      this.clickListener = clickListener;
      if (attached) attachClickHandler();
   }

   public void setJobState(ComponentWithJobState jobState) {
      this.jobState = jobState;
   }

   public UiComponent setHeight(Integer value) {
      executeScript(getSelector() + ".height(\"" + value + "\");");
      return this;
   }

   public UiComponent setHeightAuto() {
      executeScript(getSelector() + ".css(\"height\", \"auto\");");
      return this;
   }

   public UiComponent setCss(final String name, final String value) {
      executeScript(getSelector() + ".css(\"" + HtmlEscaper.escape(name) + "\",\"" + HtmlEscaper.escape(value) + "\");");
      return this;
   }

   public void setSortKey(Long messageId) {
      this.sortKey = messageId;
   }

   public UiComponent setMaxSize(final int size) {
      // Both limits are set in one script; a size of 200 sets max-width and max-height to 200,
      // which jQuery treats as pixels.
      executeScript(getSelector() + ".css(\"max-width\", " + size + ");" +
            getSelector() + ".css(\"max-height\", " + size + ");");
      return this;
   }

   public UiComponent setWidth(Integer value) {
      executeScript(getSelector() + ".width(\"" + value + "\");");
      return this;
   }

   public UiComponent addChild(UiComponent panel) {
      return addChildAt(panel, null);
   }

   public UiComponent setWidthPercent(int value) {
      // A value of 50 sets the width to "50%".
      executeScript(getSelector() + ".css(\"width\", \"" + value + "%\");");
      return this;
   }

   public void show() {
      executeScript(getSelector() + ".show();");
   }

   public UiComponent addChildAt(UiComponent panel, Integer position) {
      // This must already be attached and the panel must not be; a null position makes attachToDom
      // append the panel at the end.
      if (!attached) {
         throw new RuntimeException("The super.attach() must have been called before addChildComponent() can be executed.");
      }
      if (panel.isAttached()) {
         throw new RuntimeException("Component already attached.");
      }
      panel.parent = this;
      panel.position = position;
      panel.attachToDom();
      // Catches subclasses whose attachToDom override does not call super.attachToDom.
      if (!panel.isAttached()) {
         throw new RuntimeException("super.attach() not called in attach method of " + panel.getClass().getName());
      }
      return panel;
   }

   public void onEvent(String event) {
      // The base class handles only "click"; other event names are ignored.
      if ("click".equals(event)) {
         if (clickListener != null) clickListener.finish();
      }
   }

   public UiComponent alignTop() {
      setCss("vertical-align", "top");
      return this;
   }

   public UiComponent addModelCard(CardModel card) {
      return addChild(new ModelCard(card));
   }

   public UiComponent addCssClass(final String name) {
      executeScript(getSelector() + ".addClass(\"" + HtmlEscaper.escape(name) + "\");");
      return this;
   }

   protected void attachToDom() {
      // A parent-less component is registered with a null parent id and is not placed in any list;
      // otherwise it is inserted at position, or appended when position is null.
      elementId = AppFacade.getState().nextId();
      String parentId;
      if (getParent() == null) {
         parentId = null;
      } else {
         List parentChildren = getParent().children;
         if (position != null) {
            parentChildren.add(position.intValue(), this);
         } else {
            parentChildren.add(this);
         }
         parentId = getParent().elementId;
      }
      WikiPage.current().addCall(parentId, elementId, position, getOpeningTag(), getClosingTag(), this instanceof Card);
      // Cleared so a later attach does not reuse an old index.
      position = null;
      AppFacade.getState().addComponent(this);
      // Set after addComponent so the click handler below can call executeScript, which requires
      // attached to be true.
      attached = true;
      if (clickListener != null) attachClickHandler();
   }

   public UiComponent setDisplayBlock() {
      setCss("display", "block");
      return this;
   }

   public UiComponent setBold() {
      setCss("font-weight", "bold");
      return this;
   }

   // selects card header color 1
   protected void useCardHeaderDefault() {
      addCssClass("obvifen-card-header-color-1");
      removeCssClass("obvifen-card-header-color-2");
      removeCssClass("obvifen-card-header-color-3");
   }

   public void removeCssClass(final String name) {
      // Unlike addCssClass, this returns nothing, so it cannot be chained.
      executeScript(getSelector() + ".removeClass(\"" + HtmlEscaper.escape(name) + "\");");
   }
}

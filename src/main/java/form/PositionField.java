/*
 * Lets the user place an entity among its peers by choosing which peer it should follow, or
 * "first". Peers come from the persistence layer for the model's class, filtered and sorted as
 * given. The stored value is the chosen item's key: 0 for first, otherwise that peer's own value
 * of the same property.
 */
package form;

import query.Filter;

import sort.SortSpec;

import app.ui.AppFacade;

import com.briverex.core.persistency.beans.EntityBase;

import content.TextContent;

import support.util.ReflectionUtil;

import java.util.Iterator;
import java.util.List;

import ui.dropdown.DropdownComponent;

public class PositionField extends PropertyField {

   private final Filter dataSource;
   private final SortSpec sortOrder;
   private final String labelProperty;

   public PositionField(String propertyPath, String label, Filter dataSource, SortSpec sortOrder, String labelProperty) {
      super(propertyPath, label);
      this.dataSource = dataSource;
      this.sortOrder = sortOrder;
      this.labelProperty = labelProperty;
   }

   public boolean isValid() {
      return true;
   }

   protected void attachToDom() {
      super.attachToDom();

      EntityBase subject = (EntityBase) getFormModel();
      List peers = AppFacade.getPersistency().findAllOrdered(getModelClass(), dataSource, sortOrder);

      // Hides the row when there is nothing to order against: no peers for a new entity, or only
      // the entity itself for a saved one.
      if (subject.id == null && peers.size() < 1 || subject.id != null && peers.size() < 2) {
         hide();
         return;
      }

      DropdownComponent dropdown = new DropdownComponent() {
         public void setValue(long value) {
            PositionField.this.setValue(value);
         }
      };

      addChild(dropdown);

      dropdown.addItem(0, new TextContent("position.first"));
      int subjectPos = peers.indexOf(subject);
      // A subject at index 0, or missing from the list (-1), preselects "first".
      if (subjectPos <= 0) {
         dropdown.selectItem(0);
      }
      peers.remove(subject);
      for (Iterator i = peers.iterator(); i.hasNext(); ) {
         EntityBase predecessor = (EntityBase) i.next();
         Long childId = (Long) ReflectionUtil.getFieldValue(predecessor, propertyPath);
         long key = childId.longValue();
         Object label = ReflectionUtil.getFieldValue(predecessor, labelProperty);
         dropdown.addItem(key, new TextContent("position.after", label));
         // Positions are taken after the subject is removed, so with peers [A, B, S, C] S has
         // index 2, and B, now at index 1, is preselected.
         int predecessorPos = peers.indexOf(predecessor);
         if (predecessorPos == (subjectPos - 1)) {
            dropdown.selectItem(childId.longValue());
         }
      }
   }

}

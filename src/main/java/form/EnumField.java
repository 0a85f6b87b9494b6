/*
 * Edits an enum property through a dropdown built on attachment, with one item per allowed
 * constant, keyed by its EnumIds number and labelled by a translation key. Subclasses can narrow
 * the choices with getExcludedValues, change labels with getEnumKey, and react to user choices in
 * onValueSelected.
 */
package form;

import enums.EnumIds;

import content.TextContent;

import ui.dropdown.DropdownComponent;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EnumField extends PropertyField {

   private boolean showEmptyOption;

   public EnumField(String propertyPath, String label) {
      super(propertyPath, label);
   }

   /**
    * Keeps the order EnumIds.enumValues returns, dropping any constant found in getExcludedValues.
    */
   private List getAvailableValues() {
      List enumValues = EnumIds.enumValues(getValueType());
      List availableValues = new LinkedList();
      List excludedValues = getExcludedValues();
      for (Iterator i = enumValues.iterator(); i.hasNext(); ) {
         Enum value = (Enum) i.next();
         if (!excludedValues.contains(value)) {
            availableValues.add(value);
         }
      }
      return availableValues;
   }

   protected List getExcludedValues() {
      return Collections.EMPTY_LIST;
   }

   protected String getEnumKey(Enum value) {
      // For a constant ACTIVE of an enum Status this yields "enum.Status.ACTIVE".
      return "enum." + getValueType().getSimpleName() + "." + value.name();
   }

   protected void onValueSelected(Enum value) {
   }

   public boolean isValid() {
      return true;
   }

   protected void attachToDom() {
      super.attachToDom();

      // Both selection paths convert the numeric dropdown key back to the enum constant through
      // EnumIds.
      DropdownComponent dropdown = new DropdownComponent() {
         // This path stores the enum without calling onValueSelected; only onItemSelected notifies
         // the hook.
         public void setValue(long value) {
            EnumField.this.setValue(EnumIds.fromId(getValueType(), value));
         }

         protected void onItemSelected(long value) {
            Enum enumValue = EnumIds.fromId(getValueType(), value);
            EnumField.this.setValue(enumValue);
            EnumField.this.onValueSelected(enumValue);
         }
      };

      // Dropdown events are enabled only when showEmptyOption is set.
      if (showEmptyOption) {
         dropdown.enableEvents();
      }

      addChild(dropdown);
      for (Iterator i = getAvailableValues().iterator(); i.hasNext(); ) {
         Enum value = (Enum) i.next();
         long key = EnumIds.toId(value);
         dropdown.addItem(key, new TextContent(getEnumKey(value)));
         // A null value selects no item.
         if (value.equals(getValue())) {
            dropdown.selectItem(key);
         }
      }
   }

}

/*
 * Binds a field to one property of the Form's model, found on each call through the enclosing
 * Form, so the field must sit below a Form before any accessor is used. A plain name is read and
 * written by reflection, while a dotted "parent.child" name addresses an entry of a Map field. The
 * same split drives getValue, setValue, getValueType and getAnnotation.
 */
package form;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Map;

import support.util.ReflectionUtil;

public abstract class PropertyField extends FormField {

   public String propertyPath;

   public PropertyField(String propertyPath, String label) {
      super(label);
      this.propertyPath = propertyPath;
   }

   // A dotted path "parent.child" addresses an entry of a Map-valued property.
   private boolean isNested() {
      return propertyPath.contains(".");
   }

   private Form getForm() {
      return (Form) findAncestor(Form.class);
   }

   /**
    * Splits at the first dot, so "settings.color" gives parent "settings" and child "color", and
    * "a.b.c" gives "a" and "b.c".
    */
   private String getParentName() {
      return propertyPath.substring(0, propertyPath.indexOf('.'));
   }

   private String getChildName() {
      return propertyPath.substring(propertyPath.indexOf('.') + 1);
   }

   public void setValue(Object value) {
      Form form = getForm();
      if (isNested()) {
         String parentName = getParentName();
         Map parent = (Map) ReflectionUtil.getFieldValue(form.getModel(), parentName);
         parent.put(getChildName(), value);
      } else {
         ReflectionUtil.setFieldValue(form.getModel(), propertyPath, value);
      }
   }

   public Annotation getAnnotation(Class annotationClass) {
      Form form = getForm();
      if (isNested()) {
         String parentName = getParentName();
         // For a map entry the annotation is read from the Map field itself, so all its entries
         // share one set of rules.
         return ReflectionUtil.getAnnotation(form.getModel(), parentName, annotationClass);
      } else {
         return ReflectionUtil.getAnnotation(form.getModel(), propertyPath, annotationClass);
      }
   }

   public Object getFormModel() {
      return getForm().getModel();
   }

   public Class getModelClass() {
      return getForm().getModel().getClass();
   }

   public Class getValueType() {
      Form form = getForm();
      if (isNested()) {
         String parentName = getParentName();
         Field field = ReflectionUtil.getField(form.getModel().getClass(), parentName);
         ParameterizedType type = (ParameterizedType) field.getGenericType();
         // The Map's second type argument is the entry type, e.g. Color for a field declared
         // Map<String, Color>.
         return (Class) type.getActualTypeArguments()[1];
      } else {
         return ReflectionUtil.getFieldType(form.getModel(), propertyPath);
      }
   }

   public Object getValue() {
      Form form = getForm();
      if (isNested()) {
         String parentName = getParentName();
         Map parent = (Map) ReflectionUtil.getFieldValue(form.getModel(), parentName);
         return parent.get(getChildName());
      } else {
         return ReflectionUtil.getFieldValue(form.getModel(), propertyPath);
      }
   }

}

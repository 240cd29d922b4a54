/*
 * Pairs a child widget with a field name so a form can be read back by name; its height is the
 * child's, and on layout event 8 the child is stretched over the whole field.
 */
package org.landarix;

import unnamed.Widget;

// Named form field wrapping a widget.
public final class FormField extends Widget {
   private Widget content;
   private String fieldName;
   
   public FormField(Widget content, String fieldName) {     
      this.content = content;
      this.fieldName = fieldName;
      add(content);
   }
   
   public final Widget getContent() {
      return content;
   }
   
   public final String getFieldName() {
      return fieldName;
   }
   
   public final int measureHeight(int width) {      
      return content.measureHeight(width);
   }
   
   public final void handleEvent(int id, Object data) {
      if (id == 8) {
         
         // The wrapped widget fills the field.
         content.setBounds(0, 0, getWidth(), getHeight());
      } 
   }
}

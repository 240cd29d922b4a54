/*
 * Handles the "sendform" command by reading every FormField on the top TransferPage into a
 * name-to-value table. When the first parameter is "sms", the table becomes text lines that
 * replace that parameter, and a SendProgressDialog is shown over the paging. Any other command, or
 * a top page of another type, does nothing, and the method returns null in every case.
 */
package org.landarix;

import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.BooleanItem;
import unnamed.TextInput;
import unnamed.Widget;

// CommandHandler services transfer form submissions and forwards them to the SMS dialog.
public final class CommandHandler {
    // handleCommand collects the top transfer page's form fields for "sendform" and triggers the SMS flow.
   public final Object handleCommand(String command, String[] params) {
      if (!"send".equals(command)) {
         if ("sendform".equals(command)) {
            Widget paging = Midlet.instance.getPaging();
            // The top page is the last child of the paging.
            Widget topPage = paging.getChild(paging.getChildCount() - 1);
            if (topPage instanceof TransferPage) {
              Hashtable values = new Hashtable();
              Enumeration it = ((TransferPage)topPage).getContent().getChildren();
              while (it.hasMoreElements()) {
                Object element = it.nextElement();
                if (element instanceof FormField) {
                  FormField formField = (FormField)element;
                  String value = null;
                  // Text inputs give their text and boolean items give "true" or "false"; any
                  // other content leaves value null, so the field is skipped.
                  if(formField.getContent() instanceof TextInput){
                	  value = ((TextInput)formField.getContent()).getText();
                  }else if (formField.getContent() instanceof BooleanItem){
                	  value = ((BooleanItem)formField.getContent()).isChecked()?"true":"false";
                  }
                  if (value != null)
                    try {
                    	// The table is keyed by field name, so a later field with the same name
                    	// replaces the earlier value.
                    	values.put(formField.getFieldName(), value);
                    } catch (Exception ex) {    
                      ex.getMessage();
                    }   
                } 
              } //end while
              
              if (values.size() > 0 && 
            	  "sms".equalsIgnoreCase(params[0])) {
                StringBuffer buffer = new StringBuffer();                
                // Hashtable key order is not defined, so lines need not follow form order: fields
                // amount=5 and a checked save give "amount=5\nsave=true\n" in some order.
                Enumeration enumeration = values.keys();
                Object key;
                while(enumeration.hasMoreElements()){
                	key = enumeration.nextElement();
                	buffer.append(key)
                		  .append("=")
                		  .append(values.get(key))
                		  .append("\n");
                }                
                // Slot 0, which held "sms", now carries the form text to the dialog.
                params[0] = buffer.toString();
                SendProgressDialog dialog = new SendProgressDialog(this, params);
                if (params.length > 3) 
                  dialog.onAction(null); 
                dialog.show(Midlet.instance.getCanvas(), Midlet.instance.getPaging());  
              } 
            }
         }
      }
      return null;
   }
}

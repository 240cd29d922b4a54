/*
 * Shows a registration dialog and, on confirmation, sends app and device details by SMS. onAction
 * fills a property store with app name and version, platform, time zone, touch support and screen
 * size, then switches the dialog to a wait message. It sends the store's text to the configured
 * "registernumber", with this dialog as the sender's action listener. onStart shows success and
 * saves "registered" as "true"; onStop and onDestroy show the failure text. Cancelling, or
 * confirming once registering is false, calls setDismissed(false).
 */
package org.landarix;

import java.util.TimeZone;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Device;
import unnamed.Lifecycle;
import unnamed.MapView;
import unnamed.PropertyStore;
import unnamed.SmsSender;

// Registration MapView uses local translations for button and message text.
public final class RegisterDialog extends MapView
   implements ActionListener, Lifecycle {
   /**
    * Cleared by onStart, after which a confirm no longer sends a second request.
    */
   private boolean registering = true;
   
   public RegisterDialog() {
      super(AppConfig.getInstance().localize("register.title"), 
         AppConfig.getInstance().localize("register.message"), 
         2);
      // Registers itself as the listener of its buttons.
      addListener(this);
   }
   
   // Sends app and device details on confirmation; closes otherwise.
   public final void onAction(ActionEvent evt) {
      // The event data must be a Boolean; only true takes the send path.
      boolean result = ((Boolean)evt.getData()).booleanValue();
      AppConfig config = AppConfig.getInstance();
      if (result) {
         if (registering) {
            PropertyStore propStore;
            (propStore = new PropertyStore())
                .setProperty("name", Midlet.instance.getAppProperty("MIDlet-Name"));
            propStore.setProperty("version", Midlet.instance.getAppProperty("MIDlet-Version"));
            propStore.setProperty("platform", Device.getPlatform());
            propStore.setProperty("zone", TimeZone.getDefault().getID());
            propStore.setProperty("touch", Device.getDisplay().supportsPointer() ? "true" : "false");
            // The screen entry is the text form of the display size object.
            propStore.setProperty("screen", Device.getDisplay().getSize().toString());
            update(getDisplay(), AppConfig.getInstance().localize("pleasewait") + "...", 1, 
               getDialogIcon(), 
                  config.localize("ok"), 
                  config.localize("cancel"));
            
            SmsSender registrationRequest;
            (registrationRequest = new SmsSender()).setTarget(
              config.getSetting("registernumber")); 
            registrationRequest.setPayload(propStore.toPropertyText());
            registrationRequest.setActionListener(this);
            registrationRequest.send();
         } else {         
            setDismissed(false);
         }
        
      } else {         
         setDismissed(false);
      } 
   }
   
   public final void onStart() {
      registering = false;
      AppConfig config = AppConfig.getInstance();
      update(getDisplay(), 
         config.localize("register.success"), 2, 
         getDialogIcon(), config.localize("ok"), 
         config.localize("cancel"));
      // The flag is saved straight after being set, together with any other pending settings.
      AppConfig.getInstance().setSetting("registered", "true");
      AppConfig.getInstance().save();
   }
   
   public final void onStop() {      
      AppConfig config = AppConfig.getInstance();
      update(getDisplay(), config.localize("register.fail"), 4, getDialogIcon(), 
         config.localize("ok"), 
         config.localize("cancel"));
   }
   
   /**
    * Shows the same failure text as onStop.
    */
   public final void onDestroy() {
      AppConfig config = AppConfig.getInstance();
      update(getDisplay(), config.localize("register.fail"), 4, getDialogIcon(), 
         config.localize("ok"), 
         config.localize("cancel"));
   }
}

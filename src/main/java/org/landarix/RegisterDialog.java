package org.landarix;

import java.util.TimeZone;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Device;
import unnamed.Lifecycle;
import unnamed.MapView;
import unnamed.PropertyStore;
import unnamed.RegistrationRequest;
import unnamed.StateListener;

// Registration MapView uses local translations for button and message text.
public final class RegisterDialog extends MapView
   implements ActionListener, Lifecycle {
   /**
    * True until a registration succeeds; after that, confirming just closes the dialog.
    */
   private boolean registering = true;
   
   public RegisterDialog() {
      super(AppConfig.getInstance().localize("register.title"), 
         AppConfig.getInstance().localize("register.message"), 
         2);
      // Registers itself as the state listener so it gets the outcome callbacks.
      setStateListener((StateListener) this);
   }
   
   // Sends app and device details on confirmation; closes otherwise.
   public final void onAction(ActionEvent evt) {
      // The event value must be the Boolean choice; false closes the dialog.
      boolean result = ((Boolean)evt.getValue()).booleanValue();
      AppConfig config = AppConfig.getInstance();
      if (result) {
         if (registering) {
            PropertyStore propStore;
            (propStore = new PropertyStore())
                .setProperty("name", Midlet.instance.getAppProperty("MIDlet-Name"));
            propStore.setProperty("version", Midlet.instance.getAppProperty("MIDlet-Version"));
            propStore.setProperty("platform", Device.getPlatform());
            propStore.setProperty("zone", TimeZone.getDefault().getID());
            propStore.setProperty("touch", Device.getDisplay().isTouchScreen() ? "true" : "false");
            propStore.setProperty("screen", Device.getDisplay().getScreenSize().toString());
            // The wait message is shown before the request is sent.
            showMessage(getTitle(), AppConfig.getInstance().localize("pleasewait") + "...", 1, 
               getIcon(), 
                  config.localize("ok"), 
                  config.localize("cancel"));
            
            RegistrationRequest registrationRequest;
            (registrationRequest = new RegistrationRequest()).setNumber(
              config.getSetting("registernumber")); 
            registrationRequest.setData(propStore.toPropertyText());
            registrationRequest.setListener(this);
            registrationRequest.send();
         } else {         
            close(false);
         }
        
      } else {         
         close(false);
      } 
   }
   
   /**
    * Success: stops further sends, shows success and saves "registered" as "true".
    */
   public final void onStart() {
      registering = false;
      AppConfig config = AppConfig.getInstance();
      showMessage(getTitle(), 
         config.localize("register.success"), 2, 
         getIcon(), config.localize("ok"), 
         config.localize("cancel"));
      AppConfig.getInstance().setSetting("registered", "true");
      AppConfig.getInstance().save();
   }
   
   /**
    * On failure registering stays true, so confirming again sends a new request.
    */
   public final void onStop() {      
      AppConfig config = AppConfig.getInstance();
      showMessage(getTitle(), config.localize("register.fail"), 4, getIcon(), 
         config.localize("ok"), 
         config.localize("cancel"));
   }
   
   public final void onDestroy() {
      AppConfig config = AppConfig.getInstance();
      showMessage(getTitle(), config.localize("register.fail"), 4, getIcon(), 
         config.localize("ok"), 
         config.localize("cancel"));
   }
}

package org.landarix;

import javax.microedition.lcdui.Canvas;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Button;
import unnamed.Container;
import unnamed.CssStyle;
import unnamed.SelectItem;
import unnamed.TextLabel;
import unnamed.TileSheet;
import unnamed.TransferMenu;
import unnamed.Widget;

// Transfer flow page with styled menu fields; key '3' opens the transfer menu.
public final class TransferPage extends Page implements ActionListener {
   private Button refreshButton;
   
   /**
    * transferFlow is used both as Page's rightAlign and as the switch for the refresh button;
    * rightAlign is not used.
    */
   private TransferPage(boolean rightAlign, boolean transferFlow) {
      super(new Container(), true, transferFlow, false, false);
      if (transferFlow) {
         TileSheet refreshIcon = new TileSheet("/extra.png", 12, 12);
         
         // Refresh button sits in the overlay row when the transfer flow is configured for it.
         refreshButton = new Button("3");
         refreshButton.setIcon(refreshIcon, 1);
         refreshButton.addListener(new RefreshListener(this));         
         addFooterItem(refreshButton);
      } 
   }
   
   public TransferPage() {
      // The refresh button appears only when the "transferflow" setting is exactly "true".
      this(false, "true".equals(AppConfig.getInstance().getSetting("transferflow")));
   }
   
   public final SelectItem addStyledField(String label, String styleId) {
      // An unknown style id leaves addField with a null style, which gives a plain item.
      return addField(label, (CssStyle)Midlet.instance.getStyleParser().getStyles().get(styleId));
   }
   
   public final SelectItem addField(String label, CssStyle style) {
      SelectItem selectItem = new SelectItem(label, 4, 16);
      
      // Text style CSS can decide the label icon and the optional width and height hints.
      if (style != null) {
         if (style.icon != null && style.icon.sheet != null)
            selectItem.setIconsAndIndex(style.icon.sheet, style.icon.index);
         if (style.width != null)
            selectItem.setSize(style.width.intValue(), selectItem.getHeight());
         if (style.height != null)
            selectItem.setSize(selectItem.getWidth(), style.height.intValue());
      } 
      // Fields go into the content container, not the footer row.
      getContent().add(selectItem);
      return selectItem;
   }
   
   public final void handleKey(int type, int keyCode, int action, boolean repeated) {      
      // Super handles the key first; the transfer view is opened in addition.
      super.handleKey(type, keyCode, action, repeated);
      switch (type) {
         case 1: 
            if (keyCode == Canvas.KEY_NUM3)
              openTransferView(); 
            break;
      } 
   }
   
   public final void onAction(ActionEvent evt) {      
      // Any action goes back.
      Midlet.instance.doCommand("back", null);
   }
   
   // openTransferView pushes a new TransferPage populated with transfer menu items.
   public final void openTransferView() {
      AppConfig config = AppConfig.getInstance();
      TransferPage transferPage = new TransferPage();      
      TransferListener listener = new TransferListener(this);
      transferPage.getContent().add(new TextLabel(config.localize("transfer") + ":"));      
      SelectItem viewItem = transferPage.addStyledField(config.localize("transfer.text.view"), "text");
      viewItem.setValue("view");
      viewItem.addListener(listener);      
      SelectItem totalItem = transferPage.addStyledField(config.localize("transfer.text.total"), "text");
      totalItem.setValue("total");
      totalItem.addListener(listener);
      SelectItem backItem = transferPage.addStyledField(config.localize("back"), "back");
      backItem.setValue("back");
      backItem.addListener(listener);
      Midlet.instance.getPaging().add(transferPage);
   }
   
   static void pushTransferMenu(TransferPage page, ResourceInfo resource) {
      // The menu widget is pushed onto the paging directly, without being wrapped in a Page.
      Widget body = new TransferMenu().buildMenu(resource);
      Midlet.instance.getPaging().add(body); 
   }
}

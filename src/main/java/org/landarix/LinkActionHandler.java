/*
 * Turns widget actions into link strings and hands them to Midlet.instance.actionLink. A choice
 * box puts the selected Binding's value in place of "{this.value}", and a boolean item puts "true"
 * or "false" there. Any other Widget sends its action text unchanged, and a source with no action
 * sends nothing.
 */
package org.landarix;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Binding;
import unnamed.BooleanItem;
import unnamed.ChoiceBox;
import unnamed.StringUtil;
import unnamed.Widget;

public final class LinkActionHandler implements ActionListener {
   
    public final void onAction(ActionEvent evt) {

        if (evt.getSource() instanceof ChoiceBox) {

            ChoiceBox item = (ChoiceBox)evt.getSource();

            if (item.getAction() != null) {

                // The event data must be a Binding here, or the cast throws ClassCastException.
                Binding pair = (Binding)evt.getData();

                String link = item.getAction().toString();

                link = StringUtil.replaceAll(link,"{this.value}",pair.value);

                Midlet.instance.actionLink(link);
            }

        } else

        if (evt.getSource() instanceof BooleanItem) {

           BooleanItem item = (BooleanItem)evt.getSource();

           if (item.getAction() != null) {

              String link = item.getAction().toString();

              link = StringUtil.replaceAll(link,"{this.value}",
                                           item.isChecked() ? "true" : "false");

              Midlet.instance.actionLink(link);
           }

        } else

        if (evt.getSource() instanceof Widget) {

           Widget item = (Widget)evt.getSource();
           
           if (item.getAction() != null)
              Midlet.instance.actionLink(item.getAction().toString());
        }

    }

}

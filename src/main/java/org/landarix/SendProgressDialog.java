/*
 * Sends args[0] as an SMS to the number in args[1] and reports progress in this dialog. With three
 * or fewer args the send starts at once; with more, args[3] is shown first and sending waits for a
 * confirmation through onAction. The Lifecycle callbacks rewrite the dialog with the sent or
 * failed text.
 */
package org.landarix;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Lifecycle;
import unnamed.MapView;
import unnamed.SmsSender;

/**
 * Displays a dialog that sends an SMS and shows the progress and the result
 * of the transfer.
 */
final class SendProgressDialog extends MapView implements ActionListener, Lifecycle {

	private String[] args;
	private boolean awaitingResult = true;
	
	public SendProgressDialog(CommandHandler handler, String[] args) {
		super("", args.length > 3? args[3] : AppConfig.getInstance().localize("pleasewait") + "...",
				args.length > 3? 2 : 1);
		this.args = args;
		if (args.length <= 3) submitRequest();
		addListener(this);
    }

	private void submitRequest() {
		SmsSender sender = new SmsSender();
		sender.setTarget(args[1]);
		sender.setPayload(args[0]);
		sender.setActionListener(this);
		sender.send();
    }
	
	public void onAction(ActionEvent event) {
		// A null event is treated as a confirmation.
		boolean confirmed = event == null? true : ((Boolean)event.getData()).booleanValue();
		AppConfig config = AppConfig.getInstance();
		if (confirmed) {
			// Until onStart clears awaitingResult, each confirmation sends the SMS again; after
			// it, confirming only dismisses the dialog.
			if (this.awaitingResult) {
				update(getDisplay(), config.localize("pleasewait") + "...", 1, getDialogIcon(), config.localize("ok"), config.localize("cancel"));
				submitRequest();
			} else {
				setDismissed(false);
			}
		} else {
			setDismissed(false);
		}
    }

	/**
	 * Called when the message has been sent
	 */
	public void onStart() {
		this.awaitingResult = false;
		AppConfig config =  AppConfig.getInstance();
		update(getDisplay(), config.localize("transfer.sent"), 2, getDialogIcon(), config.localize("ok"), config.localize("cancel"));
	}

	/**
	 * Called when sending the message failed
	 */
	public void onStop() {
		AppConfig config =  AppConfig.getInstance();
		// awaitingResult stays true here, so confirming the failure message sends again.
		update(getDisplay(), config.localize("transfer.fail"), 4, getDialogIcon(), config.localize("ok"), config.localize("cancel"));
	}
	
	/**
	 * Called when sending the message failed
	 */
	public void onDestroy() {
		AppConfig config =  AppConfig.getInstance();
		update(getDisplay(), config.localize("transfer.fail"), 4, getDialogIcon(), config.localize("ok"), config.localize("cancel"));
	}

	
}

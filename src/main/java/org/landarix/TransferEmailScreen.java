package org.landarix;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.TextField;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.ChoiceBox;
import unnamed.Container;
import unnamed.CssStyle;
import unnamed.HorizontalRule;
import unnamed.MapView;
import unnamed.SelectItem;
import unnamed.StringUtil;
import unnamed.StyledText;
import unnamed.TextInput;
import unnamed.UrlEncoder;
import unnamed.Widget;

/**
 * A form that sends content by email through an HTTP relay. The send and back commands appear both
 * above and below the fields.
 */
public final class TransferEmailScreen extends Container implements ActionListener {

	private ChoiceBox providerChoice;
	private TextInput usernameField;
	private TextInput passwordField;
	private TextInput recipientField;
	private TextInput bodyField;
	private String initialBody;

	/**
	 * Creates a new screen for transfering resources from the specified source.
	 * @param payload the content to transfer
	 * @param fixedBody if true, then the body can't be edited, false if it can
	 */
	public TransferEmailScreen(ResourceInfo payload, boolean fixedBody) {
		AppConfig config = AppConfig.getInstance();
		addCommand("send", "email",  "email");
		addCommand("back", "back",  "back");
		add(new HorizontalRule(2));
		this.providerChoice = new ChoiceBox();
		this.providerChoice.addItem("gmail");
		this.providerChoice.selectItem(0);
		add(this.providerChoice);
		
		String username = config.getSetting("transfer_email_username");
		this.usernameField = new TextInput();
		// A placeholder address is shown until a username has been saved by a successful send.
		this.usernameField.setText(username == null? "@.com" : username, true);
		this.usernameField.setConstraints(TextField.ANY);
		this.usernameField.addKeyMaps(Midlet.instance.getLayouts());
		add(this.usernameField);
		
		this.passwordField = new TextInput();
		this.passwordField.setConstraints(TextField.ANY);
		this.passwordField.addKeyMaps(Midlet.instance.getLayouts());
		add(this.passwordField);
		
		// The recipient comes from the payload. The text sources always return a null recipient,
		// so they fall back to the recipient saved by the last successful send.
		String recipient = payload == null || payload.getRecipient() == null?
				null : payload.getRecipient();
		if (recipient == null) {
			recipient = config.getSetting("transfer_email_to");
		}
		this.recipientField = new TextInput();
		this.recipientField.setConstraints(TextField.ANY);
		this.recipientField.setText(recipient == null? "@.com" : recipient, true);
		this.recipientField.addKeyMaps(Midlet.instance.getLayouts());
		add(this.recipientField);
		
		// With a fixed body, the payload's HTML body is kept as is. Otherwise its text body seeds an
		// editable field, and is empty when absent.
		String body = null;
		if (fixedBody) {
			body = payload == null || payload.getHtmlBody() == null?
					null : payload.getHtmlBody();
		} else {
			body = payload == null || payload.getTextBody() == null?
					"" : payload.getTextBody();
		}
		// Only one of initialBody and bodyField is set. sendEmail chooses between them by testing
		// bodyField for null.
		if (fixedBody) {
			this.initialBody = body;
			add(new HorizontalRule(2));
			add(new StyledText(config.localize("transfer.nochange")));
		} else {
			this.bodyField = new TextInput();
			this.bodyField.setText(body, true);
			this.bodyField.setMultiLine(true);
			this.bodyField.addKeyMaps(Midlet.instance.getLayouts());
			add(this.bodyField);
		}
		add(new HorizontalRule(2));
		addCommand("send", "email",  "email");
		addCommand("back", "back",  "back");
	}

	/**
	 * Adds the specified command to the screen
	 * @param text the localization key of the command text
	 * @param style the name of the style for the command
	 * @param command the name of the command
	 */
	private void addCommand(String text, String style, String command) {
		AppConfig config = AppConfig.getInstance();
		SelectItem item = new SelectItem(config.localize(text), 4, 16);
		// The icon and width are applied only when the named style defines them. Otherwise the
		// command shows its localized text alone.
		CssStyle cssStyle = (CssStyle) Midlet.instance.getStyleParser().getStyles().get(style);
		if (cssStyle != null && cssStyle.icon != null && cssStyle.icon.sheet != null) {
			item.setIconsAndIndex(cssStyle.icon.sheet, cssStyle.icon.index);
		}
		if (cssStyle != null && cssStyle.width != null) {
			item.setSize(cssStyle.width.intValue(), item.getHeight());
		}
		item.addListener(this);
		item.setCommand(command);
		add(item);
	}

	/**
	 * Called when an action occurs
	 * @param e the event instance
	 */
	public void onAction(ActionEvent e) {
		// The email command starts a LoaderThread for this screen. The back command is passed to
		// the midlet.
		Widget source = (Widget)e.getSource();
		Object command = source.getCommandName();
		if ("back".equals(command)) {
			Midlet.instance.doCommand("back", null);
		} else if ("email".equals(command)) {
			new LoaderThread(this).start();
		}
	}

	/**
	 * Posts the form to the relay. Username, password, recipient and body must all be non-empty
	 * after trimming; otherwise only a notice dialog is shown.
	 */
	public void sendEmail() {
		AppConfig config = AppConfig.getInstance();
		String username = StringUtil.trim(this.usernameField.getText());
		String password = StringUtil.trim(this.passwordField.getText());
		String to = StringUtil.trim(this.recipientField.getText());
		String body = StringUtil.trim(this.bodyField == null? this.initialBody : this.bodyField.getText());
		if (username.length() != 0 && password.length() != 0 && to.length() != 0 && body.length() != 0) {
			// This wait dialog is updated in place with the outcome, so success and failure reuse
			// one instance.
			MapView dialog = new MapView("", config.localize("pleasewait"),  1);
			dialog.show(Midlet.instance.getCanvas(), Midlet.instance.getPaging());
			try {
    			// Setup the transfer request
    			StringBuffer reqParams = new StringBuffer();
    			reqParams.append("version=1").append("&");
    			reqParams.append("type=").append(UrlEncoder.encode(this.providerChoice.getSelectedItem().toString())).append("&");
    			reqParams.append("username=").append(UrlEncoder.encode(username)).append("&");
    			reqParams.append("password=").append(UrlEncoder.encode(password)).append("&");
    			reqParams.append("to=").append(UrlEncoder.encode(to)).append("&");
    			// The name parameter is always sent empty.
    			reqParams.append("name=").append("&");
    			reqParams.append("body=").append(UrlEncoder.encode(body));
    			// The length header is taken from this array, so it must be built after every
    			// parameter has been appended.
    			byte[] postData = reqParams.toString().getBytes();
    			HttpConnection conn = (HttpConnection)Connector.open(config.getSetting("mailrelay"), Connector.WRITE, true);
    			// Create request headers
    			conn.setRequestMethod(HttpConnection.POST);
    			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    			conn.setRequestProperty("User-Agent", "HttpMidlet/0.2");
    			conn.setRequestProperty("Content-length", Integer.toString(postData.length));
    			// Send the request
    			OutputStream os = conn.openOutputStream();
    			os.write(postData);
    			os.flush();
    			// Throw an I/O error if the request failed
    			if (conn.getResponseCode() != HttpConnection.HTTP_OK) {
    				conn.close();
    				throw new IOException();
    			}
    			conn.close();
    			dialog.update("", config.localize("transfer.sent"),  34, null, config.localize("ok"), "");
    			// Username and recipient are stored only after a successful send, so a failed
    			// attempt keeps the earlier defaults. The password is not stored here.
    			AppConfig.getInstance().setSetting("transfer_email_username", username);
    			AppConfig.getInstance().setSetting("transfer_email_to", to);
    			AppConfig.getInstance().save();
			} catch(IOException ex) {
				// On failure the dialog reports it and the stored settings stay unchanged.
				ex.printStackTrace();
				dialog.update("", config.localize("transfer.fail"),  34, null, config.localize("ok"), "");
			}
		} else {
			// Prompt the user that form not complete
			MapView dialog = new MapView("", config.localize("transfer.notcomplete"), 34, null, config.localize("ok"), "");
			dialog.show(Midlet.instance.getCanvas(), Midlet.instance.getPaging());
		}
	}
	
}

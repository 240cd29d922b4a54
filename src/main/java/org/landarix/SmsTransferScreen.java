package org.landarix;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextField;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Bounds;
import unnamed.Button;
import unnamed.CssStyle;
import unnamed.FocusListener;
import unnamed.Lifecycle;
import unnamed.MapView;
import unnamed.PhoneCharFilter;
import unnamed.Point;
import unnamed.SmsSender;
import unnamed.StringUtil;
import unnamed.TextInput;
import unnamed.Widget;

/**
 * Displays a screen that allows the user to transfer content in an SMS format.
 */
public final class SmsTransferScreen extends Widget implements ActionListener, FocusListener, Lifecycle {

	/** The text hint for the number field */
	private String numberHint;

	/** The text hint for the SMS field */
	private String smsHint;

	/** The editor field for the target number */
	private TextInput toNumberField;

	/** The editor field for the SMS field */
	private TextInput messageField;

	/** The button for returning to the last screen */
	private Button backButton;

	/** The button for sending the SMS request */
	private Button sendButton;

	/** The progress dialog displayed */
	private MapView progressDialog;

	/**
	 * Creates a new screen for transfering an SMS
	 */
	public SmsTransferScreen() {
		this(null);
	}

	/**
	 * Creates a new screen for transfering resources from the specified source.
	 * @param payload the content to transfer
	 */
	public SmsTransferScreen(ResourceInfo payload) {
		AppConfig config = AppConfig.getInstance();
		// The hints live in the fields as ordinary text. getMessageText and the focus handler
		// compare against these exact strings to tell a hint from user input.
		this.numberHint = "(" + config.localize("number") + ")";
		this.smsHint = "(" + config.localize("sms") + ")";
		this.toNumberField = new TextInput();
		this.toNumberField.setCharFilter(new PhoneCharFilter());
		this.toNumberField.setText(payload == null || payload.getRecipient() == null?
				this.numberHint : payload.getRecipient(), true);
		this.toNumberField.setMultiLine(false);
		this.toNumberField.setConstraints(TextField.ANY);
		this.toNumberField.addListener(this);
		add(this.toNumberField);
		this.messageField = new TextInput();
		for (int i = 0; i < Midlet.instance.getLayouts().length; i++) {
			this.messageField.addKeyMap(Midlet.instance.getLayouts()[i]);
		}
		this.messageField.setText(payload == null || payload.getTextBody() == null?
				this.smsHint : payload.getTextBody(), true);
		this.messageField.setMultiLine(true);
		this.messageField.addListener(this);
		add(this.messageField);
		Hashtable styles = Midlet.instance.getStyleParser().getStyles();
		this.backButton = new Button();
		CssStyle style = (CssStyle)styles.get("back");
		// A style with an icon gives the button that icon; without one the button shows localized
		// text.
		if (style != null && style.icon != null) {
			this.backButton.setIcon(style.icon.sheet, style.icon.index);
		} else {
			this.backButton.setText(config.localize("back"));
		}
		this.backButton.setFocusable(true);
		this.backButton.addListener(this);
		add(this.backButton);
		this.sendButton = new Button();
		style = (CssStyle)styles.get("sms");
		if (style != null && style.icon != null) {
			this.sendButton.setIcon(style.icon.sheet, style.icon.index);
		} else {
			this.sendButton.setText(config.localize("send"));
		}
		this.sendButton.setFocusable(true);
		this.sendButton.addListener(this);
		add(this.sendButton);
	}

	/**
	 * Provides the content of the item being transfered. Replaces the hint text
	 * value with an empty string.
	 * @return the content as a string
	 */
	public String getMessageText() {
		String text = this.messageField.getText();
		if (this.smsHint.equals(text)) {
			text = "";
		}
		return text;
	}
	
	/**
	 * Handles any event occurring on the widget
	 * @param id the type of event
	 * @param data the event value
	 */
	public void handleEvent(int id, Object data) {
		// Lay out the children when the bounds change
		if (id == 8) {
			Bounds bounds = getBounds();
			int x = bounds.getX();
			int y = bounds.getY();
			int width = bounds.getWidth();
			int height = bounds.getHeight();
			Point preferred = this.toNumberField.getPreferredSize();
			this.toNumberField.setBounds(x, y, width, preferred.getRow());
			// The message field fills the space between the number field and the button row.
			this.messageField.setBounds(x, y + preferred.getRow(), width, height - 2 * preferred.getRow());
			// Both buttons are squares of the number field's preferred row height along the bottom
			// edge. With a row of 20 and a height of 200, back covers x 0 to 20 and send covers x
			// 20 to 40, both at y 180.
			this.backButton.setBounds(0, height - preferred.getRow(), preferred.getRow(), preferred.getRow());
			this.sendButton.setBounds(preferred.getRow(), height - preferred.getRow(), preferred.getRow(), preferred.getRow());
		}
	}

	/**
	 * Handles any key pressed on the parent component.
	 * @param type the type of the key action
	 * @param keyCode the key code involved
	 * @param action the action being taken
	 * @param repeated true if the key is being repeated, false if not
	 */
	public void dispatchKey(int type, int keyCode, int action, boolean repeated) {
		// Only presses with negative key codes are intercepted. UP and DOWN move the focus, but
		// only when the focused child cannot handle the key itself.
		if (type == 1 && keyCode < 0) {
			Widget focusedChild = getFocused();
			if (action == Canvas.UP) {
				if (focusedChild == null || !focusedChild.wantsKey(keyCode, action)) {
					onUpKey();
					return;
				}
			} else if (action == Canvas.DOWN) {
				if (focusedChild == null || !focusedChild.wantsKey(keyCode, action)) {
					onDownKey();
					return;
				}
			}
		}
		super.dispatchKey(type, keyCode, action, repeated);
	} 

	/**
	 * Moves the focus to the previous field or button.
	 */
	private void onUpKey() {
		moveFocus(-1);
	}

	/**
	 * Moves the focus to the next field or button.
	 */
	private void onDownKey() {
		moveFocus(1);
	}
	
	/**
	 * Called when the focus changes
	 * @param sender the focusable component
	 * @param name the name of the changed property
	 */
	public void onFocusEvent(Object sender, String name) {
		// On focus, a field holding its hint is cleared and an empty field gets its hint back. Any
		// other text is left alone.
		if ("Focused".equals(name)) {
			if (this.toNumberField.equals(sender)) {
				if (this.toNumberField.isFocused() && this.numberHint.equals(this.toNumberField.getText())) {
					this.toNumberField.setText("", true);
				} else if (!this.toNumberField.isFocused() && this.toNumberField.getText().length() == 0) {
					this.toNumberField.setText(this.numberHint, true);
				}
			} else if (this.messageField.equals(sender)) {
				if (this.messageField.isFocused() && this.smsHint.equals(this.messageField.getText())) {
					this.messageField.setText("", true);
				} else if (!this.messageField.isFocused() && this.messageField.getText().length() == 0) {
					this.messageField.setText(this.smsHint, true);
				}
			}
		} else if ("Text".equals(name)) {
			// Text changes in a child are re-fired as a "Text" event from this widget.
			firePropertyChanged("Text");
		}
	}

	/**
	 * Called when an action event occurs
	 * @param e the event instance
	 */
	public void onAction(ActionEvent e) {
		if (this.backButton.equals(e.getSource())) {
			Midlet.instance.doCommand("back", null);
		} else if (this.sendButton.equals(e.getSource())) {
			// The progress dialog is created once and reused for later sends and retries.
			if (this.progressDialog == null) {
				this.progressDialog = new MapView("", "");
				this.progressDialog.addListener(this);
			}
			submitRequest();
		} else if (e.getSource().equals(this.progressDialog)) {
			boolean confirmed = ((Boolean)e.getData()).booleanValue();
			// A positive answer retries only while the dialog has button flag 4 set. Any other
			// answer dismisses it.
			if (confirmed == true && (this.progressDialog.getButtons() & 4) > 0) {
				// If retry action
				submitRequest();
			} else {
				this.progressDialog.setDismissed(false);
			}
		}
	}

	/**
	 * Sends the SMS with the entered number and message
	 */
	private void submitRequest() {
		// When either trimmed field is empty, nothing happens and no dialog is shown.
		String to = StringUtil.trim(this.toNumberField.getText());
		String message = StringUtil.trim(getMessageText());
		if (to.length() > 0 && message.length() > 0) {
			AppConfig config = AppConfig.getInstance();
			this.progressDialog.update(this.progressDialog.getDisplay(),
					config.localize("pleasewait") + "...",
					1, null,
					config.localize("ok"),
					config.localize("cancel"));
			this.progressDialog.show(Midlet.instance.getCanvas(), Midlet.instance.getPaging());
			SmsSender sender = new SmsSender();
			sender.setTarget(to);
			sender.setPayload(message);
			sender.setActionListener(this);
			sender.send();
		}
	}

	/**
	 * Called when the message has been sent
	 */
	public void onStart() {
		AppConfig config =  AppConfig.getInstance();
		this.progressDialog.update(this.progressDialog.getDisplay(),
				config.localize("transfer.sent"), 34,
				this.progressDialog.getDialogIcon(), config.localize("ok"),
				config.localize("cancel"));
		// A successful send marks the app as registered and saves the configuration at once.
		AppConfig.getInstance().setSetting("registered",  "true");
		AppConfig.getInstance().save();
	}

	/**
	 * Called when sending the message failed
	 */
	public void onStop() {
		// Both failure callbacks show the same retry message. The retry itself is started from
		// onAction.
		AppConfig config =  AppConfig.getInstance();
		this.progressDialog.update(this.progressDialog.getDisplay(),
				config.localize("transfer.fail") + ". " + config.localize("transfer.retry"), 4,
				this.progressDialog.getDialogIcon(), config.localize("ok"),
				config.localize("cancel"));
	}
	
	/**
	 * Called when sending the message failed
	 */
	public void onDestroy() {
		AppConfig config =  AppConfig.getInstance();
		this.progressDialog.update(this.progressDialog.getDisplay(),
				config.localize("transfer.fail") + ". " + config.localize("transfer.retry"), 4,
				this.progressDialog.getDialogIcon(), config.localize("ok"),
				config.localize("cancel"));
	}

}

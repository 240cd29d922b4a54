package org.landarix;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.BooleanItem;
import unnamed.Button;
import unnamed.Registry;
import unnamed.Renderable;
import unnamed.SelectItem;
import unnamed.StyledText;
import unnamed.TextLabel;
import unnamed.TileSheet;
import unnamed.TransferMenu;
import unnamed.Widget;

/**
 * Displays text in a page that can scroll automatically and offers a menu
 * for transferring the text.
 */
public final class TransferTextScreen extends Page implements ActionListener {

	/** The toggle for automatic scrolling */
	private BooleanItem pager;

	/** The counter adjusted with the star and pound keys while scrolling */
	private int tickCount = 0;

	/** The start index to use in the text */
	private int startIndex;

	/** The timer for auto scroll */
	private Timer autoTimer;

	/** The second button of the page */
	private Button moreButton;

	/**
	 * Creates a new paged screen with the specified text.
	 * @param text the text to display in the page
	 */
	public TransferTextScreen(String text) {
		this(text, null, -1, null);
	}
	
	/**
	 * Creates a new paged screen by specifying the text.
	 * @param text the text to display in the page
	 * @param title the title of the text, not used
	 * @param startIndex the starting index of the content, negative to start at the term
	 * @param term the term in the text to highlight
	 */
	public TransferTextScreen(String text, String title, int startIndex, String term) {
		super(new StyledText(text), true, true, false);
		StyledText content = (StyledText)getContent();
		Renderable resource = Registry.getInstance().getComponent("STAGE");
		if (resource != null) {
			content.setScrollPosition(resource.getFillColor());
		}
		if (term != null) {
			content.setHighlight(term);
			// Without a start index, the first occurrence of the term is used. If the term is
			// absent, indexOf gives -1 and handleEvent skips it.
			if (startIndex < 0) {
				startIndex = text.indexOf(term);
			}
		}
		this.startIndex = startIndex;
		// The toggle and the more button share one 12 by 12 tile sheet, using tiles 0 and 1.
		TileSheet sheet = new TileSheet("/extra.png", 12, 12);
		this.pager = new BooleanItem("1", true, null, 1);
		this.pager.setIcon(sheet);
		this.pager.setIndex(0);
		this.pager.addListener(this);
		addFooterItem(this.pager);
		this.moreButton = new Button("3");
		this.moreButton.setIcon(sheet, 1);
		this.moreButton.addListener(new ValueChangeListener(this));
		addFooterItem(this.moreButton);
	}


	/**
	 * When the scroll toggle is clicked, the auto paging is either enabled
	 * or disabled; any other action goes back.
	 * @param event the action event instance
	 */
	public void onAction(ActionEvent event) {
		if (event != null && this.pager.equals(event.getSource())) {
			if (!this.pager.isChecked()) {
				// The scroll period is one second per 70 pixels of height, so a height of 350
				// gives a tick every 5 seconds.
				int interval = getHeight() / 70;
				// The counter is reset so that a new run does not inherit skipped ticks.
				this.tickCount =  0;
				this.autoTimer = new Timer();
				this.autoTimer.schedule(new AnimationTask(this), interval * 1000, interval * 1000);
			} else {
				this.autoTimer.cancel();
				this.autoTimer = null;
			}
		} else {
			Midlet.instance.doCommand("back", null);
		}
	}

	/**
	 * Called when the user presses a key. Key 1 toggles auto scroll, key 3
	 * opens the transfer menu, star and pound adjust the counter.
	 * @param type the type of the key action
	 * @param keyCode the code of key pressed
	 * @param action the action of the key pressed
	 * @param repeated indicates whether key is being repeated
	 */
	public void handleKey(int type, int keyCode, int action, boolean repeated) {
		// The superclass handles the key before the digit and symbol checks below.
		super.handleKey(type, keyCode, action, repeated);
		switch (type) {
		case 1:
			// Star and pound change the counter only while the timer is running.
			if (keyCode == Canvas.KEY_NUM1) {
				this.pager.setChecked(!this.pager.isChecked());
			} else if (keyCode == Canvas.KEY_NUM3) {
				openTransferMenu();
			} else if (keyCode == Canvas.KEY_STAR && this.autoTimer != null) {
				this.tickCount--;
			} else if (keyCode == Canvas.KEY_POUND && this.autoTimer != null) {
				this.tickCount++;
			}
			break;
		}
	}
	
	/**
	 * Indicates whether the back functionality of the page is enabled or not.
	 * @return true if the back feature is allowed, false if not
	 */
	public boolean isBackAllowed() {
		// Back and drag are allowed only when the content mode is 1.
		return ((StyledText)getContent()).getMode() == 1;
	}

	public boolean allowsBackOnFire() {
		return true;
	}
	
	public boolean isDragEnabled() {
		return ((StyledText)getContent()).getMode() == 1;
	}

	public void handleEvent(int id, Object data) {
		// After the superclass, the start index is reapplied on every bounds change (event 8). A
		// negative index, such as a term that was not found, is skipped.
		super.handleEvent(id, data);
		// Apply the start index when the bounds change
		if (id == 8 && this.startIndex > -1) {
			((StyledText)getContent()).setStartIndex(this.startIndex);
		}
	}

	/**
	 * Opens the menu for transferring the text
	 */
	public void openTransferMenu() {
		AppConfig config =  AppConfig.getInstance();
		TransferPage screen = new TransferPage();
		// One listener serves all four items and tells them apart by command name.
		MenuCommandListener listener = new MenuCommandListener(this);
		screen.getContent().add(new TextLabel(config.localize("transfer") + ":"));
		SelectItem button = screen.addStyledField(config.localize("transfer.text.view"), "text");
		button.setCommand("view");
		button.addListener(listener);
		button = screen.addStyledField(config.localize("transfer.text.page"), "text");
		button.setCommand("page");
		button.addListener(listener);
		button = screen.addStyledField(config.localize("transfer.text.total"), "text");
		button.setCommand("total");
		button.addListener(listener);
		button = screen.addStyledField(config.localize("back"), "back");
		button.setCommand("back");
		button.addListener(listener);
		Midlet.instance.getPaging().add(screen);
	}

	/**
	 * These static accessors let helper classes in the package read and change the counter and the
	 * toggle.
	 */
	static int getTickCount(TransferTextScreen screen) {
		return screen.tickCount;
	}

	static int decrementTickCount(TransferTextScreen screen) {
		// Returns the value before the decrement.
		return screen.tickCount--;
	}

	static int resetTickCount(TransferTextScreen screen, int value) {
		screen.tickCount = 0;
		return 0;
	}

	static BooleanItem getPager(TransferTextScreen screen) {
		return screen.pager;
	}

	/**
	 * Shows the transfer menu for the specified source.
	 * @param screen the text screen
	 * @param source the source of the text to transfer
	 */
	static void pushTransferMenu(TransferTextScreen screen, ResourceInfo source) {
		Widget page = new TransferMenu().buildMenu(source);
		Midlet.instance.getPaging().add(page);
	}

}

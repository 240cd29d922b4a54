/*
 * Accepts any command that contains "intent" in any letter case and rejects all others.
 */
package unnamed;

public final class IntentLinkFilter extends ScreenBase { 
	public final boolean handleCommand(final String command) {
		if (command.toLowerCase().indexOf("intent") > -1) {
			return true;
		} else {
			return false;
		}
	}
}

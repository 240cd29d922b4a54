/*
 * Accepts a command when, ignoring case, it contains any one of three fixed hardware identifiers.
 */
package unnamed;

final class DeviceFilter
extends ScreenBase
{
	// check for hardware identifier
	public final boolean handleCommand(String command) {
		if(command.toLowerCase().indexOf("p990") > -1)
			return true;
		else if(command.toLowerCase().indexOf("m600") > -1)
			return true;
		else if(command.toLowerCase().indexOf("w950") > -1)
			return true;
		else
			return false;
	}
}

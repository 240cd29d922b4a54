package unnamed;

final class DeviceFilter
extends ScreenBase
{
	// check for hardware identifier
	public final boolean handleCommand(String cmd) {
		// Returns true when the command contains any of the three identifiers, ignoring case.
		if(cmd.toLowerCase().indexOf("p990") > -1)
			return true;
		else if(cmd.toLowerCase().indexOf("m600") > -1)
			return true;
		else if(cmd.toLowerCase().indexOf("w950") > -1)
			return true;
		else
			return false;
	}
}

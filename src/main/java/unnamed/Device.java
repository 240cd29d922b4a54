package unnamed;

/**
 * The phone the application runs on.
 */
public final class Device {

	/**
	 * The platform name, or "" when the phone gives none.
	 */
	public static String getPlatform() {
		String platform = System.getProperty("microedition.platform");
		return platform == null ? "" : platform;
	}

	public static ScreenBase getDisplay() {
		return new ScreenBase();
	}
}

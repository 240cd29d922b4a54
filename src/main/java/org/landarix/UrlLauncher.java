package org.landarix;

/**
 * Encapsulates a thread of execution that launches a URL by passing the
 * value to the platform.
 */
final class UrlLauncher extends Thread {

	private final Midlet midlet;
	private final String url;

	/**
	 * Creates a new URL launcher by specifying the URL to launch.
	 * @param midlet the MIDlet instance
	 * @param url the URL to launch
	 */
	UrlLauncher(Midlet midlet, String url) {
		this.midlet = midlet;
		this.url = url;
	}

	/**
	 * When the thread is run, passes the specified URL to the platform.
	 */
	public void run() {
		// A failure of the platform request is only printed. The thread ends without reporting it
		// to anyone.
		try {
			this.midlet.platformRequest(this.url);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}

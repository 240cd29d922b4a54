package unnamed;

/**
 * Loads one resource document through a ScriptLoader on its own thread.
 */
final class AsyncLoad extends Thread {
	private final ScriptLoader loader;
	private final String url;

	AsyncLoad(ScriptLoader loader, String url) {
		this.loader = loader;
		this.url = url;
	}

	public final void run() {
		loader.load(getClass().getResourceAsStream(url), "UTF-8");
	}
}

package unnamed;

/**
 * Told when a ScriptLoader has parsed its document.
 */
public interface LoadListener {
	public void onLoaded();
}

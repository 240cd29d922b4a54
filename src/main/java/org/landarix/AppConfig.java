package org.landarix;

import java.io.IOException;

import unnamed.EntryLoader;
import unnamed.PropertyStore;

/**
 * The settings and the localised strings. A setting is looked up in the record store, then in the
 * application attributes (JAD or manifest), then in the shipped /settings.txt.
 */
public final class AppConfig {
	private static AppConfig instance;

	private final PropertyStore settings = new PropertyStore();
	private final PropertyStore shipped = new PropertyStore();
	private final EntryLoader strings = new EntryLoader();

	private AppConfig() {
		settings.loadFromStore();
		try {
			shipped.load(getClass().getResourceAsStream("/settings.txt"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		strings.loadEntries("/" + getSetting("language") + "/strings.xml");
	}

	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * Returns the value of a setting, or null when it is set nowhere.
	 */
	public final String getSetting(String key) {
		String value = settings.getProperty(key);
		if (value == null) {
			value = Midlet.instance.getAppProperty(key);
		}
		return value != null ? value : shipped.getProperty(key);
	}

	public final void setSetting(String key, String value) {
		settings.setProperty(key, value);
	}

	public final String localize(String key) {
		return strings.getProperty(key);
	}

	/**
	 * Writes the settings to the record store.
	 */
	public final void save() {
		settings.saveToStore();
	}
}

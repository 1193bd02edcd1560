package com.taldaTia.pcgui;

import com.taldaTia.pcgui.view.ConfigView;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton factory for config-screen objects.<br>
 * Holds at any given time a instance of each config-screen type<br>
 * only.
 */

public class ConfigScreenFactory {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ConfigScreenFactory instance = new ConfigScreenFactory();
	private Map map = new HashMap();

	private ConfigScreenFactory() {
		super();
	}


	/**
	 * Gets the configView for this specific type of view
	 * @param type The type of configView
	 * @return The configView for that type or null if not found
	 */
	public ConfigView getConfigView(ConfigViewTypeSpecifier type) {
		 return (ConfigView)map.get(type);
	}


	/**
	 * Removes the configView for that type from the factory (if it is currently there)
	 * @param type The type of configView
	 */
	public void removeConfigView(ConfigViewTypeSpecifier type) {
		 map.remove(type);
	}


	/**
	 * Adds the configView to the factory, replacing any previous one
	 * for that type.
	 * @param type The type of configView
	 * @param screen The configView to add
	 */
	public void putConfigView(ConfigViewTypeSpecifier type, ConfigView screen) {
		 // A second put for the same type drops the earlier view from the factory. Callers must
		 // dispose of it themselves if needed.
		 map.put(type, screen);
	}


	/**
	 * Resets this factory by removing all its previous data.
	 */
	public void reset() {
		 map.clear();
	}


	/**
	 * Gets the only instance of this singleton.
	 * @return The singleton instance
	 */
	public static final ConfigScreenFactory getInstance() {
		 return instance;
	}

}// of ConfigScreenFactory

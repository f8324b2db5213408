// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class FileConfiguration {

	final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

	/**
	 * Loads the file on construction; in Bukkit FileConfiguration is abstract and
	 * YamlConfiguration.loadConfiguration does the loading.
	 */
	FileConfiguration(File file) { yaml = org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file); }

	public void addDefault(String path, Object value) { yaml.addDefault(path, value); }

	public Object get(String path) { return yaml.get(path); }

	public boolean getBoolean(String path) { return yaml.getBoolean(path); }

	public String getString(String path) { return yaml.getString(path); }

	public void set(String path, Object value) { yaml.set(path, value); }

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		yaml.save(file);
	}

	/** Stands for the options object too. */
	public FileConfiguration options() { return this; }

	public FileConfiguration copyDefaults(boolean copy) {
		yaml.getOptions().setCopyDefaults(copy);
		return this;
	}

	public FileConfiguration header(String header) {
		yaml.getOptions().setHeader(Arrays.asList(header.split("\n")));
		return this;
	}
}

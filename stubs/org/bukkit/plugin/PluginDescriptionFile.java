// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public class PluginDescriptionFile {

	/**
	 * Always the classpath plugin.yml; Bukkit reads each plug-in's jar.
	 */
	public final YamlConfiguration yml = YamlConfiguration.loadConfiguration(
			new InputStreamReader(PluginDescriptionFile.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));

	public String getName() { return yml.getString("name"); }

	public String getVersion() { return yml.getString("version"); }

	public String getWebsite() { return yml.getString("website"); }
}

// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.logging.Logger;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    InputStream getResource(String filename);
}

// Stand-in for Bukkit's JavaPlugin: a plug-in's data folder, bundled resources, commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private Logger logger;
    private boolean enabled;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Non-INFO records get their level before the text; the raw message is printed, so
                // parameters stay unfilled and a logged exception is dropped, where Bukkit's
                // logger prints both.
                String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ";
                server.print(String.format("[%s] %s%s", description.getName(), level, record.getMessage()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled)
            return;
        this.enabled = enabled;
        if (enabled)
            onEnable();
        else
            onDisable();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    @Override
    public InputStream getResource(String filename) {
        URL url = classLoader.getResource(filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies the bundled file into the data folder; an existing file is kept unless replace is set.
     */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null)
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            // An existing file is skipped silently; Bukkit's logs a warning that it already
            // exists.
            if (out.exists() && !replace)
                return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
        }
    }
}

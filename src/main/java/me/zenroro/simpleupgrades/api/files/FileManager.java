package me.zenroro.simpleupgrades.api.files;

import com.tchristofferson.configupdater.ConfigUpdater;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps one YAML file in the plugin data folder and keeps its "version" key in line with
 * latestVersion.
 */
public class FileManager {

    private final String fileName;
    private final int latestVersion;
    private File file;
    private FileConfiguration configuration;

    /**
     * @param fileName      The file name
     * @param latestVersion The latest version of the file
     */
    public FileManager(String fileName, int latestVersion) {
        this.fileName = fileName;
        this.latestVersion = latestVersion;
    }

    public File getFile() {
        return this.file;
    }

    public FileConfiguration getConfiguration() {
        return this.configuration;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Load the file, if it doesn't exists generate it
     *
     * @return The loaded file manager
     */
    public FileManager loadFile() {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();

        this.file = new File(plugin.getDataFolder(), this.fileName);

        if (!this.file.exists()) {
            // Creates parent folders for nested names such as "messages/en_EN.yml".
            this.file.getParentFile().mkdirs();

            // Copies the bundled resource of the same name; false means an existing file is not
            // overwritten.
            plugin.saveResource(this.fileName, false);
            plugin.getLogger().info(String.format("%s: Creating...", this.fileName));
        } else {
            plugin.getLogger().info(String.format("%s: Loaded!", this.fileName));
        }

        this.configuration = new YamlConfiguration();
        try {
            this.configuration.load(this.file);
            // update may return a different manager after rewriting the file, so callers must use
            // the returned instance.
            return update();
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        // Returns null when the file cannot be read or parsed.
        return null;
    }

    /**
     * Check the file version and compares it to the loaded version,
     * if necessary update it
     *
     * @return The final file, new or old
     */
    public FileManager update() {
        // A missing "version" key reads as 0, so such a file counts as outdated unless
        // latestVersion is 0.
        int version = this.configuration.getInt("version");
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();

        FileManager updatedFileManager = this;
        // Any difference, older or newer, triggers the update.
        if (version != this.latestVersion) {
            plugin.getLogger()
                    .info(String.format("%s: You are using a different version from the latest. Updating the file...",
                            this.fileName));
            try {
                set("version", this.latestVersion);
                // The version is saved before the merge. "economy" is passed as an ignored section
                // only where the file holds it, so a missing one is written from the default.
                ConfigUpdater.update(plugin, this.fileName, this.file, this.configuration.isConfigurationSection("economy")
                        ? Arrays.asList("economy") : Collections.emptyList());

                plugin.getLogger().info(String.format("%s: File successfully updated! Reloading it...", this.fileName));
                // The file on disk was rewritten, so it is reloaded into a new manager, whose
                // loadFile runs update again on the new contents.
                updatedFileManager = new FileManager(this.fileName, this.latestVersion).loadFile();
            } catch (IOException e) {
                // On failure the old version number is saved back, so the next load tries again,
                // and this manager is returned.
                set("version", version);
                plugin.getLogger().info(
                        String.format("%s: The file was unable to be updated. If the issue persists, please have it regenerated!",
                                this.fileName));
            }
        }

        return updatedFileManager;
    }

    /**
     * Set a value to the specified path
     *
     * @param path  The key path
     * @param value The value
     */
    public void set(String path, Object value) {
        // Every set writes the whole file to disk at once.
        this.configuration.set(path, value);
        saveFile();
    }

    /**
     * Save the file
     *
     * @return True if the file was successfully saved
     */
    public boolean saveFile() {
        try {
            this.configuration.save(this.file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Save errors are printed and reported through the return value, never thrown.
            return false;
        }
    }
}

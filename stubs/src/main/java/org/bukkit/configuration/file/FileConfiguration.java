// Stand-in for Bukkit's FileConfiguration: a configuration read from and written to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    public abstract String saveToString();

    /**
     * A missing file throws NoSuchFileException here, where Bukkit throws FileNotFoundException;
     * both are IOExceptions.
     */
    public void load(File file) throws IOException, InvalidConfigurationException {
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }
}

// Stand-in for Bukkit's InvalidConfigurationException: the text is not a YAML map.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}

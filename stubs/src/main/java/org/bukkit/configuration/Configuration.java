// Stand-in for Bukkit's Configuration: a root configuration section.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}

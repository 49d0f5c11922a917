// Stand-in for Bukkit's YamlConstructor: builds plain maps, lists and scalars only.
package org.bukkit.configuration.file;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConstructor extends SafeConstructor {

    public YamlConstructor() {
        super(new LoaderOptions());
    }
}

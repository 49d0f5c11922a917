// Stand-in for Bukkit's YamlRepresenter: writes plain maps, lists and scalars.
package org.bukkit.configuration.file;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.representer.Representer;

public class YamlRepresenter extends Representer {

    public YamlRepresenter() {
        super(new DumperOptions());
    }
}

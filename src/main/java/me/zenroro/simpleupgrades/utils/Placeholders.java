package me.zenroro.simpleupgrades.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Placeholders {

    /**
     * Pairs of key and value, kept in the order given: ("%a%", "1", "%b%", "2").
     */
    public static Map<String, String> createPlaceholdersMap(String... keysAndValues) {
        Map<String, String> placeholders = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            placeholders.put(keysAndValues[i], keysAndValues[i + 1]);
        return placeholders;
    }
}

// Stand-in for PlaceholderAPI, not the real one: each %name% that has been given a value is replaced by it,
// every other token is left as it is.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    public static final Map<String, String> VALUES = new HashMap<>();

    public static String setPlaceholders(Player player, String text) {
        for (Map.Entry<String, String> value : VALUES.entrySet()) {
            text = text.replace("%" + value.getKey() + "%", value.getValue());
        }
        return text;
    }
}

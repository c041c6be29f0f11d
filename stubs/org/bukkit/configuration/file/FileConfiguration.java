// Stand-in for the Bukkit API's YAML configuration, not the real one: values found by dotted paths, keys
// compared as text (so a numeric key 0 is found by "0"); a section is a FileConfiguration of its own.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<?, ?> values;

    private FileConfiguration(Map<?, ?> values) {
        this.values = values == null ? Map.of() : values;
    }

    public static FileConfiguration load(File file) {
        try {
            return new FileConfiguration(file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            Map<?, ?> section = value instanceof Map ? (Map<?, ?>) value : Map.of();
            value = section.entrySet().stream().filter(e -> String.valueOf(e.getKey()).equals(key))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
        }
        return value;
    }

    public String getString(String path, String def) {
        return get(path) == null ? def : String.valueOf(get(path));
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            items.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map;
    }

    public FileConfiguration getConfigurationSection(String path) {
        return isConfigurationSection(path) ? new FileConfiguration((Map<?, ?>) get(path)) : null;
    }

    /**
     * The deep flag is ignored here: only top-level keys are returned, whereas Bukkit with true
     * would also list the nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.keySet().forEach(key -> keys.add(String.valueOf(key)));
        return keys;
    }
}

// Stand-in for the Bukkit API's YAML configuration, not the real one: a YAML file read with SnakeYAML,
// its values found by dotted paths. A section is a FileConfiguration of its own map.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<?, ?> values;

    private FileConfiguration(Map<?, ?> values) {
        this.values = values == null ? new LinkedHashMap<>() : values;
    }

    /** Reads the file, or gives an empty configuration where there is none. */
    public static FileConfiguration load(File file) {
        if (!file.exists()) {
            return new FileConfiguration(null);
        }
        try (Reader reader = new FileReader(file)) {
            return new FileConfiguration(new Yaml().load(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Keys are compared as text, so a numeric YAML key such as 0 is found by "0". */
    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            Object found = null;
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (String.valueOf(entry.getKey()).equals(key)) {
                        found = entry.getValue();
                    }
                }
            }
            value = found;
        }
        return value;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : String.valueOf(value);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    /** A new list, empty where the path holds none. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            ((List<?>) get(path)).forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map;
    }

    public FileConfiguration getConfigurationSection(String path) {
        return isConfigurationSection(path) ? new FileConfiguration((Map<?, ?>) get(path)) : null;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.keySet().forEach(key -> keys.add(String.valueOf(key)));
        return keys;
    }
}

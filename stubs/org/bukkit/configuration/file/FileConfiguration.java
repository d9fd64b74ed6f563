// Paper API stand-in
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

/**
 * Plain map lookups: unlike Bukkit, no defaults, setters or saving.
 */
public class FileConfiguration {

    private final Map<?, ?> root;

    public FileConfiguration(Map<?, ?> root) { this.root = root; }

    // A dotted path walks the sections
    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> section ? section.get(key) : null;
        return value;
    }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }

    public String getString(String path, String def) { return Objects.toString(get(path), def); }

    public int getInt(String path, int def) { return get(path) instanceof Number value ? value.intValue() : def; }
}

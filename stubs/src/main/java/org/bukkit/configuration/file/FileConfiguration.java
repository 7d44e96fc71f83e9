// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Values under dotted paths ("Elf.Effects.Types") over nested sections. A getter falls back to the
 * defaults; with copyDefaults(true), save writes the missing default keys too.
 */
public class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private boolean copyDefaults;

    public void load(InputStream in) {
        Map<String, Object> loaded = new Yaml().load(in);
        root = loaded == null ? new LinkedHashMap<>() : loaded;
    }

    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

    public FileConfiguration options() { return this; }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
        }
        // A null value is stored under the key here and written by save, unlike Bukkit, where
        // setting null removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Every item becomes a string here, null and nested lists or maps included;
                // Bukkit's getStringList keeps only strings and primitive wrappers.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // An item that is not a Number becomes null here; Bukkit's getIntegerList parses
                // numeric strings and skips items it cannot convert.
                list.add(item instanceof Number ? ((Number) item).intValue() : null);
            }
        }
        return list;
    }

    public void save(File file) throws IOException {
        if (copyDefaults && defaults != null) {
            copyMissing(defaults.root, root);
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> into) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                Object section = into.computeIfAbsent(entry.getKey(), k -> new LinkedHashMap<String, Object>());
                if (section instanceof Map) {
                    copyMissing((Map<String, Object>) value, (Map<String, Object>) section);
                }
            } else {
                into.putIfAbsent(entry.getKey(), value);
            }
        }
    }
}

// Stand-in for the Bukkit API: a map of values, dotted paths making nested sections.
package org.bukkit.configuration;

import java.util.*;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
    protected final Map<String, Object> data;

    protected ConfigurationSection(Map<String, Object> data) {
        this.data = data;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            data.put(path, value);
        } else {
            new ConfigurationSection((Map<String, Object>) data.computeIfAbsent(path.substring(0, dot),
                    k -> new LinkedHashMap<>())).set(path.substring(dot + 1), value);
        }
    }

    /**
     * Ignores deep, whereas Bukkit also lists nested paths when it is true.
     */
    public Set<String> getKeys(boolean deep) {
        return data.keySet();
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return data.get(path) instanceof Map<?, ?> m ? new ConfigurationSection((Map<String, Object>) m) : null;
    }

    /**
     * Gives null for a value that is not a string, whereas Bukkit returns that value's toString().
     */
    public String getString(String path) {
        return data.get(path) instanceof String s ? s : null;
    }

    public int getInt(String path) {
        return data.get(path) instanceof Number n ? n.intValue() : 0;
    }

    public long getLong(String path) {
        return data.get(path) instanceof Number n ? n.longValue() : 0;
    }

    public boolean getBoolean(String path) {
        return data.get(path) instanceof Boolean b && b;
    }
}

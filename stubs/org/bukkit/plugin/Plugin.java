// Stand-in for the Bukkit API's Plugin, not the real one: a loaded plug-in is known by its name.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}

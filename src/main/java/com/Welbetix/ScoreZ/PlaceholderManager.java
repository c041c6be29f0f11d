package com.Welbetix.ScoreZ;

import java.lang.reflect.Method;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public class PlaceholderManager {
    private final ScoreZ plugin;

    public PlaceholderManager(ScoreZ plugin) {
        this.plugin = plugin;
    }

    /**
     * Parse placeholders in text for a player
     */
    public String parsePlaceholders(Player player, String text) {
        // Null text renders as an empty line rather than failing.
        if (text == null) return "";
        
        // Process our custom built-in placeholders
        text = processBuiltInPlaceholders(player, text);
        
        // Process PlaceholderAPI placeholders if available
        if (plugin.isPapiAvailable()) {
            // Runs after the built-ins, so PlaceholderAPI only sees tokens the built-in pass left
            // in place.
            text = PlaceholderAPI.setPlaceholders(player, text);
        }
        
        return text;
    }
    
    /**
     * Process built-in placeholders that don't require external plugins
     */
    private String processBuiltInPlaceholders(Player player, String text) {
        text = text.replace("%player_name%", player.getName());
        text = text.replace("%player_displayname%", player.getDisplayName());
        text = text.replace("%player_world%", player.getWorld().getName());
        // One decimal using the default locale, e.g. 19.5 stays "19.5" but some locales print
        // "19,5".
        text = text.replace("%player_health%", String.format("%.1f", player.getHealth()));
        text = text.replace("%player_max_health%", String.format("%.1f", player.getMaxHealth()));
        text = text.replace("%player_food%", Integer.toString(player.getFoodLevel()));
        text = text.replace("%player_xp_level%", Integer.toString(player.getLevel()));
        
        // Server related placeholders
        text = text.replace("%server_online%", Integer.toString(plugin.getServer().getOnlinePlayers().size()));
        text = text.replace("%server_max_players%", Integer.toString(plugin.getServer().getMaxPlayers()));
        text = text.replace("%server_tps%", getTps());
        
        return text;
    }
    
    /**
     * Get current TPS with error handling for unsupported server types
     */
    private String getTps() {
        try {
            Object serverObj = plugin.getServer();
            
            // Look up getTPS by reflection since not every server implementation has it
            try {
                // Looked up on the runtime server class; getMethod finds only public methods.
                Method tpsMethod = serverObj.getClass().getMethod("getTPS");
                double[] tps = (double[]) tpsMethod.invoke(serverObj);
                // First element of the returned array, one decimal, e.g. 19.96 becomes "20.0".
                return String.format("%.1f", tps[0]);
            } catch (NoSuchMethodException e) {
                // Every failure path yields "N/A", so a placeholder never breaks a line.
                return "N/A"; // Method doesn't exist on this server
            } catch (Exception e) {
                return "N/A"; // Any other issues
            }
        } catch (Exception e) {
            return "N/A"; // Any unexpected errors
        }
    }
}

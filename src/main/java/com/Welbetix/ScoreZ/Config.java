/*
 * Reads the scoreboard title, lines and animation settings from the plugin's config file and falls
 * back to built-in defaults when those lists are empty. A shared frame counter picks which
 * animated title and line variants are shown. It also decides per player whether the sidebar
 * appears, combining a global switch, a disabled-worlds list and an in-memory list of players who
 * toggled it off. The constructor runs reload before any getter is used, and both the frame
 * counter and the toggled-off players survive a reload.
 */
package com.Welbetix.ScoreZ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Config {
    private final ScoreZ plugin;
    private FileConfiguration config;
    private List<String> lines;
    private String title;
    /**
     * Holds the players who switched their sidebar off with toggle. It is kept only in memory and
     * never written to the config. Each UUID appears at most once, because toggleScoreboard
     * removes an existing entry instead of adding it again.
     */
    private List<UUID> disabledPlayers;
    private boolean animationEnabled;
    private List<String> animatedTitles;
    private Map<Integer, List<String>> animatedLines;
    private int animationInterval;
    /**
     * Counts animation steps. Each animated list is indexed by this value modulo its own length,
     * so lists of different lengths cycle independently.
     */
    private int currentAnimationFrame = 0;

    public Config(ScoreZ plugin) {
        this.plugin = plugin;
        this.disabledPlayers = new ArrayList<>();
        this.animatedLines = new HashMap<>();
        reload();
    }

    public void reload() {
        plugin.reloadConfig();
        this.config = plugin.getConfig();
        loadConfig();
    }

    private void loadConfig() {
        this.title = config.getString("scoreboard.title", "&e&lScoreZ");
        this.lines = config.getStringList("scoreboard.lines");
        
        // With no configured lines, seven default lines are appended. Their placeholder tokens are
        // filled in later, per player, by PlaceholderManager or PlaceholderAPI.
        if (lines.isEmpty()) {
            lines.add("&7&m--------------------");
            lines.add("&bWelcome, &a%player_name%");
            lines.add("&7");
            lines.add("&eOnline: &f%server_online%/%server_max_players%");
            lines.add("&eBalance: &f$%vault_eco_balance_formatted%");
            lines.add("&7");
            lines.add("&7&m--------------------");
        }

        loadAnimationSettings();
    }

    private void loadAnimationSettings() {
        animationEnabled = config.getBoolean("animation.enabled", false);
        animationInterval = config.getInt("animation.interval", 10);
        animatedTitles = config.getStringList("animation.titles");
        
        // Without configured titles, the static title becomes the only frame, so getTitle returns
        // it on every frame.
        if (animatedTitles.isEmpty()) {
            animatedTitles.add(title);
        }

        // Cleared first so that line indices removed from the file between reloads no longer
        // animate.
        animatedLines.clear();
        if (config.isConfigurationSection("animation.animated-lines")) {
            for (String key : config.getConfigurationSection("animation.animated-lines").getKeys(false)) {
                try {
                    // Keys are zero-based positions in the lines list. A non-numeric key is logged
                    // and skipped, and an empty variant list is ignored.
                    int lineIndex = Integer.parseInt(key);
                    List<String> animations = config.getStringList("animation.animated-lines." + key);
                    if (!animations.isEmpty()) {
                        animatedLines.put(lineIndex, animations);
                    }
                } catch (NumberFormatException e) {
                    plugin.getLogger().warning("Invalid line index in animation config: " + key);
                }
            }
        }
    }

    public String getTitle() {
        if (animationEnabled && !animatedTitles.isEmpty()) {
            return animatedTitles.get(currentAnimationFrame % animatedTitles.size());
        }
        return title;
    }

    public List<String> getLines() {
        List<String> currentLines = new ArrayList<>(lines);
        
        if (animationEnabled && !animatedLines.isEmpty()) {
            for (Map.Entry<Integer, List<String>> entry : animatedLines.entrySet()) {
                int lineIndex = entry.getKey();
                List<String> animations = entry.getValue();
                
                // An index outside the current lines, e.g. 9 when there are 7 lines, is ignored
                // rather than extending the board. With 3 variants and frame 7, variant 1 replaces
                // that line.
                if (lineIndex >= 0 && lineIndex < currentLines.size() && !animations.isEmpty()) {
                    String animatedLine = animations.get(currentAnimationFrame % animations.size());
                    currentLines.set(lineIndex, animatedLine);
                }
            }
        }
        
        return currentLines;
    }

    public void advanceAnimationFrame() {
        if (animationEnabled) {
            currentAnimationFrame++;
        }
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public int getAnimationInterval() {
        return animationInterval;
    }

    public boolean isScoreboardEnabledFor(Player player) {
        if (!config.getBoolean("scoreboard.enabled", true)) {
            return false;
        }

        String worldName = player.getWorld().getName();
        List<String> disabledWorlds = config.getStringList("scoreboard.disabled-worlds");
        if (disabledWorlds.contains(worldName)) {
            return false;
        }

        return !disabledPlayers.contains(player.getUniqueId());
    }

    public void toggleScoreboard(Player player) {
        UUID uuid = player.getUniqueId();
        if (disabledPlayers.contains(uuid)) {
            disabledPlayers.remove(uuid);
        } else {
            disabledPlayers.add(uuid);
        }
    }
}

/*
 * Plugin entry point. On enable it builds the Config and PlaceholderManager, registers the /scorez
 * executor and the player listener, and starts two repeating tasks that redraw each online
 * player's sidebar. Every redraw goes through updateScoreboard, which gives each player a private
 * Scoreboard held in playerScoreboards, rebuilds its objective from the current title and lines,
 * and assigns it to the player. removeScoreboard puts the player back on the main scoreboard and
 * drops the map entry. A reload restarts the tasks and then reapplies or removes every board.
 */
package com.Welbetix.ScoreZ;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreZ extends JavaPlugin {
    private ScoreboardManager scoreboardManager;
    /**
     * Holds one scoreboard per player. Entries are created lazily by updateScoreboard and removed
     * by removeScoreboard on quit, world change, toggle off, reload or disable.
     */
    private Map<Player, Scoreboard> playerScoreboards;
    private Config config;
    private PlaceholderManager placeholderManager;
    /**
     * Set once in onEnable, from whether PlaceholderAPI is loaded at that moment.
     * PlaceholderManager checks it before calling PlaceholderAPI.
     */
    private boolean papiAvailable = false;
    
    @Override
    public void onEnable() {
        // Initialize config file
        saveDefaultConfig();
        
        // Initialize components
        scoreboardManager = Bukkit.getScoreboardManager();
        playerScoreboards = new HashMap<>();
        config = new Config(this);
        placeholderManager = new PlaceholderManager(this);
        
        // Check for optional dependencies
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            papiAvailable = true;
            getLogger().info("PlaceholderAPI found! Enabling placeholder support.");
        } else {
            getLogger().info("PlaceholderAPI not found. Placeholders won't work until it's installed.");
        }

        // Register commands and events
        getCommand("scorez").setExecutor(new Commands(this));
        Bukkit.getPluginManager().registerEvents(new PlayerEvents(this), this);
        
        // Start the scoreboard update task
        startScoreboardUpdater();
        
        getLogger().info("ScoreZ has been enabled!");
    }
    
    @Override
    public void onDisable() {
        // Remove all scoreboards
        for (Player player : Bukkit.getOnlinePlayers()) {
            removeScoreboard(player);
        }
        
        getLogger().info("ScoreZ has been disabled!");
    }
    
    public void startScoreboardUpdater() {
        // Refresh content every 60 ticks (3 seconds)
        new BukkitRunnable() {
            @Override
            public void run() {
                // updateScoreboard itself skips players whose board is off, so this loop needs no
                // check of its own.
                for (Player player : Bukkit.getOnlinePlayers()) {
                    updateScoreboard(player);
                }
            }
        }.runTaskTimer(this, 0L, 60L);
        
        // animations
        new BukkitRunnable() {
            @Override
            public void run() {
                // The frame advances only while animation is enabled. The period is read from
                // animation.interval when the task starts, e.g. 10 ticks is half a second at 20
                // TPS.
                if (config.isAnimationEnabled()) {
                    config.advanceAnimationFrame();
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        if (config.isScoreboardEnabledFor(player)) {
                            updateScoreboard(player);
                        }
                    }
                }
            }
        }.runTaskTimer(this, 0L, config.getAnimationInterval());
    }
    
    public void updateScoreboard(Player player) {
        if (!config.isScoreboardEnabledFor(player)) {
            return;
        }
        
        // Get or create scoreboard
        Scoreboard scoreboard = playerScoreboards.get(player);
        if (scoreboard == null) {
            scoreboard = scoreboardManager.getNewScoreboard();
            playerScoreboards.put(player, scoreboard);
        }
        
        // Clear old objective if exists
        if (scoreboard.getObjective("scorez") != null) {
            scoreboard.getObjective("scorez").unregister();
        }
        
        // Create new objective
        Objective objective = scoreboard.registerNewObjective("scorez", "dummy", 
            colorize(placeholderManager.parsePlaceholders(player, config.getTitle())));
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        
        // Add scores (lines)
        List<String> lines = config.getLines();
        // Scores count down, e.g. 7 lines get 7 to 1, so the first line sits at the top. Each
        // entry ends in its score as invisible colour codes, so lines that render identically
        // still keep a row each.
        int scoreValue = lines.size();
        
        for (String line : lines) {
            String parsedLine = placeholderManager.parsePlaceholders(player, line);
            // For score 26 the hex is "1a". Each digit gets an & to form "&1&a", and colorize
            // turns those into colour codes that show nothing visible at the end of the line.
            Score score = objective.getScore(colorize(parsedLine + Integer.toHexString(scoreValue).replaceAll(".", "&$0")));
            score.setScore(scoreValue--);
        }
        
        player.setScoreboard(scoreboard);
    }
    
    /**
     * Also works for a player who has no stored board; the map removal then changes nothing.
     */
    public void removeScoreboard(Player player) {
        // Back on the server's main scoreboard, the player no longer sees the ScoreZ sidebar.
        player.setScoreboard(scoreboardManager.getMainScoreboard());
        playerScoreboards.remove(player);
    }
    
    public void reloadPluginConfig() {
        reloadConfig();
        config.reload();
        // Restart both tasks, so a changed animation.interval takes effect.
        Bukkit.getScheduler().cancelTasks(this);
        startScoreboardUpdater();
        // Each online player is either redrawn or sent back to the main scoreboard, so a newly
        // disabled world or global switch takes effect at once.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (config.isScoreboardEnabledFor(player)) {
                updateScoreboard(player);
            } else {
                removeScoreboard(player);
            }
        }
    }
    
    public String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
    
    public boolean isPapiAvailable() {
        return papiAvailable;
    }
    
    public Config getConfigManager() {
        return config;
    }
}

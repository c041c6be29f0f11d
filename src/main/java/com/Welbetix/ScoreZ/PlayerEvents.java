package com.Welbetix.ScoreZ;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerEvents implements Listener {
    private final ScoreZ plugin;

    public PlayerEvents(ScoreZ plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Show the scoreboard after a short delay (10 ticks)
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // Runs 10 ticks (half a second at 20 TPS) after join, unless the player has left;
            // updateScoreboard itself skips players with the board disabled.
            if (event.getPlayer().isOnline()) {
                plugin.updateScoreboard(event.getPlayer());
            }
        }, 10L);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Also drops the cached board keyed by this Player object.
        plugin.removeScoreboard(event.getPlayer());
    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        // Update scoreboard when changing worlds in case disabled-worlds is configured
        if (plugin.getConfigManager().isScoreboardEnabledFor(event.getPlayer())) {
            plugin.updateScoreboard(event.getPlayer());
        } else {
            plugin.removeScoreboard(event.getPlayer());
        }
    }
}

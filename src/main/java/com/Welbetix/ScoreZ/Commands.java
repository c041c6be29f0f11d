/*
 * Handles the /scorez command. With no argument or an unknown one it prints help, "reload"
 * re-reads the configuration through the plugin, and "toggle" flips the sender's own sidebar and
 * then shows or removes it to match. Every branch returns true, so Bukkit never falls back to the
 * command's usage text.
 */
package com.Welbetix.ScoreZ;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
    private final ScoreZ plugin;

    public Commands(ScoreZ plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sendHelpMessage(sender);
            return true;
        }

        // The subcommand is matched case-insensitively, so "Reload" and "RELOAD" behave like
        // "reload".
        switch (args[0].toLowerCase()) {
            case "reload":
                if (!sender.hasPermission("scorez.reload")) {
                    sender.sendMessage(colorize("&cYou don't have permission to use this command."));
                    return true;
                }
                plugin.reloadPluginConfig();
                sender.sendMessage(colorize("&aScoreZ configuration reloaded successfully!"));
                return true;

            case "toggle":
                // Toggling is stored per player UUID, so the console and command blocks are
                // refused before any state changes.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(colorize("&cThis command can only be used by players."));
                    return true;
                }
                Player player = (Player) sender;
                if (!player.hasPermission("scorez.toggle")) {
                    player.sendMessage(colorize("&cYou don't have permission to use this command."));
                    return true;
                }
                plugin.getConfigManager().toggleScoreboard(player);
                // The reply follows the combined state, not just the toggle. In a world listed
                // under scoreboard.disabled-worlds, or with scoreboard.enabled false, turning the
                // board back on still reports it disabled and removes it.
                if (plugin.getConfigManager().isScoreboardEnabledFor(player)) {
                    plugin.updateScoreboard(player);
                    player.sendMessage(colorize("&aScoreboard enabled!"));
                } else {
                    plugin.removeScoreboard(player);
                    player.sendMessage(colorize("&cScoreboard disabled!"));
                }
                return true;

            default:
                sendHelpMessage(sender);
                return true;
        }
    }

    private void sendHelpMessage(CommandSender sender) {
        sender.sendMessage(colorize("&e&l----- ScoreZ Help -----"));
        sender.sendMessage(colorize("&6/scorez toggle &7- Toggle your scoreboard visibility"));
        sender.sendMessage(colorize("&6/scorez reload &7- Reload the plugin configuration"));
    }

    /**
     * Each '&' followed by a colour or format code becomes the form the client renders, e.g.
     * "&cNo" shows in red.
     */
    private String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}

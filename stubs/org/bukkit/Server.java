// Stand-in for a Minecraft server, not a real one: it loads the plug-in of plugin.yml, holds the online
// players and hands typed commands to their executors.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, Command> commands = new HashMap<>();
    /** Permissions whose plugin.yml default is true. */
    public final Set<String> defaultPermissions = new HashSet<>();
    private final long started = System.nanoTime();

    public Server() {
        Bukkit.server = this;
    }

    @SuppressWarnings("unchecked")
    public JavaPlugin load(File dataFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, dataFolder, (String) description.get("name"));
        ((Map<String, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command()));
        ((Map<String, Map<String, ?>>) description.get("permissions")).forEach((name, permission) -> {
            if (Boolean.TRUE.equals(permission.get("default"))) {
                defaultPermissions.add(name);
            }
        });
        pluginManager.plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
        return plugin;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            // Bukkit sends the command's usage when its executor returns false. This stub drops
            // that result and sends nothing.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public List<Player> getOnlinePlayers() {
        return players;
    }

    /**
     * This value is fixed here, while a real server reports its configured player limit.
     */
    public int getMaxPlayers() {
        return 20;
    }

    /** The tick rate measured since the start, at most 20. */
    public double[] getTPS() {
        return new double[] {Math.min(20, scheduler.getCurrentTick() * 1e9 / (System.nanoTime() - started))};
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }
}

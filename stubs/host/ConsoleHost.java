// The console host: a stand-in that plays a Minecraft server's part for ScoreZ, not a real server. It loads
// the plug-in of plugin.yml as a server does and takes player actions, ticks and commands from the console.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.DisplaySlot;

public class ConsoleHost {
    private final Server server = new Server();
    private final CommandSender console = new CommandSender();
    private final JavaPlugin plugin;

    /** With placeholderApi, a plug-in named PlaceholderAPI is loaded first, so ScoreZ finds it. */
    public ConsoleHost(File dataFolder, boolean placeholderApi) throws ReflectiveOperationException {
        PlaceholderAPI.VALUES.clear();
        if (placeholderApi) {
            server.getPluginManager().plugins.put("PlaceholderAPI", () -> "PlaceholderAPI");
        }
        plugin = server.load(dataFolder);
    }

    public static void main(String[] args) throws Exception {
        ConsoleHost host = new ConsoleHost(new File("target/server/plugins/ScoreZ"), Arrays.asList(args).contains("PlaceholderAPI"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!host.run(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                System.out.println("Could not run '" + line + "': " + e);
            }
        }
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "join":
                Player joining = new Player(server, words[1], new World(words.length > 2 ? words[2] : "world"));
                server.getOnlinePlayers().add(joining);
                server.getPluginManager().callEvent(new PlayerJoinEvent(joining));
                break;
            case "quit":
                server.getPluginManager().callEvent(new PlayerQuitEvent(player(words[1])));
                server.getOnlinePlayers().remove(player(words[1]));
                break;
            case "world":
                player(words[1]).setWorld(new World(words[2]));
                server.getPluginManager().callEvent(new PlayerChangedWorldEvent(player(words[1])));
                break;
            case "op":
                player(words[1]).setOp(true);
                break;
            case "as":
                server.dispatchCommand(player(words[1]), words[2]);
                break;
            case "tick":
                server.getScheduler().tick(Integer.parseInt(words[1]));
                break;
            case "board":
                List<String> sidebar = sidebar(words[1]);
                System.out.println(sidebar.isEmpty() ? words[1] + " has no sidebar" : String.join("\n", sidebar));
                break;
            case "papi":
                PlaceholderAPI.VALUES.put(words[1], words[2]);
                break;
            case "stop":
                plugin.onDisable();
                return false;
            case "":
                break;
            default:
                server.dispatchCommand(console, line);
        }
        return true;
    }

    /** The player's sidebar as they see it: its title, then its rows top to bottom; empty where there is none. */
    public List<String> sidebar(String name) {
        List<String> rows = new ArrayList<>();
        Objective objective = player(name).getScoreboard() == null ? null : player(name).getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (objective != null) {
            rows.add(objective.getDisplayName());
            objective.getScores().entrySet().stream().sorted((a, b) -> b.getValue().getScore() - a.getValue().getScore())
                    .forEach(row -> rows.add(row.getKey()));
        }
        return rows;
    }

    private Player player(String name) {
        return server.getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no player " + name + " online"));
    }
}

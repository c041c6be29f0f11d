// Stand-in console host, not a real Minecraft server: it loads ScoreZ as a server does and takes player
// actions, ticks and commands from the console.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

/**
 * Drives a loaded plug-in from console lines: each line is split into at most three words, the
 * first choosing an action and the second naming the player it acts on, and any line it does not
 * recognise runs whole as a console command. The constructor clears placeholder values first;
 * "stop" disables the plug-in and ends main's read loop.
 */
public class ConsoleHost {
    private final Server server = new Server();
    private final JavaPlugin plugin;
    /** Everyone who has joined, by name, so that a board can still be read after its player leaves. */
    private final Map<String, Player> players = new HashMap<>();

    public ConsoleHost(File dataFolder, boolean placeholderApi) throws ReflectiveOperationException {
        PlaceholderAPI.VALUES.clear();
        if (placeholderApi) {
            server.getPluginManager().plugins.put("PlaceholderAPI", () -> "PlaceholderAPI");
        }
        plugin = server.load(dataFolder);
    }

    public static void main(String[] args) throws Exception {
        ConsoleHost host = new ConsoleHost(new File("target/server/plugins/ScoreZ"), args.length > 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && host.run(line); line = in.readLine()) {
        }
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+", 3);
        Player player = players.get(words.length > 1 ? words[1] : "");
        switch (words[0]) {
            case "join" -> {
                player = new Player(server, words[1], new World(words.length > 2 ? words[2] : "world"));
                players.put(words[1], player);
                server.getOnlinePlayers().add(player);
                server.getPluginManager().callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                server.getOnlinePlayers().remove(player);
            }
            case "world" -> {
                player.setWorld(new World(words[2]));
                server.getPluginManager().callEvent(new PlayerChangedWorldEvent(player));
            }
            case "op" -> player.setOp(true);
            case "as" -> server.dispatchCommand(player, words[2]);
            case "tick" -> server.getScheduler().tick(Integer.parseInt(words[1]));
            case "board" -> System.out.println(String.join("\n", sidebar(player)));
            case "papi" -> PlaceholderAPI.VALUES.put(words[1], words[2]);
            case "stop" -> {
                plugin.onDisable();
                return false;
            }
            default -> server.dispatchCommand(new CommandSender(), line);
        }
        return true;
    }

    /** What the player sees: the sidebar's title, then its rows top to bottom, or that there is none. */
    public static List<String> sidebar(Player player) {
        Objective objective = player.getScoreboard() == null ? null : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        List<String> rows = new ArrayList<>(List.of(objective == null ? "(no sidebar)" : objective.getDisplayName()));
        if (objective != null) {
            objective.getScores().entrySet().stream().sorted((a, b) -> b.getValue().getScore() - a.getValue().getScore())
                    .forEach(row -> rows.add(row.getKey()));
        }
        return rows;
    }
}

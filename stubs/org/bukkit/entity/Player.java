// Stand-in for the Bukkit API's Player, not the real one: a player at full health and food, level 0,
// whose messages print as "[name] text" and who sees the scoreboard last set.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender {
    private final Server server;
    private final String name;
    private World world;
    private boolean op;
    private Scoreboard scoreboard;

    public Player(Server server, String name, World world) {
        this.server = server;
        this.name = name;
        this.world = world;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * This is always 20 in this stub, while a real player's health changes with damage.
     */
    public double getHealth() {
        return 20;
    }

    public double getMaxHealth() {
        return 20;
    }

    public int getFoodLevel() {
        return 20;
    }

    /**
     * This is always 0 here, unlike a real player's experience level.
     */
    public int getLevel() {
        return 0;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || server.defaultPermissions.contains(permission);
    }
}

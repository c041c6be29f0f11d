// Stand-in for the Bukkit API's JavaPlugin, not the real one: the server hands it its name and data
// folder; config.yml is copied there from the jar when absent and read from there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File configFile;
    private String name;
    private FileConfiguration config;
    private final Logger logger = Logger.getAnonymousLogger();

    public void init(Server server, File dataFolder, String name) {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
        this.name = name;
        // Every record prints to the console as "[name] LEVEL: message", and goes no further.
        logger.setFilter(record -> {
            System.out.println("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
            return false;
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public Command getCommand(String name) {
        return server.getCommand(name);
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                configFile.getParentFile().mkdirs();
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void reloadConfig() {
        config = FileConfiguration.load(configFile);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }
}

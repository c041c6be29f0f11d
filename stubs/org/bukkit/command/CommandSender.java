// Stand-in for the Bukkit API's CommandSender, not the real one. A plain instance is the console: it
// prints what it is told and has every permission.
package org.bukkit.command;

public class CommandSender {
    public void sendMessage(String message) {
        System.out.println(message);
    }

    public boolean hasPermission(String name) {
        return true;
    }
}

// Stand-in for the Bukkit API's Scoreboard, not the real one: its objectives by name.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    final Map<String, Objective> objectives = new HashMap<>();

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective getObjective(DisplaySlot slot) {
        return objectives.values().stream().filter(o -> o.displaySlot == slot).findFirst().orElse(null);
    }

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective objective = new Objective(this, name, displayName);
        objectives.put(name, objective);
        return objective;
    }
}

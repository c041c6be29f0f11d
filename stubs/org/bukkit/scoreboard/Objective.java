// Stand-in for the Bukkit API's Objective, not the real one: a display name, a slot and scores by entry.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    private final Scoreboard scoreboard;
    private final String name;
    private final String displayName;
    DisplaySlot displaySlot;
    private final Map<String, Score> scores = new LinkedHashMap<>();

    Objective(Scoreboard scoreboard, String name, String displayName) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplaySlot(DisplaySlot displaySlot) {
        this.displaySlot = displaySlot;
    }

    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, e -> new Score());
    }

    /**
     * This map of rows by entry has no counterpart on Bukkit's Objective.
     */
    public Map<String, Score> getScores() {
        return scores;
    }

    public void unregister() {
        scoreboard.objectives.remove(name);
    }
}

// Stand-in for the Bukkit API's EventHandler, not the real one: marks the methods an event is handed to.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}

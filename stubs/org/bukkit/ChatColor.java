// Stand-in for the Bukkit API's ChatColor, not the real one: only the colour code translation.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9A-FK-ORXa-fk-orx])").matcher(text)
                .replaceAll(code -> "\u00A7" + code.group(1).toLowerCase());
    }
}

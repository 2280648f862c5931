// Bukkit stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Only three colours exist here, whereas Bukkit's ChatColor has many more.
     */
    GREEN, RED, YELLOW;

    public String toString() {
        return "\u00a7" + "ace".charAt(ordinal());
    }
}

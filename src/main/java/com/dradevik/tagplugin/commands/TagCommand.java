/*
 * Passes a player's /tag subcommand to the plugin's shared TagGame, and refuses senders that are
 * not players with an error.
 */
package com.dradevik.tagplugin.commands;

import com.dradevik.tagplugin.TagPlugin;
import com.dradevik.tagplugin.game.TagGame;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TagCommand implements CommandExecutor {
    private final TagPlugin plugin;
    
    public TagCommand(TagPlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command!");
            return true;
        }
        
        TagGame game = plugin.getTagGame();
        // With no arguments this matches the empty string and falls to the usage line; matching is
        // case-sensitive, and words after the first are ignored.
        switch (args.length > 0 ? args[0] : "") {
            case "join" -> game.addPlayer(player);
            case "leave" -> game.removePlayer(player);
            case "start" -> game.startGame();
            case "stop" -> game.stopGame();
            default -> player.sendMessage(ChatColor.RED + "Usage: /tag <join|leave|start|stop>");
        }
        // Returns true in every case, so Bukkit never adds the usage text from plugin.yml.
        return true;
    }
}

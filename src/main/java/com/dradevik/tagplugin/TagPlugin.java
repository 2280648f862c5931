/*
 * Wires the plugin together when it is enabled. It creates the one shared TagGame and gives the
 * tag command and the event listener a reference to this plugin, so both reach that game through
 * getTagGame. On disable it stops any running game.
 */
package com.dradevik.tagplugin;

import com.dradevik.tagplugin.commands.TagCommand;
import com.dradevik.tagplugin.game.TagGame;
import com.dradevik.tagplugin.listeners.TagListener;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class TagPlugin extends JavaPlugin {
    private TagGame tagGame;
    
    @Override
    public void onEnable() {
        // The game must exist before the command and listener are registered, because both look it
        // up through getTagGame when they run.
        this.tagGame = new TagGame(this);
        this.getCommand("tag").setExecutor(new TagCommand(this));
        getServer().getPluginManager().registerEvents(new TagListener(this), this);
        
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "TagPlugin has been enabled!");
    }
    
    @Override
    public void onDisable() {
        if (tagGame != null) {
            tagGame.stopGame();
        }
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "TagPlugin has been disabled!");
    }
    
    public TagGame getTagGame() {
        return tagGame;
    }
}

/*
 * Turns server events into game calls. During a running round, a right-click on another player by
 * the current tagger becomes a tag, and any player who quits the server is removed from the game.
 */
package com.dradevik.tagplugin.listeners;

import com.dradevik.tagplugin.TagPlugin;
import com.dradevik.tagplugin.game.TagGame;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class TagListener implements Listener {
    private final TagPlugin plugin;
    
    public TagListener(TagPlugin plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        if (!(event.getRightClicked() instanceof Player)) {
            return;
        }
        
        TagGame game = plugin.getTagGame();
        if (!game.isRunning()) {
            return;
        }
        
        Player tagger = event.getPlayer();
        Player tagged = (Player) event.getRightClicked();
        
        // Checked here as well as in tagPlayer, so clicks by players who are not the tagger never
        // reach the game.
        if (tagger.equals(game.getTagger())) {
            game.tagPlayer(tagger, tagged);
        }
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Runs for every player who quits, joined or not, so removePlayer still sends its leave
        // message to players who never joined.
        plugin.getTagGame().removePlayer(event.getPlayer());
    }
}

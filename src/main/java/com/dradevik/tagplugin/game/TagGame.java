/*
 * Holds the state of one tag round: the set of joined players, the current tagger and a repeating
 * task that runs while the round is active. Players can join only while no round is running.
 * startGame needs at least two players; it picks a random tagger and schedules the task, which
 * calls stopGame once fewer than two players remain. A tag passes the tagger role from the current
 * tagger to another joined player, and each change is announced to every joined player.
 */
package com.dradevik.tagplugin.game;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class TagGame {
    private final Plugin plugin;
    /**
     * Being a set, a second add of the same player leaves it unchanged, though addPlayer still
     * sends the join messages again.
     */
    private final Set<Player> players;
    private Player tagger;
    private boolean isRunning;
    private BukkitRunnable gameTask;
    
    public TagGame(Plugin plugin) {
        this.plugin = plugin;
        this.players = new HashSet<>();
        this.isRunning = false;
    }
    
    public void startGame() {
        if (isRunning) {
            return;
        }
        
        if (players.size() < 2) {
            broadcastToPlayers(ChatColor.RED + "Need at least 2 players to start!");
            return;
        }
        
        isRunning = true;
        selectRandomTagger();
        
        // Start the game loop; it ends the game once fewer than 2 players remain
        gameTask = new BukkitRunnable() {
            @Override
            public void run() {
                if (players.size() < 2) {
                    stopGame();
                    return;
                }
                
                updateGame();
            }
        };
        gameTask.runTaskTimer(plugin, 0L, 20L); // Run every second
        
        broadcastToPlayers(ChatColor.GREEN + "Tag game has started! " + ChatColor.YELLOW + 
                          tagger.getName() + ChatColor.GREEN + " is it!");
    }
    
    public void stopGame() {
        if (!isRunning) {
            return;
        }
        
        if (gameTask != null) {
            gameTask.cancel();
        }
        
        isRunning = false;
        // The player set is kept, so the same group can start again, and each new start draws a
        // fresh tagger.
        tagger = null;
        
        broadcastToPlayers(ChatColor.RED + "Tag game has ended!");
    }
    
    public void addPlayer(Player player) {
        if (!isRunning) {
            players.add(player);
            player.sendMessage(ChatColor.GREEN + "You joined the tag game!");
            broadcastToPlayers(ChatColor.YELLOW + player.getName() + ChatColor.GREEN + " joined the game!");
        } else {
            player.sendMessage(ChatColor.RED + "Cannot join while game is in progress!");
        }
    }
    
    public void removePlayer(Player player) {
        players.remove(player);
        // If the tagger leaves, a new tagger is drawn from the players who remain. If none remain,
        // the draw returns early and tagger keeps its old value.
        if (player.equals(tagger)) {
            selectRandomTagger();
        }
        player.sendMessage(ChatColor.RED + "You left the tag game!");
    }
    
    public void tagPlayer(Player taggingPlayer, Player tagged) {
        if (!isRunning || !players.contains(taggingPlayer) || !players.contains(tagged)) {
            return;
        }
        
        // Only the current tagger can pass the role; a tag by anyone else is ignored without a
        // message.
        if (taggingPlayer.equals(tagger)) {
            tagger = tagged;
            broadcastToPlayers(ChatColor.YELLOW + tagged.getName() + ChatColor.GREEN + " is now it!");
        }
    }
    
    private void selectRandomTagger() {
        if (players.size() < 1) {
            return;
        }
        
        Random random = new Random();
        // nextInt(n) returns a value from 0 to n-1. For example, with 3 players the index is 0, 1
        // or 2 into the set's iteration order.
        int index = random.nextInt(players.size());
        tagger = (Player) players.toArray()[index];
    }
    
    private void updateGame() {
    }
    
    private void broadcastToPlayers(String message) {
        for (Player player : players) {
            player.sendMessage(message);
        }
    }
    
    public boolean isRunning() {
        return isRunning;
    }
    
    public Player getTagger() {
        return tagger;
    }
    
    public Set<Player> getPlayers() {
        return players;
    }
}

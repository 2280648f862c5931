// Stand-in for a Minecraft server: it loads a plugin by its plugin.yml and plays its console lines.
package org.bukkit.plugin.java;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ConsoleCommandSender {
    public final JavaPlugin plugin;
    // The ticks before each task runs, and its period.
    public final Map<Runnable, long[]> tasks = new HashMap<>();
    final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Method, Listener> handlers = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    public StandInServer(File path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        ((Map<String, ?>) yml.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.run(in.nextLine());
        }
        server.plugin.onDisable();
    }

    // "NAME /COMMAND ARGS", "NAME click OTHER", "NAME quit" or "wait SECONDS".
    public void run(String line) throws Exception {
        String[] words = line.split(" ");
        if (words[0].equals("wait")) {
            // Ticks pass only during wait lines, twenty per second, not continuously as on a
            // running server.
            for (int tick = 0; tick < 20 * Integer.parseInt(words[1]); tick++) {
                Thread.sleep(50);
                for (Runnable task : List.copyOf(tasks.keySet())) {
                    long[] timer = tasks.get(task);
                    if (timer != null && timer[0]-- == 0) {
                        timer[0] = timer[1] - 1;
                        task.run();
                    }
                }
            }
        } else if (words[1].startsWith("/")) {
            String label = words[1].substring(1);
            PluginCommand command = commands.get(label);
            // The executor's result is ignored, so a false return shows no usage text here, unlike
            // Bukkit.
            command.getExecutor().onCommand(player(words[0]), command, label, Arrays.copyOfRange(words, 2, words.length));
        } else if (words[1].matches("click|quit")) {
            Object event = words[1].equals("quit") ? new PlayerQuitEvent(player(words[0]))
                    : new PlayerInteractEntityEvent(player(words[0]), player(words[2]));
            // Handlers run in HashMap order with no event priority, unlike Bukkit.
            for (Method method : handlers.keySet()) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(handlers.get(method), event);
                }
            }
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player() {
            public String getName() {
                return name;
            }

            public void sendMessage(String message) {
                System.out.println("[" + name + "] " + message);
            }
        });
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // getMethods finds only public handlers, whereas Bukkit also registers non-public declared
        // ones.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }
}

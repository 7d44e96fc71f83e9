// Stand-in for the Minecraft server that hosts the plugin (not rebuilt here): it loads the plugin
// from plugin.yml, runs its commands, events and tasks, and takes console lines on standard input.
package org.bukkit;

import com.gmail.nossr50.mcMMO;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { System.out.println(message); }

        public Server getServer() { return Server.this; }

        public String getName() { return "CONSOLE"; }
    };

    /** A server whose plugins keep their data in plugins/ under the folder. */
    public Server(File folder) { this.folder = folder; }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public Player getPlayer(String name) { return players.get(name); }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    /** Enables mcMMO first when asked, then loads and enables the plugin that plugin.yml names. */
    @SuppressWarnings("unchecked")
    public JavaPlugin start(boolean withMcMMO) throws IOException, ReflectiveOperationException {
        if (withMcMMO) {
            enable(new mcMMO(), "mcMMO");
        }
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        ((Map<String, Map<String, String>>) description.get("commands")).forEach(
                (name, entry) -> plugin.commands.put(name, new PluginCommand(name, entry.get("usage"))));
        enable(plugin, (String) description.get("name"));
        return plugin;
    }

    private void enable(JavaPlugin plugin, String name) {
        plugin.init(this, new File(folder, "plugins/" + name), name);
        plugins.add(plugin);
        pluginManager.enabled.add(name);
        plugin.onEnable();
    }

    /** The online player of that name; joins him first if he is not online. */
    public Player join(String name) { return players.computeIfAbsent(name, n -> new Player(this, n, world)); }

    /** Runs a line such as "/setrace Elf"; shows the usage when the executor returns false. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().substring(1).split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                    sender.sendMessage(command.usage);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public void stop() { plugins.forEach(JavaPlugin::onDisable); }

    /**
     * The console: each line is "<player> /<command> [args]", "/<command> [args]" (from the
     * console), "tick <n>" or "stop". Start it with the word mcMMO to enable the mcMMO stand-in.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.start(Arrays.asList(args).contains("mcMMO"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+", 2);
            try {
                if (words[0].equals("tick") && words.length == 2) {
                    server.tick(Integer.parseInt(words[1]));
                } else if (words[0].startsWith("/")) {
                    server.dispatch(server.console, line);
                } else if (words.length == 2 && words[1].startsWith("/")) {
                    server.dispatch(server.join(words[0]), words[1]);
                } else if (!words[0].isEmpty()) {
                    System.out.println("Lines are: <player> /<command> [args], /<command> [args], tick <n>, stop");
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }
}

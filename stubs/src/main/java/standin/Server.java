// Stand-in of the Minecraft server that loads the plugin, with its plugin manager and scheduler folded in,
// and a console through which a person acts as players. Everything that happens is printed, a line each.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public static Server current;
    public static final Yaml YAML = new Yaml(new DumperOptions() {{ setDefaultFlowStyle(FlowStyle.BLOCK); }});

    public final File dir;
    public final Map<String, World> worlds = new LinkedHashMap<>();
    public final List<Player> online = new CopyOnWriteArrayList<>();
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    public final CommandSender console = text -> print("[console] " + text);
    public Map<String, Object> description;
    public ClassLoader loader;
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private final List<Thread> async = new ArrayList<>();
    private long ticks;

    /** A server whose run folder is dir, with these worlds; players join the first. */
    public Server(File dir, String... worlds) {
        current = this;
        this.dir = dir;
        for (String name : worlds) this.worlds.put(name, new World(name));
    }

    public static Map<String, Object> load(URL url) {
        if (url == null) return new LinkedHashMap<>();
        try (InputStream in = url.openStream()) {
            Map<String, Object> map = YAML.load(in);
            return map == null ? new LinkedHashMap<>() : map;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Map<String, Object> load(File file) {
        try {
            return load(file.exists() ? file.toURI().toURL() : null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void print(String line) {
        System.out.println(line);
        lines.add(line);
    }

    /** Loads the plugin whose plugin.yml the class loader holds, and creates the commands it lists. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader classLoader) throws ReflectiveOperationException {
        loader = classLoader;
        description = load(classLoader.getResource("plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, c) -> commands.put(name, new Command(c.get("usage"))));
        return (JavaPlugin) Class.forName((String) description.get("main"), true, classLoader).getDeclaredConstructor().newInstance();
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public List<Player> getOnlinePlayers() {
        return online;
    }

    /**
     * Matches the exact name only; Bukkit's getPlayer(String) also accepts a case-insensitive name
     * prefix.
     */
    public Player getPlayer(String name) {
        return online.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * The plugin argument is ignored and only public methods are scanned. Bukkit also refuses a
     * disabled plugin and finds private handler methods.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) handlers.add(new Object[]{listener, m});
        }
    }

    /** Runs the handlers of this event's type. */
    public <E extends Event> E call(E event) {
        // Handlers run in registration order and are matched by exact event class, with no
        // priorities or ignoreCancelled as in Bukkit.
        for (Object[] h : handlers) {
            Method m = (Method) h[1];
            if (m.getParameterTypes()[0] == event.getClass()) {
                try {
                    m.invoke(h[0], event);
                } catch (ReflectiveOperationException e) {
                    print("Could not pass " + event.getClass().getSimpleName() + ": " + (e.getCause() == null ? e : e.getCause()));
                }
            }
        }
        if (event.isCancelled()) print(event.getClass().getSimpleName() + " cancelled");
        return event;
    }

    /**
     * The returned id is the count of pending tasks, not a unique id as Bukkit's scheduler gives.
     */
    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(Map.entry(ticks + delay, task));
        return tasks.size();
    }

    /**
     * Ignores the plugin and returns no task, unlike Bukkit, which returns a BukkitTask.
     */
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        Thread thread = new Thread(task);
        async.add(thread);
        thread.start();
    }

    public void awaitAsync() throws InterruptedException {
        for (Thread thread : async) thread.join();
    }

    /** Advances n ticks, running each task when its tick comes. */
    public void tick(long n) {
        for (long end = ticks + n; ticks < end; ) {
            ticks++;
            for (Map.Entry<Long, Runnable> task : List.copyOf(tasks)) {
                if (task.getKey() <= ticks) {
                    tasks.remove(task);
                    task.getValue().run();
                }
            }
        }
    }

    /** Runs "label args..." as the sender; the usage is sent when the executor returns false. */
    public boolean dispatch(CommandSender sender, String line) {
        // The label is looked up as typed, and the usage is sent verbatim. Bukkit lowercases the
        // label and replaces <command> in the usage. A command without an executor throws here,
        // while Bukkit's executor defaults to the owning plugin.
        String[] words = line.trim().split(" +");
        Command command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage);
        }
        return true;
    }

    public Player join(String name, int level, boolean op) {
        Player player = new Player(this, name, level, op, new Location(worlds.values().iterator().next(), 0, 64, 0));
        online.add(player);
        print(name + " joined");
        call(new PlayerJoinEvent(player));
        return player;
    }

    public String ping() {
        String motd = call(new ServerListPingEvent("A Minecraft Server")).getMotd();
        print("MOTD: " + motd);
        return motd;
    }

    /** Runs one console line: see the README for its verbs. */
    public void run(String line) {
        String[] w = line.trim().split(" +");
        try {
            switch (w[0]) {
                case "join" -> join(w[1], Integer.parseInt(w[2]), w.length > 3 && w[3].equals("op"));
                case "set" -> block(world(w[1]), w, 2).setType(Material.valueOf(w[5]));
                case "move" -> {
                    Player p = player(w[1]);
                    p.location = new Location(world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
                    print(w[1] + " moved to " + p.location);
                    call(new PlayerMoveEvent(p));
                }
                case "break" -> {
                    Player p = player(w[1]);
                    Block b = block(p.getWorld(), w, 2);
                    if (!call(new BlockBreakEvent(p, b)).isCancelled()) b.setType(Material.AIR);
                }
                case "place" -> {
                    Material type = Material.valueOf(w[5]);
                    Player p = player(w[1]);
                    if (!call(new BlockPlaceEvent(p)).isCancelled()) block(p.getWorld(), w, 2).setType(type);
                }
                case "interact" -> call(new PlayerInteractEvent(player(w[1]), Action.valueOf(w[2])));
                case "ping" -> ping();
                case "tick" -> tick(Long.parseLong(w[1]));
                default -> {
                    String command = line.substring(line.indexOf('/') + 1);
                    if (w[0].startsWith("/")) dispatch(console, command);
                    else if (w.length > 1 && w[1].startsWith("/")) player(w[0]).performCommand(command);
                    else print("Unknown verb: " + w[0]);
                }
            }
        } catch (RuntimeException e) {
            print("Cannot run \"" + line.trim() + "\": " + e.getMessage());
        }
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return player;
    }

    private World world(String name) {
        World world = worlds.get(name);
        if (world == null) throw new IllegalArgumentException("no world " + name);
        return world;
    }

    private static Block block(World world, String[] w, int i) {
        return world.getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
    }

    /**
     * The console: Server RUN_FOLDER [RESOURCE=VERSION ...]. Loads RUN_FOLDER/plugins/*.jar, starts the
     * update endpoint when versions are given, and reads console lines until "stop" or the end of input.
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 1) UpdateEndpoint.start(Arrays.copyOfRange(args, 1, args.length));
        Server server = new Server(new File(args[0]), "world", "resources", "mines");
        List<JavaPlugin> plugins = new ArrayList<>();
        for (File jar : new File(args[0], "plugins").listFiles((d, n) -> n.endsWith(".jar"))) {
            plugins.add(server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader())));
        }
        plugins.forEach(JavaPlugin::onEnable);
        server.awaitAsync();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.isBlank()) server.run(line);
        }
        plugins.forEach(JavaPlugin::onDisable);
        System.exit(0);
    }
}

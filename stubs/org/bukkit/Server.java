// Stand-in for a Bukkit server on the console: loads the plug-in of plugin.yml; players act in the lines read.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	public PrintStream out;
	public final Map<String, Player> online = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public static void main(String[] args) throws Exception
	{
		run(new File("."), new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	public static void run(File folder, BufferedReader in, PrintStream out) throws Exception
	{
		Server server = new Server();
		server.out = out;
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)yml.get("main")).newInstance();
		plugin.server = server;
		plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
		plugin.onEnable();
		for(String line; (line = in.readLine()) != null;)
		{
			try
			{
				String[] words = line.trim().split(" +");
				Player p = server.getPlayer(words[0]);
				String command = words[1].substring(1);
				if(words[0].equals("join"))
					server.join(new Player(server, words));
				else if(words.length == 3 && words[1].matches("(right)?click"))
					server.fire(new InventoryClickEvent(p, Integer.parseInt(words[2]), words[1].equals("click")));
				else if(!words[1].startsWith("/"))
					server.chat(p, line.trim().substring(words[0].length() + 1));
				else if(((Map<?, ?>)yml.get("commands")).containsKey(command))
					plugin.onCommand(p, new Command(command), command, Arrays.copyOfRange(words, 2, words.length));
				else
					p.sendMessage("Unknown command.");
			}
			catch(Exception e)
			{
				e.printStackTrace(out);
			}
		}
		plugin.onDisable();
	}

	private void join(Player p) throws Exception
	{
		PlayerLoginEvent login = new PlayerLoginEvent(p);
		fire(login);
		if(login.getKickMessage() != null)
		{
			out.println(p.getName() + " refused: " + login.getKickMessage());
			return;
		}
		online.put(p.getName().toLowerCase(), p);
		out.println(p.getName() + " joined");
	}

	private void chat(Player p, String text) throws Exception
	{
		AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p);
		fire(chat);
		if(!chat.isCancelled())
			for(Player to : online.values())
				to.sendMessage("<" + p.getName() + "> " + text);
	}

	private void fire(Object event) throws Exception
	{
		for(Listener listener : listeners)
			for(Method method : listener.getClass().getMethods())
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					method.invoke(listener, event);
	}

	public Collection<Player> getOnlinePlayers()
	{
		return online.values();
	}

	public Player getPlayer(String name)
	{
		// Matches the whole name only, ignoring case; Bukkit's getPlayer also accepts a name
		// prefix.
		return online.get(name.toLowerCase());
	}

	public Server getPluginManager()
	{
		// Returns the server as its own plugin manager, whereas Bukkit uses a separate
		// PluginManager object.
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		// The plugin argument is ignored here, while Bukkit ties each listener to its plugin.
		listeners.add(listener);
	}
}

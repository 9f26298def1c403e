/*
 * Runs a chat plug-in: onEnable builds the settings and ban menus and registers them, along with
 * this class, as event listeners. onCommand sends msg to private messaging and settings to the
 * sender's settings menu. Any other command opens the ban menu for holders of ChatClear.admin and
 * is refused for everyone else. Per-player flags are read from the plug-in config under the
 * player's UUID: receivePMs and spy for messages, banned and reason at login. The config is
 * written back on disable, and while chatActive is false every chat message is cancelled.
 */
package Main;

import GUI.BanGui;
import GUI.Settings;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

import java.util.Arrays;

public class Core extends JavaPlugin implements Listener
{
	public String prefix = "§8[§6Chat§8] §7";
	public boolean chatActive = true;

	private Settings settings;
	private BanGui banGui;

	@Override
	public void onEnable()
	{
		settings = new Settings(this);
		banGui = new BanGui(this);
		getServer().getPluginManager().registerEvents(settings, this);
		getServer().getPluginManager().registerEvents(banGui, this);
		getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable()
	{
		saveConfig();
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
	{
		if(command.getName().equalsIgnoreCase("msg"))
			msg(sender, args);
		else if(command.getName().equalsIgnoreCase("settings"))
			settings.open((Player)sender);
		else if(sender.hasPermission("ChatClear.admin"))
			banGui.gui((Player)sender);
		else
			sender.sendMessage(prefix + "§cDazu hast du keine Rechte!");
		return true;
	}

	private void msg(final CommandSender sender, final String[] args)
	{
		if(args.length < 2)
		{
			sender.sendMessage(prefix + "§cNutze: /msg <Spieler> <Nachricht>");
			return;
		}

		Player target = getServer().getPlayer(args[0]);

		// A missing flag reads as false, so a player gets private messages only once their
		// receivePMs entry has been set to true.
		if(target == null || !getConfig().getBoolean(target.getUniqueId() + ".receivePMs"))
		{
			sender.sendMessage(prefix + "§c" + args[0] + (target == null ? " ist nicht online." : " empfaengt keine Privatnachrichten."));
			return;
		}

		// Every argument after the name is rejoined with single spaces, so /msg Bob hi there gives
		// "Bob: §fhi there".
		String message = target.getName() + ": §f" + String.join(" ", Arrays.copyOfRange(args, 1, args.length));

		sender.sendMessage(prefix + "Du §8-> §7" + message);
		target.sendMessage(prefix + sender.getName() + " §8-> §7" + message);

		// Spies are the other online players whose spy flag is true; sender and target are skipped
		// because they already got the message above.
		for(Player p : getServer().getOnlinePlayers())
			if(p != sender && p != target && getConfig().getBoolean(p.getUniqueId() + ".spy"))
				p.sendMessage(prefix + "§8[Spy] §7" + sender.getName() + " -> " + message);
	}

	@EventHandler
	public void onLogin(final PlayerLoginEvent e)
	{
		String uid = e.getPlayer().getUniqueId().toString();

		if(getConfig().getBoolean(uid + ".banned"))
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, getConfig().getString(uid + ".reason"));
	}

	@EventHandler
	public void onChat(final AsyncPlayerChatEvent e)
	{
		if(!chatActive)
		{
			e.setCancelled(true);
			e.getPlayer().sendMessage(prefix + "§cDer Chat ist deaktiviert.");
		}
	}
}

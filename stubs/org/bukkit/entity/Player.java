// Stand-in for the Bukkit API: a player on the console; what they see is printed as "[NAME] ...".
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender
{
	private final Server server;
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	public Inventory inventory;

	public Player(Server server, String[] words)
	{
		this.server = server;
		name = words[1];
		for(int i = 2; i < words.length; i++)
			permissions.add(words[i].toLowerCase());
	}

	public String getName()
	{
		return name;
	}

	public UUID getUniqueId()
	{
		// The id comes from the name alone, so equal names share it; Bukkit uses the account's id.
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission.toLowerCase());
	}

	public void sendMessage(String message)
	{
		server.out.println("[" + name + "] " + message);
	}

	public void openInventory(Inventory inventory)
	{
		this.inventory = inventory;
		sendMessage(inventory.toString());
	}

	public void closeInventory()
	{
		if(inventory != null)
			sendMessage("closed");
		inventory = null;
	}

	public void kickPlayer(String message)
	{
		server.online.remove(name.toLowerCase());
		server.out.println(name + " kicked: " + message);
	}
}

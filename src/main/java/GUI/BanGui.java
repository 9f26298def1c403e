/*
 * Builds a chest menu that lists online players by name on apple items, then a nine-slot menu
 * titled with the chosen name that offers kick, ban and exit. Both menus are added to a weak-keyed
 * set so that onInventoryClick reacts only to them, and entries can drop out once an inventory is
 * no longer referenced. A click on a name in the list opens the second menu. A click there finds
 * the target player through that menu's title and kicks or bans them.
 */
package GUI;

import Main.Core;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class BanGui implements Listener {
    private final Core core;	
    private final Set<Inventory> inventories = Collections.newSetFromMap(new WeakHashMap<Inventory, Boolean>());
    public BanGui(final Core core)
    {
    	this.core = core;
    }
    
	public void gui(final Player p)
	{
		// Rows of 9, with room left for the exit item in the last slot
		int size = Math.min(54, core.getServer().getOnlinePlayers().size()/9 * 9 + 9);
		// For 10 online players the size is 10/9*9+9 = 18. Zero players give 9 slots, and the
		// result is capped at 54.
		final Inventory i = Bukkit.createInventory(null, size, "BanGui");
				
		ItemStack exit = new ItemStack(Material.BARRIER);
		ItemMeta exitmeta = exit.getItemMeta();
		exitmeta.setDisplayName("Exit");
		exit.setItemMeta(exitmeta);
		
		ItemStack head = new ItemStack(Material.APPLE);
		ItemMeta headmeta = head.getItemMeta();
		
		int current = 0;
		for(Player p1 : core.getServer().getOnlinePlayers())
		{
			// Stops at size-1 so the last slot stays free for the exit item; at the 54 cap, at
			// most 53 names are shown.
			if(current == size - 1)
				break;
			headmeta.setDisplayName(p1.getName());
			head.setItemMeta(headmeta);
			i.setItem(current,head);
			current++;
		}
		
		i.setItem(size - 1, exit);
		
		inventories.add(i);
		p.openInventory(i);
	}
	
	public void openBanKick(final Player p, final String name)
	{
		// The title is the target's name; the click handler later resolves the player from this
		// title.
		final Inventory i = Bukkit.createInventory(null, 9, name);
		
		//Ban
		ItemStack ban = new ItemStack(Material.WOOD_AXE);
		ItemMeta banmeta = ban.getItemMeta();
		banmeta.setDisplayName("Ban " + name);
		ban.setItemMeta(banmeta);
		
		//Kick
		ItemStack kick = new ItemStack(Material.LEATHER_BOOTS);
		ItemMeta kickmeta = kick.getItemMeta();
		kickmeta.setDisplayName("Kick " + name);
		kick.setItemMeta(kickmeta);
		
		//Exit
		ItemStack exit = new ItemStack(Material.BARRIER);
		ItemMeta exitmeta = exit.getItemMeta();
		exitmeta.setDisplayName("Exit");
		exit.setItemMeta(exitmeta);
		
		i.setItem(3, kick);
		i.setItem(4, ban);
		i.setItem(8, exit);
		
		inventories.add(i);
		p.openInventory(i);
	}

	public void kick(final Player p)
	{
		p.kickPlayer(core.prefix + "Du wurdest gekickt.");
	}
	
	public void ban(final Player p)
	{
		FileConfiguration config = core.getConfig();
		String uid = p.getUniqueId().toString();
		// Stored under the player's UUID as the keys "<uuid>.banned" and "<uuid>.reason"; the
		// config is saved before the kick.
		config.set(uid + ".banned", true);
		config.set(uid + ".reason", core.prefix + "Du wurdest gebannt.");
		
		core.saveConfig();
		p.kickPlayer(core.prefix + "Du wurdest gebannt.");
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e)
	{
		if(!inventories.contains(e.getInventory()))
		{
			return;
		}
		
		// The list menu is recognised by its title ignoring case; any other tracked inventory is a
		// kick/ban menu.
		if(e.getInventory().getName().equalsIgnoreCase("bangui") && e.getCurrentItem().hasItemMeta())
		{
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("exit"))
				return;
			
			// The clicked head's display name is the player name passed on as the new menu's
			// title.
			openBanKick((Player)e.getWhoClicked(), e.getCurrentItem().getItemMeta().getDisplayName());
		}
		else if(e.getCurrentItem().hasItemMeta())
		{
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			
			String itemName = e.getCurrentItem().getItemMeta().getDisplayName().toLowerCase();
			
			// Null when no player with that title is online, which ends the click without action.
			Player p = core.getServer().getPlayer(e.getInventory().getName());
			
			if(itemName.equalsIgnoreCase("exit") || p == null)
			{
				return;
			}
			
			// Names are lowercased first, so "Kick x" starts with "kick" and "Ban x" contains
			// "ban"; kick is tested first.
			if(itemName.startsWith("kick"))
			{
				kick(p);
			}
			else if(itemName.contains("ban"))
			{
				ban(p);
			}
		}
	}
}

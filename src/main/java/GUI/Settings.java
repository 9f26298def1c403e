/*
 * Shows two per-player menus: "Settings", whose spy and PM flags are kept in the plugin config
 * under the player's UUID, and "Admin Settings", which toggles Core's shared chatActive flag and
 * clears chat. The click handler chooses a menu by inventory title and an action by substrings of
 * the clicked item's lowercased display name. After a toggle it sends the new state and reopens
 * the menu, so the block colours show the changed value. Inventories are tracked in a weak-keyed
 * set, and every click inside them is cancelled.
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

public class Settings implements Listener{

	private final Core core;
	private final Set<Inventory> inventories = Collections.newSetFromMap(new WeakHashMap<Inventory, Boolean>());
	
	public Settings(final Core core)
	{
		this.core = core;
	}
	
	public void open(final Player p)
	{
		FileConfiguration config = core.getConfig();
		
		Inventory i = Bukkit.createInventory(null, 9, "Settings");
		
		ItemStack SpyChat = null;
		ItemMeta SpyChatM = null;
		
		// getBoolean yields false for a missing key, so players with no entry see the inactive
		// block.
		if(config.getBoolean(p.getUniqueId().toString() + ".spy"))
		{
			SpyChat = new ItemStack(Material.SLIME_BLOCK);
			SpyChatM = SpyChat.getItemMeta();
			SpyChatM.setDisplayName("§aSpyChat aktiv!");
			SpyChat.setItemMeta(SpyChatM);
		}
		else
		{
			SpyChat = new ItemStack(Material.REDSTONE_BLOCK);
			SpyChatM = SpyChat.getItemMeta();
			SpyChatM.setDisplayName("§cSpyChat inaktiv!");
			SpyChat.setItemMeta(SpyChatM);
		}
		
		ItemStack PMs = null;
		ItemMeta PMsM = null;
		
		if(config.getBoolean(p.getUniqueId().toString() + ".receivePMs"))
		{
			PMs = new ItemStack(Material.SLIME_BLOCK);
			PMsM = PMs.getItemMeta();
			PMsM.setDisplayName("§aPMs aktiv!");
			PMs.setItemMeta(PMsM);
		}
		else
		{
			PMs = new ItemStack(Material.REDSTONE_BLOCK);
			PMsM = PMs.getItemMeta();
			PMsM.setDisplayName("§cPMs inaktiv!");
			PMs.setItemMeta(PMsM);
		}
		
		ItemStack admin = new ItemStack(Material.COMMAND);
		ItemMeta adminmeta = admin.getItemMeta();
		adminmeta.setDisplayName("Admin Settings");
		admin.setItemMeta(adminmeta);
		
		ItemStack exit = new ItemStack(Material.BARRIER);
		ItemMeta exitmeta = exit.getItemMeta();
		exitmeta.setDisplayName("Exit");
		exit.setItemMeta(exitmeta);
		
		i.setItem(0, SpyChat);
		i.setItem(1, PMs);
		
		// Admins get the admin item in slot 8 and the exit item moves to slot 7; other players get
		// exit in slot 8.
		if(p.hasPermission("ChatClear.admin"))
			i.setItem(8, admin);
		
		if(!p.hasPermission("ChatClear.admin"))
			i.setItem(8, exit);
		else
			i.setItem(7, exit);
		
		inventories.add(i);
		p.openInventory(i);
	}
	
	public void openAdmin(final Player p)
	{
		Inventory i = Bukkit.createInventory(null, 9, "Admin Settings");
		
		ItemStack chat = null;
		ItemMeta chatmeta = null;
		
		if(core.chatActive)
		{
			chat = new ItemStack(Material.SLIME_BALL);
			chatmeta = chat.getItemMeta();
			chatmeta.setDisplayName("§aChat aktiv!");
			chat.setItemMeta(chatmeta);
		}
		else
		{
			chat = new ItemStack(Material.SNOW_BALL);
			chatmeta = chat.getItemMeta();
			chatmeta.setDisplayName("§cChat inaktiv!");
			chat.setItemMeta(chatmeta);
		}
		
		ItemStack clear = new ItemStack(Material.ENDER_PEARL);
		ItemMeta clearmeta = clear.getItemMeta();
		clearmeta.setDisplayName("§3Clear chat");
		clear.setItemMeta(clearmeta);
		
		ItemStack back = new ItemStack(Material.BARRIER);
		ItemMeta backmeta = back.getItemMeta();
		backmeta.setDisplayName("Zurueck");
		back.setItemMeta(backmeta);
		
		i.setItem(0, chat);
		i.setItem(1, clear);
		i.setItem(8, back);
		
		inventories.add(i);
		p.openInventory(i);
	}
	
	public void spychat(final Player p)
	{
		FileConfiguration config = core.getConfig();
		
		// Reads the current flag, which is false if unset, and writes its negation, so the first
		// toggle turns spy on.
		config.set(p.getUniqueId().toString() + ".spy", !config.getBoolean(p.getUniqueId().toString() + ".spy"));
	}
	
	public void pms(final Player p)
	{
		FileConfiguration config = core.getConfig();
		
		// Same toggle for "<uuid>.receivePMs"; an unset key becomes true on the first click.
		config.set(p.getUniqueId().toString() + ".receivePMs", !config.getBoolean(p.getUniqueId().toString() + ".receivePMs"));
	}
	
	@EventHandler
	public void onInventoryClicked(final InventoryClickEvent e)
	{
		if(!inventories.contains(e.getInventory()))
		{
			return;
		}
		
		// Cancelled before any menu check, so items can't be moved out of either menu.
		e.setCancelled(true);
		
		if(e.isLeftClick() && e.getInventory().getName().equalsIgnoreCase("settings"))
		{
			Player p = (Player)e.getWhoClicked();
			
			String uid = p.getUniqueId().toString();
			
			ItemStack item = e.getCurrentItem();
			String itemName = item.getItemMeta().getDisplayName();
			// Stays "inaktiv" unless the config reads true after the toggle.
			String state = "inaktiv";
			
			// "SpyChat" contains "spy" and "PMs" contains "pm"; colour codes at the start of the
			// names don't affect contains.
			if(itemName.toLowerCase().contains("spy"))
			{
				p.closeInventory();
				
				spychat(p);
				
				if(core.getConfig().getBoolean(uid + ".spy"))
				{
					state = "aktiv";
				}				
				
				p.sendMessage(core.prefix + "Spychat ist nun §b" + state);				
				
				open(p);
			}
			else if(itemName.toLowerCase().contains("pm"))
			{
				p.closeInventory();

				pms(p);
				
				if(core.getConfig().getBoolean(uid + ".receivePMs"))
					state = "aktiv";
						
				p.sendMessage(core.prefix + "Privatnachrichten sind nun §b" + state);
				
				open(p);
			}
			else if(itemName.toLowerCase().contains("admin"))
			{
				p.closeInventory();
				
				// The permission is checked again here, not only when the admin item is placed in
				// open.
				if(!p.hasPermission("ChatClear.Admin"))
				{
					p.sendMessage(core.prefix + "Versuch es erst garnicht!");
					p.closeInventory();
					return;
				}
				
				openAdmin(p);
			}
			else if(itemName.toLowerCase().contains("exit"))
			{
				p.closeInventory();
			}
		}
		else if(e.isLeftClick() && e.getInventory().getName().equalsIgnoreCase("admin settings"))
		{
			Player p = (Player)e.getWhoClicked();			
			
			ItemStack item = e.getCurrentItem();
			String itemName = item.getItemMeta().getDisplayName();
			
			// Tested before "chat" and returns early, because "Clear chat" also contains "chat"
			// and would otherwise toggle chatActive too.
			if(itemName.toLowerCase().contains("clear"))
			{
				p.closeInventory();
				
				for(Player p1 : core.getServer().getOnlinePlayers())
				{
					// Players with the bypass permission keep their history and are only told why.
					if(p1.hasPermission("ChatClear.ByPassClear"))
					{
						p1.sendMessage(core.prefix + "Da du genuegend Rechte besitzt siehst du den Chatverlauf weiterhin.");
						continue;
					}
					
					// A hundred empty lines push earlier messages out of the visible chat.
					for(int i = 0;i<100;i++)
					{
						p1.sendMessage("");
					}
					
					p1.sendMessage(core.prefix + "Der chat wurde von " + p.getName() + " geleert.");
				}
				
				openAdmin(p);
				
				return;
			}
			
			if(itemName.toLowerCase().contains("chat"))
			{
				p.closeInventory();
				
				// Flips Core's flag, which is shared with the rest of the plugin and isn't stored
				// in the config here.
				core.chatActive = !core.chatActive;
				
				if(core.chatActive)
				{
					p.sendMessage(core.prefix + "Chat ist nun §aaktiv§r.");
				}
				else
				{
					p.sendMessage(core.prefix + "Chat ist nun §cinaktiv§r.");
				}
				
				openAdmin(p);
			}
			else if(itemName.toLowerCase().contains("zurueck"))
			{
				p.closeInventory();
				
				open(p);
			}
		}
	}
}

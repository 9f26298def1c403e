// Stand-in for the Bukkit API: a click takes the item unless cancelled.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent
{
	private final Player who;
	private final Inventory inventory;
	private final ItemStack item;
	private final int slot;
	private final boolean left;

	public InventoryClickEvent(Player who, int slot, boolean left)
	{
		this.who = who;
		inventory = who.inventory;
		item = inventory.getItem(slot);
		this.slot = slot;
		// The slot empties before handlers run; Bukkit applies the click only after them, if
		// uncancelled.
		inventory.setItem(slot, null);
		this.left = left;
	}

	public Player getWhoClicked()
	{
		return who;
	}

	public Inventory getInventory()
	{
		return inventory;
	}

	public ItemStack getCurrentItem()
	{
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public boolean isLeftClick()
	{
		return left;
	}

	public void setCancelled(boolean cancel)
	{
		inventory.setItem(slot, cancel ? item : null);
	}
}

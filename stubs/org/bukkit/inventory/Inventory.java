// Stand-in for the Bukkit API: slots keep copies of the items set.
package org.bukkit.inventory;

import java.util.StringJoiner;

/**
 * A concrete class here, whereas Bukkit's Inventory is an interface obtained from the server.
 */
public class Inventory
{
	private final String name;
	private final ItemStack[] items;

	public Inventory(int size, String name)
	{
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName()
	{
		return name;
	}

	public void setItem(int slot, ItemStack item)
	{
		items[slot] = item == null ? null : item.clone();
	}

	public ItemStack getItem(int slot)
	{
		return items[slot];
	}

	@Override
	public String toString()
	{
		StringJoiner text = new StringJoiner(" | ", "open " + name + ": ", "");
		for(int slot = 0; slot < items.length; slot++)
			if(items[slot] != null)
				text.add(slot + " " + items[slot].getItemMeta().getDisplayName());
		return text.toString();
	}
}

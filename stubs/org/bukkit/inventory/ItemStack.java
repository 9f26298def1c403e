// Stand-in for the Bukkit API: the meta is handed out and kept as a copy.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	private final Material type;
	private String name;

	public ItemStack(Material type)
	{
		this.type = type;
	}

	public ItemMeta getItemMeta()
	{
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(name);
		return meta;
	}

	public void setItemMeta(ItemMeta meta)
	{
		name = meta.getDisplayName();
	}

	public boolean hasItemMeta()
	{
		return name != null;
	}

	@Override
	public ItemStack clone()
	{
		ItemStack copy = new ItemStack(type);
		copy.name = name;
		return copy;
	}
}

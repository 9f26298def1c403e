// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public class Bukkit
{
	public static Inventory createInventory(Object owner, int size, String title)
	{
		// Only sizes above 54 throw; Bukkit also rejects non-multiples of 9.
		if(size > 54)
			throw new IllegalArgumentException();
		return new Inventory(size, title);
	}
}

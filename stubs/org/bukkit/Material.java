// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material
{
	AIR, APPLE, BARRIER, COMMAND, ENDER_PEARL, LEATHER_BOOTS, REDSTONE_BLOCK, SLIME_BALL, SLIME_BLOCK, SNOW_BALL, WOOD_AXE
}

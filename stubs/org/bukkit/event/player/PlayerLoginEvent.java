// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent
{
	public enum Result
	{
		KICK_BANNED
	}

	private final Player player;
	private String message;

	public PlayerLoginEvent(Player player)
	{
		this.player = player;
	}

	public Player getPlayer()
	{
		return player;
	}

	public String getKickMessage()
	{
		return message;
	}

	public void disallow(Result result, String message)
	{
		// The result is ignored; Bukkit stores it.
		this.message = message;
	}
}

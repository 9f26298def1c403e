/*
 * Drives the plug-in end to end through the console server: each test feeds script lines to
 * Server.run and checks the text it prints. A line is "join NAME [PERMISSIONS]", "NAME /command
 * args", "NAME click SLOT", "NAME rightclick SLOT" or plain chat, and every message a player sees
 * is printed as "[NAME] ...". JUnit makes a new temp folder for each test method, and repeated
 * runs within one test share it.
 */
package Main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest
{
	@TempDir
	File folder;

	/**
	 * Each call starts a fresh server on the test's folder, so the config saved by onDisable in
	 * one call is loaded by the next.
	 */
	private String run(String lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(folder, new BufferedReader(new StringReader(lines)), new PrintStream(out, true, "UTF-8"));
		return out.toString("UTF-8");
	}

	@Test
	void settingsFlipSpyChatAndPms() throws Exception
	{
		String out = run("join Al\nAl /settings\nAl rightclick 0\nAl click 0\nAl click 1\nAl click 8");
		assertTrue(out.contains("Spychat ist nun §baktiv\n[Al] open Settings: 0 §aSpyChat aktiv! | 1 §cPMs"));
		assertTrue(out.endsWith("Privatnachrichten sind nun §baktiv\n[Al] open Settings: 0 §aSpyChat aktiv! | 1 §aPMs aktiv! | 8 Exit\n[Al] closed\n"));
	}

	@Test
	void adminSettingsFlipChatClearAndGoBack() throws Exception
	{
		String out = run("join Admin ChatClear.admin\njoin Bob\njoin Mod ChatClear.ByPassClear\nAdmin /settings\nAdmin click 8\nAdmin click 0\nAdmin click 1\nAdmin click 8");
		assertTrue(out.contains("Chat ist nun §cinaktiv§r.\n[Admin] open Admin Settings: 0 §cChat inaktiv! | 1 §3Clear chat | 8 Zurueck\n"));
		// A hundred blank lines to Bob give 101 pieces, so the clear sends Bob exactly 100 empty
		// messages.
		assertEquals(101, out.split("\\[Bob] \n").length);
		// Mod holds ChatClear.ByPassClear, so Mod gets a notice and no blank lines.
		assertTrue(out.contains("[Mod] §8[§6Chat§8] §7Da du") && !out.contains("[Mod] \n"));
		assertTrue(out.endsWith("[Admin] open Settings: 0 §cSpyChat inaktiv! | 1 §cPMs inaktiv! | 7 Exit | 8 Admin Settings\n"));
	}

	@Test
	void banGuiKicksAndExits() throws Exception
	{
		String out = run("join Admin ChatClear.admin\njoin Bob\njoin Cat\njoin Mod ChatClear.admin\nBob /bangui\nAdmin /bangui\nAdmin click 8\nAdmin /bangui\nAdmin click 1\nMod /bangui\nMod click 2\nAdmin click 3\nMod click 8\nAdmin /bangui");
		assertTrue(out.contains("keine Rechte!\n[Admin] open BanGui: 0 Admin | 1 Bob | 2 Cat | 3 Mod | 8 Exit\n[Admin] closed\n[Admin] open BanGui"));
		assertTrue(out.endsWith("Bob kicked: §8[§6Chat§8] §7Du wurdest gekickt.\n[Mod] closed\n[Admin] open BanGui: 0 Admin | 1 Cat | 2 Mod | 8 Exit\n"));
		String crowd = "";
		for(int i = 0; i < 54; i++)
			crowd += "join P" + i + "\n";
		// With 55 players online the menu has 54 slots, which leaves room for P0 to P52 and Exit
		// in slot 53.
		assertTrue(run(crowd + "join Admin ChatClear.admin\nAdmin /bangui").endsWith("| 52 P52 | 53 Exit\n"));
	}

	@Test
	void banHoldsAtLoginAfterRestart() throws Exception
	{
		String refused = "Bob refused: §8[§6Chat§8] §7Du wurdest gebannt.\nCat joined\n";
		assertTrue(run("join Admin ChatClear.admin\njoin Bob\nAdmin /bangui\nAdmin click 1\nAdmin click 4\njoin Bob\njoin Cat").endsWith("gebannt.\n" + refused));
		// A second run on the same folder reads the saved ban, so Bob is still refused after the
		// restart.
		assertEquals(refused, run("join Bob\njoin Cat"));
	}

	@Test
	void privateMessagesHonourPmsAndReachSpies() throws Exception
	{
		assertTrue(run("join Al\njoin Bob\njoin Cat\njoin Dan\nBob /settings\nBob click 1\nDan /settings\nDan click 0\nAl /msg Bob hi\nAl /msg Cat hi\nAl /msg Eve hi\nAl /msg Bob")
				.endsWith("[Al] §8[§6Chat§8] §7Du §8-> §7Bob: §fhi\n[Bob] §8[§6Chat§8] §7Al §8-> §7Bob: §fhi\n[Dan] §8[§6Chat§8] §7§8[Spy] §7Al -> Bob: §fhi\n"
						+ "[Al] §8[§6Chat§8] §7§cCat empfaengt keine Privatnachrichten.\n[Al] §8[§6Chat§8] §7§cEve ist nicht online.\n[Al] §8[§6Chat§8] §7§cNutze: /msg <Spieler> <Nachricht>\n"));
		// This run shares the folder, so the receivePMs value that Bob saved in the run before
		// lets the message through.
		assertTrue(run("join Al\njoin Bob\nAl /msg Bob again").endsWith("§fagain\n"));
	}

	@Test
	void chatIsBlockedWhileOff() throws Exception
	{
		String out = run("join Admin ChatClear.admin\njoin Bob\nAdmin /settings\nAdmin click 8\nAdmin click 0\nBob hello\nAdmin click 0\nBob hi there");
		assertTrue(out.contains("[Bob] §8[§6Chat§8] §7§cDer Chat ist deaktiviert.\n[Admin] closed\n"));
		assertTrue(out.endsWith("| 8 Zurueck\n[Admin] <Bob> hi there\n[Bob] <Bob> hi there\n"));
	}
}

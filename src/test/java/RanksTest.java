/*
 * Checks that Storage's RMS store keeps the rank table and sound settings, and where
 * GameLoop.insertRank puts a score. GameLoop's private loadRanks is called by reflection on the
 * running loop, so a test can change the static values, reload and see what the store gave back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;

/** Ranks and sound settings saved in RMS, and where a score goes. */
public class RanksTest
{
	private static void loadRanks() throws Exception
	{
		Method load = GameLoop.class.getDeclaredMethod("loadRanks");
		load.setAccessible(true);
		load.invoke(Game.canvas.gameLoop);
	}

	@Test
	public void exitSavesWhatTheNextStartLoads() throws Exception
	{
		MenuScreen menu = Game.toMenu();
		GameLoop.rankTable[1][3] = 42;
		SoundPlayer.volume = 70;
		SoundPlayer.soundOn = true;
		Game.pressUntil(Game.UP, () -> menu.menuIndex == 4);
		Game.press(Game.FIRE);
		// The menu's own update runs destroyApp, then returns to the menu and slides it in.
		Game.waitUntil(() -> menu.nextState == menu.stateMenu && menu.transition >= 0);
		// Overwritten after the save, so only the reload can bring back 42, 70 and true.
		GameLoop.rankTable[1][3] = 0;
		SoundPlayer.volume = 20;
		SoundPlayer.soundOn = false;
		loadRanks();
		assertEquals(42, GameLoop.rankTable[1][3]);
		assertEquals(70, SoundPlayer.volume);
		assertTrue(SoundPlayer.soundOn);
	}

	@Test
	public void aStoreWithNoRecordsGivesTheDefaults() throws Exception
	{
		Game.start();
		try
		{
			RecordStore.deleteRecordStore(Storage.storeName);
		}
		catch (RecordStoreNotFoundException e)
		{
		}
		loadRanks();
		for (int i = 0; i < 5; i++)
		{
			assertEquals(-1, GameLoop.rankTable[i][0]);
			assertEquals(0, GameLoop.rankTable[i][4]);
			assertEquals(0, GameLoop.rankTotals[i]);
		}
		assertEquals(10, SoundPlayer.volume);
		assertFalse(SoundPlayer.soundOn);
	}

	@Test
	public void aScoreGoesAboveTheRowsItBeatsAndTheFifthDrops()
	{
		Game.toMenu();
		for (int i = 0; i < 5; i++)
		{
			GameLoop.rankTable[i] = new int[] {-1, 50 - 10 * i, 0, 0, 0};
			GameLoop.rankTotals[i] = 50 - 10 * i;
		}
		Body.playerIndex = 0;
		// Orb 0 is the player, so its 99 is left out: 12 + 9 = 21 beats row 3's 20 (totals run 50,
		// 40, 30, 20, 10), takes row 3 and pushes 20 down to row 4.
		Bodies.knockoutCounts = new int[] {99, 12, 9, 0, 0};
		assertEquals(3, GameLoop.insertRank());
		assertEquals(21, GameLoop.rankTotals[3]);
		assertEquals(9, GameLoop.rankTable[3][2]);
		assertEquals(20, GameLoop.rankTotals[4]);
		assertEquals(30, GameLoop.rankTotals[2]);
		Bodies.knockoutCounts = new int[] {99, 20, 0, 0, 0};
		// A total of 20 only ties the last row, so it is not placed and insertRank gives 5, one
		// past the last row.
		assertEquals(5, GameLoop.insertRank());
		assertEquals(20, GameLoop.rankTotals[4]);
	}
}

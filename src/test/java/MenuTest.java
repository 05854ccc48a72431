/*
 * Drives the main menu of the shared game with key presses and reads its fields back: the item
 * list, the screens it opens and the track SoundPlayer plays. Game.toMenu resets to a settled menu
 * first, because earlier tests may leave another scene or screen behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.media.Player;

import org.junit.Test;

/** The main menu, its screens and the music. */
public class MenuTest
{
	@Test
	public void upAndDownMoveThroughTheItemsAndWrap()
	{
		MenuScreen menu = Game.toMenu();
		Game.pressUntil(Game.DOWN, () -> menu.menuIndex == 0);
		// UP from the first item wraps to the last, Exit; the two DOWNs then wrap to item 0 and on
		// to item 1, Options.
		Game.press(Game.UP);
		assertEquals("Exit", menu.menuItems[menu.menuIndex]);
		Game.press(Game.DOWN);
		Game.press(Game.DOWN);
		assertEquals("Options", menu.menuItems[menu.menuIndex]);
		assertEquals(5, menu.selectionTimer);
	}

	@Test
	public void newGameStartsAMatchWithTheChosenOrb()
	{
		MenuScreen menu = Game.toMenu();
		Game.open(0, menu.stateGame);
		Game.press(Game.SOFT_RIGHT);
		Game.waitUntil(() -> menu.state == menu.stateMenu);
		Game.settle();
		Game.open(0, menu.stateGame);
		// With five orbs, LEFT wraps the cursor from 0 to 4, and three RIGHTs go 4, 0, 1, 2.
		Game.press(Game.LEFT);
		assertEquals(4, menu.gameCursor);
		Game.press(Game.RIGHT);
		Game.press(Game.RIGHT);
		Game.press(Game.RIGHT);
		assertEquals(2, menu.gameCursor);
		Game.press(Game.FIRE);
		// The menu's own update switches to the match, and it sets stateStart once that is done.
		Game.waitUntil(() -> menu.state == menu.stateStart);
		assertEquals(2, GameLoop.sceneIndex);
		assertEquals(2, Body.playerIndex);
		assertSame(Bodies.bodies[2], Bodies.active);
		assertEquals(3, PauseMenu.iconCount);
	}

	@Test
	public void optionsStepTheVolumeByTenAndZeroStopsTheMusic()
	{
		MenuScreen menu = Game.toMenu();
		Game.open(1, menu.stateOptions);
		// Eleven steps of 10 reach 0 from any volume up to 100, so the floor is hit whatever an
		// earlier test left.
		for (int i = 0; i < 11; i++)
			Game.press(Game.LEFT);
		assertEquals(0, SoundPlayer.volume);
		assertNotEquals(Player.STARTED, SoundPlayer.player.getState());
		Game.press(Game.RIGHT);
		assertEquals(10, SoundPlayer.volume);
		assertEquals(Player.STARTED, SoundPlayer.player.getState());
		Game.press(Game.RIGHT);
		Game.press(Game.LEFT);
		// RIGHT, LEFT, RIGHT from 10 nets one step up: 20.
		Game.press(Game.RIGHT);
		assertEquals(20, SoundPlayer.volume);
		Game.press(Game.FIRE);
		Game.waitUntil(() -> menu.state == menu.stateMenu);
	}

	@Test
	public void anyKeyLeavesTheRecords()
	{
		MenuScreen menu = Game.toMenu();
		Game.open(2, menu.stateRecords);
		Game.press('0');
		Game.waitUntil(() -> menu.state == menu.stateMenu);
	}

	@Test
	public void helpSwitchesPagesAndFireGoesBack()
	{
		MenuScreen menu = Game.toMenu();
		Game.open(3, menu.stateHelp);
		Game.press(Game.LEFT);
		assertEquals(1, menu.helpChoice);
		Game.press(Game.RIGHT);
		assertEquals(0, menu.helpChoice);
		Game.press(Game.FIRE);
		Game.waitUntil(() -> menu.state == menu.stateMenu);
	}

	@Test
	public void eachScenePlaysItsOwnTrackLooped() throws Exception
	{
		Game.toMenu();
		for (int scene = 0; scene < 3; scene++)
		{
			GameLoop.switchScene(scene);
			assertEquals(scene, SoundPlayer.currentTrack);
			assertEquals(Player.STARTED, SoundPlayer.player.getState());
		}
		// A track is three seconds long; the player still plays after its end.
		Player player = SoundPlayer.player;
		// Four seconds is past the three-second track, so a player that did not loop would have
		// stopped.
		Thread.sleep(4000);
		assertSame(player, SoundPlayer.player);
		assertEquals(Player.STARTED, player.getState());
	}
}

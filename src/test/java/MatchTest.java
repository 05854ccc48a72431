/*
 * Plays matches in the one game that Game starts and shares. Held keys move the player's orb
 * through the live updates, while paused tests set positions and velocities by hand and call
 * Bodies.step themselves. One test plays a match to its end to see where the score lands in the
 * rank table, and others drive the pause menu and a hidden screen with keys. Every test starts a
 * fresh match first, because state from earlier tests stays in static fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/** A match, its pause menu and an interruption. */
public class MatchTest
{
	@Test
	public void heldKeysDriveAndTurnThePlayersOrb()
	{
		Game.startMatch(0);
		Body player = Bodies.active;
		float startX = player.position[0];
		// UP is held, not tapped: orb 0 starts at (-90, 0) with angle 180 + 180 = 360, facing +x,
		// so the live thrust raises x until it is 20 past the start.
		Game.canvas.keyPressed(Game.UP);
		Game.waitUntil(() -> player.position[0] > startX + 20);
		Game.canvas.keyReleased(Game.UP);
		float angle = player.angle;
		Game.canvas.keyPressed(Game.LEFT);
		Game.waitUntil(() -> player.angle > angle + 20);
		Game.canvas.keyReleased(Game.LEFT);
	}

	/** Stops the live steps with the pause menu, so that the test steps the bodies itself. */
	private static void pause()
	{
		Game.startMatch(0);
		Game.press(Game.SOFT_RIGHT);
		assertEquals(3, Game.match().state);
	}

	@Test
	public void orbsDrivenTogetherBounceApart()
	{
		pause();
		Body a = Bodies.bodies[1], b = Bodies.bodies[2];
		// Centres 40 apart with radius 16 each leave 8 units clear; closing at 3 a move, less 5%
		// friction each time, they touch on about the third step.
		a.position[0] = -20;
		a.position[1] = b.position[1] = 0;
		b.position[0] = 20;
		a.velocity[0] = 1.5f;
		b.velocity[0] = -1.5f;
		for (int i = 0; i < 8; i++)
			Bodies.step();
		assertTrue(a.velocity[0] < -1);
		assertTrue(b.velocity[0] > 1);
		float gap = b.position[0] - a.position[0];
		Bodies.step();
		assertTrue(b.position[0] - a.position[0] > gap);
		assertTrue(gap > a.radius + b.radius);
	}

	@Test
	public void anOrbPushedOffFallsCountsAndComesBack()
	{
		pause();
		Body orb = Bodies.bodies[3];
		float[] slot = {orb.position[0], orb.position[1]};
		// One tenth of the slot's offset is 9 units outward; with friction 0.95 the moves 9, 8.55,
		// 8.12, 7.72 and 7.33 carry the centre from 90 past arenaRadius 130 on the fifth step.
		orb.velocity[0] = slot[0] / 10;
		orb.velocity[1] = slot[1] / 10;
		int steps = 0;
		while (!orb.isKnockedOut() && steps++ < 100)
			Bodies.step();
		float[] node = new float[3];
		SceneLoader.orbs[3].getTranslation(node);
		assertEquals(SceneLoader.baseZ[3] - orb.fallHeight, node[2], 0.001);
		int knockedOut = 0;
		// A fall lasts 80 / 4 = 20 moves, and the first one already set fallHeight to 4, so this
		// loop runs 19 times and expects the count to rise by one with each falling step.
		while (orb.isKnockedOut() && knockedOut < 200)
		{
			assertEquals(++knockedOut, Bodies.knockoutCounts[3]);
			Bodies.step();
		}
		assertEquals(slot[0], orb.position[0], 0.001);
		assertEquals(slot[1], orb.position[1], 0.001);
		assertEquals(0, orb.velocity[0], 0);
		// Orb 3 is not the player's orb 0, so its fall leaves the three lives alone.
		assertEquals(3, PauseMenu.iconCount);
	}

	@Test
	public void threeFallsEndTheMatchAndPlaceTheScore() throws Exception
	{
		Game.startMatch(0);
		for (int i = 0; i < 5; i++)
		{
			GameLoop.rankTable[i] = new int[] {0, -1, 0, 0, 0};
			GameLoop.rankTotals[i] = 0;
		}
		Body other = Bodies.bodies[2];
		other.velocity[0] = other.position[0] / 10;
		other.velocity[1] = other.position[1] / 10;
		Game.waitUntil(() -> Bodies.knockoutCounts[2] > 0 && !other.isKnockedOut());
		int score = Bodies.knockoutCounts[2];
		// UP stays held: each fall puts orb 0 back at its slot facing the centre, so it drives off
		// again until three falls take iconCount from 3 to 0.
		Game.canvas.keyPressed(Game.UP);
		// The match's own update switches to the menu; its track starts last.
		Game.waitUntil(() -> {
			Player player = SoundPlayer.player;
			return SoundPlayer.currentTrack == 1 && player != null && player.getState() == Player.STARTED;
		});
		assertEquals(1, GameCanvas.sceneId);
		Game.canvas.keyReleased(Game.UP);
		// That release went to the menu; the match lets go of UP too, so the next match starts still.
		Game.match().onKeyReleased(Canvas.UP);
		assertEquals(0, PauseMenu.iconCount);
		assertEquals(Game.menu().stateRecords, Game.menu().state);
		Field savedSlot = MenuScreen.class.getDeclaredField("savedSlot");
		savedSlot.setAccessible(true);
		assertEquals(0, savedSlot.getInt(null));
		// Any score of 1 or more beats the all-zero rows, so it takes row 0 with -1 in the
		// player's column, and the old row 0 moves down to row 1.
		assertEquals(score, GameLoop.rankTotals[0]);
		assertEquals(-1, GameLoop.rankTable[0][0]);
		assertEquals(score, GameLoop.rankTable[0][2]);
		assertEquals(-1, GameLoop.rankTable[1][1]);
	}

	@Test
	public void pauseMenuResumesAdjustsAndExitsToTheMenu()
	{
		PauseMenu match = Game.startMatch(1);
		Game.press(Game.SOFT_RIGHT);
		// DOWN repeats until item 0 is selected, whatever item the menu opened on, so FIRE then
		// resumes play in state 1.
		Game.pressUntil(Game.DOWN, () -> match.selected == 0);
		Game.press(Game.FIRE);
		assertEquals(1, match.state);
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		assertEquals(4, match.state);
		Game.press(Game.FIRE);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		assertEquals(5, match.state);
		Game.pressUntil(Game.DOWN, () -> match.exitCursor == 1);
		Game.press(Game.FIRE);
		assertEquals(3, match.state);
		Game.press(Game.FIRE);
		Game.press(Game.UP);
		Game.press(Game.FIRE);
		assertEquals(1, GameLoop.sceneIndex);
		assertEquals(Game.menu().stateMenu, Game.menu().state);
	}

	@Test
	public void hidingTheScreenMutesPausesAndOpensThePauseMenu()
	{
		PauseMenu match = Game.startMatch(0);
		Game.canvas.hideNotify();
		assertEquals(0, SoundPlayer.volume);
		assertTrue(Game.canvas.paused);
		assertEquals(3, match.state);
		// This FIRE only lifts the canvas' pause; the pause menu stays open until it is answered.
		Game.press(Game.FIRE);
		assertFalse(Game.canvas.paused);
		assertEquals(3, match.state);
	}
}

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;

/**
 * Starts GameMIDlet once per JVM in MicroEmulator's headless host, as a user's start does, and
 * drives it through the canvas' keys. Only one MIDlet can run in a JVM, so the tests share it.
 */
class Game
{
	static final int UP = Canvas.KEY_NUM2, DOWN = Canvas.KEY_NUM8, LEFT = Canvas.KEY_NUM4;
	/**
	 * No Canvas constant names the soft keys; the pause menu opens on -7.
	 */
	static final int RIGHT = Canvas.KEY_NUM6, FIRE = Canvas.KEY_NUM5, SOFT_RIGHT = -7;

	static GameCanvas canvas;
	/** What the game showed when it left the loading screen. */
	static int startProgress, startScene, startCanvasScene;

	interface Condition
	{
		boolean holds();
	}

	static synchronized GameCanvas start()
	{
		if (canvas == null)
		{
			// The system class loader lets the tests read the statics the MIDlet uses; memory RMS
			// keeps no stores between runs.
			org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
				"--resizableDevice", "240", "320", "GameMIDlet"});
			waitUntil(() -> GameLoop.loadProgress == 100);
			startProgress = GameLoop.loadProgress;
			startScene = GameLoop.sceneIndex;
			startCanvasScene = GameCanvas.sceneId;
			canvas = GameCanvas.midlet.gameCanvas;
		}
		return canvas;
	}

	static void waitUntil(Condition condition)
	{
		long end = System.currentTimeMillis() + 30000;
		while (!condition.holds())
		{
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try
			{
				Thread.sleep(5);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	static void press(int key)
	{
		// Press and release come together, so held-key tests call keyPressed alone.
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	/** Presses the key until the condition holds, failing after ten presses rather than spinning. */
	static void pressUntil(int key, Condition condition)
	{
		// The condition is checked first, so no key is pressed if it already holds.
		for (int i = 0; !condition.holds(); i++)
		{
			if (i == 10)
				fail("the key had no effect");
			press(key);
		}
	}

	static MenuScreen menu()
	{
		return (MenuScreen)GameLoop.scenes[1];
	}

	static PauseMenu match()
	{
		return (PauseMenu)GameLoop.scenes[2];
	}

	/** The main menu, settled, with no record row pending. */
	static MenuScreen toMenu()
	{
		start();
		// An earlier test may leave the canvas paused; FIRE resumes it.
		if (canvas.paused)
			press(FIRE);
		MenuScreen.setSavedSlot(-1);
		GameLoop.switchScene(1);
		settle();
		return menu();
	}

	/** Waits until the menu's slide transitions are over. */
	static void settle()
	{
		waitUntil(() -> menu().transition == 0);
	}

	/** Picks a main menu item with UP and opens it with FIRE. */
	static void open(int item, int state)
	{
		pressUntil(UP, () -> menu().menuIndex == item);
		press(FIRE);
		waitUntil(() -> menu().state == state);
		settle();
	}

	/** Starts a match with the given orb as MenuScreen's New Game does, and waits out its intro. */
	static PauseMenu startMatch(int orb)
	{
		toMenu();
		// Set before the switch, so the new match takes this orb as the player's.
		Body.playerIndex = orb;
		GameLoop.switchScene(2);
		waitUntil(() -> match().state == 1);
		return match();
	}
}

/*
 * Checks the start behind GlomoRegStarter's registration check, using what Game.start recorded
 * when loading reached 100, and the title scene's frames and key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The start behind the registration check, and the title screen. */
public class StartTest
{
	@Test
	public void startPassesTheRegistrationCheckLoadsAndShowsTheTitle() throws Exception
	{
		Game.start();
		Field registrator = GlomoRegStarter.class.getDeclaredField("GR");
		registrator.setAccessible(true);
		assertNotNull("the check passed and registration runs", registrator.get(null));
		assertEquals(100, Game.startProgress);
		assertEquals(0, Game.startScene);
		assertEquals(0, Game.startCanvasScene);
		assertNotNull(SceneLoader.world.getActiveCamera());
		assertNotNull(ImageBank.optionBar);
	}

	@Test
	public void titleFramesAnimateAndAnyKeyOpensTheMainMenu()
	{
		Game.toMenu();
		GameLoop.switchScene(0);
		TitleScene title = (TitleScene)GameLoop.scenes[0];
		// Frame 2 shows once the title's own updates have counted 10, with frameLength 5.
		Game.waitUntil(() -> title.frameCounter / title.frameLength == 2);
		// A digit, none of Game's named keys, still opens the menu, which starts sliding in.
		Game.press('1');
		assertEquals(1, GameLoop.sceneIndex);
		assertEquals(1, GameCanvas.sceneId);
		assertEquals(Game.menu().stateMenu, Game.menu().state);
		assertTrue(Game.menu().transition > 0);
	}
}

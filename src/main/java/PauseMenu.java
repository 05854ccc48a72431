/*
 * Drives one match scene as a state machine kept in state. State 0 plays the ring intro, 1 runs
 * play, 3 shows the pause menu, 4 the volume option, 5 the exit prompt, and 2 an end countdown
 * that records a rank and returns to scene 1. Key presses act by state, update advances the
 * current state each frame, and paint draws the 3D world, life icons and knockout HUD plus an
 * overlay for states 3, 4 and 5. reset rebuilds bodies and scene and restarts at state 0.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class PauseMenu implements Scene
{
	int state = 0;
	int fadeTimer = 20;
	/**
	 * Held flags in the order Bodies.applyInput reads them: 0 up, 1 down, 2 left, 3 right.
	 */
	boolean[] keyHeld = {false, false, false, false, false};
	/**
	 * Static, so it is shared across instances. reset puts it back to 3, and update ends the match
	 * once it reaches 0.
	 */
	static int iconCount = 3;
	int selected = 0;
	
	int optionCursor = 0;
	
	int introTimer = 30;
	int exitTimer = 30;
	int exitCursor = 0;
	
	String[] menuItems = {"Resume", "Options", "Exit to menu"};
	int pendingAction = 0;
	
	public void onKeyPressed(int button)
	{
		switch(state)
		{
			case 1:
				switch(button)
				{
					case Canvas.LEFT:
						keyHeld[2] = true;
						break;
					case Canvas.RIGHT:
						keyHeld[3] = true;
						break;
					case Canvas.UP:
						keyHeld[0] = true;
						break;
					case Canvas.DOWN:
						keyHeld[1] = true;
						break;
					// soft key opens the pause menu
					case -7:
						state = 3;
						break;
				}
				break;
			case 3:
				switch(button)
				{ 
					case Canvas.FIRE:
						if (menuItems[selected] == "Resume")
						{
							state = 1;
						}
						else if (menuItems[selected] == "Options")
						{
							state = 4;
						}
						else if (menuItems[selected] == "Exit to menu")
						{
							state = 5;
						}
						break;
					case Canvas.UP:
						// Adding 2 modulo 3 moves up with wrap-around, so from 0 the cursor goes
						// to 2.
						selected = (selected + 2) % 3;
						break;
					case Canvas.DOWN:
						selected = (selected + 1) % 3;
						break;
				}
				break;
			case 4:
				switch(button)
				{ 
					case Canvas.FIRE:
						state = 3;
						break;
					case Canvas.UP:
						optionCursor = 0;
						break;
					case Canvas.DOWN:
					  optionCursor = 0;
					  break;
					case Canvas.LEFT:
						if(optionCursor == 0)
							SoundPlayer.adjustVolume(false);
						else
							SoundPlayer.initialize();
						break;
					case Canvas.RIGHT:
						if(optionCursor == 0)
							SoundPlayer.adjustVolume(true);
						else
							SoundPlayer.initialize();
						break;
				}
			break;
			case 5:
				switch(button)
				{ 
					case Canvas.FIRE:
						// Cursor 0 is the Yes row, drawn above No in drawExitConfirm.
						if(exitCursor == 0)
						{
							GameLoop.switchScene(1);
							ImageBank.loadSceneImages(1);
						}
						else
						{
							state = 3;
						}
						break;
					case Canvas.UP:
					  exitCursor = 1 - exitCursor;
					  break;
					case Canvas.DOWN:
					  exitCursor = 1 - exitCursor;
					  break;
				}
			break;
		}
	}
	public void onKeyReleased(int button)
	{
		// Releases clear flags in every state, so a key let go while a menu is open does not stay
		// held after resuming.
		switch(button)
		{
			case Canvas.LEFT:
				keyHeld[2] = false;
				break;
			case Canvas.RIGHT:
				keyHeld[3] = false;
				break;
			case Canvas.UP:
				keyHeld[0] = false;
				break;
			case Canvas.DOWN:
				keyHeld[1] = false;
				break;
		}
	}
	public void update()
	{
		try
		{
			switch(state)
			{
				case 0:
					introTimer--;
					if(introTimer < 0)
					{
						// Resetting introTimer readies the intro for the next round, and the rings
						// are hidden once play starts.
						state = 1;
						introTimer = 30;
						SceneLoader.sparks[0].setRenderingEnable(false);
						SceneLoader.sparks[1].setRenderingEnable(false);
					}
					else
					{
						int tick;
						// Tick rises 1 to 15 as introTimer falls from 29, holds at 15 down to
						// introTimer 6, then goes 15 to 20 as introTimer runs 5 to 0. Each tick is
						// 159 animation time units, so the last frame animates to 3180.
						if(introTimer > 5)
						{
							tick = 30 - introTimer;
							if(tick > 15) tick = 15;
						}
						else
						{
							tick = 20 - introTimer;
						}
						SceneLoader.sparks[0].animate(159 * tick);
						SceneLoader.sparks[1].animate(159 * tick);
					}
					break;
				case 1:
					Bodies.applyInput(keyHeld);
					Bodies.step();
					if(iconCount == 0) beginCountdown();
					break;
				case 10:
					if(fadeTimer > 0) fadeTimer--;
					break;
				case 2:
					exitTimer--;
					if(exitTimer < 0)
					{
						exitTimer = 30;
						// After the 30-frame countdown, the rank is inserted, scene 3's images are
						// loaded and the rank is handed to the menu before switching to scene 1.
						int rank = GameLoop.insertRank();
						ImageBank.loadSceneImages(3);
						MenuScreen.setSavedSlot(rank);
						GameLoop.switchScene(1);
					}
					else
					{
						int tick = 30 - exitTimer;
						if(tick > 14) tick = 14;
						SceneLoader.panel.animate(159 * tick);
					}
					break;
			}
		}
		catch (Exception ex)
		{
		}
	}
	public void reset()
	{
		try
		{
			Bodies.init();
			SceneLoader.setScene(2);
			fadeTimer = 20;
		 	state = 0;
		 	iconCount = 3;
		}
		catch (Exception ex)
		{
		}
	}
	private void beginCountdown()
	{
		state = 2;
		// Sets the player's orb to animation time 954 and swaps the pointer for the result panel,
		// starting the panel at time 0.
		SceneLoader.orbs[Body.playerIndex].animate(9 * 106);
		SceneLoader.pointer.setRenderingEnable(false);
		SceneLoader.panel.setRenderingEnable(true);
		SceneLoader.panel.animate(0);
		exitTimer = 30;
	}
	public void paint(Graphics g)
	{
		try
		{
			g.setColor(255, 255, 255);
			// Clears the 240x320 screen to white before the 3D world and overlays are drawn on it.
			g.fillRect(0, 0, 240, 320);
			SceneLoader.render(g);
			g.setColor(0x808080);
			drawIcons(g);
			drawHud(g);
			switch(state)
			{
				case 3:
					drawMenu(g);
					break;
				case 5:
					drawExitConfirm(g);
					break;
				case 4:
					MenuScreen.drawVolumeBar(g, 20, 108, optionCursor, 0);
					break;
			}
		}
		catch (Exception ex)
		{
		}
	}
	private void drawHud(Graphics g)
	{
		try
		{
			int[] countPos = {178, 15};
			int[] koBarPos = {240 - ImageBank.koBar.getWidth(), 40};
			int[] koBoxPos = {186, 41};
			int total = 0;
			// Sums knockouts of every body except the player's. The total is drawn as three
			// digits.
			for(int i = 0; i < 5; i++)
			{
				if(i != Body.playerIndex)
					total += Bodies.knockoutCounts[i];
			}
			g.drawImage(ImageBank.koBar, koBarPos[0], koBarPos[1], Graphics.TOP | Graphics.LEFT);
			g.drawImage(ImageBank.koImage, koBoxPos[0], koBoxPos[1], Graphics.TOP | Graphics.LEFT);
			ImageBank.drawNumber(g, total, 3, countPos[0], countPos[1], 1);
		}
		catch (Exception ex)
		{
		}
	}
	private void drawIcons(Graphics g)
	{
		try
		{
			int[] hearts = {2, 1};
			int iconSize = 27;
			int iconSpacing = 28;
			for(int i = 0; i < iconCount; i++)
			{
				// Each icon gets its own 27x27 clip at x = 2 + 28i. lifeIcon2 is shifted left by
				// playerIndex * 27 so only the player's cell shows. For example, playerIndex 2
				// puts it at x = -52 for icon 0, exposing its columns 54 to 80.
				g.setClip(hearts[0] + i * iconSpacing, hearts[1], iconSize, iconSize);
				g.drawImage(ImageBank.lifeIcon1, hearts[0] + i * iconSpacing, hearts[1], Graphics.TOP | Graphics.LEFT);
				g.drawImage(ImageBank.lifeIcon2, hearts[0] + i * iconSpacing - Body.playerIndex * iconSize,
					hearts[1], Graphics.TOP | Graphics.LEFT);
			}
			// Restores the full-screen clip so later drawing is not cut to the last icon.
			g.setClip(0, 0, 240, 320);
		}
		catch (Exception ex)
		{
		}
	}
	private void drawMenu(Graphics g)
	{
		try
		{
			int[] boxPos = {20, 108};
			g.drawImage(ImageBank.optionBox, boxPos[0], boxPos[1], Graphics.TOP | Graphics.LEFT);
			int lineSpacing = 23;
			int[] textPos = {0, 0};
			int font = 2;
			int[] barPos = {boxPos[0] + 5, boxPos[1] + 17 + selected * lineSpacing};
			g.drawImage(ImageBank.optionBar, barPos[0], barPos[1], Graphics.TOP | Graphics.LEFT);
			for(int i = 0; i < menuItems.length; i++)
			{
				// Centers each item on the 240-pixel width with a fixed letter width per font. For
				// 6 letters of width w, x = (240 - 6w) / 2.
				textPos[0] = (240 - ImageBank.letterWidths[font] * menuItems[i].length()) / 2;
				textPos[1] = boxPos[1] + 21 + i * lineSpacing;
				ImageBank.drawText(g, menuItems[i], textPos[0], textPos[1], font);
			}
		}
		catch (Exception ex)
		{
		}
	}
	private void drawExitConfirm(Graphics g)
	{
		try
		{
			int[] boxPos = {20, 108};
			g.drawImage(ImageBank.optionBox, boxPos[0], boxPos[1], Graphics.TOP | Graphics.LEFT);
			// The bar drops 20 pixels for No, matching the Yes and No text rows at +40 and +60.
			int[] barPos = {boxPos[0] + 5, boxPos[1] + 37 + exitCursor * 20};
			ImageBank.drawText(g, "Exit to menu", boxPos[0] + 32, boxPos[1] + 13, 2);
			g.drawImage(ImageBank.optionBar, barPos[0], barPos[1], Graphics.TOP | Graphics.LEFT);
			ImageBank.drawText(g, "Yes", boxPos[0] + 77, boxPos[1] + 40, 2);
			ImageBank.drawText(g, "No", boxPos[0] + 80, boxPos[1] + 60, 2);
		}
		catch (Exception ex)
		{
		}
	}
}

/*
 * Runs the front-end menu as a Scene. Key presses pick a target screen, update advances a shared
 * transition counter and the 3D camera and world animations each frame, and paint draws the
 * current screen's 2D widgets over the scene SceneLoader renders. A screen change has two halves.
 * startTransition sets transition to -offsetTop and records nextState; update counts it up to -1,
 * and then applyState loads that screen's images and sets transition to +offsetTop, which update
 * counts down to 0 as the screen slides in. Every paint helper derives its slide offsets from that
 * one counter, so its sign and size drive both the exit and the entry animation.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
	* State of the menu scene main life cycle.
	*/
class MenuScreen implements Scene {

	/**
	 * State codes, not consecutive. The values for menu, game, records, options and help are also
	 * passed to drawBanner as its itemIndex to pick the title row. stateStart and stateExit have
	 * no screen of their own; applyState passes them to GameLoop.switchScene.
	 */
	final int
	stateMenu	= 1,
	stateGame	= 3,
	stateOptions	= 6,
	stateRecords	= 5,
	stateHelp	= 7,
	stateStart	= 10,
	stateExit	= 12;
	
	/**
	 * state is the screen being shown and handled. nextState is where a running exit lands once
	 * update counts transition to -1. menuIndex is the highlighted main-menu row, 0 to 4.
	 * optionsIndex is only ever set to 0.
	 */
	int
	state           = stateMenu,
	nextState       = stateMenu,
	menuIndex       = 0,
	optionsIndex    = 0;
	
	final String[] menuItems = { "New Game", "Options", "Records", "Help", "Exit" };
												
	/**
	 * The sign of transition gives the phase: positive counts down to 0 while a screen enters,
	 * negative counts up from -offsetTop while it leaves, and zero means idle. gameCursor is the
	 * chosen entry 0 to 4 on game select. scrollPos steps one per frame toward scrollTarget, and
	 * both are frame numbers for the world animation.
	 */
	int
	gameCursor	= 0,
	transition	= 0,
	scrollTarget = 0,
	scrollPos	= 0;
	
	/**
	 * offsetTop (40) is the length of each transition half in frames and the base for several
	 * layout offsets; the other constants here equal it.
	 */
	final int
	offsetTop	= 40,
	offsetLeft	= offsetTop,
	slideDistance = offsetTop,
	frameHeight = offsetTop,
	rowHeight	= offsetTop,
	tileSize	= offsetTop,
	marginX	= offsetTop,
	marginY	= offsetTop,
	panelHeight = offsetTop,
	panelWidth	= offsetTop;
	
	/**
	 * Set to 5 when the menu highlight moves and counted down to 0 by update; drawMenuItem uses it
	 * to pick the bar frame and to slide the highlighted label.
	 */
	int
	selectionTimer	= 0;
	
	/**
	 * Number of records rows drawn and of orbs animated each frame, so SceneLoader.orbs and
	 * GameLoop's rank arrays need at least this many entries.
	 */
	final int rowCount = 5;
	
	/**
	 * Ticks once per update and wraps to 0 past 100000; drives the blinking record total, the
	 * pulsing select arrows and the options arrow twitch.
	 */
	int frameCounter = 0;
	/**
	 * 0 shows the instructions and 1 the about text; LEFT or RIGHT flips it with 1 - helpChoice.
	 */
	int	helpChoice  = 0;
	/**
	 * Frame of the menu camera animation while not on game select; update cycles it from 110 to
	 * 220.
	 */
	int	idlePosition = 110;
	/** Record row that blinks on the records screen, -1 for none. */
	private static int savedSlot = -1;
	
	MenuScreen() {
	}
	
	/**
	 * Starts on the records screen when a slot was saved through setSavedSlot, otherwise on the
	 * main menu, in both cases with a full entry slide. This path skips applyState. Any exception
	 * is swallowed.
	 */
	public void reset() {
		try {
			selectionTimer = 0;
			idlePosition = 110;
			SceneLoader.setScene (1);
			
			if (savedSlot != -1)
			{
				state = stateRecords;
				transition = offsetTop;
			}
			else
			{
				state = stateMenu;
				transition = offsetTop;
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Chooses which record row blinks on the next records visit; -1 means none, and reset then
	 * opens the menu instead. The field is static, so the value outlives any one instance.
	 */
	public static void setSavedSlot (int slotIndex) {
		savedSlot = slotIndex;
	}
	
	public void onKeyReleased (int keyCode) {
	}
	
	public void onKeyPressed (int keyCode) {
		// A key during an entry slide sets transition to 1 so the next update ends it at 0. During
		// an exit it sets -1 so the next update applies nextState at once. Either way the key does
		// nothing else.
		if (transition > 0) {
			transition = 1;
			return;
		}
		
		if (transition < 0) {
			transition = -1;
			return;
		}
		
		if (state == stateMenu) {
			switch (keyCode) {
			case Canvas.UP:
				// Adding length - 1 before the modulo keeps the index non-negative: from 0, UP
				// gives (0 + 5 - 1) % 5 = 4.
				menuIndex = (menuIndex + menuItems.length - 1) % menuItems.length;
				selectionTimer = 5;
				break;
				
			case Canvas.DOWN:
				menuIndex = (menuIndex + 1) % menuItems.length;
				selectionTimer = 5;
				break;
				
			case Canvas.FIRE:
				// FIRE dispatches on the label of the highlighted item, so reordering menuItems
				// does not change which screen each label opens.
				if (menuItems[menuIndex] == "New Game") {
					startTransition (stateGame);
				} else if (menuItems[menuIndex] == "Records") {
					startTransition (stateRecords);
				} else if (menuItems[menuIndex] == "Help") {
					startTransition (stateHelp);
				} else if (menuItems[menuIndex] == "Options") {
					startTransition (stateOptions);
				} else if (menuItems[menuIndex] == "Exit") {
					startTransition (stateExit);
				}
				
				break;
			}
		}  else if (state == stateGame) {
			if (keyCode == Canvas.FIRE) {
				// The world animation is snapped to the target frame before layoutOrbs, so no
				// half-finished scroll remains; then the exit toward stateStart begins.
				Body.playerIndex = gameCursor;
				SceneLoader.world.animate (scrollTarget * 159);
				SceneLoader.layoutOrbs();
				startTransition (stateStart);
			}
			else if (keyCode == Canvas.LEFT)
			{
				// Cursor and scroll target move together, 10 frames per entry: cursor 0 sits at
				// 20, cursor 1 at 30, and cursor 4 at 60. Going left from 20 would give 10, so
				// scrollTarget jumps to 60 and scrollPos to 70, and the scroll runs back from 70
				// to 60.
				gameCursor = (gameCursor+4)%5;
				scrollTarget -= 10;
				// Restarts the spin for the newly selected orb.
				spinAngle = 0;
				if (scrollTarget < 20) {
					scrollPos = 70;
					scrollTarget = 60;
				}
			}
			else if (keyCode == Canvas.RIGHT)
			{
				// Right from cursor 4 gives target 70, a second position for cursor 0. One more
				// press gives 80, so the target becomes 30 with scrollPos at 20, and the scroll
				// runs from 20 to 30 for cursor 1.
				gameCursor = (gameCursor+1)%5;
				scrollTarget += 10;
				spinAngle = 0;
				
				if (scrollTarget > 70) {
					scrollTarget = 30;
					scrollPos = 20;
				}
			}
			else if (keyCode == -7)
			{
				// Raw key code -7 returns to the menu after the same snap of the world animation.
				SceneLoader.world.animate (scrollTarget * 159);
				SceneLoader.layoutOrbs();
				startTransition (stateMenu);
			}
		} else if (state == stateRecords) {
			// Any key leaves records. Clearing savedSlot stops the blink and makes the next reset
			// open the menu.
			savedSlot = -1;
			startTransition (stateMenu);
		} else if (state == stateHelp) {
			if ((keyCode == -7) || (keyCode == Canvas.FIRE))
			{
				startTransition (stateMenu);
			}
			else if ((keyCode == Canvas.LEFT) || (keyCode == Canvas.RIGHT))
			helpChoice = 1 - helpChoice;
		} else if (state == stateOptions) {
			if (keyCode == -7  || (keyCode == Canvas.FIRE))
			{
				startTransition (stateMenu);
			}
			else if (((keyCode == Canvas.UP)) || (keyCode == Canvas.DOWN))
			{
				// Volume is the only row, so up and down keep optionsIndex at 0.
				optionsIndex = 0;
			}
			else if (keyCode == Canvas.LEFT)
			{
				if (optionsIndex == 0) {
					// LEFT lowers and RIGHT raises the volume through SoundPlayer; drawVolumeBar
					// reads SoundPlayer.volume to place the slider.
					SoundPlayer.adjustVolume (false);
				}
				else {
					SoundPlayer.initialize();
				}
			}
			else if (keyCode == Canvas.RIGHT)
			{
				if (optionsIndex == 0) {
					SoundPlayer.adjustVolume (true);
				}
				else {
					SoundPlayer.initialize();
				}
			}
		}
	}
	/**
	 * Begins the exit half of a screen change. States that have a screen set transition to
	 * -offsetTop (-40); from stateStart or stateExit, transition is left as it is. nextState is
	 * always recorded, and update applies it when transition reaches -1.
	 */
	private void startTransition (int target) {
		switch (state) {
			case stateMenu:
				transition = -offsetTop;
				break;
				
			case stateGame:
				transition = -offsetTop;
				break;
				
			case stateRecords:
				transition = -offsetTop;
				break;
				
			case stateOptions:
				transition = -offsetTop;
				break;
				
			case stateHelp:
				transition = -offsetTop;
				break;
		}
		
		nextState = target;
	}
	/**
	 * Runs when an exit ends. It loads the new screen's image set by number, resets that screen's
	 * cursor and scroll fields, and starts its entry slide with transition = offsetTop. stateStart
	 * and stateExit call GameLoop.switchScene and start no slide. For exit, nextState is set back
	 * to stateMenu, so if update runs again with transition still -1, the menu is applied.
	 */
	private void applyState (int newState) {
		switch (newState) {
			case stateMenu:
			{
				ImageBank.loadSceneImages (1);
				transition = offsetTop;
				SceneLoader.world.animate (0);
				
				for (int i = 0; i < rowCount; i++)
				SceneLoader.orbs[i].animate (954);
					
				break;
			}
			
			case stateStart:
			ImageBank.loadSceneImages (5);
			GameLoop.switchScene (2);
			break;
			
			case stateGame:
				ImageBank.loadSceneImages (2);
				SceneLoader.world.setActiveCamera (SceneLoader.menuCamera);
				spinAngle = 0;
				// Both scroll fields start at 20, the cursor 0 position, so the world does not
				// scroll on entry.
				scrollTarget = 20;
				scrollPos = 20;
				transition = offsetTop;
				gameCursor = 0;
				break;
				
			case stateRecords:
				ImageBank.loadSceneImages (3);
				transition = offsetTop;
				break;
				
			case stateOptions:
				ImageBank.loadSceneImages (6);
				transition = offsetTop;
				optionsIndex = 0;
				break;
				
			case stateHelp:
				ImageBank.loadSceneImages (4);
				transition = offsetTop;
				helpChoice = 0;
				break;
				
			case stateExit:
				GameLoop.switchScene (3);
				nextState = stateMenu;
				break;
		}
		
		state = newState;
	}
	
	public void update() {
		try {
			frameCounter++;
			
			if (frameCounter > 100000)
			frameCounter = 0;
			
			// Entry counts down to 0. Exit counts up from -40, and applyState runs on the frame
			// transition is -1, resetting it to +40 for screens that have one.
			if (transition > 0)
			transition--;
			else if (transition < 0) {
				if (transition >= -1)
				applyState (nextState);
				else
				transition++;
			}
			
			if (state != stateGame) {
				// While leaving for game select, idlePosition is forced into 200..240: at 150 it
				// becomes 151 and clamps to 200, then climbs by one a frame up to 240. Otherwise
				// it cycles from 110 to 220 and wraps back to 110.
				if (transition < 0 && nextState == stateGame) {
					idlePosition++;
					
					if (idlePosition < 200)
					idlePosition = 200;
					else if (idlePosition > 240)
					idlePosition = 240;
				}
				else {
					idlePosition++;
					
					if (idlePosition > 220)
					idlePosition = 110;
				}
				
				// Frame numbers are multiplied by 159 before animate, here and in the other
				// animate calls.
				SceneLoader.menuCamera.animate (idlePosition * 159);
				
				// The highlight timer runs only on the main menu.
				if (state == stateMenu && selectionTimer != 0)
				selectionTimer--;
			}
			else
			updateGameSelect();
		}
		catch (Exception e) {}
	}
	
	int spinAngle;
	/**
	 * Per-frame 3D animation for game select. Entering: the world frame is 20 - transition, held
	 * at 0 until transition reaches 20, then rising to 19 on the last entry frame; idle continues
	 * from scrollPos 20. Leaving: both buttons run from frame 20 down to 0 over the first 20
	 * frames. The menu camera either moves from 80 to 100 and holds (toward stateStart) or runs
	 * from 260 to 221 (back to the menu). Idle: scrollPos steps one frame toward scrollTarget.
	 */
	private void updateGameSelect() {
		try {
			int cameraPos = 3180;
			
			if (transition > 0) {
				int pos = ((20 - transition) * 159);
				
				if (pos < 0) {
					pos = 0;
				}
				
				SceneLoader.world.animate (pos);
				
				for (int i = 0; i < rowCount; i++) {
					SceneLoader.orbs[i].animate (954);
				}
			} else if (transition < 0) {
				int pos = ((-20 - transition) * 159);
				
				if (pos < 0) {
					pos = 0;
				}
				
				SceneLoader.buttons[0].animate (pos);
				SceneLoader.buttons[1].animate (pos);
				
				if (nextState == stateStart) {
					pos = transition + offsetTop + 80;
					
					if (pos > 100) {
						pos = 100;
					}
					
					SceneLoader.menuCamera.animate (pos * 159);
				} else {
					pos = (260 - (transition + offsetTop)) * 159;
					SceneLoader.menuCamera.animate (pos);
				}
			} else {
				if (scrollPos > scrollTarget) {
					scrollPos--;
				} else if (scrollPos < scrollTarget) {
					scrollPos++;
				}
				
				int pos = scrollPos * 159;
				SceneLoader.world.animate (pos);
				
				for (int i = 0; i < rowCount; i++) {
					SceneLoader.orbs[i].animate (954);
				}
				
				// Only once the scroll has settled does the chosen orb spin about the z axis, 4
				// degrees more each frame, wrapping to 0 after passing 360.
				if (scrollPos == scrollTarget) {
					if (spinAngle > 360) {
						spinAngle = 0;
					}
					
					SceneLoader.orbs[gameCursor].preRotate (spinAngle, 0.0F, 0.0F, 1.0F);
					spinAngle += 4;
				}
			}
		}
		catch (Exception e) {}
	}
	/**
	 * Clears the 240×320 screen to white, renders the 3D scene, then overlays the current state's
	 * widgets; stateStart and stateExit add nothing. An exception ends that frame's drawing early
	 * and is swallowed.
	 */
	public void paint (Graphics g) {
		try {
			g.setColor (0xFFFFFF);
			g.fillRect (0, 0, 240, 320);
			SceneLoader.render (g);
			g.setColor (0xFF8080);
			
			switch (state) {
				case stateMenu:
					paintMain (g);
					break;
					
				case stateGame:
					paintNewGame (g);
					break;
					
				case stateRecords:
					paintRecords (g);
					break;
					
				case stateOptions:
					paintOptions (g);
					break;
					
				case stateHelp:
					paintHelp (g);
					break;
			}
		}
		catch (Exception e) {}
	}
	private void paintMain (Graphics g) {
		try {
			int titlePos 	= 0;
			int transType = 0;
			// Title phase: entering, it is 40 - transition, from 0 up to 39. Leaving, it is
			// transition + 15, from -25 up to 14. Idle, it is 0. The other paint methods compute
			// it the same way.
			if (transition > 0) {
				titlePos = offsetTop - transition;
				transType = 1;
			} else if (transition < 0) {
				titlePos = (offsetTop + transition) - 25;
				transType = 2;
			}
			
			drawBanner (g, titlePos, 1, transType);
			
			for (int i = 0; i < menuItems.length; i++)
			drawMenuItem (g, i);
		}
		catch (Exception e) {}
	}
	private void paintRecords (Graphics g) {
		try {
			int titlePos 	= 0;
			int transType	= 0;
			
			if (transition > 0) {
				titlePos		= offsetTop - transition;
				transType	= 1;
			} else if (transition < 0) {
				titlePos		= (offsetTop + transition) - 25;
				transType	= 2;
			}
			
			drawBanner (g, titlePos, 5, transType);
			drawFooter (g);
			drawRecordsList (g);
		}
		catch (Exception e) {}
	}
	/**
		* Draws the title banner of a screen.
		* @param g Graphics object to draw the scene items.
		* @param slide Animation phase of the title position.
		* @param itemIndex State whose title is shown.
		* @param animState 1 = Entering the screen, 2 = Exiting the screen.
		*/
	private void drawBanner (Graphics g, int slide, int itemIndex, int animState) {
		// Rest positions of the two bars and the title word; the word's x depends on the screen.
		int[] barPos1		= {-10, offsetTop - 14};
		int[] barPos2		= {offsetTop / 8, offsetTop};
		int[] titleWordPos = {0, 28};
		
		if (itemIndex == 1)
		titleWordPos[0] = 0;
		else if (itemIndex == 3)
		titleWordPos[0] = offsetTop / 2;
		else if (itemIndex == 6)
		titleWordPos[0] = offsetTop / 3;
		else if (itemIndex == 5)
		titleWordPos[0] = 22;
		else if (itemIndex == 7)
		titleWordPos[0] = -8;
		
		int imgSize[] = {56, 63, 35};
		int row = 0;
		
		// Entering, for slide under 10 all three parts start far left and move 23 to 24 px per
		// step: at slide 0, bar1 is at x -160 and bar2 and the word at -180. From slide 10 on they
		// sit at rest.
		if (animState == 1) {
			if (slide < offsetTop / 4) {
				barPos1[0]			= 24 * slide - 160;
				barPos2[0]			= 23 * slide - 180;
				titleWordPos[0]	= 24 * slide - 180;
			}
		} else if (animState == 2) {
			if (slide > 0) {
				titleWordPos[0]	= 340;
				barPos2[0]			= 23 * slide;
				
				if (slide > 5) {
					barPos1[0] = 24 * (slide - 5);
				}
			}
		}
		
		// Each title image is a vertical strip with one row per screen; this maps the screen code
		// to its row.
		switch (itemIndex) {
			case 1:
				row = 0;
				break;
				
			case 3:
				row = 1;
				break;
				
			case 5:
				row = 3;
				break;
				
			case 6:
				row = 2;
				break;
				
			case 7:
				row = 4;
				break;
		}
		
		// Clipping to one row's height and drawing the strip shifted up by row × height shows only
		// that row. The final full-screen clip keeps later drawing from being cut.
		g.setClip (barPos2[0], barPos2[1], 235, imgSize[0]);
		g.drawImage (ImageBank.titleBar2, barPos2[0], barPos2[1] - row * imgSize[0], Graphics.LEFT | Graphics.TOP);
		g.setClip (barPos1[0], barPos1[1], 246, imgSize[1]);
		g.drawImage (ImageBank.titleBar1, barPos1[0], barPos1[1] - row * imgSize[1], Graphics.LEFT | Graphics.TOP);
		g.setClip (titleWordPos[0], titleWordPos[1], 240,	imgSize[2]);
		g.drawImage (ImageBank.titleWord, titleWordPos[0], titleWordPos[1] - row * imgSize[2], Graphics.LEFT | Graphics.TOP);
		g.setClip (0, 0, 240, 320);
	}
	private void drawMenuItem (Graphics g, int menuIndex) {
		try {
			// Shadows the field; here it is the 30-px frame height of the bar strips.
			int panelWidth			= 30;
			int itemGap = 33;
			int rowSpacing		= 36;
			int[]	 itemPos							= {0, 0};
			int[]	 text								= {0, 0};
			int baseBar1Offset		= panelWidth + 5;
			int menuOffset 		= 0;
			
			// Items slide in 20 px per step. Entering, item i is 18 + 4i + transition - 40 steps
			// out, so item 0 lands at transition 22 and item 4 at 6; at transition 40, item 0
			// starts at x 75 + 18×20 = 435. Leaving, item i moves once transition + 34 - 4(5 - i)
			// passes 0, so item 4 starts at -29 and item 0 at -13.
			if (transition > 0) {
				menuOffset = 18 + (menuIndex * 4) + transition - offsetTop;
			} else if (transition < 0) {
				menuOffset = transition + offsetTop - 6 - ((menuItems.length - menuIndex) * 4);
			}
			if (menuOffset < 0) {
				menuOffset = 0;
			}
			
			itemPos[0] = 75 + (menuOffset * 20);
			itemPos[1] = 96 + (menuIndex *rowSpacing);
			
			// The bar strip frame moves 30 px per timer step and reaches its last frame at 0. The
			// label is right-aligned to x + 161 and starts 35 px per step further right, so at
			// timer 5 the frame offset is 0 and the label sits 175 px out.
			if (menuIndex == this.menuIndex) {
				text[0] = (itemPos[0] + 161 - (menuItems[menuIndex].length()) *
						ImageBank.letterWidths[1]) + baseBar1Offset * selectionTimer;
				text[1] = itemPos[1] + 5;
				g.setClip (itemPos[0], itemPos[1], 240, panelWidth - 1);
				g.drawImage (ImageBank.menuBar2,	itemPos[0], itemPos[1] - panelWidth * (5 - selectionTimer), Graphics.LEFT | Graphics.TOP);
				g.drawImage (ImageBank.menuBar1,	itemPos[0] + itemGap, itemPos[1] - panelWidth * (5 - selectionTimer), Graphics.LEFT | Graphics.TOP);
				ImageBank.drawText (g, menuItems[menuIndex], text[0],	text[1],	1);
			} else {
				// Other rows use font 0's letter width and the first bar frame.
				text[0] = itemPos[0] + 161 - (menuItems[menuIndex].length()) * ImageBank.letterWidths[0];
				text[1] = itemPos[1] + 2;
				g.setClip (itemPos[0], itemPos[1], 240,	panelWidth - 1);
				g.drawImage (ImageBank.menuBar2,	itemPos[0], itemPos[1],Graphics.LEFT | Graphics.TOP);
				g.drawImage (ImageBank.menuBar1,	itemPos[0] + 4 + itemGap, itemPos[1],	Graphics.LEFT | Graphics.TOP);
				ImageBank.drawText (g, menuItems[menuIndex], text[0], text[1],	0);
			}
		}
		catch (Exception e) {}
	}
	private void drawFooter (Graphics g) {
		try {
			// Entering, slide stays above 0 until transition 18, so the panel rises from y 105 +
			// 22×14 = 413 to rest at 105. Leaving, it stays at rest until transition -26, then
			// sinks 14 px per frame.
			int slide	= 0;
			
			if (transition > 0)
			slide = transition - 18;
			else if (transition < 0)
			slide = offsetTop + transition - 14;
			
			if (slide < 0)
			slide = 0;
			
			int panelY	= 65 + slide * 14 + 13 + 27;
			int panelY2	= panelY + 4;
			int[] totalTxt = {183, panelY - 3};
			g.drawImage (ImageBank.recordBox1, 0, panelY, Graphics.LEFT | Graphics.TOP);
			g.drawImage (ImageBank.recordBox2, 0, panelY2, Graphics.LEFT | Graphics.TOP);
			g.drawImage (ImageBank.totalImage,	totalTxt[0],	totalTxt[1] + 13, Graphics.LEFT | Graphics.TOP);
		}
		catch (Exception e) {}
	}
	private void drawRecordsList (Graphics g) {
		// The table shows only in the last 10 entry frames, while idle, and in the first 10 exit
		// frames. Nothing here is in a try block, so an index error from GameLoop's arrays reaches
		// paintRecords' catch.
		if ((transition >= 0 && transition < 10) || transition < -30) {
			int[] cellSpacing = {26, 33};
			int[] tableOrigin = {46, 145};
			int[] point = {0,0};
			int[] totalPos =  {181, 138};
			int deltaY = 33;
			int[] board = {1, 135};
			int[] boardSize = {41, 36};
			int boardSpacing = 32;
			int[] emptyCell = {21, 1};
			int vertOffset = 3;
			int animShift = 0;
			
			// Entering, row count appears once transition drops below 10 - 2·count, so row 0 at 9
			// and row 4 at 1. Leaving, it stays only while transition is below -40 + 2·count, so
			// row 0 goes at once and row 4 lasts until -33.
			for (int count = 0; count < rowCount; count++) {
				if ((transition >= 0 && transition < 10 - 2 * count)
						|| (transition < -offsetTop + 2 * count)) {
					if (count == 0) {
						for (int col = 0; col < 5; col++) {
							point[0] = tableOrigin[0] + col * cellSpacing[0];
							point[1] = tableOrigin[1] + count * cellSpacing[1] - 1;
							
							if (GameLoop.rankTable[count][col] >= 0) {
								ImageBank.drawNumber (g,	GameLoop.rankTable[count][col], 3,	point[0], point[1] + animShift,		2 + (1 - col % 2));
							} else {
								point[1] += vertOffset;
								g.setClip (point[0] + 1, point[1] + animShift, emptyCell[0], emptyCell[1]);
								g.drawImage (ImageBank.recordFont,	point[0] - (col % 2 != 0 ? emptyCell[0] : 0) + 1, point[1] + animShift, Graphics.LEFT | Graphics.TOP);
							}
						}
					}
					
					// The rank label image is a horizontal strip of 41-px cells; shifting it left
					// by count × 41 under a 41×36 clip shows this row's label.
					g.setClip (board[0], board[1] + (count * boardSpacing) + animShift, boardSize[0], boardSize[1]);
					g.drawImage (ImageBank.rankNumbers, board[0] - (count * boardSize[0]), board[1] + (count * boardSpacing) + animShift, Graphics.LEFT | Graphics.TOP);
					
					// The saved slot's total blinks: it is skipped when frameCounter % 5 is 4, one
					// frame in five.
					if (count != savedSlot || this.frameCounter % 5 <= 3) {
						ImageBank.drawNumber (g, GameLoop.rankTotals[count], 4,
								  totalPos[0],
								  totalPos[1] + (count * deltaY) + animShift,
								  0);
					}
					
					// Five cells 26 px apart. A value of 0 or more is drawn with 3 digits, in
					// style 3 for even columns and 2 for odd ones. A negative value draws a 21×1
					// piece of recordFont 3 px lower, taken from the image's second 21 px for odd
					// columns.
					for (int col = 0; col < 5; col++) {
						point[0] = tableOrigin[0] + col * cellSpacing[0];
						point[1] = tableOrigin[1] + count * cellSpacing[1];
						
						if (GameLoop.rankTable[count][col] >= 0) {
							ImageBank.drawNumber (g,	GameLoop.rankTable[count][col], 3,	point[0],
									point[1] + animShift,
									2 + (1 - col % 2));
						} else {
							point[1] += vertOffset;
							
							g.setClip (point[0] + 1, point[1] + animShift, emptyCell[0], emptyCell[1]);
							g.drawImage (ImageBank.recordFont, point[0] - (col % 2 != 0 ? emptyCell[0] : 0) + 1, point[1] + animShift, Graphics.LEFT | Graphics.TOP);
						}
					}
				}
			}
		}
	}
	private void paintNewGame (Graphics g) {
		int titlePos 	= 0;
		int transType = 0;
		
		if (transition > 0) {
			titlePos = offsetTop - transition;
			transType = 1;
		} else if (transition < 0) {
			titlePos = (offsetTop + transition) - 25;
			transType = 2;
		}
		
		drawBanner (g, titlePos, 3, transType);
		
		// The select frame and caption are drawn only when idle.
		if (transition == 0) {
			g.drawImage (ImageBank.selectImage, 12, 10, Graphics.LEFT | Graphics.TOP);
			g.drawImage (ImageBank.selectWord,	tileSize / 4 + 1, 113, Graphics.LEFT | Graphics.TOP);
		}
		
		drawSelectIcons (g);
	}
	private void drawSelectIcons (Graphics g) {
		int[] selectionOffset = { 32, 89 };
		int 	selectionGap 	= 22;
		int 	imgSize1 		= 17;
		int 	imgSize2 		= imgSize1 + 5;
		int[][] arrow1 = { {19, 91}, {140, 91 } };
		int[][] arrow2 = { {13, 89}, {146, 89} };
		int 	w1 		= 7;
		int 	w2 		= 9;
		int 	yOffset 	= 3;
		
		// Entering, offset = 240 × (10 - transition) / 10, capped at 0: -720 at transition 40 and
		// 0 from transition 10, so icons and arrows slide in from the left during the last 10
		// frames. Leaving, offset is 0 until transition -30 and then -24 px per frame.
		if (transition > 0) {
			int offset = 240 * (-transition + 10) / 10;
			
			if (offset > 0) {
				offset = 0;
			}
			
			selectionOffset[0] += offset;
			arrow1[0][0]				+= offset;
			arrow1[1][0]				+= offset;
			arrow2[0][0]				+= offset;
			arrow2[1][0]				+= offset;
		} else if (transition < 0) {
			int offset = 240 * (-transition - 30) / 10;
			
			if (offset > 0) {
				offset = 0;
			}
			
			selectionOffset[0] += offset;
			arrow1[0][0]				+= offset;
			arrow1[1][0]				+= offset;
			arrow2[0][0]				+= offset;
			arrow2[1][0]				+= offset;
		} else {
			// Idle: offset cycles through 0, 1 and 2, changing every three frames; inner arrows
			// move outward by that much and outer arrows by twice it.
			int offset = (frameCounter % 9) / 3;
			arrow1[0][0] -= offset;
			arrow2[0][0] -= (offset * 2);
			arrow1[1][0] += offset;
			arrow2[1][0] += (offset * 2);
		}
		
		// Left arrows show the first w px of their image under the clip; right arrows are drawn w
		// px further left so the clip shows the next w px.
		g.setClip (arrow1[0][0], arrow1[0][1] + yOffset, w1, 320);
		g.drawImage (ImageBank.selectArrow1, arrow1[0][0], arrow1[0][1] + yOffset,	Graphics.LEFT | Graphics.TOP);
		g.setClip (arrow1[1][0], arrow1[1][1] + yOffset, w1, 320);
		g.drawImage (ImageBank.selectArrow1, arrow1[1][0] - w1, arrow1[1][1] + yOffset, Graphics.LEFT | Graphics.TOP);
		g.setClip (arrow2[0][0], arrow2[0][1] + yOffset, w2, 320);
		g.drawImage (ImageBank.selectArrow2, arrow2[0][0], arrow2[0][1] + yOffset,	Graphics.LEFT | Graphics.TOP);
		g.setClip (arrow2[1][0], arrow2[1][1] + yOffset, w2, 320);
		g.drawImage (ImageBank.selectArrow2, arrow2[1][0] - w2, arrow2[1][1] + yOffset, Graphics.LEFT | Graphics.TOP);
		
		// Five icons 22 px apart, each cut from a strip with one cell per icon. The cursor's icon
		// comes from the larger 22-px strip, placed 2 px up and left of the slot.
		for (int i = 0; i < 5; i++) {
			int offsetX = selectionOffset[0] + selectionGap * i;
			
			if (i != gameCursor) {
				g.setClip (offsetX, selectionOffset[1] + yOffset, imgSize1, imgSize1);
				g.drawImage (ImageBank.selectIcon1,	offsetX - i * imgSize1, selectionOffset[1] + yOffset, Graphics.LEFT | Graphics.TOP);
			} else {
				g.setClip (offsetX - 2, (selectionOffset[1] - 2) + yOffset, imgSize2, imgSize2);
				g.drawImage (ImageBank.selectIcon2,	offsetX - i * imgSize2 - 2, (selectionOffset[1] - 2) + yOffset,	Graphics.LEFT | Graphics.TOP);
			}
		}
		
		g.setClip (0, 0, 240, 320);
	}
	private void paintHelp (Graphics g) {
		int titlePos 	= 0;
		int transType	= 0;
		
		if (transition > 0) {
			titlePos		= offsetTop - transition;
			transType	= 1;
		} else if (transition < 0) {
			titlePos		= (offsetTop + transition) - 25;
			transType	= 2;
		}
		
		drawBanner (g, titlePos, 7, transType);
		drawHelpHeader (g);
		
		// helpChoice picks which text panel goes under the shared header.
		if (helpChoice == 0) {
			drawInstructions (g);
		} else {
			drawAbout (g);
		}
	}
	private void drawHelpHeader (Graphics g) {
		int slide 	= 0;
		
		if (transition > 0)
		slide = transition - 18;
		else if (transition < 0)
		slide = offsetTop + transition - 14;
		
		if (slide < 0)
		slide = 0;
		
		// The header rests 40 px down and drops 14 px per slide step, which is computed as in
		// drawFooter.
		int titleShift			= slide * 14;
		titleShift += 40;
		int splitBoxY1			= 74 + titleShift;
		int splitBoxY2			= 57 + titleShift;
		int splitBoxH				= 25;
		int[] helpInstruct	= { 4, (62 + titleShift) - 2 };
		int[] helpAbout			= { 157, (62 + titleShift) - 2 };
		int tabHeightAbout	= 16;
		int tabHeightInstr	= 16;
		int[] arrow					= { 128 + helpChoice * 10,
																64 + titleShift };
		int arrowHeight			= 8;
		g.setClip (0, splitBoxY2, 240, splitBoxH);
		// helpBox1, the two tabs and the arrow are frame strips chosen by helpChoice. The
		// instructions tab and the arrow use the frame opposite to the about tab, so both tabs
		// change look when the choice flips. The arrow also moves 10 px right for the about panel.
		g.drawImage (ImageBank.helpBox1, 0, splitBoxY2 - (helpChoice * splitBoxH),	Graphics.LEFT | Graphics.TOP);
		g.setClip (0, 0, 240, 320);
		g.drawImage (ImageBank.helpBox2, 0, splitBoxY1, Graphics.LEFT | Graphics.TOP);
		g.setClip (0, helpInstruct[1], 240, tabHeightAbout);
		g.drawImage (ImageBank.helpAbout,	helpAbout[0], helpAbout[1] - helpChoice * tabHeightAbout, Graphics.LEFT | Graphics.TOP);
		g.setClip (0, helpInstruct[1], 240, tabHeightInstr);
		g.drawImage (ImageBank.helpInstructions, helpInstruct[0], helpInstruct[1] - (1 - helpChoice) * tabHeightInstr, Graphics.LEFT | Graphics.TOP);
		g.setClip (arrow[0], arrow[1], arrowHeight, arrowHeight);
		g.drawImage (ImageBank.helpArrow,	arrow[0] - (1 - helpChoice) * arrowHeight,	arrow[1], Graphics.LEFT | Graphics.TOP);
		g.setClip (0, 0, 240, 320);
	}
	private void drawInstructions (Graphics g) {
		int[] instructionsPos	= { 20, 130 };
		int[] instructionsDim = { 195, 152 };
		
		// Visible height, 152 px when full. Entering, it opens over the last 15 frames as (15 -
		// t)·152/15, giving 10 px at t = 14 and 152 at 0. Leaving, it closes over the first 15,
		// from 152 at -40 down to 10 at -26, then 0.
		if ((transition < 15) && (transition >= 0)) {
			instructionsDim[1] = (15 - transition) * instructionsDim[1] / 15;
		} else if ((transition < 0) && (transition + offsetTop < 15)) {
			instructionsDim[1] = (15 - transition - offsetTop) * instructionsDim[1] / 15;
		} else {
			instructionsDim[1] = 0;
		}
		
		g.setClip (instructionsPos[0], instructionsPos[1], instructionsDim[0], instructionsDim[1]);
		g.drawImage (ImageBank.instructionText, instructionsPos[0], instructionsPos[1], Graphics.LEFT | Graphics.TOP);
		g.setClip (0, 0, 240, 320);
	}
	private void drawAbout (Graphics g) {
		int[] aboutPos		= { 24, 125 };
		int[] aboutDim		= { 195, 0};
		
		// The height starts at 0, so the exit branch also yields 0; the about text shows only
		// while transition is 0, at 152 px.
		if ((transition < 0) && (transition + offsetTop < 15)) {
			aboutDim[1] = (15 - transition - offsetTop) * aboutDim[1] / 15;
		} else if (transition == 0) {
			aboutDim[1] = 153 - 1;
		}
		
		g.setClip (aboutPos[0], aboutPos[1], aboutDim[0], aboutDim[1]);
		g.drawImage (ImageBank.aboutText, aboutPos[0], aboutPos[1], Graphics.LEFT | Graphics.TOP);
		g.setClip (0, 0, 240, 320);
	}
	private void paintOptions (Graphics g) {
		int	titlePos	= 0;
		int	transType	= 0;
		
		if (transition > 0) {
			titlePos 	= offsetTop - transition;
			transType	= 1;
		} else if (transition < 0) {
			titlePos 	= (offsetTop + transition) - 25;
			transType	= 2;
		}
		
		drawBanner (g, titlePos, 6, transType);
		
		int slide	= 0;
		
		if (transition > 0) {
			slide = transition - 18;
		} else if (transition < 0) {
			slide = transition + offsetTop - 14;
		}
		
		if (slide < 0) {
			slide = 0;
		}
		
		// The panel slides like the records footer and rests at y 107.
		int[] panelPos					= { 21, 107 + slide * 14 };
		// arrowTimer / 5 is 0 for five frames, then 1 for five, so the arrows twitch by 1 px.
		int arrowTimer			= frameCounter % 10;
		int menuOffset = arrowTimer / 5;
		drawVolumeBar (g, panelPos[0], panelPos[1], optionsIndex, menuOffset);
	}
	/**
		* Draws the volume options panel.
		* @param g Graphics object to draw on.
		* @param posX X position of the panel.
		* @param posY Y position of the panel.
		* @param selectedRow Index of the highlighted row.
		* @param menuOffset Pixel displacement of the side arrows.
		*/
	public static void drawVolumeBar (
		Graphics g,
		int posX,
		int posY,
		int selectedRow,
		int menuOffset) {
		try {
			int xText = posX + 10 - 3;
			int yText = posY + 37 + 10;
			int xBarsRow = posX + 5 - 3;
			// The highlight bar drops 18 px per selected row.
			int yBarsRow = posY + 35 + selectedRow * 18 + 10;
			int xScroll = posX + 112 + 6 - 3;
			int yScroll = posY + 37 + 10;
			// Volume is scaled by 55/100 with integer division, so 100 puts the knob 55 px right
			// of the track start and 50 puts it 27 px right.
			int barX = xScroll + SoundPlayer.volume * 55 / 100;
			int barY = yScroll;
			// menuOffset moves the two arrows 1 px further apart.
			int leftArrowX = posX + 97 + 15 - menuOffset - 6;
			int rightArrowX = posX + 181 + menuOffset;
			int arrowW = 7;
			int arrowH = 9;
			g.drawImage (ImageBank.optionBox, posX, posY, Graphics.LEFT | Graphics.TOP);
			g.drawImage (ImageBank.optionBar, xBarsRow, yBarsRow, Graphics.LEFT | Graphics.TOP);
			ImageBank.drawText (g, "Volume", xText, yText, 2);
			g.drawImage (ImageBank.optionScroll1, xScroll, yScroll, Graphics.LEFT | Graphics.TOP);
			g.drawImage (ImageBank.optionScroll2, barX, barY, Graphics.LEFT | Graphics.TOP);
			g.setClip (leftArrowX, yBarsRow + 1, arrowW, arrowH);
			g.drawImage (ImageBank.selectArrow1, leftArrowX, yBarsRow + 1, Graphics.LEFT | Graphics.TOP);
			g.setClip (rightArrowX, yBarsRow + 1, arrowW, arrowH);
			// The right arrow is drawn 7 px left of its clip so the image's second frame shows.
			g.drawImage (ImageBank.selectArrow1, rightArrowX - arrowW, yBarsRow + 1, Graphics.LEFT | Graphics.TOP);
			g.setClip(0, 0, 240, 320);
		}
		catch (Exception e) {}
	}
}

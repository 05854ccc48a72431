/*
 * Shows the game and forwards its input. The constructor starts one thread that keeps requesting
 * repaints and a GameLoop thread that loads everything and then updates scenes. paint uses the
 * shared static sceneId to choose between a loading screen (-99), a wait screen (-100) and the
 * current Scene. Keys are mapped to game actions before they reach the GameLoop.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameCanvas extends Canvas implements Runnable {
	static GameMIDlet midlet;
	GameLoop gameLoop;
	
	long frameStart = 0;
	static String statusText = "";
	static String frameTimeText = "";
	static Scene[] scenes;
	/**
	 * Stays -99 until GameLoop.switchScene stores a scene index; ImageBank sets it to -100 while
	 * it swaps images.
	 */
	static int sceneId = -99;
	
	Image mascot;

	/**
	 * Set by hideNotify; it stops the repaint requests, and the next key press only clears it
	 * instead of reaching the game.
	 */
	boolean paused = false;
	Image buffer = Image.createImage(100, 50);
	Graphics bufferGraphics = buffer.getGraphics();
	int animFrame = 0, spareCounter = 0, spareValue = 0;

	GameCanvas (GameMIDlet gm)
	{
		try {
			setFullScreenMode(true);
			
			midlet = gm;
			try {
				mascot = Image.createImage("/mbounce.png");
			} catch (IOException e) {}

			sceneId = -99;
			
			//start the main animation thread
			new Thread(this).start();
		
			gameLoop = new GameLoop();
			new Thread (gameLoop).start();
		} catch (Exception e) {}
	}
	
	public void run()
	{
		try {
		while (true) {
			if (!paused)
			{
				repaint (0,0,240,320);
				Thread.yield ();
			}
		}
		} catch (Exception e) {}
	};

	
	public void keyPressed (int pressedKey)
	{
		int ga = getGameAction(pressedKey);
		int key = pressedKey;

		if (paused)
			paused = false;
		else
		{
			// -6 and -7 are checked first so they keep their raw codes. Digits 2, 8, 4, 6 and 5
			// also count as directions and fire, and unmatched keys pass through unchanged.
			if (pressedKey == -6)
				key = -6;
			else if (pressedKey == -7)
				key = -7;
			else if (ga == UP || pressedKey == Canvas.KEY_NUM2)
				key = UP;
			else if (ga == DOWN || pressedKey == Canvas.KEY_NUM8)
				key = DOWN;
			else if (ga == LEFT || pressedKey == Canvas.KEY_NUM4)
				key = LEFT;
			else if (ga == RIGHT || pressedKey == Canvas.KEY_NUM6)
				key = RIGHT;
			else if (ga == FIRE || pressedKey == Canvas.KEY_NUM5)
				key = FIRE;
			
			gameLoop.pressKey (key);
		}
	}
	 
	public void keyReleased (int pressedKey)
	{
		int ga = getGameAction(pressedKey);
		int key = pressedKey;

		if (pressedKey == -6)
			key = -6;
		else if (pressedKey == -7)
			key = -7;
		else if (ga == UP || pressedKey == Canvas.KEY_NUM2)
			key = UP;
		else if (ga == DOWN || pressedKey == Canvas.KEY_NUM8)
			key = DOWN;
		else if (ga == LEFT || pressedKey == Canvas.KEY_NUM4)
			key = LEFT;
		else if (ga == RIGHT || pressedKey == Canvas.KEY_NUM6)
			key = RIGHT;
		else if (ga == FIRE || pressedKey == Canvas.KEY_NUM5)
			key = FIRE;
		
		gameLoop.releaseKey (key);
	}
	
	public void paint(Graphics g){

		try {
		if (sceneId == -100)
		{
			ImageBank.drawPleaseWait (g);
			return;
		}
		
		if (sceneId == -99)
		{
			animFrame++;
			if (animFrame > 1000)
				animFrame = 0;

			String dots = "";
			// (animFrame % 20) / 5 cycles through 0 to 3 dots, and each count is shown for five
			// frames.
			for (int i=0;i<(animFrame%20)/5;i++)
				dots += ".";
			
			g.setColor(255,255,255);
			g.fillRect(0,0,240,320);
			g.setColor(190,90,0);

			g.drawString("Loading" + dots, 11, 196, Graphics.LEFT | Graphics.TOP);			
			
			g.setColor(0xFAB400);
			// The bar width scales the loadProgress percent to 240 pixels; for example, 40 gives
			// 96.
			g.fillRect(0,220, ((GameLoop.loadProgress*240)/100), 5);			
			g.setColor(60,0,0);			
			g.drawLine(0,219,240,219);
			g.drawLine(0,225,240,225);			
			g.drawImage(mascot, 120 - mascot.getWidth ()/2, 160 - mascot.getHeight ()/2, Graphics.LEFT | Graphics.TOP);			
			return;
		}
		
		//don't need mascot anymore. throw it away.
		mascot = null;			
		// scenes is set by GameLoop.loadAll before switchScene makes sceneId a valid index.
		scenes[sceneId].paint (g);
		
		if (paused)
			ImageBank.drawSoundMuted(g);					
		
		} catch (Exception e)
		{
		}		
	}

	public void hideNotify()
	{
		SoundPlayer.setVolume(0);
		// Scene 2 is the PauseMenu built in loadAll, and -7 is delivered to it as if that key had
		// been pressed.
		if (sceneId == 2)
		{
			scenes [2].onKeyPressed (-7);
		}
		paused = true;
	}
}

/*
 * Runs the game on its own thread, aiming for one update per 50 ms. The first update loads ranks,
 * settings, images, scenes and bodies, raising loadProgress for the loading screen, and then
 * switches to scene 0; later updates go to the current Scene. Key events from the canvas reach
 * that scene only once loading is done. Also keeps a five-row rank table with per-row totals,
 * loaded from and saved to Storage together with the sound settings.
 */
import java.io.IOException;

class GameLoop implements Runnable {
	
	final long frameDelay;
	long frameStart;

	int pressedKey;
	
	static int sceneIndex;
	static Scene[] scenes = new Scene[3];
	
	static int[][] rankTable = new int[5][5];
	static int[] rankTotals = new int[5];
	
	Storage storage;
	static int loadProgress = 0;
	static String loadStatus = "";
	static String rankStatus = "";
	static String recordStatus = "";
	long frameTime;

	public GameLoop()
	{
		frameDelay = 50;
		frameStart = 0;
		pressedKey = 0;
		storage = new Storage();
		frameTime = 0;
		// -99 means loading is not done yet; update and both key methods test for it.
		sceneIndex = -99;
		loadProgress = 0;
	}

	private void loadAll ()
	{
		loadStatus = "b4 loading scene";
		loadProgress = 5; //loading ...
		
		loadStatus = "b4 loading rank";
		loadRanks ();
		loadProgress = 10; //retrieve options and ranks
		
		loadStatus = "b4 loading sound";
		loadProgress = 20;

		loadStatus = "b4 loading image";
		ImageBank.loadSceneImages(0);
		ImageBank.loadCommonImages();

		try {
			SceneLoader.load();	//START LOADING SCENES
		} catch (IOException e) {}
		loadProgress = 40;
		
		loadProgress = 70;
		scenes[0] = new TitleScene();
		scenes[1] = new MenuScreen();
		scenes[2] = new PauseMenu();
		
		loadProgress = 80;
		Bodies.init ();
		loadProgress = 90;
		
		// The canvas indexes scenes only after switchScene below sets its sceneId, so the array
		// must be shared first.
		GameCanvas.scenes = scenes;
		
		GameLoop.switchScene (0);
		loadProgress = 100;
	}
	
	public void releaseKey (int keyCode) {
		if (sceneIndex == -99)
			return;
		
		scenes [sceneIndex].onKeyReleased(keyCode);
	}

	public void pressKey (int keyCode) {		
		if (sceneIndex == -99)
			return;

		scenes [sceneIndex].onKeyPressed(keyCode);
	}

	public void run () {
		while (true) {
			// find the time at which this frame currently starts.
			frameStart = System.currentTimeMillis();

			// update all the entities and make them move
			update ();

			// For example, an update that takes 20 ms is followed by a 30 ms sleep, while one
			// taking 50 ms or more starts the next frame at once.
			frameTime = (System.currentTimeMillis () - frameStart); 
			if (frameTime != 0)
				GameCanvas.frameTimeText = frameTime + "";
			
			// calculate how long the game loop has taken, and sleep for the excess time
			if (frameTime < frameDelay) {
				try {
					// pause long enough for no CPU time to be used
					Thread.sleep (frameDelay - frameTime);
				}
				catch (InterruptedException e) 	{	}
			}
		}
	}

	private void update () {
		
		if (sceneIndex == -99)
		{			
			loadAll (); //first frame loads everything
			return;
		}
		
		scenes[sceneIndex].update();
	}

	public static void switchScene (int index)
	{
		if (index == -99)
			return;
		
		// Index 3 is not a scene: it ends the MIDlet, whose destroyApp also saves the ranks.
		if (index == 3)
			GameCanvas.midlet.destroyApp(true);
		else {
			sceneIndex = index;
			scenes[sceneIndex].reset();
			GameCanvas.sceneId = sceneIndex;
			SoundPlayer.playTrack (sceneIndex);
			GameCanvas.sceneId = sceneIndex;
		}
	}
	
	/**
	 * Score is the sum of other bodies' knockout counts. Returns 0..4 for a new rank, or 5 when
	 * it does not place.
	 */
	public static int insertRank ()
	{
		int calcScore = 0;
		int insertIndex = rankTotals.length;
		
		for (int i=0;i<Bodies.knockoutCounts.length;i++)
		{
			if (i != Body.playerIndex)
				calcScore += Bodies.knockoutCounts[i];
		}

		//place to insert new rank
		while (insertIndex > 0 && calcScore > rankTotals[insertIndex-1])
			insertIndex --;

		// Rows from insertIndex downward shift one place and the last row is dropped; the totals
		// are rebuilt from the table afterwards.
		for (int i=rankTotals.length-1;i>insertIndex;i--)
		{
			for (int j=0;j<5;j++)
			{
				rankTable[i][j] = rankTable[i-1][j];
			}
		}
		
		if (insertIndex < rankTotals.length)
		{
			for (int j=0;j<5;j++)
			{
				// The player's own cell stores -1, which the +1 in recomputeTotals cancels.
				if (j == Body.playerIndex)
					rankTable[insertIndex][j] = -1;
				else
					rankTable[insertIndex][j] = Bodies.knockoutCounts[j];
			}
			rankTotals[insertIndex] = calcScore;
		}
		
		recomputeTotals ();

		return insertIndex;
	}
	
	private void loadRanks ()
	{
		String[] loadArray = storage.load();
		int[] rtDimensions = new int[] {5,5};
		
		try {
			for (int i=0;i<rtDimensions[0]; i++)
			{
				for (int j=0;j<rtDimensions[1]; j++)
				{
					// Rank cells come first in row order, followed by the volume and then the
					// sound flag, where 0 means on.
					rankTable[i][j] = Integer.parseInt(loadArray[(i * rtDimensions[0]) + j]);
				}
			}
		} catch (NumberFormatException e)
		{			
			// Any unparsable cell resets the whole table to rows of -1 followed by zeros, whose
			// totals work out to 0.
			for (int i=0;i<rtDimensions[0]; i++)
			{
				for (int j=0;j<rtDimensions[1]; j++)
				{
					if (j == 0)
						rankTable[i][j] = -1;
					else 
						rankTable[i][j] = 0;
				}
			}
		}
		
		try {
			SoundPlayer.volume = Integer.parseInt(loadArray[rtDimensions[0] * rtDimensions[1]] + "");
			if (Integer.parseInt(loadArray[(rtDimensions[0] * rtDimensions[1]) + 1] + "") == 0)
				SoundPlayer.soundOn = true;			
			else
				SoundPlayer.soundOn = false;			
		} catch (NumberFormatException e) {
			SoundPlayer.volume = 10;
			SoundPlayer.soundOn = false;							
		}			
		
		recomputeTotals ();
	}
	
	private static void recomputeTotals ()
	{
		for (int i=0;i<rankTotals.length; i++)
		{
			int sum = 0;
			for (int l = 0;l<5;l++)
				sum += rankTable[i][l];
			// Each row holds -1 in the player's cell, so adding 1 makes the total the sum of the
			// other cells; for example, -1,3,2,0,1 gives 6.
			rankTotals[i] = sum + 1;
		}		
	}
	
	void saveRanks ()
	{
		int[] rtDimensions = new int[] {rankTable.length, rankTable[0].length};
		
		for (int i=0;i<rtDimensions[0];i++)
		{
			for (int j=0;j<rtDimensions[1];j++)
			{
				// Records are numbered from 1: cell (i, j) goes to record 5*i+j+1, the volume to
				// 26 and the sound flag to 27, each one above the index loadRanks reads it from.
				storage.setRecord (rankTable[i][j] + "", (rtDimensions[0] * i) + j + 1); //record at index	
			}
		}
		
		storage.setRecord (SoundPlayer.volume + "", (rtDimensions[0] * rtDimensions[1]) + 1);
		if (SoundPlayer.soundOn)
			storage.setRecord ("0", (rtDimensions[0] * rtDimensions[1]) + 2);
		else
			storage.setRecord ("1", (rtDimensions[0] * rtDimensions[1]) + 2);
		
		storage.commit();
	}
	
}

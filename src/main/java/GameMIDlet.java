/*
 * Each start runs the registration check and shows the single GameCanvas; destroying the MIDlet
 * stops sound and saves ranks before exiting.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet  {
	
	private static boolean started = false;
	GameCanvas gameCanvas = null;
	
	public void startApp(){
				
		GlomoRegStarter.start(this);
		// started is static, so a later startApp reuses the existing canvas and its threads.
		if(!started) {
			gameCanvas = new GameCanvas(this);
			started = true;
			SoundPlayer.display = Display.getDisplay(this);
		}
		
		Display.getDisplay(this).setCurrent(gameCanvas);		
	}

	public void pauseApp(){

	}

	public void destroyApp(boolean unconditional) {
		SoundPlayer.stopPlayer();
		gameCanvas.gameLoop.saveRanks();
		Display.getDisplay(this).setCurrent(null);
		notifyDestroyed();
	};
	
}

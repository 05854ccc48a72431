import javax.microedition.lcdui.Graphics;

/**
 * Scene 0: the title frames animate over the idle camera; any key opens the main menu.
 */
class TitleScene implements Scene
{
	/**
	 * Updates per title frame.
	 */
	final int frameLength = 5;
	int frameCounter = 0;

	public void reset()
	{
		try
		{
			frameCounter = 0;
			SceneLoader.setScene(0);
		}
		catch (Exception ex)
		{
		}
	}
	public void update()
	{
		frameCounter++;
		// Wrapping here keeps frameCounter / frameLength a valid index for paint.
		if (frameCounter >= frameLength * ImageBank.titleFrames.length)
			frameCounter = 0;
	}
	public void onKeyPressed(int button)
	{
		GameLoop.switchScene(1);
		ImageBank.loadSceneImages(1);
	}
	public void onKeyReleased(int button)
	{
	}
	public void paint(Graphics g)
	{
		try
		{
			g.setColor(255, 255, 255);
			// Clears the full 240×320 screen before the scene and frame are drawn.
			g.fillRect(0, 0, 240, 320);
			SceneLoader.render(g);
			g.drawImage(ImageBank.titleFrames[frameCounter / frameLength], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		catch (Exception ex)
		{
		}
	}
}

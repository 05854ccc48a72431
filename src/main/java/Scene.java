import javax.microedition.lcdui.Graphics;

/**
 * A scene of GameLoop.scenes: GameLoop hands it the keys and updates it, GameCanvas paints it,
 * and switchScene resets it when it becomes current.
 */
interface Scene {
	public void onKeyPressed(int keyCode);
	public void onKeyReleased(int keyCode);
	public void update();
	/**
	 * Scenes are kept and reused, so this must restore the starting state.
	 */
	public void reset();
	public void paint(Graphics g);
}

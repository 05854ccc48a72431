/*
 * Stand-in for the JSR-184 (M3G) renderer, which no registry serves: it draws nothing and keeps
 * what it is given, so that the game's scene code runs. Only the members the game calls.
 */
package javax.microedition.m3g;

public abstract class Object3D
{
	int userID;

	public Object3D find(int userID)
	{
		return this.userID == userID ? this : null;
	}

	/**
	 * Always 0 here; M3G applies animations and returns a validity time.
	 */
	public int animate(int time)
	{
		return 0;
	}
}

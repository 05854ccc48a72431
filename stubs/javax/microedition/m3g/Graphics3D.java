/*
 * Stand-in for the JSR-184 (M3G) renderer: binds and releases its target, and draws nothing.
 */
package javax.microedition.m3g;

public class Graphics3D
{
	private static Graphics3D instance;
	Object target;
	int[] viewport = new int[4];

	public static Graphics3D getInstance()
	{
		if (instance == null)
			instance = new Graphics3D();
		return instance;
	}

	/**
	 * Replaces a bound target; M3G throws while one is bound.
	 */
	public void bindTarget(Object target)
	{
		this.target = target;
	}

	public void setViewport(int x, int y, int width, int height)
	{
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = width;
		viewport[3] = height;
	}

	public void render(World world)
	{
	}

	public void releaseTarget()
	{
		target = null;
	}
}

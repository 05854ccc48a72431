/*
 * Stand-in for the JSR-184 (M3G) renderer: a camera keeps its projection.
 */
package javax.microedition.m3g;

/**
 * Reports PERSPECTIVE as 49; M3G's Camera.PERSPECTIVE is 50.
 */
public class Camera extends Node
{
	private static final int GENERIC = 48, PERSPECTIVE = 49;
	int projection = GENERIC;
	float[] params = new float[4];

	public int getProjection(float[] params)
	{
		if (params != null)
			System.arraycopy(this.params, 0, params, 0, 4);
		return projection;
	}

	public void setPerspective(float fovy, float aspectRatio, float near, float far)
	{
		projection = PERSPECTIVE;
		params[0] = fovy;
		params[1] = aspectRatio;
		params[2] = near;
		params[3] = far;
	}
}

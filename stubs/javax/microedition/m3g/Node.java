/*
 * Stand-in for the JSR-184 (M3G) renderer: a node keeps its parent, translation and orientation.
 */
package javax.microedition.m3g;

public abstract class Node extends Object3D
{
	boolean renderingEnable = true;
	Node parent;
	float[] translation = new float[3];
	float[] orientation = new float[4];

	public void setRenderingEnable(boolean enable)
	{
		renderingEnable = enable;
	}

	public Node getParent()
	{
		return parent;
	}

	public void setTranslation(float tx, float ty, float tz)
	{
		translation[0] = tx;
		translation[1] = ty;
		translation[2] = tz;
	}

	public void getTranslation(float[] xyz)
	{
		System.arraycopy(translation, 0, xyz, 0, 3);
	}

	/**
	 * Kept as given; M3G throws for a zero axis with a non-zero angle.
	 */
	public void setOrientation(float angle, float ax, float ay, float az)
	{
		orientation[0] = angle;
		orientation[1] = ax;
		orientation[2] = ay;
		orientation[3] = az;
	}

	/**
	 * Only the angle is kept: nothing reads the orientation back, and nothing is drawn.
	 */
	public void preRotate(float angle, float ax, float ay, float az)
	{
		orientation[0] += angle;
	}
}

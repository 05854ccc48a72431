/*
 * Stand-in for the JSR-184 (M3G) renderer: a light keeps its intensity and colour.
 */
package javax.microedition.m3g;

public class Light extends Node
{
	float intensity = 1;
	int color = 0xFFFFFF;

	public void setIntensity(float intensity)
	{
		this.intensity = intensity;
	}

	public void setColor(int rgb)
	{
		color = rgb;
	}
}

/*
 * Stand-in for the JSR-184 (M3G) renderer: a background keeps its image.
 */
package javax.microedition.m3g;

public class Background extends Object3D
{
	Image2D image;

	/**
	 * Keeps any format; M3G throws unless the image is RGB or RGBA.
	 */
	public void setImage(Image2D image)
	{
		this.image = image;
	}
}

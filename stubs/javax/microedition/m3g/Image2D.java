/*
 * Stand-in for the JSR-184 (M3G) renderer: an image keeps its format and source image.
 */
package javax.microedition.m3g;

public class Image2D extends Object3D
{
	public static final int RGB = 99;
	int format;
	Object image;

	/**
	 * Keeps any object; M3G needs an lcdui Image.
	 */
	public Image2D(int format, Object image)
	{
		this.format = format;
		this.image = image;
	}
}

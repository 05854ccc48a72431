/*
 * Stand-in for the JSR-184 (M3G) renderer: the scene file is not read. A missing file throws
 * IOException; otherwise the result is one World with a Background, whose nodes World.find makes.
 */
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

public class Loader
{
	public static Object3D[] load(String name) throws IOException
	{
		InputStream in = Loader.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("no resource " + name);
		in.close();
		World world = new World();
		world.setBackground(new Background());
		return new Object3D[] { world };
	}
}

/*
 * Stand-in for the JSR-184 (M3G) renderer: the scene root. With no scene file to read, a node
 * asked for by user ID is made the first time, as a child of the world: a Light for 2, a Camera
 * for the camera IDs 188, 240 and 264, a Group for any other.
 */
package javax.microedition.m3g;

public class World extends Group
{
	Background background;
	Camera activeCamera;

	public Background getBackground()
	{
		return background;
	}

	public void setBackground(Background background)
	{
		this.background = background;
	}

	public void setActiveCamera(Camera camera)
	{
		activeCamera = camera;
	}

	public Camera getActiveCamera()
	{
		return activeCamera;
	}

	public Object3D find(int userID)
	{
		Object3D found = super.find(userID);
		// M3G's find gives null here; this stub makes the node.
		if (found == null)
		{
			Node node;
			if (userID == 2)
				node = new Light();
			else if (userID == 188 || userID == 240 || userID == 264)
				node = new Camera();
			else
				node = new Group();
			node.userID = userID;
			addChild(node);
			found = node;
		}
		return found;
	}
}

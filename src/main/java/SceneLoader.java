/*
 * Loads one M3G world and keeps static handles, found by user ID, to the nodes and cameras the
 * scenes drive. load must run first. setScene then arranges the world for the menu (1), match (2)
 * or idle (0) by showing or hiding nodes, picking a camera and setting animation time. render
 * draws the world into a 2D Graphics each frame.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.World;

class SceneLoader
{
	static World world;
	static Graphics3D graphics3D;
	static Node[] orbs;
	static Camera menuCamera;
	static Group activeGroup;
	static Camera launchCamera;
	static Camera idleCamera;
	static final int[] trophyIds = {30, 40};
	static final int[] orbIds = {239, 72, 99, 126, 153};
	static final int[] buttonIds = {18, 306};
	static final int[] ringIds = {222, 205};
	static Node pointer;
	static Node[] buttons = new Node[2];
	static Node panel;
	static Node[] sparks = new Node[2];
	/**
	 * Each orb's z from the loaded file, kept so layoutOrbs can place orbs in x and y without
	 * changing their height.
	 */
	static float[] baseZ = new float[5];
	static Node[] trophies;
	
	public static void load() throws IOException
	{
		graphics3D = Graphics3D.getInstance();
		world = (World)Loader.load("/m3g/03.m3g")[0];
		Light light = (Light) world.find(2);
		light.setIntensity(3.0f);    //Set light intensity
		light.setColor(16777215);      //Set light color as white

		Image img = Image.createImage("/fpbg.png");
		world.getBackground().setImage(new Image2D(Image2D.RGB, img));

		buttons[0] = (Node) world.find(buttonIds[0]);
		buttons[1] = (Node) world.find(buttonIds[1]);

		menuCamera = (Camera)world.find(264);
		// fixAspect changes only the aspect ratio, keeping the field of view and clip planes read
		// from the file.
		fixAspect(menuCamera);
		orbs = new Node[5];
		pointer = (Node) world.find(259);

		panel = (Node) world.find(237);
		sparks[0] = (Node) world.find(ringIds[0]);
		sparks[1] = (Node) world.find(ringIds[1]);

		float[] cache = new float[3];
		for(int i = 0; i < 5; i++)
		{
			orbs[i] = (Node)world.find(orbIds[i]);
			orbs[i].getTranslation(cache);
			baseZ[i] = cache[2];
		}
		activeGroup = (Group)world.find(238);

		launchCamera = (Camera)world.find(188);
		fixAspect(launchCamera);
		idleCamera = (Camera)world.find(240);
		fixAspect(idleCamera);

		trophies = new Node[trophyIds.length];
		for(int i = 0; i < trophyIds.length; i++)
		{
			trophies[i] = (Node) world.find(trophyIds[i]);
		}
	}
	private static void fixAspect(Camera cam)
	{
		float[] props = new float[4];
		cam.getProjection(props);
		// For a perspective camera, getProjection fills field of view, aspect, near and far. The
		// aspect 0.75 matches the 240x320 viewport set in render.
		props[1] = 0.75f;
		cam.setPerspective(props[0], props[1], props[2], props[3]);
	}
	public static void setScene(int scene)
	{
		switch(scene)
		{
			case 1:
				world.setBackground(null);
				for(int i = 0; i < trophies.length; i++)
				{
					trophies[i].setRenderingEnable(true);
				}
				world.animate(17490);
				layoutOrbs();

				world.setActiveCamera(menuCamera);

				pointer.setRenderingEnable(false);
				panel.setRenderingEnable(false);
				sparks[0].setRenderingEnable(false);
				sparks[1].setRenderingEnable(false);
				buttons[0].setRenderingEnable(true);
				buttons[1].setRenderingEnable(true);
				buttons[0].animate(0);
				buttons[1].animate(0);
				break;
			case 2:
				// The group is detached first because an M3G node can have only one parent. It is
				// then added under the player's orb so it moves with that orb.
				Group parent = (Group)activeGroup.getParent();
				parent.removeChild(activeGroup);
				Group orb = (Group)orbs[Body.playerIndex];
				orb.addChild(activeGroup);

				world.setActiveCamera(launchCamera);
				world.animate(0);
				panel.animate(0);
				int[] positions = new int[3];
				// Places the pointer at the player's slot on the start circle, using the same
				// angle as layoutOrbs. playerIndex 0 gives rotation 180, so (-startRadius, 0),
				// truncated to int.
				int rotation = -Body.playerIndex * 72 + 180;
				positions[0] = (int)(Body.startRadius * Math.cos(Math.toRadians(rotation)));
				positions[1] = (int)(Body.startRadius * Math.sin(Math.toRadians(rotation)));
				positions[2] = 0;
				pointer.setTranslation(positions[0], positions[1], positions[2]);
				buttons[0].setRenderingEnable(false);
				buttons[1].setRenderingEnable(false);

				layoutOrbs();

				sparks[0].animate(0);
				sparks[1].animate(0);

				sparks[0].setRenderingEnable(true);
				sparks[1].setRenderingEnable(true);
				break;
			case 0:
			  panel.setRenderingEnable(false);
			  for(int i = 0; i < trophies.length; i++)
			  {
				  trophies[i].setRenderingEnable(false);
			  }
			  buttons[0].setRenderingEnable(false);
			  buttons[1].setRenderingEnable(false);
			  pointer.setRenderingEnable(false);
				world.animate(7155);
				world.setActiveCamera(idleCamera);
			}
	}
	public static void layoutOrbs()
	{
		for(int i = 0; i < 5; i++)
		{
			// Slots are 72 degrees apart, going clockwise from 180: index 0 at 180, 1 at 108, 2 at
			// 36, 3 at -36, 4 at -108. Orientation 180 + rotation about z turns each orb by its
			// slot angle plus half a turn.
			int rotation = -i * 72 + 180;
			float[] positions = new float[2];
			orbs[i].animate(106 * 9);
			positions[0] = (float)(Body.startRadius * Math.cos(Math.toRadians(rotation)));
			positions[1] = (float)(Body.startRadius * Math.sin(Math.toRadians(rotation)));
			orbs[i].setTranslation(positions[0], positions[1], baseZ[i]);
			orbs[i].setOrientation(180 + rotation, 0, 0, 1);
			orbs[i].setRenderingEnable(true);
		}
	}
	public static void render(Graphics g)
	{
		graphics3D.bindTarget(g);
		// The viewport covers the whole 240x320 target.
		graphics3D.setViewport(0,0, 240, 320);
		try
		{
			graphics3D.render(world);
		}
		catch(Exception ex)
		{
			if(world.getActiveCamera() == null) System.out.println("no cam");
			System.out.println("render : " + ex);
		}
		finally
		{
			// Releasing in finally frees the target even when render throws, so the next
			// bindTarget is not refused.
			graphics3D.releaseTarget();
		}
	}
}

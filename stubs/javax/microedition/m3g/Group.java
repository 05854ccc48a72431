/*
 * Stand-in for the JSR-184 (M3G) renderer: a group holds its children, each with one parent.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node
{
	Vector children = new Vector();

	/**
	 * Only a parent is refused; M3G also refuses a World, the group itself or its ancestor.
	 */
	public void addChild(Node child)
	{
		if (child.parent != null)
			throw new IllegalArgumentException("node already has a parent");
		child.parent = this;
		children.addElement(child);
	}

	public void removeChild(Node child)
	{
		if (children.removeElement(child))
			child.parent = null;
	}

	public Object3D find(int userID)
	{
		Object3D found = super.find(userID);
		for (int i = 0; found == null && i < children.size(); i++)
			found = ((Node)children.elementAt(i)).find(userID);
		return found;
	}
}

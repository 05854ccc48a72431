/**
 * One orb of a match: its movement on the arena, its fall off the edge and its place in the 3D
 * scene, SceneLoader.orbs[index].
 */
class Body
{
	/**
	 * The player's orb, 0..4; New Game sets it.
	 */
	static int playerIndex = 0;

	/**
	 * Orbs start 72° apart on this circle, as SceneLoader.layoutOrbs lays them out, and fall once
	 * their centre is past arenaRadius.
	 */
	static final float startRadius = 90, arenaRadius = 130;
	static final float thrust = 0.25f, turnStep = 8, friction = 0.95f;
	/**
	 * A fall lasts fallLength / fallStep updates.
	 */
	static final float fallStep = 4, fallLength = 80;

	int index;
	float[] position = new float[2];
	float[] velocity = new float[2];
	float[] impulse = new float[2];
	float radius = 16;
	float mass = 1;
	/**
	 * Heading in degrees: the body faces (cos, sin) of it.
	 */
	float angle;
	float spin;
	float spinSpeed = 6;
	float fallHeight;

	Body(int index)
	{
		this.index = index;
		placeAtStart();
	}
	/**
	 * At rest at its slot on the start circle, facing the centre.
	 */
	private void placeAtStart()
	{
		// Slot k is at 180 − 72k degrees: orb 0 at (−90, 0) with heading 360, so it faces +x,
		// toward the centre.
		int rotation = -index * 72 + 180;
		position[0] = (float)(startRadius * Math.cos(Math.toRadians(rotation)));
		position[1] = (float)(startRadius * Math.sin(Math.toRadians(rotation)));
		angle = 180 + rotation;
		for (int j = 0; j < 2; j++)
		{
			velocity[j] = 0;
			impulse[j] = 0;
		}
		spin = 0;
		fallHeight = 0;
	}
	public void accelerate()
	{
		push(thrust);
	}
	public void reverse()
	{
		push(-thrust);
	}
	private void push(float amount)
	{
		velocity[0] += amount * (float)Math.cos(Math.toRadians(angle));
		velocity[1] += amount * (float)Math.sin(Math.toRadians(angle));
	}
	public void turnLeft()
	{
		angle += turnStep;
	}
	public void turnRight()
	{
		angle -= turnStep;
	}
	/**
	 * One update: takes the impulse that resolveCollision stored, moves, slows by friction and
	 * falls once off the arena. After its fall the body is back at its start; the player's own
	 * fall costs a life.
	 */
	public void move()
	{
		for (int j = 0; j < 2; j++)
		{
			// The impulse counts in this move, and friction applies after it, so each step moves
			// by the full velocity first.
			velocity[j] += impulse[j];
			impulse[j] = 0;
			position[j] += velocity[j];
			velocity[j] *= friction;
		}
		angle += spin;
		spin *= friction;
		// Without this cutoff, spin would only shrink by 5% per update and never reach zero.
		if (Math.abs(spin) < 0.1f)
			spin = 0;
		// A fall that has started continues even if the body drifts back inside.
		if (fallHeight > 0 || position[0] * position[0] + position[1] * position[1] > arenaRadius * arenaRadius)
		{
			fallHeight += fallStep;
			if (fallHeight >= fallLength)
			{
				// placeAtStart zeroes fallHeight, which ends isKnockedOut.
				placeAtStart();
				if (index == playerIndex)
					PauseMenu.iconCount--;
			}
		}
	}
	public boolean isKnockedOut()
	{
		return fallHeight > 0;
	}
	public void sync()
	{
		SceneLoader.orbs[index].setTranslation(position[0], position[1], SceneLoader.baseZ[index] - fallHeight);
		SceneLoader.orbs[index].setOrientation(angle, 0, 0, 1);
	}
}

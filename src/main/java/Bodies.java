/**
 * Runs a five-body physics step shared through static state. init builds and syncs each Body and
 * makes the player's body the active one. applyInput turns held controls into steering calls on
 * that body. step moves every body, resolves contact for each pair where both have fallHeight 0,
 * syncs all bodies again, and adds one to a body's knockout count on every step in which it
 * reports being knocked out.
 */
class Bodies
{
	static int baseValue = 112;
	static Body[] bodies = new Body[5];
	static Body active;
	static int[] knockoutCounts = {0, 0, 0, 0, 0};
	
	public static void init()
	{
		for(int i = 0; i < bodies.length; i++)
		{
			bodies[i] = new Body(i);
			bodies[i].sync();
		}
		active = bodies[Body.playerIndex];
		knockoutCounts = new int[] {0, 0, 0, 0, 0};
	}
	public static void step()
	{
		for(int i = 0; i < bodies.length; i++)
			bodies[i].move();
		for(int i = 0; i < bodies.length; i++)
		{
			// Starting j at i and skipping i == j visits each unordered pair once per step.
			for(int j = i; j < bodies.length; j++)
			{
				if(i != j && bodies[i].fallHeight == 0 && bodies[j].fallHeight == 0)
				resolveCollision(bodies[i], bodies[j]);
			}
		}
		for(int i = 0; i < bodies.length; i++)
			bodies[i].sync();
		for(int i = 0; i < bodies.length; i++)
		{
			if(bodies[i].isKnockedOut())
				knockoutCounts[i]++;
		}
	}
	public static void applyInput(boolean[] controls)
	{
		// Indexes follow PauseMenu's keyHeld: 0 up, 1 down, 2 left, 3 right. Left wins over right,
		// and reverse wins over accelerate.
		if(controls[2])
			active.turnLeft();
		else if(controls[3])
			active.turnRight();
		if(controls[1])
			active.reverse();
		else if(controls[0])
			active.accelerate();
	}
	public static void resolveCollision(Body b1, Body b2)
	{
		float[] dist = {b1.position[0] - b2.position[0], b1.position[1] - b2.position[1]};
		if(dist[0] > b1.radius + b2.radius) return;
		if(dist[1] > b1.radius + b2.radius) return;
		float delta = (float)Math.sqrt(dist[0] * dist[0] + dist[1] * dist[1]);
		if(delta > b1.radius + b2.radius) return;
		float depth = b1.radius + b2.radius - delta;
		// Only b1 is pushed, by half the overlap, along the unit vector from b2 toward b1.
		float[] unitVector = {dist[0] / delta, dist[1] / delta};
		b1.position[0] += unitVector[0] * depth / 2;
		b1.position[1] += unitVector[1] * depth / 2;
		double[] velAfter1 = {0, 0};
		double[] velAfter2 = {0, 0};
		for(int j = 0; j < 2; j++)
		{
			// Per axis, P is momentum and Q twice the kinetic energy. Substituting v1 = (P - m2
			// v2) / m1 into the energy sum gives a v2^2 + b v2 + c = 0. Its roots are candidate b2
			// velocities, and with no real root the axis is left unchanged.
			float P = b1.mass * b1.velocity[j] + b2.mass * b2.velocity[j];
			float Q = b1.mass * b1.velocity[j] * b1.velocity[j] + b2.mass * b2.velocity[j] * b2.velocity[j];
			float a = (b2.mass + b1.mass) * b2.mass / b1.mass;
			float b = -2 * P * b2.mass / b1.mass;
			float c = P * P / b1.mass - Q;
			if(b * b - 4 * a * c < 0) {velAfter1[j] = b1.velocity[j]; velAfter2[j] = b2.velocity[j]; continue;}
			double v1a = (-b + (Math.sqrt(b * b - 4 * a * c))) / 2 / a;
			double v1b = (-b - (Math.sqrt(b * b - 4 * a * c))) / 2 / a;
			// One root is b2's present velocity, so a root within 0.01 of it is dropped. Example
			// with masses 1 and velocities 2 and 0: a = 2, b = -4, c = 0, giving roots 2 and 0. b2
			// takes 2 and b1 gets (2 - 2) / 1 = 0, so the speeds swap.
			if((int)((v1a - b2.velocity[j]) * 100) == 0)
				velAfter2[j] = v1b;
			else
				velAfter2[j] = v1a;
			velAfter1[j] = (P - b2.mass * velAfter2[j]) / b1.mass;
		}
		
		// Collisions involving the player's body call SoundPlayer.shutdown(), whose body is empty,
		// so the music plays on.
		if (b1.index == Body.playerIndex || b2.index == Body.playerIndex)
			SoundPlayer.shutdown();
		
		float bounce = 1.05f;
		int eCoeff = 1;
		for(int j = 0; j < 2; j++)
		{
			// Impulse is the change from the current velocity to the post-collision one scaled by
			// bounce, so 1.05 adds five percent.
			b1.impulse[j] = bounce * (float)velAfter1[j] - b1.velocity[j];
			b2.impulse[j] = bounce * (float)velAfter2[j] - b2.velocity[j];
		}
		double[] orientVectorOne = {Math.cos(Math.toRadians(b1.angle)), Math.sin(Math.toRadians(b1.angle))};
		double[] orthVectorOne = {-orientVectorOne[1], orientVectorOne[0]};
		double[] orientVectorTwo = {Math.cos(Math.toRadians(b2.angle)), Math.sin(Math.toRadians(b2.angle))};
		double[] orthVectorTwo = {-orientVectorTwo[1], orientVectorTwo[0]};
		
		if((orthVectorTwo[0] * dist[0] + orthVectorTwo[1] * dist[1]) *
			(orientVectorTwo[0] * dist[0] + orientVectorTwo[1] * dist[1]) < 0)
			b2.spin = b2.spinSpeed * eCoeff;
		else
			b2.spin = -b2.spinSpeed * eCoeff;
		if((orthVectorOne[0] * dist[0] + orthVectorOne[1] * dist[1]) *
			(orientVectorOne[0] * dist[0] + orientVectorOne[1] * dist[1]) < 0)
			b1.spin = b1.spinSpeed * eCoeff;
		else
			b1.spin = -b1.spinSpeed * eCoeff;
	}
}

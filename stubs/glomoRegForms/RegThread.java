/*
 * Stand-in for the registration library's registration thread, a licence and sign-in service
 * that is not rebuilt: an unregistered copy closes once its demo has run 3 days or more.
 */
package glomoRegForms;

import GlomoReg.GlomoRegistrator;

import javax.microedition.midlet.MIDlet;

public class RegThread extends Thread
{
	private static final int demoDays = 3;
	private MIDlet midlet;
	private GlomoRegistrator registrator;

	public RegThread(MIDlet m, GlomoRegistrator gr)
	{
		midlet = m;
		registrator = gr;
	}

	public void run()
	{
		if (!registrator.isRegistered() && registrator.getDemoModeElapsed() >= demoDays)
			midlet.notifyDestroyed();
	}
}

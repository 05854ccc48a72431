/*
 * Runs a registration check whenever the MIDlet starts. An empty string from CheckMidletsSecutiry
 * counts as passing, and it then starts a RegThread while getDemoModeElapsed() is below 3 or the
 * copy is unregistered. Any other result closes the MIDlet.
 */
import GlomoReg.GlomoRegistrator;

import glomoRegForms.RegThread;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GlomoRegStarter {

    private static GlomoRegistrator GR = null;
    private static String checkList = "3D Crash Fever, icon.png, GameMIDlet"; // name, iconFile, MidletName
     
	private static void check(MIDlet m) {

		MIDlet midlet = m;
		boolean startget = false;

		String jadname= GlomoRegistrator.CheckMidletsSecutiry(midlet, new String[]{checkList});
		if(jadname.compareTo("") == 0){
			// Security check passed
			GR = new GlomoRegistrator(midlet);
			startget = true;
		}
				
		
   	    if (startget == true) {			
		    RegThread regt = new RegThread(m, GR);
			if ((GR.getDemoModeElapsed()) < 3 || !GR.isRegistered()) {
				regt.start();
			} 
   	    } else {
	           try {
	            	// A failed check clears the display and asks the system to destroy the MIDlet.
	            	Display.getDisplay(m).setCurrent(null);
	        		m.notifyDestroyed();				
	        	} catch (Exception e) {
				e.printStackTrace();
			}
   	    }
	}

	public static void start(MIDlet m) {
		check(m);
	}
}

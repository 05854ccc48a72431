/*
 * Plays one looping MIDI track at a time through a single static Player, chosen by scene index.
 * Also keeps a volume from 0 to 100 that is stored with the saved settings.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

class SoundPlayer {
	static Player player;
	static final String[] tracks = new String[] { "/sound/fp.mid", "/sound/bg01.mid", "/sound/bg02.mid"};
	static int volume = 50;
	static boolean soundOn = true;

	static Display display;
	/**
	 * Stays -1 until playTrack succeeds; adjustVolume replays this track when the sound comes
	 * back.
	 */
	static int currentTrack = -1;
	
	public static void initialize() {}

	public static void setVolume (int level)
	{
		volume = level;
		if (volume > 100)
			volume = 100;
		if (volume < 0)
			volume = 0;
 	
		((VolumeControl)player.getControl("VolumeControl")).setLevel(level);
	}
	
	public static void adjustVolume (boolean up)
	{
		try {
			VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");	
			int steps = 10;
			
			if (up)
				volume += steps;
			else
				volume -= steps;

			if (volume > 100)
				volume = 100;
			// Going below zero mutes and stops playback. For example, a step down from 0 does
			// this, while a step down from 10 only reaches 0.
			if (volume < 0)
			{
				volume = 0;
				vc.setMute(true);
				player.stop ();
			}
			// Reaching 10 on a step up restarts the current track, since an earlier step below 0
			// stopped it.
			if (volume == steps && up)
			{
				vc.setMute (false);
				playTrack (currentTrack);				
			}
			vc.setLevel(volume);
		} catch (Exception e)
		{
			
		}
	}

	public static void shutdown() {}

	public static void playTrack (int track)
	{
		try {	
			// The previous player is stopped, closed and dropped before collection, so its
			// resources can be freed before the new one is created.
			if (player != null)
			{
				player.stop ();
				player.close ();
			}
			player = null;
			System.gc ();
			player = Manager.createPlayer(
				Class.forName("SoundPlayer").getResourceAsStream(tracks[track]), 
				"audio/midi");
			player.realize();
			player.prefetch ();
			// The player loops by itself too: the host closes a player at its end of media, so
			// the restart below would find it closed.
			player.setLoopCount (-1);
			player.addPlayerListener(new PlayerListener() {
				public void playerUpdate(Player p, String event, 
					Object eventData) {
					if(event == PlayerListener.END_OF_MEDIA) {
						try {
							p.start(); // loop back to beginning
						}
						catch(Exception e) {
						}
					}
				}
			});
			VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");			
			vc.setLevel(volume);
			currentTrack = track;
		} catch (Exception e)
		{
		}
		
		// Starting sits in its own try block, so it still runs when setup after createPlayer
		// fails.
		try {
			if(player != null) {
				player.start();
			}
		}
		catch(MediaException e) {
		}
	}
	
	public static void stopPlayer () {
		try {
			player.stop ();
			player.close ();
		} catch (Exception e) {}
		  finally {
			  // player is null afterwards, whatever stop or close did.
			  player = null;
		}
	}
}

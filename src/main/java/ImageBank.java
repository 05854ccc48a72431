/*
 * Holds the game's images in static fields and draws text and numbers from bitmap font strips.
 * Fonts, arrows and option widgets are loaded by loadCommonImages. loadSceneImages clears the
 * per-scene images and loads the set for one scene number, switching the canvas to its wait screen
 * in the meantime. drawText and drawNumber clip to one glyph cell at a time and shift the strip
 * beneath it, and both end with the clip reset to the full 240x320 screen.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ImageBank {
	static Image menuBar1, menuBar2, titleBar1, titleBar2, recordBox1, recordBox2;
	static Image totalImage, alphabetFont1, alphabetFont2, alphabetFont3, digitFont4;
	static Image digitFont5, digitFont6, digitFont7,rankNumbers;
	static Image titleWord, selectImage, selectWord, selectIcon1, selectIcon2;
	static Image selectArrow1, selectArrow2,koImage, koBar, lifeIcon1, lifeIcon2;
	static Image helpBox1, helpBox2, helpInstructions, helpAbout, helpArrow;
	static Image instructionText, aboutText, recordFont;
	static Image optionBox, optionBar, optionScroll1,optionScroll2;
	
	static Image[] titleFrames = new Image[3];
	/**
	 * Glyph widths in pixels for text fonts 0 to 2, which are alphabetFont1 to alphabetFont3.
	 */
	static int[] letterWidths = new int[] {11, 16, 11};
	/**
	 * Digit cell widths for number fonts 0 to 3 (digitFont4 to digitFont7). digitSpacing is the
	 * step between cells, so font 0 leaves a 1-pixel gap.
	 */
	static int[] digitWidths = new int[] { 14, 20, 7, 7 };
	static int[] digitSpacing = new int[] { 15, 20, 8, 8 };

	/**
	 * Nulls only the per-scene images, so the fonts, arrows and option scroll and bar loaded by
	 * loadCommonImages stay in memory across scene loads.
	 */
	static void unloadImages ()
	{
		try {
			titleFrames[0] = null;
			titleFrames[1] = null;
			titleFrames[2] = null;
			menuBar1 = null;
			menuBar2 = null;
			recordBox1 = null;
			recordBox2 = null;
			totalImage = null;
			rankNumbers = null;
			recordFont = null;
			digitFont6 = null;
			digitFont7 = null;
			digitFont4 = null;
			titleWord = null;
			titleBar1 = null;
			titleBar2 = null;
			selectImage = null;
			selectWord = null;
			helpBox1 = null;
			helpBox2 = null;
			helpInstructions = null;
			helpAbout = null;
			helpArrow = null;
			aboutText = null;
			instructionText = null;
			koImage = null;
			koBar = null;
			lifeIcon1 = null;
			digitFont5 = null;
			optionBox = null;
			selectIcon1 = null;
			selectIcon2 = null;
			lifeIcon2 = null;
		} catch (Exception e) {};
	}
	
	/**
	 * Called by GameLoop.loadAll; a failure leaves the failing image and every later one in this
	 * list null.
	 */
	static void loadCommonImages () {
		try {
			alphabetFont1 = Image.createImage("/font01.png");
			alphabetFont2 = Image.createImage("/font02.png");
			alphabetFont3 = Image.createImage("/font03.png");
			selectArrow1 = Image.createImage("/selarrow_01.png");
			selectArrow2 = Image.createImage("/selarrow_02.png");

			optionScroll1 = Image.createImage("/optscroll01.png");
			optionScroll2 = Image.createImage("/optscroll02.png");
			optionBar = Image.createImage("/optbar.png");			
		} catch (Exception e) {}
	}
	
	static void loadSceneImages (int scene)
	{
		// The saved id is restored at the end even when a load fails, because the exception is
		// caught inside this method.
		int savedSceneId = GameCanvas.sceneId;
		GameCanvas.sceneId = -100; //hack to stop viewing while its loading other images.
		
		// Clearing first and then collecting lets the old scene's images be freed before the new
		// ones are decoded.
		unloadImages ();
		System.gc ();
		
		try {
			// unloadImages clears titleWord and both title bars, so every scene that shows them
			// loads them again, and cases 5 and 6 reload optionBox for the same reason. An unknown
			// scene number leaves only the common images.
			switch (scene)
			{
				case 0:
					titleFrames[0] = Image.createImage("/fptitle01.png");
					titleFrames[1] = Image.createImage("/fptitle02.png");
					titleFrames[2] = Image.createImage("/fptitle03.png");
					break;
						
				case 1:
					menuBar1 = Image.createImage("/menubar_01.png");
					menuBar2 = Image.createImage("/menubar_02.png");
					
					titleWord = Image.createImage("/titleword.png");
					titleBar1 = Image.createImage("/titlebar_01.png");
					titleBar2 = Image.createImage("/titlebar_02.png");
					break;
			
				case 2:
					selectImage =  Image.createImage("/select.png");
					selectWord = Image.createImage("/selword.png");
					selectIcon1 = Image.createImage("/selicon_01.png");
					selectIcon2 = Image.createImage("/selicon_02.png");
					titleWord = Image.createImage("/titleword.png");
					titleBar1 = Image.createImage("/titlebar_01.png");
					titleBar2 = Image.createImage("/titlebar_02.png");
					break;
			
				case 3:
					recordBox1 =  Image.createImage("/recordbox01.png");
					recordBox2 =  Image.createImage("/recordbox02.png");
					totalImage = Image.createImage("/total.png");
					rankNumbers = Image.createImage("/ranknum.png");
					recordFont = Image.createImage("/recordfont.png");
					digitFont6 = Image.createImage("/font06.png");
					digitFont7 = Image.createImage("/font07.png");
					digitFont4 = Image.createImage("/font04.png");
					titleWord = Image.createImage("/titleword.png");
					titleBar1 = Image.createImage("/titlebar_01.png");
					titleBar2 = Image.createImage("/titlebar_02.png");
					break;
			
				case 4:
					helpBox1 = Image.createImage("/helpbox01.png");
					helpBox2 = Image.createImage("/helpbox02.png");
					helpInstructions = Image.createImage("/helpinstr.png");
					helpAbout = Image.createImage("/helpabout.png");
					helpArrow = Image.createImage("/helparrow.png");
			
					instructionText = Image.createImage("/instructiontxt.png");
					aboutText = Image.createImage("/abt_txt.png");

					titleWord = Image.createImage("/titleword.png");
					titleBar1 = Image.createImage("/titlebar_01.png");
					titleBar2 = Image.createImage("/titlebar_02.png");
					
					break;
			
				case 5:
					koImage = Image.createImage("/ko.png");
					koBar = Image.createImage("/kobar.png");
					lifeIcon1 = Image.createImage("/life01.png");
					lifeIcon2 = Image.createImage("/life02.png");
					digitFont5 = Image.createImage("/font05.png");
					optionBox = Image.createImage("/optbox.png");
					break;
			
				case 6:
					optionBox = Image.createImage("/optbox.png");
					titleWord = Image.createImage("/titleword.png");
					titleBar1 = Image.createImage("/titlebar_01.png");
					titleBar2 = Image.createImage("/titlebar_02.png");
					break;
			}
		} catch (Exception e)
		{
			System.out.println ();
		}
		
		GameCanvas.sceneId = savedSceneId; //we are done loading. restore this.
	}


	public static void drawText(Graphics g, String text, int x, int y, int font)
	{
		// turn to lower case
		text = text.toLowerCase();
	

		Image fontImage;
		int letterWidth = 0;
		if (font == 0)
		{
			fontImage = alphabetFont1;
			letterWidth = letterWidths[font];
		} else if (font == 1)
		{
			fontImage = alphabetFont2;
			letterWidth = letterWidths[font];			
		} else
		{
			fontImage = alphabetFont3;
			letterWidth = letterWidths[font];			
		}
		
		for (int i = 0; i < text.length(); i++)
		{
			// Only a to z are drawn; any other character, such as a space or a dot, still takes up
			// one cell and so leaves a gap.
			int offsetNum = text.charAt(i) - 'a'; 
 
			if (offsetNum >= 0 && offsetNum <= 25)
			{				
				// The clip spans the whole height, so only its horizontal window matters.
				g.setClip(x + (letterWidth * i), 0, letterWidth, 320);	
				// The strip holds glyphs side by side, so drawing it shifted left by offsetNum
				// cells puts the wanted glyph under the clip. For example, font 1 (16 px) with 'c'
				// at i 2 and x 0 clips 32..47 and draws the strip at 0.
				g.drawImage (fontImage, (x + (letterWidth * i)) - (offsetNum * letterWidth), y, Graphics.LEFT | Graphics.TOP);
			}
		}

		g.setClip(0, 0, 240, 320);				
	}

	public static void drawNumber(Graphics g, int num, int digitCount, int ix, int iy, int font)
	{
		int multOfTen = 1;
		int[] corner = new int[] {0,0};
		int digit = 0;
		Image fontImage = null;
		
		if (font == 0)
		{
			fontImage = digitFont4;
		} else if (font == 1)
		{
			fontImage = digitFont5;
		} else if (font == 2)
		{
			fontImage = digitFont6;
		} else if (font == 3)
		{
			fontImage = digitFont7;
		}

		for (int i=0;i<digitCount;i++)
		{
			multOfTen *=10;
		}
		// Values too wide for digitCount are capped at all nines; for example, 1234 with 3 digits
		// shows 999.
		if (num >= multOfTen)
			num = multOfTen - 1;
		
		for (int i=0;i<digitCount;i++)
		{
			multOfTen /=10;
			// Digits are drawn from the most significant one and padded with zeros: 42 with 3
			// digits draws 0, 4, 2.
			digit = (num / multOfTen)%10;

			int dx = (ix + (i*digitSpacing[font]));
			// The digit strip is shifted left by digit cells so that only the wanted glyph falls
			// inside the clip at dx.
			corner[0] = dx - (digit * digitWidths[font]);
			corner[1] = iy;			
			
			g.setClip(dx, 0, digitWidths[font], 320);						
			g.drawImage(fontImage,
							corner[0],
							corner[1],
							Graphics.LEFT | Graphics.TOP);
			
		}
		
		g.setClip(0, 0, 240, 320);							
	}
	
	public static void drawSoundMuted (Graphics g)
	{
		try {
			int[] origin = new int[] { 0, 100 };
			int anchor = Graphics.LEFT | Graphics.TOP;	
			
			// draw message box with caption
			g.setColor (0x000000);
			// A black 240x80 band at y 100 holds the notice; the caption uses bitmap font 1, and
			// the lines below use the small system font in white.
			g.fillRect(origin[0], origin[1], 240, 80);
			drawText(g, "sound muted", origin[0] + 5 , origin[1] + 5, 1);
			g.setColor (0xFFFFFF);
	
			// draw message box text
			g.setFont (Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				 Font.SIZE_SMALL));
			g.drawString("The incoming event causes ", origin[0] + 5, origin[1] + 20, anchor);
			g.drawString("sound muted.  Please reset ", origin[0] + 5, origin[1] + 35, anchor);
			g.drawString("the volume in menu.", origin[0] + 5, origin[1] + 50, anchor);
		} catch (Exception e)
		{}
	};

	public static void drawPleaseWait (Graphics g)
	{
		try {
			g.setColor(0,0,0);
			g.fillRect(0,0,240,320);
			g.setColor(255,255,255);
			// The dots are not drawn, because drawText skips characters that are not letters.
			drawText(g, "please wait...", 0, 100, 1);
		} catch (Exception e)
		{}
	}
	
	
}

package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.text.EditorKit;

/**
 * Frame that shows the lyric of the current song
 * in a {@link LyricTextPane}.
 *
 */
public final class LyricFrame extends JFrame {

	/** Pane showing the lyric */
	private LyricTextPane lyricPane;
	
	/** Scroll pane associated */
	private JScrollPane scrollPane;
    
	/** Handles the links in the lyric pane */
	private LinkActivationListener hyperlinkHandler;
	
	/** Enable cursor */
	boolean cursorEnabled;
	
	/** Owner of the retry dialog: the player's main window */
	Frame parentFrame;
	
	/** Lyric retry Message */
	private String retryMessage;
	
	/**
	 * A default constructor
	 * Creates an {@link LinkEditorKit} kitView to set 
	 * to the lyricPane using 
	 * the setEditorKit method of the JEditorPane
	 */
    public LyricFrame() {
    	super();
    	lyricPane = new LyricTextPane(this);
    	scrollPane = new JScrollPane(lyricPane);
    	hyperlinkHandler 
    		= new LinkActivationListener(this);
    	// Read by LyricTextPane.setCursor; while true, cursor changes go through.
    	this.cursorEnabled = true;
    	this.parentFrame = PlayerGUI.getInstance().getFrame();
    	// Anchor appended when no lyric is found. Activating it reaches hyperlinkHandler.
    	this.retryMessage = "\n<a href=\""
            +"file:///c:/temp/test.html"
            +"\">\nClick here to try again.</a>";
    	
    	// The kit is set before any text, so all content is handled by LinkEditorKit.
    	EditorKit kitView = new LinkEditorKit(this);
        lyricPane.setEditorKit(kitView);
        lyricPane.addHyperlinkListener(hyperlinkHandler);
    }
    
    /**
     * Shows the lyric window
     * Sets the close action and adds a bordered scroll pane for the lyric to be in
     */
    public final void showWindow() {
    	// Closing disposes only this frame, not the player.
    	this.setDefaultCloseOperation(
    			JFrame.DISPOSE_ON_CLOSE);
        scrollPane.setBorder(
        		PlayerGUI.getInstance().getBorder());
        // Adding the same scroll pane again on a later call re-parents it, since a component has
        // one parent.
        add(scrollPane, BorderLayout.CENTER);
        String songTitle = "";
        // The title stays empty when there is no media player.
        if (PlayerGUI.getInstance().getCurrentTrack() != null) {
        	songTitle = PlayerGUI.getInstance()
        	.getCurrentTrack().getTitle();
        }
        setIconImages(AppUtils.getAppIcons());
        setTitle("Lyric [" + songTitle + "]");
		setSize(250,602);
		// Placed 1020 px right of the main frame's left edge, aligned to its top.
		setLocation(PlayerGUI.getInstance().getFrame().getX() + 1020,
				PlayerGUI.getInstance().getFrame().getY());
		setResizable(true);
		setVisible(true);
    }
    
    
    /**
     * Shows the given lyric as centered HTML, or a retry
     * link when no lyric was found
     * @param string the lyric string to be displayed
     */
	public final void setLyric(String string) {
		setTitle("Lyric [" 
	    		+ PlayerGUI.getInstance().songTitle + "]");
		Color fillColor = PlayerGUI.getInstance().getTitleColor();
	    
		int r, g, b;
		r = fillColor.getRed();
		g = fillColor.getGreen();
		b = fillColor.getBlue();
		// rgb(200, 100, 20)
		String rgb = "rgb(" + r + ", " + g + ", "
			+ b + ")";
	    
	    // The lyric fills %s as HTML markup. As an argument, not the format string, any % in it is
	    // left as is.
	    String outerContainer = 
	    	"<html><head></head>" +
	        "<body><div style='"
	        +"text-align: center; "
	        + "font-family:\"Arial\"" 
	        +"'>%s</div></body></html>";
	    String text;
	    // A null lyric shows the not-found text and the retry link, without the centered
	    // container.
	    if(string == null) 
	    	text = "Lyric NOT found!\n" 
	    		+ retryMessage;
	    else
	    	text = String.format(outerContainer, 
	    			string);
	    lyricPane.setText(text);
		// Caret and scroll bar go back to the start, so each new lyric opens at the top.
		lyricPane.setCaretPosition(
				lyricPane.getDocument()
					.getDefaultRootElement()
					.getElement(0)
					.getStartOffset());
	     scrollPane.getVerticalScrollBar()
	     	.setValue(0);
	    repaint();
	}
}

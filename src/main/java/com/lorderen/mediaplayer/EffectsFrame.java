/*
 * Builds a fixed-size effects window with five dials placed at absolute positions, an on/off icon
 * button and a Close button. The constructor creates the parts, gives each dial the same range and
 * step through configureEffect, lays them out, makes the window visible and only then attaches the
 * listeners. iconButton and the dials are package-private so the listeners that receive this frame
 * can read and change them.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.ui.dial.Dial;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Audio effects panel.
 * 
 */
public final class EffectsFrame extends JFrame {
	private JPanel effectsPanel, buttonBar;
	private JButton closeButton;
	JButton iconButton;
	Dial echoPanel,tremoloPanel,chorusPanel,flangerPanel,vibratoPanel;	

	/**
	 * Constructor
	 */
	public EffectsFrame() {
		super();
		effectsPanel = new JPanel();
		buttonBar = new JPanel();
		closeButton = new JButton();
		// The off icon marks effects as disabled at start, because EffectsIconListener decides the
		// state by comparing the current icon with onIcon.
		iconButton=new JButton(AppUtils.offIcon);
		echoPanel = new Dial();
		tremoloPanel = new Dial();
		chorusPanel = new Dial();
		flangerPanel = new Dial();
		vibratoPanel = new Dial();
			
		this.setLayout(new BorderLayout());
		// With a null layout the dials appear only where the setBounds calls below place them.
		effectsPanel.setLayout(null);
		buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.LINE_AXIS));		
		effectsPanel.setBorder(PlayerGUI.getInstance().getBorder());		
		//Echo
		configureEffect(echoPanel, "Echo");
		//Tremolo
		configureEffect(tremoloPanel, "Tremolo");
		//Chorus
		configureEffect(chorusPanel, "Chorus");
		//Flange
		configureEffect(flangerPanel, "Flanger");
		//Vibrato
		configureEffect(vibratoPanel, "Vibrato");
		
		//bounds
		echoPanel.setBounds(10,10,70,95);
		// Dials are 70 wide on an 80-pixel pitch, so x runs 10, 90, 170, 250, 330 with 10-pixel
		// gaps, and the last one ends at 400, inside the 419-wide window.
		tremoloPanel.setBounds(90,10,70,95);
		chorusPanel.setBounds(170,10,70,95);
		flangerPanel.setBounds(250,10,70,95);
		vibratoPanel.setBounds(330,10,70,95);
		// add to panel
		effectsPanel.add(echoPanel);
		effectsPanel.add(tremoloPanel);
		effectsPanel.add(chorusPanel);
		effectsPanel.add(flangerPanel);
		effectsPanel.add(vibratoPanel);
		//buttons
		closeButton.setText("Close");
		buttonBar.add(Box.createHorizontalGlue());
		buttonBar.add(closeButton);
		//add enable/disable
				
		iconButton.setToolTipText("Click to enable/disable effects.");	
		JPanel tip = new JPanel(new BorderLayout());
		tip.add(iconButton, BorderLayout.WEST);	

		//put everything in the dialog
		add(tip, BorderLayout.NORTH);
		add(effectsPanel, BorderLayout.CENTER);
		add(buttonBar, BorderLayout.SOUTH);	
		//Main app icons
		setIconImages(AppUtils.getAppIcons());
		setTitle("Effects");
		//not resizable
		setResizable(false);
		//resize the dialog
		setSize(419,194);
		//center on screen
		setLocationRelativeTo(null);
		//show
		this.setVisible(true);
		// actions
		closeButton.addActionListener(new EffectsCloseListener(this));
		iconButton.addActionListener(new EffectsIconListener(this));
		// The echo hover listener receives the dial itself, while the other four hover listeners
		// receive this frame.
		echoPanel.addMouseListener(new DialHoverListener(echoPanel));
		tremoloPanel.addMouseListener(new TremoloHoverListener(this));
		chorusPanel.addMouseListener(new ChorusHoverListener(this));
		flangerPanel.addMouseListener(new FlangerHoverListener(this));
		vibratoPanel.addMouseListener(new VibratoHoverListener(this));		
	}
	/*
	 * set the initial values for the effects panels
	 */
	private void configureEffect(Dial dial,String effect){
		dial.setValue(0.0);
		// A range of 0.0 to 2.0 with a step of 0.1 gives 21 positions, and precision 1 shows one
		// decimal.
		dial.setRange(0.0, 2.0);
		dial.setStep(0.1);
		dial.setCoarseStep(0.1);
		dial.setFineStep(0.1);
		dial.setStyle(AppSettings.getSliderStyle());
		dial.setPrecision(1);
		dial.setLabel(effect);
		dial.setLabelVisible(true);
		// Each slider gets its own EffectsControlListener bound to this frame.
		dial.addControlListener(new EffectsControlListener(this));
	}
}

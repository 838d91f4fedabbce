/*
 * Shows the player's visualizer panel in its own window, with a bar of two icon buttons that
 * switch between waveform and spectrum views and a Close button. Each switch tells the panel's
 * visualizer manager which view to show, recolours every visualizer and retitles the window. It
 * then disables the button of the view now shown, so only the other one can be pressed. The frame
 * shows the panel the player supplies instead of building a panel of its own.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.visual.Visualizer;
import com.lorderen.mediaplayer.ui.button.LabelButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public final class VisualizerFrame extends JFrame implements ActionListener {

	private PlayerGUI player;
	private JButton closeButton;
	private LabelButton waveButton;
	private LabelButton spectrumButton;
	
	public VisualizerFrame(PlayerGUI player) {
		this.player = player;
		
		setLayout(new BorderLayout());
		
		closeButton = new JButton("Close");
		
		waveButton = new LabelButton(AppUtils.waveIcon);
		spectrumButton = new LabelButton(AppUtils.spectrumIcon);
		
		closeButton.addActionListener(this);
		waveButton.addActionListener(this);
		spectrumButton.addActionListener(this);
		
		JPanel controlPanel = new JPanel(new BorderLayout());
		JPanel centerPanel = new JPanel(new BorderLayout());
		
		add(this.player.getVisualizerPanel(), BorderLayout.CENTER);
		
		spectrumButton.setPreferredSize(new Dimension(16, 16));
		waveButton.setPreferredSize(new Dimension(16, 16));
		
		// The spectrum icon sits left of the wave icon at the west end of the bar, and Close sits
		// at the east end.
		centerPanel.add(spectrumButton, BorderLayout.WEST);
		centerPanel.add(waveButton, BorderLayout.CENTER);
		controlPanel.add(centerPanel, BorderLayout.WEST);
		controlPanel.add(closeButton, BorderLayout.EAST);
		add(controlPanel, BorderLayout.SOUTH);
		// Clicks wave, then spectrum, so the spectrum view is the one left chosen when the frame
		// opens.
		waveButton.doClick();
		spectrumButton.doClick();
		setIconImages(AppUtils.getAppIcons());
		setSize(450, 200);
		setVisible(true);
		repaint();
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == closeButton) {
			dispose();
			setVisible(false);
		} else if (source == waveButton) {
			this.player.getVisualizerPanel().getVisualizerManager().showWaveform();
			refreshVisualizerStyle();
			spectrumButton.setEnabled(true);
			waveButton.setEnabled(false);
		} else if (source == spectrumButton) {
			this.player.getVisualizerPanel().getVisualizerManager().showSpectrum();
			refreshVisualizerStyle();
			spectrumButton.setEnabled(false);
			waveButton.setEnabled(true);
		}
	}

	/**
	 * Colours every visualizer: the one named "Waveform" gets the highlight colour and every other
	 * one white, all on black; the title names the view shown.
	 */
	private void refreshVisualizerStyle() {
		Set<Visualizer> set = this.player.getVisualizerPanel().getVisualizerManager().getVisualizers();
		Iterator<Visualizer> iterator = set.iterator();

		while (iterator.hasNext()) {
			Visualizer visualizer = iterator.next();
			// Views are told apart by name only: any visualizer not named "Waveform" gets the
			// white colour and the spectrum title. The title comes only from the visualizer the
			// panel is showing; for example, a track titled Intro gives "Wave [ Intro ]".
			if (visualizer.getName().equals("Waveform")) {
				visualizer.setColor(AppSettings.getPlayingRowColor());
				this.player.getVisualizerPanel().setBackground(Color.BLACK);
				if (visualizer == this.player.getVisualizerPanel().getVisualizer()) setTitle("Wave [ " + this.player.getCurrentTrack().getTitle() + " ]");
			} else {
				visualizer.setColor(Color.WHITE);
				this.player.getVisualizerPanel().setBackground(Color.BLACK);
				if (visualizer == this.player.getVisualizerPanel().getVisualizer()) setTitle("Spectrum [ " + this.player.getCurrentTrack().getTitle() + " ]");
			}
		}
	}
}

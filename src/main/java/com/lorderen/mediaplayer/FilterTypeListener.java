/*
 * Turns a choice in FilterFrame's type combo box into a filter type for the audio engine's filter.
 * The sign of the current gain picks between boost and cut variants, and only the sliders that
 * type uses are enabled. The frame's cached graph is then dropped so paint draws the new response.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Handles various filter selections
 *
 */
final class FilterTypeListener 
	implements ItemListener {

    /**
     * Frame
     */
    private FilterFrame frame;
    
    /**
     * Constructor
     * @param filterFrame the parent frame
     */
    FilterTypeListener(FilterFrame filterFrame) {
    	super();
    	this.frame = filterFrame;
    }

    @Override
    public final void itemStateChanged (ItemEvent e) {
    	int startIndex = 1;
    	// This runs for both the deselect and select events a combo box fires on a change, and
    	// both read the current selection; with no selection the index is −1 and only the final
    	// repaint happens.
    	int filterIndex = frame.filterTypeBox.getSelectedIndex();
		// Index 0..4 becomes case 1..5, e.g. PeakFilter (index 4) with the slider at −10 gives
		// gain −5 and filter type 8.
		int filterType = filterIndex + startIndex;
		double gain = frame.gainSlider.getValue()/frame.gainScale;
		
		//LP-2O and HP-2O filters
		if (filterType == 1 | filterType == 2) {
			PlayerGUI.getInstance().getAudioEngine().getFilter().setType(filterType);
			frame.frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
			// LP-2O and HP-2O use neither slider, so both are disabled while their values are
			// kept.
			frame.qSlider.setEnabled(false);
			frame.qSlider.repaint();
			frame.gainSlider.setEnabled(false);
			frame.gainSlider.repaint();
		} 
		//	reductive low shelf filter
		if (filterType == 3 & gain < 0) {
			// Each later case picks the even (cut) type for negative gain and the odd (boost) type
			// otherwise, the same pairs stateChanged switches between.
			frame.gainSlider.setEnabled(true);
			PlayerGUI.getInstance().getAudioEngine().getFilter().setType(4);
			frame.frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
			frame.qSlider.setEnabled(false);
			frame.qSlider.repaint();
		}
		//	additive low shelf filter
		if (filterType == 3 & gain >= 0) {
			frame.gainSlider.setEnabled(true);
			frame.gainSlider.repaint();
			PlayerGUI.getInstance().getAudioEngine().getFilter().setType(3);
			frame.frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
			frame.qSlider.setEnabled(false);
			frame.qSlider.repaint();
		} 
		//	reductive high shelf filter
		if (filterType == 4 & gain < 0) {
			frame.gainSlider.setEnabled(true);
			frame.gainSlider.repaint();
			PlayerGUI.getInstance().getAudioEngine().getFilter().setType(6);
			frame.frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
			frame.qSlider.setEnabled(false);
			frame.qSlider.repaint();	
		}
		//	additive high shelf filter
		if (filterType == 4 & gain >= 0) {
			frame.gainSlider.setEnabled(true);
			frame.gainSlider.repaint();
			PlayerGUI.getInstance().getAudioEngine().getFilter().setType(5);
			frame.frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
			frame.qSlider.setEnabled(false);
			frame.qSlider.repaint();
		}
		//	reductive peak filter
		if (filterType == 5 & gain < 0) {
			frame.qSlider.setEnabled(true);
			frame.qSlider.repaint();
			frame.gainSlider.setEnabled(true);
			frame.gainSlider.repaint();
			PlayerGUI.getInstance().getAudioEngine().getFilter().setType(8);//PEAK
			frame.frequencySlider.setToolTipText("Center Frequency (Hz)");
		}
		//	additive peak filter
		if (filterType == 5 & gain >= 0) {
			frame.qSlider.setEnabled(true);
			frame.qSlider.repaint();
			frame.gainSlider.setEnabled(true);
			frame.gainSlider.repaint();
			PlayerGUI.getInstance().getAudioEngine().getFilter().setType(7);//PEAK
			frame.frequencySlider.setToolTipText(
					"Center Frequency (Hz)");
		}
		frame.frequencySlider.repaint();
		// Dropping the cache makes the graph show the new type.
		if (frame.graphImage != null)frame.graphImage.flush();
        frame.graphImage = null; 
        frame.repaint();
    }
}

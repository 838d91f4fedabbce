/*
 * Builds a two-channel graphic equalizer: each channel has 31 vertical band sliders and a preamp
 * slider with steps 0..10, and their positions go to the audio engine's equalizer and to two curve
 * views. Band sliders run from 0 to 100. applyToPlayer maps each band through sliderToBoost and
 * each preamp through sliderToGain, then sends them by channel index, 0 for left and 1 for right.
 * Levels are stored in the settings and in .eq files as comma-separated lists such as "50, 52,
 * 49", and they return through toLevels and setLevels. The linked and smoothing flags are
 * package-visible and are handed, with this panel, to the band listener classes. Construction
 * needs PlayerGUI's instance to exist already, and it starts a background update thread.
 */
package com.lorderen.mediaplayer.equalizer.ui;

import com.lorderen.mediaplayer.AppSettings;
import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.engine.PlayerException;
import com.lorderen.mediaplayer.equalizer.curve.EqualizerGraph;
import com.lorderen.mediaplayer.ui.slider.CustomSliderUI;
import com.lorderen.mediaplayer.ui.slider.CursorSlider;
import com.lorderen.mediaplayer.ui.slider.TooltipSlider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Stereo equalizer with 31 bands per channel, preamp sliders, and preset
 * band values.
 *
 * <p>Manages 31 frequency bands across two EqualizerView display panels
 * (left and right channels), 2 preamp sliders, and a background update
 * thread.</p>
 *
 * <p>Features:</p>
 * <ul>
 *   <li>31 independent EQ sliders per channel</li>
 *   <li>Preamp control per channel</li>
 *   <li>Automatic volume adjustment</li>
 *   <li>Scroll-wheel band adjustment with smoothing neighbors</li>
 *   <li>Saving levels to .eq files</li>
 * </ul>
 */
public final class EqualizerPanel {

	/** 31 EQ sliders per channel */
	CursorSlider leftSliders[] = new CursorSlider[31];
	CursorSlider rightSliders[] = new CursorSlider[31];

	/** Pre-amp sliders for left and right channels */
	TooltipSlider leftPreamp = new TooltipSlider();
	TooltipSlider rightPreamp = new TooltipSlider();

	/** Container panels for sliders */
	private JPanel leftPanel = new JPanel();
	/**
	 * Both are BorderLayout panels: buildPanels puts the channel label at NORTH and the slider
	 * grid at CENTER.
	 */
	private JPanel rightPanel = new JPanel();

	/** Inverted band levels passed to the views (index 0 is left unused) */
	private int[] leftBandLevels = new int[33];
	/**
	 * Band i is stored at index i + 1, so only entries 1..31 are filled; indices 0 and 32 are
	 * never written here and stay 0.
	 */
	private int[] rightBandLevels = new int[33];
	/**
	 * Top of the band slider range; getLeftLevels and getRightLevels subtract each slider from it,
	 * so a slider at 80 is stored as 20.
	 */
	private int sliderMax = 100;

	/** EQ band frequency labels */
	private String[] bandLabels = { "20", "25", "32", "40", "50", "63", "80",
			"100", "125", "160", "200", "250", "315", "400", "500", "630",
			"800", "1k", "1,25k", "1,6k", "2k", "2,5k", "3,2k", "4k", "5k",
			"6,3k", "8k", "10k", "12,5k", "16k", "20k", "25k" };

	/* Equalizer preset band values */
	private int[] presetFlat;
	private int[] presetClassical;
	private int[] presetClub;
	private int[] presetDance;
	private int[] presetFullBass;
	private int[] presetFullBassTreble;
	private int[] presetFullTreble;
	private int[] presetLaptop;
	private int[] presetLive;
	private int[] presetParty;
	private int[] presetPop;
	private int[] presetReggae;
	private int[] presetRock;
	private int[] presetTechno;

	/** Left and right channel renderers */
	EqualizerGraph leftView = new EqualizerGraph();
	EqualizerGraph rightView = new EqualizerGraph();

	/** Auto-volume adjustment state */
	private boolean autoVolume = false;
	/**
	 * Counts onVolumeChanged calls and wraps back to 0 when it reaches 50.
	 */
	private int volumeTicks = 0;
	CustomSliderUI sliderUi;
	/**
	 * linked and smoothing are set through setLinked and setSmoothing; setLevels clears both while
	 * it writes and then puts back their earlier values.
	 */
	boolean linked = true;
	boolean smoothing = false;
	boolean tooltipSaved = false;
	String savedTooltip;

	/**
	 * Each channel has one shared listener. smoothLeftBand and smoothRightBand can detach and
	 * re-attach it by identity only because every slider of that channel holds this same object.
	 */
	private LeftBandListener leftListener = new LeftBandListener(this);
	private RightBandListener rightListener = new RightBandListener(this);

	/**
	 * Creates the equalizer panel with all 31 bands, preamp sliders,
	 * and background update thread. Initializes default presets.
	 */
	@SuppressWarnings("unused")
	public EqualizerPanel() {
		/* Default equalizer bands — 0=Drop, 50=Flat, 100=Boost */
		presetFlat = new int[] { 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50,
				50, 50, 50, 50, 50,
				50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 };
		presetClassical = new int[] { 50, 50, 50, 50, 50, 50, 49, 49, 50, 49, 50,
				50, 50, 50, 50, 50,
				50, 39, 32, 26, 28, 27, 26, 27, 28, 28, 28, 28, 27, 20, 13 };
		presetClub = new int[] { 50, 50, 50, 50, 49, 49, 49, 50, 56, 65, 71,
				77, 78, 78, 79, 77,
				75, 70, 64, 59, 56, 53, 51, 50, 49, 50, 50, 50, 50, 50, 50 };
		presetDance = new int[] { 74, 66, 54, 50, 50, 49, 49, 49, 50, 50, 50,
				50, 60, 63, 62, 61,
				60, 60, 60, 60, 60, 59, 59, 58, 59, 50, 37, 35, 35, 36, 35 };
		presetFullBass = new int[] { 98, 87, 79, 64, 54, 38, 24, 22, 22, 22, 21,
				21, 20, 18, 17, 17,
				17, 17, 17, 17, 15, 18, 19, 21, 22, 25, 28, 31, 34, 35, 37 };
		presetFullBassTreble = new int[] { 79, 71, 66, 63, 60, 61, 62, 60, 58, 55, 50,
				40, 37, 34, 37, 38,
				40, 44, 50, 50, 50, 52, 59, 62, 67, 71, 75, 79, 83, 89, 94 };
		presetFullTreble = new int[] { 22, 22, 22, 28, 33, 35, 37, 40, 44, 47, 50,
				50, 50, 50, 50, 50,
				50, 50, 50, 50, 60, 67, 75, 80, 85, 88, 93, 95, 95, 97, 96 };
		presetLaptop = new int[] { 62, 78, 64, 40, 42, 44, 49, 50, 51, 51, 50,
				50, 50, 50, 50, 39,
				37, 38, 40, 40, 40, 41, 45, 50, 63, 67, 72, 75, 78, 80, 80 };
		presetLive = new int[] { 34, 50, 60, 64, 66, 67, 68, 69, 69, 70, 71,
				71, 72, 74, 77, 79,
				77, 73, 62, 54, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 };
		presetParty = new int[] { 68, 68, 68, 69, 70, 50, 50, 50, 49, 50, 50,
				50, 50, 50, 50, 50,
				50, 50, 50, 50, 50, 50, 75, 75, 75, 75, 76, 76, 76, 77, 77 };
		presetPop = new int[] { 44, 48, 52, 54, 56, 60, 64, 67, 72, 76, 78,
				77, 75, 67, 57, 50,
				50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 };
		presetReggae = new int[] { 52, 52, 50, 34, 52, 66, 66, 52, 52, 52, 43,
				33, 24, 32, 43, 50,
				50, 50, 50, 50, 50, 56, 60, 62, 64, 68, 68, 68, 68, 68, 68 };
		presetRock = new int[] { 68, 62, 36, 28, 44, 60, 60, 56, 56, 54, 53,
				50, 44, 37, 32, 28,
				31, 35, 38, 44, 50, 57, 64, 67, 71, 76, 81, 83, 83, 84, 83 };
		presetTechno = new int[] { 70, 66, 52, 34, 36, 52, 70, 76, 76, 72, 50,
				33, 22, 28, 32, 33,
				38, 40, 50, 50, 50, 50, 50, 50, 60, 64, 71, 76, 79, 82, 75 };

		@SuppressWarnings("unused")
		int[] presetCustom = new int[] { 52, 57, 58, 54, 57, 58, 59, 50, 45,
				45, 43, 40, 43, 43, 47, 50,
				50, 50, 50, 50, 50, 56, 60, 62, 64, 68, 68, 68, 68, 68, 68 };

		/* Set the layout for the panels. */
		leftPanel.setLayout(new BorderLayout());
		rightPanel.setLayout(new BorderLayout());

		leftView.setLayout(new BorderLayout());
		rightView.setLayout(new BorderLayout());

		/*
		 * Match the background of the views to the main panel.
		 */
		leftView.setPanelBackground(PlayerGUI.getInstance().getMainPanel()
				.getBackground());
		// Like the line above, this needs PlayerGUI's instance and its main panel to exist
		// already, so this panel must be built after them.
		rightView.setPanelBackground(PlayerGUI.getInstance().getMainPanel()
				.getBackground());

		/* Assign and Format the graphics */

		buildPanels();

		// The curve color comes from the stored settings at construction; setBandColor can change
		// it later.
		setBandColor(AppSettings.getEqualizerColor());
	} /* EqualizerPanel(.) */

	/**
	 * Builds the left and right equalizer panels with sliders, preamp, and
	 * separator, setting up change listeners and mouse wheel support.
	 */
	private void buildPanels() {
		// l and r are the slider grids that end up in the CENTER of leftPanel and rightPanel.
		JPanel l = new JPanel();
		JPanel r = new JPanel();
		JSeparator Lsep;
		JSeparator Rsep;
		Lsep = new JSeparator();
		Rsep = new JSeparator();
		Lsep.setOrientation(SwingConstants.VERTICAL);
		Rsep.setOrientation(SwingConstants.VERTICAL);

		/* Set the layout for the panels. */
		GridLayout gridLayout = new GridLayout(0, 33);

		// Each channel's grid has 33 columns: the preamp, the separator, then the 31 band sliders,
		// in the order they are added. Both grids share this one layout object.
		gridLayout.setHgap(13);
		l.setLayout(gridLayout);
		r.setLayout(gridLayout);

		/* Left channel label */
		addChannelLabel(leftPanel, "Left");

		/* Create preamp sliders for left channel */
		leftPreamp.setMaximum(10);
		// The range 0..10 matches the cases in sliderToGain, and the default of 5 maps to a gain
		// of 1.0.
		leftPreamp.setMinimum(0);
		leftPreamp.setValue(5);
		leftPreamp.setToolTipText("Pre-Amp Left");
		leftPreamp.setOrientation(SwingConstants.VERTICAL);

		l.add(leftPreamp);

		l.add(Lsep);

		/* Loop for placing left channel sliders */
		for (int i = 0; i < leftSliders.length; i++) {
			// Band i gets bandLabels[i] as its tooltip and a one-based name, so index 0 becomes
			// sliderEQLeft1; every slider starts at 50.
			leftSliders[i] = new CursorSlider(0, 100);
			leftSliders[i].setToolTipText(bandLabels[i]);
			leftSliders[i].setName("sliderEQLeft" + (i + 1));
			leftSliders[i].setValue(50);
			leftSliders[i].setOrientation(SwingConstants.VERTICAL);
			leftSliders[i].addChangeListener(leftListener);
			// Each slider gets its own wheel listener, while the change listener is the channel's
			// shared one.
			leftSliders[i].addMouseWheelListener(new BandWheelListener(this));
			l.add(leftSliders[i]);
		}

		leftPanel.add(l, BorderLayout.CENTER);

		/* Right Channel sliders and formatting */
		addChannelLabel(rightPanel, "Right");

		/* Right channel preamp */
		rightPreamp.setMaximum(10);
		rightPreamp.setMinimum(0);
		rightPreamp.setValue(5);
		rightPreamp.setToolTipText("Pre-Amp Right");
		rightPreamp.setOrientation(SwingConstants.VERTICAL);

		r.add(rightPreamp);

		r.add(Rsep);

		/* right sliders */
		for (int i = 0; i < rightSliders.length; i++) {
			rightSliders[i] = new CursorSlider(0, 100);
			rightSliders[i].setToolTipText(bandLabels[i]);
			rightSliders[i].setName("sliderEQRight" + (i + 1));
			rightSliders[i].setValue(50);
			rightSliders[i].setOrientation(SwingConstants.VERTICAL);
			rightSliders[i].addChangeListener(rightListener);
			rightSliders[i].addMouseWheelListener(new BandWheelListener(this));
			r.add(rightSliders[i]);
		}

		rightPanel.add(r, BorderLayout.CENTER);

		/* Pass the preamp levels to the views. */
		leftView.setSeparatorLevel(leftPreamp.getValue());
		rightView.setSeparatorLevel(rightPreamp.getValue());

		/*
		 * Listen for preamp changes.
		 */
		leftPreamp.addChangeListener(new LeftPreampListener(this));
		// The preamp listeners are attached only after the preamps were set to 5 above, so that
		// initial setValue does not reach them.
		rightPreamp.addChangeListener(new RightPreampListener(this));

		/*
		 * Start the background update thread.
		 */
		startUpdateThread();
		leftView.setSeparatorLevel(leftPreamp.getValue());
		rightView.setSeparatorLevel(rightPreamp.getValue());

		/*
		 * Force an immediate repaint.
		 */
		leftView.repaint();
		rightView.repaint();
	} /* buildPanels(). */

	/**
	 * Adds a bold, centered channel label to the top of a panel.
	 */
	private static void addChannelLabel(JPanel panel, String text) {
		JLabel label = new JLabel(text, SwingConstants.TRAILING);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		// This replaces the TRAILING alignment given to the constructor.
		label.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(label, BorderLayout.NORTH);
	} /* addChannelLabel(.) */

	/**
	 * Sends every band of both channels, then both preamps, through PlayerGUI's engine. For
	 * example, a band slider at 73 falls in bucket 7 and gives a boost of 0.2, and a preamp at 5
	 * gives a gain of 1.0.
	 */
	public final void applyToPlayer() {
		for (int i = 0; i < leftSliders.length; ++i) {
			float leftBoost = EqualizerPanel.sliderToBoost(leftSliders[i]
					.getValue());
			PlayerGUI.getInstance().getAudioEngine()
					.getEqualizer().setBand(i, 0,
					leftBoost);
			float rightBoost = EqualizerPanel
					.sliderToBoost(rightSliders[i].getValue());
			PlayerGUI.getInstance().getAudioEngine()
					.getEqualizer().setBand(i, 1,
					rightBoost);
		}

		float gain = EqualizerPanel.sliderToGain(leftPreamp.getValue());
		PlayerGUI.getInstance().getAudioEngine()
				.getEqualizer().setPreamp(0,
				gain);
		gain = EqualizerPanel.sliderToGain(rightPreamp.getValue());
		PlayerGUI.getInstance().getAudioEngine()
				.getEqualizer().setPreamp(1,
				gain);
	}

	/**
	 * Returns the left channel slider panel.
	 *
	 * @return left channel panel
	 */
	public final JPanel getLeftPanel() {
		return leftPanel;
	}

	/**
	 * Returns the right channel slider panel.
	 *
	 * @return right channel panel
	 */
	public final JPanel getRightPanel() {
		return rightPanel;
	}

	public final EqualizerGraph getLeftView() {
		return leftView;
	}

	public final EqualizerGraph getRightView() {
		return rightView;
	}

	/**
	 * Set the colors of the bands.
	 * 
	 * @param color
	 *            Color to use for the bands.
	 */
	public final void setBandColor(Color color) {
		leftView.setCurveColor(color);
		rightView.setCurveColor(color);
	} /* setBandColor(.) */

	/**
	 * Start the background update thread.
	 */
	public final void startUpdateThread() {
		// Each call starts one more PresetUpdateThread, and buildPanels already calls this once
		// during construction.
		new PresetUpdateThread(this).start();
	} /* startUpdateThread(.) */

	/**
	 * Save the slider levels to the settings.
	 */
	public final void saveLevelsToSettings() {
		// Joins the values with ", " and leaves no trailing separator, so sliders at 50, 52, 49
		// give "50, 52, 49", the same form toLevels reads back.
		String outLeft = "";
		String outRight = "";
		for (int i = 0; i < leftSliders.length; i++) {
			if (outLeft.equals("")) {
				outLeft = outLeft + (leftSliders[i].getValue());
			} else {
				outLeft = outLeft + ", " + (leftSliders[i].getValue());
			}
		}
		for (int i = 0; i < rightSliders.length; i++) {
			if (outRight.equals("")) {
				outRight = outRight + (rightSliders[i].getValue());
			} else {
				outRight = outRight + ", " + (rightSliders[i].getValue());
			}
		}
		AppSettings.setLeftEqualizerLevels(outLeft);
		AppSettings.setRightEqualizerLevels(outRight);
	} /* saveLevelsToSettings(.) */

	public final void saveToFile(String file) {
		String outLeft = "";
		String outRight = "";
		for (int i = 0; i < leftSliders.length; i++) {
			if (outLeft.equals("")) {
				outLeft = outLeft + (leftSliders[i].getValue());
			} else {
				outLeft = outLeft + ", " + (leftSliders[i].getValue());
			}
		}
		for (int i = 0; i < rightSliders.length; i++) {
			if (outRight.equals("")) {
				outRight = outRight + (rightSliders[i].getValue());
			} else {
				outRight = outRight + ", " + (rightSliders[i].getValue());
			}
		}

		// ".eq" is appended to the given name, and any existing file of that name is deleted
		// first; FileWriter with append false also truncates, so the file holds only the two new
		// lines.
		File f = new File(file + ".eq");
		if (f.exists()) {
			f.delete();
		}

		try {
			f.createNewFile();
			FileWriter fw = new FileWriter(f, false);
			PrintWriter out = new PrintWriter(fw);
			// Lines look like "l=50, 52, 49" and then "r=..." for the right channel.
			out.println("l=" + outLeft);
			out.println("r=" + outRight);
			out.flush();
			out.close();

		} catch (IOException ie) {
			// An I/O failure is only printed, and the caller gets no error.
			ie.printStackTrace();
		}

	}

	public final void loadFromFileAsync(String file) {
		// Returns at once, and the PresetLoader thread does the reading.
		new PresetLoader(this, file).start();
	}

	/**
	 * A built-in preset (PlayerGUI's presets menu): both channels take its levels at once.
	 */
	public final void applyPreset(int[] levels) {
		setLevels(levels, levels);
	}

	/**
	 * Keeps a built-in preset's levels, for both channels, in the settings.
	 */
	public final void savePresetToSettings(int[] levels) {
		// Arrays.toString gives "[50, 50, 49]"; the settings keep "50, 50, 49".
		String list = Arrays.toString(levels);
		list = list.substring(1, list.length() - 1);
		AppSettings.setLeftEqualizerLevels(list);
		AppSettings.setRightEqualizerLevels(list);
	}

	/**
	 * Puts back the levels saveLevelsToSettings stored.
	 */
	public final void loadLevelsFromSettings() {
		// Both stored lists are parsed before setLevels runs, so a malformed entry throws
		// NumberFormatException before any slider moves.
		setLevels(toLevels(AppSettings.getLeftEqualizerLevels()),
				toLevels(AppSettings.getRightEqualizerLevels()));
	}

	/**
	 * Sets the band sliders (a shorter array leaves the other bands as they are). Sync and Smooth
	 * are off meanwhile, so that every band takes its own value.
	 */
	final void setLevels(int[] left, int[] right) {
		boolean sync = this.linked;
		boolean smooth = this.smoothing;
		this.linked = false;
		this.smoothing = false;
		// Each array must have at most 31 entries, since a longer one throws
		// ArrayIndexOutOfBoundsException at index 31.
		for (int i = 0; i < left.length; i++) {
			leftSliders[i].setValue(left[i]);
		}
		for (int i = 0; i < right.length; i++) {
			rightSliders[i].setValue(right[i]);
		}
		// Putting back the saved values, rather than setting them true, keeps whatever the user
		// had chosen.
		this.linked = sync;
		this.smoothing = smooth;
	}

	/**
	 * The levels of a list such as "50, 50, 49" (the settings and the .eq files).
	 */
	static int[] toLevels(String list) {
		// For example, "50, 52, 49" splits into "50", " 52" and " 49", and trim makes each one
		// parseable, giving {50, 52, 49}. A blank or non-numeric entry throws
		// NumberFormatException.
		String[] values = list.split(",");
		int[] levels = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			levels[i] = Integer.parseInt(values[i].trim());
		}
		return levels;
	}

	public final void setLinked(boolean linked) {
		this.linked = linked;
	}

	public final void setSmoothing(boolean smoothing) {
		this.smoothing = smoothing;
	}

	public final void refreshGraphs() {
		// The views receive the inverted arrays, and then the views and the main panel are
		// repainted.
		leftView.setValues(getLeftLevels());
		rightView.setValues(getRightLevels());
		leftView.repaint();
		rightView.repaint();
		PlayerGUI.getInstance().getMainPanel().repaint();
	}

	public final void scheduleRepaint() {
		// Queues a SliderUiInstaller on the event dispatch thread and returns without waiting for
		// it.
		EventQueue.invokeLater(new SliderUiInstaller(this));
	}

	private int[] getLeftLevels() {
		for (int band = 0; band < leftSliders.length; band++) {
			// For example, band 0 at 70 is stored at index 1 as 100 - 70 = 30. The same array
			// object is filled again and returned on every call.
			leftBandLevels[band + 1] = sliderMax - leftSliders[band].getValue();
		}

		return leftBandLevels;
	} /* getLeftLevels(.) */

	private int[] getRightLevels() {
		for (int band = 0; band < rightSliders.length; band++) {
			rightBandLevels[band + 1] = sliderMax
					- rightSliders[band].getValue();
		}

		return rightBandLevels;
	} /* getRightLevels(.) */

	public final boolean isAutoVolume() {
		return autoVolume;
	}

	public final void setAutoVolume(boolean enabled) {
		autoVolume = enabled;
	}

	/**
	 * Adjusts the preamp and the volume automatically while auto volume is
	 * on.
	 * 
	 * @param volLevel
	 *            volume
	 */
	public final void onVolumeChanged(float volLevel) {
		// The counter advances on every call, whether or not auto volume is on.
		volumeTicks++;

		if (autoVolume) {
			// Above 0.8, both preamps drop one step. Between 0.1 and 0.2 they rise one step, and
			// any other level leaves them alone.
			if (volLevel > .8) {

				leftPreamp.setValue(leftPreamp.getValue() - 1);
				rightPreamp.setValue(rightPreamp.getValue() - 1);
				try {
					// The engine gets the master slider's current value, while the label and the
					// stored setting get that value plus 5. For example, 60.0 gives the engine 0.6
					// and the label "65", and the master slider is then set from the stored 65 to
					// 0.65.
					Double dvol = (PlayerGUI.getInstance().getMasterVolume()
							.getValue()) * 100.0;
					Integer ivol = Integer.valueOf(dvol.intValue() + 5);
					PlayerGUI.getInstance().getAudioEngine()
							.setVolume(dvol.floatValue() / 100.0f);
					AppSettings.setVolume(ivol.intValue());
					PlayerGUI.getInstance().getMasterVolume()
							.setLabel(String.valueOf(ivol));
					PlayerGUI.getInstance().getMasterVolume().setValue(
							AppSettings.getVolume() / 100.0f);
				} catch (PlayerException ioe) {
				}
			}
			if (volLevel < .2 && volLevel > .1) {

				leftPreamp.setValue(leftPreamp.getValue() + 1);
				rightPreamp.setValue(rightPreamp.getValue() + 1);

				try {
					Double dvol = (PlayerGUI.getInstance().getMasterVolume()
							.getValue()) * 100.0;
					// Here the label and the stored setting get the current value minus 5 instead
					// of plus 5.
					Integer ivol = Integer.valueOf(dvol.intValue() - 5);
					PlayerGUI.getInstance().getAudioEngine()
							.setVolume(dvol.floatValue() / 100.0f);
					AppSettings.setVolume(ivol.intValue());
					PlayerGUI.getInstance().getMasterVolume()
							.setLabel(String.valueOf(ivol));
					PlayerGUI.getInstance().getMasterVolume().setValue(
							AppSettings.getVolume() / 100.0f);
				} catch (PlayerException ioe) {
				}
			}

		}
		// Wrapping keeps the counter within 0..49 between calls.
		if (volumeTicks == 50) {
			volumeTicks = 0;
		}

	} /* onVolumeChanged(.) */

	protected final void smoothLeftBand(int band) {

		for (int i = 0; i < leftSliders.length; i++) {
			// Detaching the shared listener first keeps the neighbour changes below from reaching
			// it.
			leftSliders[i].removeChangeListener(leftListener);
		}

		int value = leftSliders[band].getValue();
		int b = band;
		int prev = b - 1;
		int prev2 = b - 2;
		int next = b + 1;
		int next2 = b + 2;
		int diff;

		// Bands 2..28 have two neighbours on each side, and only the lower neighbour decides the
		// direction. If that neighbour is 10 or more above the band, the near neighbours drop by 2
		// and the second neighbours by 1; if it is 10 or more below, they rise instead. For
		// example, band 10 at 70 with band 9 at 50 gives a diff of 20, so bands 9 and 11 rise by 2
		// and bands 8 and 12 by 1. A diff under 10 moves nothing.
		if (b >= 2 && b <= 28) {
			if (leftSliders[prev].getValue() > value) {
				diff = leftSliders[prev].getValue() - value;
				if (diff >= 10) {
					leftSliders[prev].setValue(leftSliders[prev].getValue() - 2);
					leftSliders[next].setValue(leftSliders[next].getValue() - 2);
					leftSliders[prev2]
							.setValue(leftSliders[prev2].getValue() - 1);
					leftSliders[next2]
							.setValue(leftSliders[next2].getValue() - 1);
				}
			} else {
				diff = value - leftSliders[prev].getValue();
				if (diff >= 10) {
					leftSliders[prev].setValue(leftSliders[prev].getValue() + 2);
					leftSliders[next].setValue(leftSliders[next].getValue() + 2);
					leftSliders[prev2]
							.setValue(leftSliders[prev2].getValue() + 1);
					leftSliders[next2]
							.setValue(leftSliders[next2].getValue() + 1);
				}
			}

		} else if (b == 2 || b == 1) {
			// Band 1 reaches this branch, because band 2 is taken above. It has no second lower
			// neighbour, so only prev, next and next2 move.
			if (leftSliders[prev].getValue() > value) {
				diff = leftSliders[prev].getValue() - value;
				if (diff >= 10) {
					leftSliders[prev].setValue(leftSliders[prev].getValue() - 2);
					leftSliders[next].setValue(leftSliders[next].getValue() - 2);
					leftSliders[next2]
							.setValue(leftSliders[next2].getValue() - 1);
				}
			} else {
				diff = value - leftSliders[prev].getValue();
				if (diff >= 10) {
					leftSliders[prev].setValue(leftSliders[prev].getValue() + 2);
					leftSliders[next].setValue(leftSliders[next].getValue() + 2);
					leftSliders[next2]
							.setValue(leftSliders[next2].getValue() + 1);
				}
			}
		} else if (b == 0) {
			// Band 0 has no lower neighbour, so the upper one decides the direction, and only
			// bands 1 and 2 move.
			if (leftSliders[next].getValue() > value) {
				diff = leftSliders[next].getValue() - value;
				if (diff >= 10) {
					leftSliders[next].setValue(leftSliders[next].getValue() - 2);
					leftSliders[next2]
							.setValue(leftSliders[next2].getValue() - 1);
				}
			} else {
				diff = value - leftSliders[next].getValue();
				if (diff >= 10) {
					leftSliders[next].setValue(leftSliders[next].getValue() + 2);
					leftSliders[next2]
							.setValue(leftSliders[next2].getValue() + 1);
				}
			}
		} else if (b == 28 || b == 29) {
			// Band 29 reaches this branch; it has no second upper neighbour, so next2 is left out.
			if (leftSliders[prev].getValue() > value) {
				diff = leftSliders[prev].getValue() - value;
				if (diff >= 10) {
					leftSliders[prev].setValue(leftSliders[prev].getValue() - 2);
					leftSliders[next].setValue(leftSliders[next].getValue() - 2);
					leftSliders[prev2]
							.setValue(leftSliders[prev2].getValue() - 1);
				}
			} else {
				diff = value - leftSliders[prev].getValue();
				if (diff >= 10) {
					leftSliders[prev].setValue(leftSliders[prev].getValue() + 2);
					leftSliders[next].setValue(leftSliders[next].getValue() + 2);
					leftSliders[prev2]
							.setValue(leftSliders[prev2].getValue() + 1);
				}
			}
		} else if (b == 30) {
			// Band 30 has no upper neighbours, so only bands 29 and 28 move.
			if (leftSliders[prev].getValue() > value) {
				diff = leftSliders[prev].getValue() - value;
				if (diff >= 10) {
					leftSliders[prev].setValue(leftSliders[prev].getValue() - 2);
					leftSliders[prev2]
							.setValue(leftSliders[prev2].getValue() - 1);
				}
			} else {
				diff = value - leftSliders[prev].getValue();
				if (diff >= 10) {
					leftSliders[prev].setValue(leftSliders[prev].getValue() + 2);
					leftSliders[prev2]
							.setValue(leftSliders[prev2].getValue() + 1);
				}
			}
		}

		for (int i = 0; i < leftSliders.length; i++) {
			leftSliders[i].addChangeListener(leftListener);
		}
		// The neighbours moved without their listener, so the engine takes them here.
		applyToPlayer();
	}

	/**
	 * Follows smoothLeftBand step for step on the right sliders, using rightListener, and ends by
	 * pushing everything to the engine the same way.
	 */
	protected final void smoothRightBand(int band) {

		for (int i = 0; i < rightSliders.length; i++) {
			rightSliders[i].removeChangeListener(rightListener);
		}
		int b = band;
		int prev = b - 1;
		int prev2 = b - 2;
		int next = b + 1;
		int next2 = b + 2;
		int diff;
		int value = rightSliders[band].getValue();

		if (b >= 2 && b <= 28) {
			if (rightSliders[prev].getValue() > value) {
				diff = rightSliders[prev].getValue() - value;
				if (diff >= 10) {
					rightSliders[prev].setValue(rightSliders[prev].getValue() - 2);
					rightSliders[next].setValue(rightSliders[next].getValue() - 2);
					rightSliders[prev2]
							.setValue(rightSliders[prev2].getValue() - 1);
					rightSliders[next2]
							.setValue(rightSliders[next2].getValue() - 1);
				}
			} else {
				diff = value - rightSliders[prev].getValue();
				if (diff >= 10) {
					rightSliders[prev].setValue(rightSliders[prev].getValue() + 2);
					rightSliders[next].setValue(rightSliders[next].getValue() + 2);
					rightSliders[prev2]
							.setValue(rightSliders[prev2].getValue() + 1);
					rightSliders[next2]
							.setValue(rightSliders[next2].getValue() + 1);
				}
			}
		} else if (b == 2 || b == 1) {
			if (rightSliders[prev].getValue() > value) {
				diff = rightSliders[prev].getValue() - value;
				if (diff >= 10) {
					rightSliders[prev].setValue(rightSliders[prev].getValue() - 2);
					rightSliders[next].setValue(rightSliders[next].getValue() - 2);
					rightSliders[next2]
							.setValue(rightSliders[next2].getValue() - 1);
				}
			} else {
				diff = value - rightSliders[prev].getValue();
				if (diff >= 10) {
					rightSliders[prev].setValue(rightSliders[prev].getValue() + 2);
					rightSliders[next].setValue(rightSliders[next].getValue() + 2);
					rightSliders[next2]
							.setValue(rightSliders[next2].getValue() + 1);
				}
			}
		} else if (b == 0) {
			if (rightSliders[next].getValue() > value) {
				diff = rightSliders[next].getValue() - value;
				if (diff >= 10) {
					rightSliders[next].setValue(rightSliders[next].getValue() - 2);
					rightSliders[next2]
							.setValue(rightSliders[next2].getValue() - 1);
				}
			} else {
				diff = value - rightSliders[next].getValue();
				if (diff >= 10) {
					rightSliders[next].setValue(rightSliders[next].getValue() + 2);
					rightSliders[next2]
							.setValue(rightSliders[next2].getValue() + 1);
				}
			}
		} else if (b == 28 || b == 29) {
			if (rightSliders[prev].getValue() > value) {
				diff = rightSliders[prev].getValue() - value;
				if (diff >= 10) {
					rightSliders[prev].setValue(rightSliders[prev].getValue() - 2);
					rightSliders[next].setValue(rightSliders[next].getValue() - 2);
					rightSliders[prev2]
							.setValue(rightSliders[prev2].getValue() - 1);
				}
			} else {
				diff = value - rightSliders[prev].getValue();
				if (diff >= 10) {
					rightSliders[prev].setValue(rightSliders[prev].getValue() + 2);
					rightSliders[next].setValue(rightSliders[next].getValue() + 2);
					rightSliders[prev2]
							.setValue(rightSliders[prev2].getValue() + 1);
				}
			}
		} else if (b == 30) {
			if (rightSliders[prev].getValue() > value) {
				diff = rightSliders[prev].getValue() - value;
				if (diff >= 10) {
					rightSliders[prev].setValue(rightSliders[prev].getValue() - 2);
					rightSliders[prev2]
							.setValue(rightSliders[prev2].getValue() - 1);
				}
			} else {
				diff = value - rightSliders[prev].getValue();
				if (diff >= 10) {
					rightSliders[prev].setValue(rightSliders[prev].getValue() + 2);
					rightSliders[prev2]
							.setValue(rightSliders[prev2].getValue() + 1);
				}
			}
		}

		for (int i = 0; i < rightSliders.length; i++) {
			rightSliders[i].addChangeListener(rightListener);
		}
		// The neighbours moved without their listener, so the engine takes them here.
		applyToPlayer();
	}

	/**
	 * Convert a slider value to a boost value.
	 * 
	 * @param value
	 *            Value for the slider.
	 * @return float Value for the boost.
	 */
	protected static float sliderToBoost(int value) {
		float boost = 0.0f;
		// Integer division puts 0..9 in bucket 0, 40..49 in bucket 4 and so on, so with sliders at
		// 0..100 only 100 reaches bucket 10. For example, 47 gives -0.16, 50 gives 0.0 and 99
		// gives 0.4. A bucket outside 0..10 keeps the starting 0.0.
		int bucket = value / 10;

		if (bucket == 0) {
			boost = -0.2f;
		}
		if (bucket == 1) {
			boost = -0.19f;
		}
		if (bucket == 2) {
			boost = -0.18f;
		}
		if (bucket == 3) {
			boost = -0.17f;
		}
		if (bucket == 4) {
			boost = -0.16f;
		}
		if (bucket == 5) {
			boost = 0.0f;
		}
		if (bucket == 6) {
			boost = 0.1f;
		}
		if (bucket == 7) {
			boost = 0.2f;
		}
		if (bucket == 8) {
			boost = 0.3f;
		}
		if (bucket == 9) {
			boost = 0.4f;
		}
		if (bucket == 10) {
			boost = 1.0f;
		}

		return boost;
	} /* sliderToBoost(.). */

	/**
	 * Convert a slider value to a gain.
	 * 
	 * @param value
	 *            Value for the slider.
	 * @return float Value for the gain
	 */
	static float sliderToGain(int value) {

		// Each preamp step from 0 to 10 has its own gain, and any other value returns 0.0.
		float gain = 0.0f;

		switch (value) {
		case 0:
			gain = 0.2f;
			break;
		case 1:
			gain = 0.3f;
			break;
		case 2:
			gain = 0.4f;
			break;
		case 3:
			gain = 0.5f;
			break;
		case 4:
			gain = 0.8f;
			break;
		case 5:
			gain = 1.0f;
			break;
		case 6:
			gain = 1.5f;
			break;
		case 7:
			gain = 1.7f;
			break;
		case 8:
			gain = 1.9f;
			break;
		case 9:
			gain = 2.0f;
			break;
		case 10:
			gain = 2.5f;
			break;
		default:
			break;
		}
		return gain;

	} /* sliderToGain(.). */

	/**
	 * Sets the left channel sliders.
	 * 
	 * @param levels
	 *            Sets all the left levels.
	 */
	public final void setLeftLevels(int[] levels) {
		// Only the left sliders change. A null array does nothing, and more than 31 entries throws
		// at index 31.
		if (levels != null) {
			for (int i = 0; i < levels.length; i++) {
				leftSliders[i].setValue(levels[i]);

			}
		}
	}

	/**
	 * Used to set the value of the sliders internally.
	 * 
	 * @param value
	 *            Both Left and Right Values
	 */
	public final void setBothLevels(int[] value) {
		// Both channels get value[i] at each index, and null is ignored.
		if (value != null) {
			for (int i = 0; i < value.length; i++) {
				leftSliders[i].setValue(value[i]);
				rightSliders[i].setValue(value[i]);
			}
		}
	}

	public final void setLowBandLevels(int value) {

		// Scales a step of 0..10 to the slider range 0..100, so 5 gives 50; only left bands 0..9
		// are set.
		int sliderValue = value * 10;

		leftSliders[0].setValue(sliderValue);
		leftSliders[1].setValue(sliderValue);
		leftSliders[2].setValue(sliderValue);
		leftSliders[3].setValue(sliderValue);
		leftSliders[4].setValue(sliderValue);
		leftSliders[5].setValue(sliderValue);
		leftSliders[6].setValue(sliderValue);
		leftSliders[7].setValue(sliderValue);
		leftSliders[8].setValue(sliderValue);
		leftSliders[9].setValue(sliderValue);
	}

	public final void setMidBandLevels(int value) {
		// Same scaling as setLowBandLevels, applied to left bands 10..20.
		int sliderValue = value * 10;

		leftSliders[10].setValue(sliderValue);
		leftSliders[11].setValue(sliderValue);
		leftSliders[12].setValue(sliderValue);
		leftSliders[13].setValue(sliderValue);
		leftSliders[14].setValue(sliderValue);
		leftSliders[15].setValue(sliderValue);
		leftSliders[16].setValue(sliderValue);
		leftSliders[17].setValue(sliderValue);
		leftSliders[18].setValue(sliderValue);
		leftSliders[19].setValue(sliderValue);
		leftSliders[20].setValue(sliderValue);
	}

	public final void setHighBandLevels(int value) {
		// Same scaling as setLowBandLevels, applied to left bands 21..30.
		int sliderValue = value * 10;

		leftSliders[21].setValue(sliderValue);
		leftSliders[22].setValue(sliderValue);
		leftSliders[23].setValue(sliderValue);
		leftSliders[24].setValue(sliderValue);
		leftSliders[25].setValue(sliderValue);
		leftSliders[26].setValue(sliderValue);
		leftSliders[27].setValue(sliderValue);
		leftSliders[28].setValue(sliderValue);
		leftSliders[29].setValue(sliderValue);
		leftSliders[30].setValue(sliderValue);

	}

	/**
	 * These getters return the preset array fields themselves, so a caller that writes into one
	 * changes that preset for every later use.
	 */
	public final int[] getPresetClassical() {
		return presetClassical;
	}

	public final int[] getPresetClub() {
		return presetClub;
	}

	public final int[] getPresetDance() {
		return presetDance;
	}

	public final int[] getPresetFullBass() {
		return presetFullBass;
	}

	public final int[] getPresetFullBassTreble() {
		return presetFullBassTreble;
	}

	public final int[] getPresetFullTreble() {
		return presetFullTreble;
	}

	public final int[] getPresetLaptop() {
		return presetLaptop;
	}

	public final int[] getPresetLive() {
		return presetLive;
	}

	public final int[] getPresetFlat() {
		return presetFlat;
	}

	public final int[] getPresetParty() {
		return presetParty;
	}

	public final int[] getPresetPop() {
		return presetPop;
	}

	public final int[] getPresetReggae() {
		return presetReggae;
	}

	public final int[] getPresetRock() {
		return presetRock;
	}

	public final int[] getPresetTechno() {
		return presetTechno;
	}

} /* EqualizerPanel. */

package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.filter.FrequencySlider;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public final class FilterFrame extends JFrame implements ChangeListener
{
	private double sampleRate = 22050;
	private double minFrequency = 20.0;
	private double defaultCutoff = 5000;
	private double maxLogFrequency = Math.log(sampleRate)/Math.log(10);
	private double minLogFrequency = Math.log(minFrequency)/Math.log(10);
	private int maxQ = 100;
	/**
	 * 100/20 = 5 slider steps per unit of Q, so the slider's 0..100 covers Q 0..20. The label at
	 * key 10 reads "2".
	 */
	private double qScale = maxQ/20.0;
	private int maxGain = 40;
	/**
	 * 40/20 = 2 slider steps per dB, so the slider's -40..40 covers -20..20 dB. The label keys
	 * below are slider units and the label text is dB.
	 */
	double gainScale = maxGain/20.0;
	Image plotImage=null;
	private Graphics plotGraphics=null;

	
	JSlider gainSlider = new JSlider();
	JSlider qSlider = new JSlider();
	private JPanel plotPanel;
	private JPanel gainPanel = new JPanel();
	private JPanel controlPanel = new JPanel();
	FrequencySlider frequencySlider = new FrequencySlider();
	private JButton closeButton = new JButton("Close");
	private JPanel filterOptionsPanel = new JPanel();
	private JPanel sliderPanel = new JPanel();
	JComboBox filterTypeCombo = new JComboBox();
	JCheckBox linearScaleCheck = new JCheckBox();
	JCheckBox bypassCheck = new JCheckBox();
	JButton toggleButton = new JButton(AppUtils.offIcon);
	
	public FilterFrame()
	{
		
		final FilterFrame filter = this;
		// With a null layout, the children are placed only by the setBounds calls below.
		setLayout(null);
		
		setEnabled(true);

		plotPanel = new JPanel();
		plotPanel.setBorder(PlayerGUI.getInstance().getDefaultBorder());
		
		gainSlider.setOrientation(JSlider.VERTICAL);
		gainSlider.setLabelTable(null);
		gainSlider.setMajorTickSpacing(5);
		gainSlider.setMaximum(maxGain);
		gainSlider.setMinimum(-maxGain);
		gainSlider.setValue(0);
		gainSlider.setMinorTickSpacing(1);
		gainSlider.setPaintLabels(true);
		gainSlider.setPaintTicks(true);
		gainSlider.setBorder(PlayerGUI.getInstance().getDefaultBorder());
		gainSlider.setDebugGraphicsOptions(0);
		gainSlider.setToolTipText("Gain Factor (dB)");
		gainSlider.addChangeListener(filter);
		Hashtable gainLabels = new Hashtable();
		gainLabels.put(new Integer(-40), new JLabel("-20"));
		gainLabels.put(new Integer(-30), new JLabel("-15"));
		gainLabels.put(new Integer(-20), new JLabel("-10"));
		gainLabels.put(new Integer(-10), new JLabel("-5"));
		gainLabels.put(new Integer(0), new JLabel("0"));
		gainLabels.put(new Integer(10), new JLabel("5"));
		gainLabels.put(new Integer(20), new JLabel("10"));
		gainLabels.put(new Integer(30), new JLabel("15"));
		gainLabels.put(new Integer(40), new JLabel("20"));
		gainSlider.setLabelTable(gainLabels);

		qSlider.setOrientation(JSlider.VERTICAL);
		qSlider.setMajorTickSpacing(4);
		qSlider.setMinorTickSpacing(2);
		qSlider.setMaximum(maxQ);
		qSlider.setMinimum(0);
		qSlider.setValue(1);
		Hashtable qLabels = new Hashtable();
		qLabels.put(new Integer(0), new JLabel("0"));
		qLabels.put(new Integer((int)(2.0*qScale)), new JLabel("2"));
		qLabels.put(new Integer((int)(4.0*qScale)), new JLabel("4"));
		qLabels.put(new Integer((int)(6.0*qScale)), new JLabel("6"));
		qLabels.put(new Integer((int)(8.0*qScale)), new JLabel("8"));
		qLabels.put(new Integer((int)(10.0*qScale)), new JLabel("10"));
		qLabels.put(new Integer((int)(12.0*qScale)), new JLabel("12"));
		qLabels.put(new Integer((int)(14.0*qScale)), new JLabel("14"));
		qLabels.put(new Integer((int)(16.0*qScale)), new JLabel("16"));
		qLabels.put(new Integer((int)(18.0*qScale)), new JLabel("18"));
		qLabels.put(new Integer((int)(20.0*qScale)), new JLabel("20"));
		qSlider.setLabelTable(qLabels);
		qSlider.setPaintLabels(true);
		qSlider.setPaintTicks(true);
		qSlider.setBorder(PlayerGUI.getInstance().getDefaultBorder());
		qSlider.setDebugGraphicsOptions(0);
		qSlider.setOpaque(true);
		qSlider.setToolTipText("Q Factor: Bandwidth");
		qSlider.addChangeListener(filter);
		
		frequencySlider.setOrientation(JSlider.HORIZONTAL);
		frequencySlider.setMajorTickSpacing(2000);
		frequencySlider.setMinorTickSpacing(250);
		frequencySlider.setMaximum((int)sampleRate);
		frequencySlider.setMinimum((int)minFrequency);
		frequencySlider.setValue((int)defaultCutoff);
		frequencySlider.setLayout(null);
		frequencySlider.setPaintTicks(true);
		frequencySlider.setBorder(PlayerGUI.getInstance().getDefaultBorder());
		frequencySlider.setDebugGraphicsOptions(0);
		frequencySlider.setDoubleBuffered(false);
		frequencySlider.setOpaque(true);
		frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
		frequencySlider.setVerifyInputWhenFocusTarget(true);
		frequencySlider.addChangeListener(filter);
		
		gainPanel.setLayout(null);
		gainPanel.setBorder(PlayerGUI.getInstance().getDefaultBorder());
		
		filterTypeCombo.addItemListener(new FilterTypeListener(filter));
		filterTypeCombo.setLocale(Locale.getDefault());
		
		sliderPanel.setLayout(new BorderLayout());
		
		filterOptionsPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
		filterOptionsPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
		
		controlPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
		
		linearScaleCheck.setText("Linear Scale");
		linearScaleCheck.addActionListener(new LinearScaleListener(filter));
		bypassCheck.setText("Bypass Filter");
		bypassCheck.addActionListener(new BypassListener(filter));
		controlPanel.add(closeButton, "tag cancel");
		filterOptionsPanel.add(bypassCheck);
		filterOptionsPanel.add(linearScaleCheck);
		filterOptionsPanel.add(filterTypeCombo, "tag cancel");
		sliderPanel.add(frequencySlider, BorderLayout.CENTER);
		sliderPanel.add(filterOptionsPanel, BorderLayout.SOUTH);
		
		toggleButton.setToolTipText("Click to enable/disable filters.");
		
		toggleButton.setBounds(5, 5, 22, 22);
		gainPanel.setBounds(5, 35, 645, 400);
		gainSlider.setBounds(10, 10, 60, 300);
		qSlider.setBounds(575, 10, 60, 300);
		plotPanel.setBounds(72, 10, 500, 300);
		sliderPanel.setBounds(10, 312, 625, 80);
		closeButton.setBounds(570, 440, 80, 20);
		
		gainPanel.add(qSlider);
		gainPanel.add(plotPanel);
		gainPanel.add(gainSlider);
		gainPanel.add(sliderPanel);
		
		add(toggleButton);
		add(gainPanel);
		add(closeButton);
	
		PlayerGUI.getInstance().getPlayer().getFilter().setFilterType(1);
		qSlider.setEnabled(false);
		qSlider.repaint();
		gainSlider.setEnabled(false);
		gainSlider.repaint();
		PlayerGUI.getInstance().getPlayer().getFilter().setGain(gainSlider.getValue() / gainScale);
		// The +0.1 keeps Q above zero. The initial slider value 1 gives Q = 1/5 + 0.1 = 0.3, and
		// the slider at 0 gives 0.1.
		PlayerGUI.getInstance().getPlayer().getFilter().setQ((qSlider.getValue() / qScale + 0.1D));
		PlayerGUI.getInstance().getPlayer().getFilter().setCutoffFrequency(frequencySlider.getFrequency() + 1.0D);
		PlayerGUI.getInstance().getPlayer().getFilter().setCenterFrequency(frequencySlider.getFrequency() + 1.0D);
		frequencySlider.setLinearScale(linearScaleCheck.isSelected());
		// Adding the first item to the empty combo selects it, so the type listener attached
		// earlier is notified with "LP-2O".
		filterTypeCombo.addItem("LP-2O");
		filterTypeCombo.addItem("HP-2O");
		filterTypeCombo.addItem("LowShelvingFilter");
		filterTypeCombo.addItem("HighShelvingFilter");
		filterTypeCombo.addItem("PeakFilter");
		
		setTitle("Filter");
		setIconImages(AppUtils.getAppIcons());
		setSize(663, 497);
		setResizable(false);
		setLocationRelativeTo(null);
		setVisible(true);
		
		closeButton.addActionListener(new CloseListener(filter));
		toggleButton.addActionListener(new FilterToggleListener(filter));
	}
	
	@Override
	public final void update(Graphics g)
	{
		paint(g);
	}
	
	/**
	 * The response plot is built once and cached in plotImage until stateChanged clears it. It is
	 * then copied onto the frame at a fixed offset.
	 */
	@Override
	public final void paint(Graphics g)
	{
		super.paint(g);
		
		if (plotImage == null)
		{
	    	// The plot is inset 15 px from the panel: a 500x300 panel gives a 485x285 image.
	    	int plotWidth = (int)(plotPanel.getWidth() - 15);
	    	int plotHeight = (int)(plotPanel.getHeight() - 15);

	    	// Before the frame is laid out the panel size is zero. Nothing is cached then, so the
	    	// next paint tries again.
	    	if ((plotWidth <= 0) || (plotHeight <= 0)) {
	    		return;
	    	}

	    	boolean linear = linearScaleCheck.isSelected();

			int nResponse = PlayerGUI.getInstance().getPlayer().getFilter().getResponseLength();
			float[] response;

			if (!linear) {
				response = PlayerGUI.getInstance().getPlayer().getFilter().getFrequencyResponse(1, this.sampleRate,
						this.maxLogFrequency, this.minLogFrequency);

			} else {
				response = PlayerGUI.getInstance().getPlayer().getFilter().getFrequencyResponse(0, this.sampleRate,
						this.maxLogFrequency, this.minLogFrequency);

			}

			this.plotImage = createImage(plotWidth, plotHeight);
			this.plotGraphics = this.plotImage.getGraphics();
			this.plotGraphics.setColor(Color.black);
			this.plotGraphics.fillRect(0, 0, plotWidth, plotHeight);
			this.plotGraphics.setColor(Color.white);

			int lastXp = 0;
			int lastYp = 0;
			int xMax = plotWidth - 1;

			// grid lines and axis labels, drawn beneath the response curve
			boolean linearGrid = linearScaleCheck.isSelected();
			Color curveColor = this.plotGraphics.getColor();
			this.plotGraphics.setColor(Color.blue);
			if (!linearGrid) {
				for (int decade = 1; decade < 5; decade++) {
					this.plotGraphics.setColor(Color.cyan);
					for (int step = 1; step < 10; step++) {
						// The first line of each decade is cyan because the colour is set at the
						// top of the decade loop and reset to blue after each line. 20 Hz is also
						// drawn cyan.
						if ((decade == 1) & (step == 2)) {
							this.plotGraphics.setColor(Color.cyan);
						}
						double gridFreq = step * Math.pow(10.0, decade);
						// Maps log10(f) from the span [log10 20, log10 22050] onto [0, xMax-1].
						// With a 485-wide plot (xMax 484), 1 kHz gives (3-1.301)/(4.343-1.301)*483
						// ≈ 269, which is where the hard-coded "1KHz" label at 270 sits. Lines
						// outside 20 Hz–22050 Hz fall off the image.
						double x = (Math.log(gridFreq) / Math.log(10.0) - this.minLogFrequency)
								/ (this.maxLogFrequency - this.minLogFrequency) * (xMax - 1);
						this.plotGraphics.drawLine((int) x, 1, (int) x, plotWidth);
						this.plotGraphics.setColor(Color.blue);
					}
				}
				this.plotGraphics.setColor(Color.yellow);
				this.plotGraphics.drawString("20Hz", 2, 280);
				this.plotGraphics.drawString("100Hz", 112, 280);
				this.plotGraphics.drawString("1KHz", 270, 280);
				this.plotGraphics.drawString("10KHz", 430, 280);
				this.plotGraphics.setColor(Color.blue);
			} else {
				for (int kHz = 0; kHz < 23; kHz++) {
					if (kHz == 10 || kHz == 1 || kHz == 5 || kHz == 15 || kHz == 20) {
						this.plotGraphics.setColor(Color.cyan);
					}
					// The +1 matches the +1 Hz offset given to the filter frequency. For 10 kHz:
					// 10001/22050*484 ≈ 219.
					double x = (1000.0 * kHz + 1.0) / this.sampleRate * xMax;
					this.plotGraphics.drawLine((int) x, 1, (int) x, plotWidth);
					this.plotGraphics.setColor(Color.blue);
				}
				this.plotGraphics.setColor(Color.yellow);
				this.plotGraphics.drawString("1KHz", (int) (1001.0 / this.sampleRate * xMax) + 2, 280);
				this.plotGraphics.drawString("5KHz", (int) (5001.0 / this.sampleRate * xMax) + 2, 280);
				this.plotGraphics.drawString("10KHz", (int) (10001.0 / this.sampleRate * xMax) + 2, 280);
				this.plotGraphics.drawString("15KHz", (int) (15001.0 / this.sampleRate * xMax) + 2, 280);
				this.plotGraphics.drawString("20KHz", (int) (20001.0 / this.sampleRate * xMax) + 2, 280);
				this.plotGraphics.setColor(Color.blue);
			}
			for (int row = 1; row < 8; row++) {
				// Eight bands over the 40 dB span make each horizontal band 5 dB.
				double y = row / 8.0 * plotHeight;
				this.plotGraphics.drawLine(1, (int) y, plotWidth, (int) y);
			}
			this.plotGraphics.setColor(curveColor);
			
			for (int k = 1; k < xMax; k++)
		      {
		        // k/(plotWidth-1) stays below 1 because k runs only to xMax-1, so m stays below
		        // nResponse.
		        double freq = (double)(k - 1 + 1) / (plotWidth - 1);
		        int m = (int)(freq * (nResponse - 0));
		        double dB = response[m];
		        // -20 dB maps to row 0 and +20 dB to row plotHeight; 0 dB lands at mid-height, row
		        // 142 for a 285-high plot.
		        int yp = (int)Math.round(plotHeight * (dB - -20.0) / 40.0);
		        int xp = k;
		        
		        if (!linear) {
		        	double maxFreq = this.sampleRate;
		        	double minFreq = this.minLogFrequency;
		        	double maxLogFreq = this.maxLogFrequency;
		        	double minLogFreq = this.minLogFrequency;
		        }

		        // The first points only seed lastXp and lastYp; segments start at k = 3.
		        if (k > 2) {
		        	this.plotGraphics.drawLine(lastXp, lastYp, xp, yp);
		        }

		        lastXp = xp;
		        lastYp = yp;
		  }
			
		}
		
			if (this.plotImage != null)
				g.drawImage(this.plotImage, 90, 80, null);
	}

	@Override
	public final void stateChanged(ChangeEvent evt)
	{
		JSlider source = (JSlider)evt.getSource();
		if (source.equals(gainSlider))
		{
			int type = PlayerGUI.getInstance().getPlayer().getFilter().getFilterType();
			double gain = gainSlider.getValue() / gainScale;
			
			// Filter types come in pairs that swap by the sign of the gain: 7/8, 5/6 and 3/4. The
			// type is read once before the checks, so at most one swap happens per event. A gain
			// of exactly 0 leaves the type unchanged.
			if ((type == 7) & (gain < 0.0D)) {
				PlayerGUI.getInstance().getPlayer().getFilter().setFilterType(8);
				frequencySlider.setToolTipText("Center Frequency (Hz)");
			}

			if ((type == 8) & (gain > 0.0D)) {
				PlayerGUI.getInstance().getPlayer().getFilter().setFilterType(7);
				frequencySlider.setToolTipText("Center Frequency (Hz)");
			}

			if ((type == 5) & (gain < 0.0D)) {
				PlayerGUI.getInstance().getPlayer().getFilter().setFilterType(6);
				frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
			}

			if ((type == 6) & (gain > 0.0D)) {
				PlayerGUI.getInstance().getPlayer().getFilter().setFilterType(5);
				frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
			}

			if ((type == 3) & (gain < 0.0D)) {
				PlayerGUI.getInstance().getPlayer().getFilter().setFilterType(4);
				frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
			}

			if ((type == 4) & (gain > 0.0D)) {
				PlayerGUI.getInstance().getPlayer().getFilter().setFilterType(3);
				frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
			}

			frequencySlider.repaint();
		}

		// Gain is applied after any type swap above, so the new type receives it.
		if (source.equals(this.gainSlider)) {
			PlayerGUI.getInstance().getPlayer().getFilter().setGain(this.gainSlider.getValue() / this.gainScale);
		}

		if (source.equals(this.qSlider)) {
			PlayerGUI.getInstance().getPlayer().getFilter().setQ(this.qSlider.getValue() / this.qScale + 0.1D);
		}

		if (source.equals(this.frequencySlider)) {
			PlayerGUI.getInstance().getPlayer().getFilter().setCutoffFrequency(this.frequencySlider.getFrequency() + 1.0D);
			PlayerGUI.getInstance().getPlayer().getFilter().setCenterFrequency(this.frequencySlider.getFrequency() + 1.0D);
		}

		// Every slider change recalculates the filter and drops the cached plot, so paint rebuilds
		// it from the new response.
		PlayerGUI.getInstance().getPlayer().getFilter().recalculate();

		if (this.plotImage != null) {
			this.plotImage.flush();
		}

		this.plotImage = null;

		repaint();
	}
}

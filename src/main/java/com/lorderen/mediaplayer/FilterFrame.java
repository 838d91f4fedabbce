/*
 * Builds a fixed-layout window of filter controls (gain, Q and frequency sliders, option boxes and
 * a type combo box) and draws the response of the audio engine's filter as a cached image. Every
 * slider change arrives in stateChanged, which pushes the scaled value into the filter reached
 * through PlayerGUI's audio engine. It also swaps between the paired boost and cut types when the
 * gain changes sign, then drops graphImage and repaints. paint rebuilds graphImage only while it
 * is null, so code that changes the filter or the scale must null it to see a new graph.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.effect.FrequencySlider;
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

/**
 * Frame with the filter controls and a graph of the filter response.
 */
public final class FilterFrame extends JFrame 
	implements ChangeListener 
{
	/**
	 * Also the top of the frequency slider and of the log axis; the linear grid positions are
	 * fractions of this value.
	 */
	private double sampleRate = 22050;
    private double minFrequency = 20;
    private double defaultCutoff = 5000;
    /**
     * log10 bounds of the logarithmic axis: log10(22050) ≈ 4.343 and log10(20) ≈ 1.301, so a
     * frequency f lands at (log10 f − 1.301) / 3.042 of the graph width; both are also passed to
     * computeResponse.
     */
    private double logMaxFrequency   = Math.log(sampleRate)/Math.log(10);
    private double logMinFrequency   = Math.log(minFrequency)/Math.log(10);
    private int qSliderMax = 100;
    /**
     * Slider units per Q unit: 100 / 20.0 = 5, so the 0..100 slider covers Q 0..20 and a value v
     * reaches the filter as v / 5 + 0.1.
     */
    private double qScale = ( qSliderMax / 20.0 );
    private int gainRange = 40;
    /**
     * Slider units per dB: 40 / 20.0 = 2, so the −40..40 slider covers −20..20 dB; package-visible
     * because FilterTypeListener divides by it too.
     */
    double gainScale = ( gainRange / 20.0 );
    /**
     * Cached response graph; null means the next paint draws it anew, and it is package-visible so
     * the listeners can drop it.
     */
    Image graphImage = null;
    private Graphics graphGraphics = null;
    private JPanel graphPanel;
    JSlider gainSlider = new JSlider();
    JSlider qSlider = new JSlider();
    private JPanel sliderPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    FrequencySlider frequencySlider = new FrequencySlider();
    private JButton closeButton = new JButton("Close");
    private JPanel optionsPanel = new JPanel();
    private JPanel bottomPanel = new JPanel();
    
    
    /**
     * These four controls are package-visible because the listener classes read their state.
     */
    JComboBox filterTypeBox = new JComboBox();
    JCheckBox linearScaleBox = new JCheckBox();
    JCheckBox bypassBox = new JCheckBox();
    JCheckBox enableBox = new JCheckBox("Enable");
    /** on/off icon beside the Enable box; FilterToggleListener and FilterEnableListener keep the two in step */
    JButton toggleButton = new JButton(AppUtils.offIcon);

    /**
     * Builds the filter controls and shows the frame.
     */
    public FilterFrame()
      {
        //  Frame construction
        setLayout(null);
        setEnabled(true);
        
        graphPanel = new JPanel();
        graphPanel.setBorder(PlayerGUI.getInstance().getBorder());
        
        gainSlider.setOrientation(JSlider.VERTICAL);
        gainSlider.setLabelTable (null);
        gainSlider.setMajorTickSpacing(5);
        gainSlider.setMaximum(gainRange);
        gainSlider.setMinimum(-gainRange);
        gainSlider.setValue(0);
        gainSlider.setMinorTickSpacing(1);
        gainSlider.setPaintLabels(true);
        gainSlider.setPaintTicks(true);
        gainSlider.setBorder(PlayerGUI.getInstance().getBorder());
        gainSlider.setDebugGraphicsOptions(0);
        gainSlider.setToolTipText("Gain Factor (dB)");
        gainSlider.addChangeListener(this);
        
        // Keys are slider units and texts are dB, each key twice its label to match gainScale,
        // e.g. key −40 shows −20.
        Hashtable<Integer, JLabel> gainLabels = new Hashtable<Integer, JLabel>();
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
        qSlider.setMaximum(qSliderMax);
        qSlider.setMinimum(0);
        // This starting value reaches the filter as Q = 1 / 5 + 0.1 = 0.3.
        qSlider.setValue(1);
        
        // Keys are qScale times the shown Q, e.g. key 10 shows 2 and key 100 shows 20.
        Hashtable<Integer, JLabel> qLabels = new Hashtable<Integer, JLabel>();
        qLabels.put(new Integer(0), new JLabel("0"));
        qLabels.put(new Integer((int)(qScale * 2)), new JLabel("2"));
        qLabels.put(new Integer((int)(qScale * 4)), new JLabel("4"));
        qLabels.put(new Integer((int)(qScale * 6)), new JLabel("6"));
        qLabels.put(new Integer((int)(qScale * 8)), new JLabel("8"));
        qLabels.put(new Integer((int)(qScale * 10)), new JLabel("10"));
        qLabels.put(new Integer((int)(qScale * 12)), new JLabel("12"));
        qLabels.put(new Integer((int)(qScale * 14)), new JLabel("14"));
        qLabels.put(new Integer((int)(qScale * 16)), new JLabel("16"));
        qLabels.put(new Integer((int)(qScale * 18)), new JLabel("18"));
        qLabels.put(new Integer((int)(qScale * 20)), new JLabel("20"));       
        qSlider.setLabelTable(qLabels);
        
        qSlider.setPaintLabels(true);
        qSlider.setPaintTicks(true);
        qSlider.setBorder(PlayerGUI.getInstance().getBorder());
        qSlider.setDebugGraphicsOptions(0);
        qSlider.setOpaque(true);
        qSlider.setToolTipText("Q Factor: Bandwidth");
        qSlider.addChangeListener(this);
        
        frequencySlider.setOrientation(JSlider.HORIZONTAL);
        frequencySlider.setMajorTickSpacing(1000 * 2);
        frequencySlider.setMinorTickSpacing(250);
        // The slider spans 20 Hz up to the sample rate and starts at the 5000 Hz default cutoff;
        // the filter is always given getFrequency() plus one.
        frequencySlider.setMaximum((int)sampleRate);
        frequencySlider.setMinimum((int)minFrequency);
        frequencySlider.setValue((int)defaultCutoff);
        frequencySlider.setLayout(null);
        frequencySlider.setPaintTicks(true);
        frequencySlider.setBorder(PlayerGUI.getInstance().getBorder());
        frequencySlider.setDebugGraphicsOptions(0);
        frequencySlider.setDoubleBuffered(false);
        frequencySlider.setOpaque(true);
        frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
        frequencySlider.setVerifyInputWhenFocusTarget(true);
		frequencySlider.addChangeListener(this);

        sliderPanel.setLayout(null);
        sliderPanel.setBorder(PlayerGUI.getInstance().getBorder());

        // Registered before the items are added near the end, so when the combo box selects the
        // first added item the type listener already runs.
        filterTypeBox.addItemListener(new FilterTypeListener(this));

		filterTypeBox.setLocale(Locale.getDefault());

        bottomPanel.setLayout(new BorderLayout());
        
        optionsPanel.setLayout(
        		new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
        optionsPanel.setLayout(
        		new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
        buttonPanel.setLayout(
        		new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
        
        linearScaleBox.setText("Linear Scale");
        linearScaleBox.addActionListener(
        		new LinearScaleListener(this));
        
        bypassBox.setText("Bypass Filter");
        bypassBox.addActionListener(
        		new FilterBypassListener(this));
        
        buttonPanel.add(closeButton, "tag cancel");
        optionsPanel.add(bypassBox);
        optionsPanel.add(linearScaleBox);
        optionsPanel.add(filterTypeBox, "tag cancel");
        
        bottomPanel.add(frequencySlider, 
        		BorderLayout.CENTER);
        bottomPanel.add(optionsPanel, 
        		BorderLayout.SOUTH);  
        
        // The frame and sliderPanel use a null layout, so these bounds alone place the components:
        // toggleButton sits just right of enableBox (x 5..105), and bottomPanel starts at y 312,
        // under the sliders and graph that end at y 310.
        toggleButton.setToolTipText("Click to enable/disable filters.");
        toggleButton.setBounds(110, 9, 22, 22);
        enableBox.setBounds(5,5,100,30);
        sliderPanel.setBounds(5, 35, 645, 400);
        gainSlider.setBounds(10, 10, 60, 300);
        qSlider.setBounds(575, 10, 60, 300);
        graphPanel.setBounds(72, 10, 500, 300);
        bottomPanel.setBounds(10, 312, 625, 80);
        closeButton.setBounds(570, 440, 80, 20);
        
        sliderPanel.add(qSlider);
        sliderPanel.add(graphPanel);
        sliderPanel.add(gainSlider);
        sliderPanel.add(bottomPanel);

        add(toggleButton);
        add(enableBox);
        add(sliderPanel);
        // A component has one parent, so this add moves closeButton out of buttonPanel onto the
        // frame at its set bounds.
        add(closeButton);
        
        // Starts with filter type 1; gain and Q are not used by it
        PlayerGUI.getInstance().getAudioEngine().getFilter().setType(1);
        // Both sliders start disabled, matching what FilterTypeListener does when LP-2O is chosen.
        qSlider.setEnabled(false); 
        qSlider.repaint();
        gainSlider.setEnabled(false);
        gainSlider.repaint();
        // Initial values go to the filter with the same scaling stateChanged uses: gain 0 / 2 = 0
        // dB, Q 0.3, and the slider's frequency plus one for both frequencies.
        PlayerGUI.getInstance().getAudioEngine().getFilter().setGain(gainSlider.getValue()/
        		gainScale);
        
        PlayerGUI.getInstance().getAudioEngine().getFilter().setQ(qSlider.getValue()/
        		qScale + .1);
        PlayerGUI.getInstance().getAudioEngine().getFilter().setSecondFrequency(frequencySlider.getFrequency() + 1);
        PlayerGUI.getInstance().getAudioEngine().getFilter().setFrequency(frequencySlider.getFrequency() + 1);
        // Passes the linear box's initial unchecked state to the slider.
        frequencySlider.setLinearScale(linearScaleBox.isSelected());
        
        // Item order matters: FilterTypeListener adds one to the selected index, so LP-2O through
        // PeakFilter become its cases 1 to 5.
        filterTypeBox.addItem("LP-2O");
        filterTypeBox.addItem("HP-2O");
        filterTypeBox.addItem("LowShelvingFilter");
        filterTypeBox.addItem("HighShelvingFilter");
        filterTypeBox.addItem("PeakFilter");
        setTitle("Filter");
        setIconImages(AppUtils.getAppIcons());
        setSize(663,497);
		setResizable(false);
		setLocationRelativeTo(null);
        setVisible(true);
     
        closeButton.addActionListener(new FilterCloseListener(this));
        enableBox.addActionListener(new FilterEnableListener(this));
        toggleButton.addActionListener(new FilterToggleListener(this));
      }
    
    @Override
	public final void update(Graphics g)
      {  paint(g);  }
    
    @Override
	public final void paint(Graphics g) {
		super.paint(g);

        // the graph is cached in graphImage and only rebuilt after it was dropped
        if (graphImage == null) {
            // The graph is 15 pixels smaller than graphPanel each way, 485 × 285 for the 500 × 300
            // panel.
            int Width = graphPanel.getWidth()-15;
            int Height = graphPanel.getHeight()-15;
            int i, xi0, yi0, xi, yi;
            double f, h;
            // Before graphPanel is laid out its size is zero, so nothing is cached and the next
            // paint tries again.
            if (Width > 0 && Height > 0) {
                boolean linearResponse = linearScaleBox.isSelected ();
                int n = PlayerGUI.getInstance().getAudioEngine().getFilter().getPointCount();

                float[] s = null;
                // The first argument is 1 for the logarithmic view and 0 for the linear one; the
                // result s is read per column below.
                if (!linearResponse) s = PlayerGUI.getInstance().getAudioEngine().getFilter().computeResponse(1, sampleRate, logMaxFrequency, logMinFrequency);
                	else s = PlayerGUI.getInstance().getAudioEngine().getFilter().computeResponse(0, sampleRate, logMaxFrequency, logMinFrequency);
                graphImage = createImage(Width, Height);
                graphGraphics = graphImage.getGraphics();
                graphGraphics.setColor(Color.black);
                graphGraphics.fillRect (0,0,Width, Height);
                graphGraphics.setColor(Color.white);
                xi0 = 0;
                yi0 = 0;
                // With a 485-pixel image lastColumn is 484, and grid positions scale by 483 on the
                // log axis and 484 on the linear one.
                int lastColumn = Width - 1;
                Graphics graph = graphGraphics;
                int rawHeight = Height;
                int lineEnd = Width;
                boolean linearScale = linearScaleBox.isSelected();
                Color fc = graph.getColor();
                graph.setColor(Color.blue);
                if (!linearScale) {
                    // logarithmic frequency grid
                    for (int k=1;k<5;k++) {
                        graph.setColor(Color.cyan);
                            for (int kk=1;kk<10;kk++) {
                            	// The first line of each decade (10 Hz, 100 Hz, 1 kHz, 10 kHz) is
                            	// cyan from the line above and this test adds 20 Hz; every other
                            	// line is blue because each draw resets the colour.
                            	if ((((k==1)?1:0)&((kk==2)?1:0))!=0) {
                            		graph.setColor((Color.cyan));
                            	}
                                // Lines run for kk × 10^k from 10 Hz to 90 kHz, e.g. 100 Hz gives
                                // (2 − 1.301) / 3.042 × 483 ≈ 111; 10 Hz and everything above the
                                // sample rate fall outside the image and are clipped.
                                double f1 = kk * Math.pow(10,k);
                                double xk = (Math.log(f1)/Math.log(10) - 
                                		logMinFrequency)/
                                		(logMaxFrequency-logMinFrequency)*(lastColumn -1);
                                
                                graph.drawLine((int)xk, 1, (int)xk, lineEnd);
                                graph.setColor(Color.blue);
                            }
                    }
                    // mark points: 20Hz, 100Hz, 1KHz, 10KHz
                    graph.setColor(Color.yellow);
                    
                    // Fixed label positions fit a 485 × 285 image: 20 Hz at x 0, and 100 Hz, 1 kHz
                    // and 10 kHz near 111, 269 and 428 from the formula above.
                    graph.drawString("20Hz",2, 280);
                    graph.drawString("100Hz",112,280);
                    graph.drawString("1KHz",270,280);
                    graph.drawString("10KHz",430,280);
                    graph.setColor(Color.blue);
				} else {
					for (int ii = 0; ii < 23; ii++) {//0 1000 ... 22000
						if (ii == 10 || ii == 1 || ii == 5 || ii == 15 ||
                        		ii == 20)
								graph.setColor(Color.cyan);
						double xl = (1000 * ii + 1)/sampleRate * lastColumn;
						graph.drawLine((int) xl, 1, (int) xl, lineEnd);
						graph.setColor(Color.blue);
                    }
                    // mark points: 1KHz, 5KHz, 10KHz, 15KHz, 20KHz
                    graph.setColor(Color.yellow);
                    // Labels use the same formula as the grid lines, shifted 2 pixels right.
                    graph.drawString("1KHz",
                    		(int) (1001/sampleRate * lastColumn)+2, 280);
                    graph.drawString("5KHz",
                    		(int) (5001/sampleRate * lastColumn)+2, 280);
                    graph.drawString("10KHz",
                    		(int) (10001/sampleRate * lastColumn)+2, 280);
                    graph.drawString("15KHz",
                    		(int) (15001/sampleRate * lastColumn)+2, 280);
                    graph.drawString("20KHz",
                    		(int) (20001/sampleRate * lastColumn)+2, 280);
                    graph.setColor(Color.blue);
                }
                // Seven rows at eighths of the height; with the mapping below each row is 5 dB,
                // and the fourth row (y = Height / 2) is 0 dB.
                for (int ii=1;ii<8;ii++) {
                        double yv = ii / 8.0 * rawHeight;
                        
                        graph.drawLine(1, (int)yv, lineEnd, (int)yv);
                }
                graph.setColor(fc);
                // f runs from 1/(lastColumn-1) at the first column to 1 at the last. So p reaches n there,
                // and s is read up to index n.
                for (i=1;i<lastColumn;i++) {
                        f = (double)(i-1+1)/(lastColumn-1);
                        int p = (int) (f * n);
                        // With lastColumn 484, column 242 gives f = 242 / 483 ≈ 0.501 and reads s
                        // at about half of n.
                        h = s[p];
                        // maps the range -20..20 dB onto the graph height
                        yi = (int) Math.round(Height * (20.0 - h) / 40.0);
                        xi = i;
                        // Columns 1 and 2 draw nothing, so the curve never starts from the (0, 0)
                        // initial xi0 and yi0; the first segment joins column 2 to column 3.
                        if (i > 2)
                       		graphGraphics.drawLine(xi0, yi0, xi, yi);
						
			xi0 = xi;
                        yi0 = yi;
                }
            }
        }
        // The cached image is drawn at frame coordinates (90, 80) on every paint, including ones
        // where nothing was rebuilt.
        if (graphImage != null)
            g.drawImage(graphImage, 90, 80, null);
      }

    /*
     * Passes the slider values to the filter, switches the filter
     * variant when the sign of the gain changes and redraws the graph.
     */
    @Override
	public final void stateChanged(ChangeEvent e)
    {
    	JSlider src = (JSlider) e.getSource();
	    if (src.equals(gainSlider)) {
	    	// Types come in pairs, odd for gain above zero and even below: 7/8 peak, 5/6 high
	    	// shelf, 3/4 low shelf. A gain of exactly 0 keeps the current type, and filterType is
	    	// read once, so at most one swap happens per event. Example: type 7 with the slider at
	    	// −1 gives −0.5 dB and switches to type 8.
	    	int filterType = PlayerGUI.getInstance().getAudioEngine().getFilter().getType();
	    	double gainVal = gainSlider.getValue()/gainScale;
	    	if (filterType == 7 && gainVal < 0) { //PEAK
	    		PlayerGUI.getInstance().getAudioEngine().getFilter().setType(8);
	    		frequencySlider.setToolTipText("Center Frequency (Hz)");
	    	}
			if (filterType == 8 && gainVal > 0) { //PEAK
				PlayerGUI.getInstance().getAudioEngine().getFilter().setType(7);
				frequencySlider.setToolTipText("Center Frequency (Hz)");
			}
			if (filterType == 5 && gainVal < 0) { //HIGH SHELF
				PlayerGUI.getInstance().getAudioEngine().getFilter().setType(6);
				frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
			}
			if (filterType == 6 && gainVal > 0) { //HIGH SHELF
				PlayerGUI.getInstance().getAudioEngine().getFilter().setType(5);
				frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
	    	}
			if (filterType == 3 && gainVal < 0) { //LOW SHELF
	    		PlayerGUI.getInstance().getAudioEngine().getFilter().setType(4);
	    		frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
	    	}
	    	if (filterType == 4 && gainVal > 0) { //LOW SHELF
	    		PlayerGUI.getInstance().getAudioEngine().getFilter().setType(3);
	    		frequencySlider.setToolTipText("Cutoff Frequency (Hz)");
	    	}
	    	frequencySlider.repaint();
		}
    	
		// Applied after any type swap above, with its sign kept: slider −10 sends −5 dB.
		if (src.equals(gainSlider)) {
			PlayerGUI.getInstance().getAudioEngine().getFilter().setGain(gainSlider.getValue() 
			/ gainScale);
		}
		// With the + 0.1, the 0..100 slider gives Q from 0.1 to 20.1, never zero.
		if (src.equals(qSlider)) { 
			PlayerGUI.getInstance().getAudioEngine().getFilter().setQ(qSlider.getValue() 
					/qScale + .1);
		}
		// Both frequencies get the same value, the slider's frequency plus one.
		if (src.equals(frequencySlider)) { 
			PlayerGUI.getInstance().getAudioEngine().getFilter().setSecondFrequency(frequencySlider.getFrequency() + 1);
			PlayerGUI.getInstance().getAudioEngine().getFilter().setFrequency(frequencySlider.getFrequency() + 1);
			
	    }

		// Coefficients are recomputed after every change, before the graph is rebuilt from the
		// response.
		// drop the cached graph so that paint rebuilds it
		if (graphImage != null)
			graphImage.flush();
        graphImage = null; 
        repaint();
    }
}

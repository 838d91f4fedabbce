package com.lorderen.mediaplayer.effect;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main class for the effects applet.
 */
public class delaysApplet extends Applet implements ActionListener, ChangeListener
{


  // Song control variables
  private boolean stopped = true; // determines if the signal is being sampled or not
  /**
   * 0 means no source, 1 the chosen file, 2 Audio2.wav and 3 Audio1.wav from the code base.
   */
  private int sourceMode = 0; // File origin control
  private double sampleRate = 22050.0F; // Samplerate
  /**
   * This is log10(22050), about 4.343, the right end of the logarithmic axis. The next line's
   * log10(20), about 1.301, is the left end.
   */
  private double logMaxFreq = Math.log(sampleRate) / Math.log(10); // Frecuencia maxima Plot
  private double logMinFreq = Math.log(20) / Math.log(10); // Frecuencia minima Plot

  // Varibles for plotting
  private int plotWidth = 380; // Plot width
  private int plotHeight = 140; // Plot height
  private int plotMargin = 1; // Plot margin
  private int plotTop = 60; // Plot top
  private float[] responseBuffer; // Buffer sized to the effect's spectrum
  private int sampleCount = 0;  // For tracking the number of samples. No plotting if < 500

  // Effect variables
  private boolean waveMode = true; // determines if we are plotting the Spectrum or the Wave
  private boolean ready = false; // parameters are ready to sample
  /**
   * Ranges over 1..4, the Choice index plus one, and selects the picture drawn in paint.
   */
  private int effectIndex = 1; // first effect index
  private EffectChain chain; // Chain Filter Manager
  private ModulationEffect currentEffect; // Current Effect selected
  private Vibrato vibrato; // Vibrato
  private Tremolo tremolo; // Tremolo
  private RandomModulationEffect chorus; // Chorus
  private Flanger flanger; // Flanger

  // Plot Varibles
  private Image plotImage = null; // Image of the Effect Response
  private Image tremoloImage = null; // Image of the Tremolo Graphic
  private Image vibratoImage = null; // Image of the Vibrato Graphic
  private Image chorusImage = null; // Image of the Chorus Graphic
  private Image flangerImage = null; // Image of the Flanger Graphic
  private Graphics plotGraphics = null; // Graphics of the response plot image

  // Interface Varibles
  private BorderLayout borderLayout = new BorderLayout();
  private JPanel buttonPanel = new JPanel();
  private JButton loadButton = new JButton();
  private JButton startButton = new JButton();
  private JButton stopButton = new JButton();
  private JButton audio2Button = new JButton();
  private JButton audio1Button = new JButton();
  private GridLayout buttonLayout = new GridLayout();
  private JTextField fileField = new JTextField();
  private JPanel controlPanel = new JPanel();
  private JLabel copyrightLabel = new JLabel();
  private JCheckBox waveBox = new JCheckBox();
  private Choice effectChoice = new Choice();
  private JCheckBox byPassBox = new JCheckBox();
  private JCheckBox linearBox = new JCheckBox();
  private JSlider rateSlider = new JSlider();
  private JSlider depthSlider = new JSlider();
  private GridBagLayout gridBagLayout = new GridBagLayout();

  // Construct the Applet
  public delaysApplet()
  {
  }

  // Initialize the Applet
  public void init()
  {
    try
    {
      // Layout del applet
      setLayout(borderLayout);
      setBackground(Color.white);
      setEnabled(true);
      setFont(new Font("MS Sans Serif", Font.PLAIN, 11));
      setForeground(Color.black);
      setVisible(true);

      // Carga de las imagenes
      tremoloImage = Toolkit.getDefaultToolkit().getImage(new URL(getDocumentBase(), "tremolo1.png"));
      vibratoImage = Toolkit.getDefaultToolkit().getImage(new URL(getDocumentBase(), "vibrato1.png"));
      chorusImage = Toolkit.getDefaultToolkit().getImage(new URL(getDocumentBase(), "chorus1.png"));
      flangerImage = Toolkit.getDefaultToolkit().getImage(new URL(getDocumentBase(), "flanger1.png"));


      // Layout de los botones
      loadButton.setText("load .wav-file");
      loadButton.addActionListener(this);
      startButton.setEnabled(false);
      startButton.setText("start");
      startButton.addActionListener(this);
      stopButton.setEnabled(false);
      stopButton.setText("stop");
      stopButton.addActionListener(this);
      audio2Button.setActionCommand("Audio2");
      audio2Button.setText("Audio2");
      audio2Button.addActionListener(this);
      audio1Button.setActionCommand("Audio1");
      audio1Button.setText("Audio1");
      audio1Button.addActionListener(this);
      fileField.setText("");
      buttonPanel.setLayout(buttonLayout);
      buttonLayout.setColumns(4);
      buttonLayout.setHgap(3);
      buttonLayout.setRows(2);
      buttonLayout.setVgap(3);
      buttonPanel.setBorder(BorderFactory.createEtchedBorder());
      copyrightLabel.setFont(new Font("Dialog", Font.PLAIN, 9));
      copyrightLabel.setText("  (c) 2005 Example Audio Lab       Beta Version");
      controlPanel.setMaximumSize(new Dimension(2147, 2147));
      controlPanel.setMinimumSize(new Dimension(374, 45));
      controlPanel.setOpaque(true);
      controlPanel.setPreferredSize(new Dimension(491, 80));
      controlPanel.setLayout(gridBagLayout);
      waveBox.setText("Wave");
      waveBox.addActionListener(new DelaysWaveListener(this));
      waveBox.setSelected(true);
      byPassBox.setSelected(false);
      byPassBox.setText("byPass");
      byPassBox.addActionListener(new DelaysByPassListener(this));
      linearBox.setText("linear");
      linearBox.addActionListener(new DelaysLinearListener(this));
      linearBox.setSelected(true);
      effectChoice.addItemListener(new DelaysItemListener(this));

      add(buttonPanel, "North");
      buttonPanel.add(audio1Button, null);
      buttonPanel.add(audio2Button, null);
      buttonPanel.add(startButton, null);
      buttonPanel.add(loadButton, null);
      buttonPanel.add(fileField, null);
      buttonPanel.add(stopButton, null);
      add(controlPanel, "South");
      controlPanel.add(copyrightLabel, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 5, 18), 39, 8));
      controlPanel.add(rateSlider, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 19, 0, 18), 192, 0));
      controlPanel.add(depthSlider, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 7, 0, 5), 192, 2));

      // Crea los objetos para los diferentes efectos
      vibrato = new Vibrato();
      tremolo = new Tremolo();
      chorus = new RandomModulationEffect();
      flanger = new Flanger();


      // Crea el Chain effect
      chain = new EffectChain();
      chain.setThirdEffect(chorus);
      chain.setFirstEffect(vibrato);
      chain.setSecondEffect(tremolo);
      chain.setFourthEffect(flanger);
      chain.zeroLevels(0.0);
      // Tremolo matches the default Choice index 0 and effectIndex 1.
      currentEffect = tremolo;
      chain.release();
      // Set initial freq and depth values and create buffer
      currentEffect.updateParameters();
      int spectrumSize = currentEffect.getSpectrumSize();
      responseBuffer = new float[spectrumSize];
      for (int i = 0; i < spectrumSize; i++)
        responseBuffer[i] = 0.0f;
      // Listeners y maximo valor de los Slider
      rateSlider.addChangeListener(this);
      depthSlider.addChangeListener(this);
      rateSlider.setMaximum(200);
      chain.setRateSteps(rateSlider.getMaximum());
      depthSlider.setMaximum(200);
      chain.setDepthSteps(depthSlider.getMaximum());
      // The listeners are attached first, so moving the sliders from their default of 50 down to 0
      // fires stateChanged. That sends rate and depth 0 to currentEffect.
      rateSlider.setValue(0);
      depthSlider.setValue(0);

      // Nombre de los efectos en el Choice
      effectChoice.add("Tremolo");
      effectChoice.add("Vibrato");
      effectChoice.add("Chorus");
      effectChoice.add("Flanger");

      // Adiciona los Componentes Restantes
      controlPanel.add(waveBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
      controlPanel.add(linearBox, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 2, 21, 0), 0, 0));
      controlPanel.add(effectChoice, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 74, -2));
      controlPanel.add(byPassBox, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 1, 0, 5), 97, 0));


    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // Start the Applet
  public void start()
  {
    // Refresca el Frame
    repaint();

    // This loop never exits. It checks the stopped flag once per pass and plays one whole source
    // each time stopped is false, so the calling thread stays here.
    while (true)
    {
      try
      {
        if (!stopped)   // Si no esta Parado comienza a cargar el archivo
        {
          // Definicion del AudioInputStream con el archivo de audio a procesar
          AudioInputStream audioInputStream = null;
          switch (sourceMode)
          {
            case 1: // .wav-Datei geladen
              audioInputStream = AudioSystem.getAudioInputStream(new File(fileField.getText()));
              break;
            case 2: // Audio2
              audioInputStream = AudioSystem.getAudioInputStream(new URL(getCodeBase(), "Audio2.wav"));
              break;
            case 3: // Audio1
              audioInputStream = AudioSystem.getAudioInputStream(new URL(getCodeBase(), "Audio1.wav"));
              break;
          }

          // Obtiene el formato y crea el OutputLine
          AudioFormat format = audioInputStream.getFormat();
          SourceDataLine outputLine = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format));
          outputLine.open(format);

          outputLine.start();
          chain.setMode(format.getChannels());
          chain.reset();
          chain.start();

          int nBytesRead = 0;
          int nSamplesRead = 0;
          ByteBuffer byteBuffer = ByteBuffer.allocate(4096);
          // The byte order must be set before asShortBuffer, because the view takes the order the
          // buffer has when the view is created. The shorts then share storage with byteArray, so
          // samples rewritten through shortBuffer are the bytes later sent to the output line.
          byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
          ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
          byte[] byteArray = byteBuffer.array();

          // If the length of the AudioInputStream exceeds 2^31, we cannot properly reset the stream,
          // because mark() in AudioInputStream expects an integer argument. Provide a readLimit for
          // this restriction:
          long lengthInBytes = audioInputStream.getFrameLength() * format.getFrameSize();
          if (lengthInBytes > Integer.MAX_VALUE)
          {
            System.out.println("length of AudioInputStream exceeds 2^31, cannot properly reset stream!");
            System.exit(1);
          }
          int readLimit = (int) lengthInBytes;

          audioInputStream.mark(readLimit); // Sign the start of the data stream

          // Read the Samples (a single pass)
          for (int passCount = 0; passCount < 2; passCount = 2)
          {
            nBytesRead = 0;
            audioInputStream.mark(readLimit);  // Sign the start of the data stream

            // Loop until end of data or end of playback by the user:
            while ((nBytesRead != (-1)) && (!stopped))
            {

              // Read the next chunk of data from the AudioInputStream
              // into the data buffer:
              try
              {
                nBytesRead = audioInputStream.read(byteArray, 0, 4096);
              } catch (Exception e)
              {
                e.printStackTrace();
              }

              // Process the data sample by sample
              nSamplesRead = nBytesRead / 2;

              for (int n = 0; n < nSamplesRead; n++)
              {

                // The absolute get and put leave the buffer position at 0, so the same views serve
                // every chunk without a rewind.
                short rawData = shortBuffer.get(n);
                // Scales to [-1, 1): -32768 maps to -1.0 and 32767 to about 0.99997.
                double input = rawData / 32768.0;    // Normieren
                double output = currentEffect.processSample(input);
                output *= 32768.0;

                if (output > Short.MAX_VALUE)
                  output = Short.MAX_VALUE;

                if (output < Short.MIN_VALUE)
                  output = Short.MIN_VALUE;

                // Clamping comes first because a double cast to short goes through int and keeps
                // only the low 16 bits. For example, 40000.0 would become -25536 instead of
                // saturating at 32767.
                shortBuffer.put(n,(short) output);
                sampleCount++;

                // The counter is incremented before this test and never reset, so the first redraw
                // comes at sample 10000 and then every 10000 samples.
                if (((sampleCount % 10000) == 0) & (sampleCount > 500))
                {
                  if (plotImage != null)
                    plotImage.flush();
                  // A null plotImage makes paint rebuild the plot from the current effect's
                  // magnitudes. Otherwise the cached image is reused.
                  plotImage = null;
                  repaint();
                }
              }

              // Write the processed data to the output line:
              if (nBytesRead >= 0)
              {
                // Only the bytes actually read are written; the -1 at end of stream is skipped.
                outputLine.write(byteArray, 0, nBytesRead);
              }

            }
          }

          // drain blocks until the queued audio has played, so closing right after does not cut
          // off the tail.
          outputLine.drain();
          outputLine.close();

          // Buttons für das Laden einer neuen Datei freigeben
          loadButton.setEnabled(true);
          // If a file has been chosen enable the playback button
          if (fileField.getText().length() > 3)
            startButton.setEnabled(true);
          stopButton.setEnabled(false);
          audio2Button.setEnabled(true);
          audio1Button.setEnabled(true);
          stopped = true;

        }
        // Because of this sleep, playback can begin up to a second after a button clears stopped.
        Thread.sleep(1000);
      } catch (Exception e)
      {
        // Any failure, such as an unreadable file or unsupported format, clears the path and
        // returns to the stopped state. The loop then keeps polling.
        e.printStackTrace();
        fileField.setText("");
        stopped = true;
      }
    }
  }

  // Stop the Applet
  public void stop()
  {
    stopped = true;
  }

  // Destroy the Applet
  public void destroy()
  {
  }

  // Paints the Applet
  public void update(Graphics g)
  {
    // Calls paint directly, skipping the default background clear before repainting.
    paint(g);
  }

  public void paint(Graphics graphics)
  {
    super.paint(graphics);

    // Plotting the Graphics
    if (effectIndex == 1)
      graphics.drawImage(tremoloImage, 2, 210, this);
    else if (effectIndex == 2)
      graphics.drawImage(vibratoImage, 2, 210, this);
    else if (effectIndex == 3)
      graphics.drawImage(chorusImage, 2, 210, this);
    else if (effectIndex == 4)
      graphics.drawImage(flangerImage, 2, 210, this);
    graphics.drawRect(0, 57, getSize().width - 2, 361);
    graphics.drawString(currentEffect.getRateLabel(), 10, 380);
    graphics.drawString(currentEffect.getDepthLabel(), 10, 395);

    // The plot is cached in plotImage and rebuilt only after something sets it to null.
    if (plotImage == null)
    {

      int xioffset = 0;
      int x1 = 0;  //  Dont change this value
      int y1 = 0;  //  Dont change this value
      boolean linear = linearBox.isSelected();
      double xri;
      int pointercount = 0;
      int spectrumSize = currentEffect.getSpectrumSize();
      int maxUnitLevel = spectrumSize - 1;
      int maximumI = plotWidth - plotMargin - plotMargin - 1;
      float[] responseBuffer = currentEffect.getMagnitudes();

      plotImage = this.createImage(plotWidth, plotHeight);
      plotGraphics = plotImage.getGraphics();
      plotGraphics.setColor(Color.white);
      plotGraphics.fillRect(0, 0, plotWidth, plotHeight);
      plotGraphics.setColor(Color.black);

      int x;

      double minDecibel = -150.0;
      double maxDecibel = 0.0;

      // With plotWidth 380 and plotMargin 1, maximumI is 377, so both arrays hold 376 points. The
      // loop below runs i = 1..378 and stores only for i > 2, which gives exactly 376 entries.
      int xc[] = new int[maximumI - 1];
      int yc[] = new int[maximumI - 1];

      /**
       * First plot the frequency scale
       */
      // Cambiar el color a Blue para dibujar el fondo
      Graphics g = plotGraphics;

      int ws = plotWidth - plotMargin;
      int y = plotHeight;
      boolean linearScale = linearBox.isSelected();
      Color color = g.getColor(); // Speichere graue Farbe
      g.setColor(Color.blue);
      int labelY = (int) (y * 0.98);  // Shift text up a bit

      // For logarithmic (uneven) scales
      if (!linearScale)
      {
        int[] decadeX = new int[4];
        int j = 1;
        for (int i = 1; i < 5; i++)  // i--> Anzahl von Dekaden (1-->10Hz, 2-->100Hz, usw.)
        {
          g.setColor(Color.red);
          for (j = 1; j < 10; j++)   // j--> Anzahl von 'kleinen' Spalten innerhalb einer
          // Dekade
          {
            // Each line is drawn red at j = 1 and reset to blue afterwards. This line also makes
            // the 20 Hz line of the first decade red.
            if (i == 1 & j == 2) g.setColor(Color.red);

            // Berechne die Frequenz
            double freq = j * Math.pow(10.0, i);

            // Berechne die Auftragungsfunktion(logarithmisch)
            xri = (Math.log(freq) / Math.log(10) - logMinFreq) / (logMaxFreq - logMinFreq) * (ws - plotMargin);

            if (j == 1) decadeX[i - 1] = (int) xri;
            // 30 kHz would fall near x = 395, past the 380-pixel image, so its line is pinned to
            // the right border.
            if (i == 4 & j == 3) xri = plotWidth - 1;
            g.drawLine((int) xri, 1, (int) xri, plotHeight);
            g.setColor(Color.blue);
          } // for j
        } // for i
        if (!waveMode)
        {
          g.setColor(Color.red);
          // decadeX[0] is the 10 Hz position, about -37, so adding 40 places the label near x = 3, at
          // the left border where 20 Hz lies.
          g.drawString("20Hz", decadeX[0] + 40, labelY);  //f2
          g.drawString("100Hz", decadeX[1] + 4, labelY); //f1
          g.drawString("1KHz", decadeX[2] + 4, labelY);
          g.drawString("10KHz", decadeX[3] + 4, labelY);
          g.setColor(Color.blue);
        }
      }
      // For linear scales
      else
      {
        for (int i = 0; i < 23; i++)  // i--> Linie je 1KHz
        {
          if (i == 10 | i == 1 | i == 5 | i == 15 | i == 20) g.setColor(Color.red);
          // The linear grid spans 0..sampleRate across ws = 379 pixels, with one line per kHz. At
          // i = 1 the line falls at about x = 17.
          xri = ((double) 1000 * i / sampleRate) * ws;
          if (i == 22) xri = plotWidth - 1;
          g.drawLine((int) xri, 1, (int) xri, plotHeight);
          g.setColor(Color.blue);
        }
        if (!waveMode)
        {
          g.setColor(Color.red);
          g.drawString("1KHz", (int) (1001.0 / sampleRate * ws) + 2, labelY);
          g.drawString("5KHz", (int) (5001.0 / sampleRate * ws) + 2, labelY);
          g.drawString("10KHz", (int) (10001.0 / sampleRate * ws) + 2, labelY);
          g.drawString("15KHz", (int) (15001.0 / sampleRate * ws) + 2, labelY);
          g.drawString("20KHz", (int) (20001.0 / sampleRate * ws) + 2, labelY);
          g.setColor(Color.blue);
        }
      } // if..


      for (int i = 0; i <= 10; i++)
      {
        y1 = (int) ((i / 10.0) * y);
        if (i == 0) y1 = 1;
        // Row 140 lies outside the 140-pixel-high image, whose rows are 0..139, so the bottom line
        // is pulled up to 139. The top line is pushed down to row 1 in the same way.
        if (i == 10) y1 = y - 1;
        g.drawLine(1, y1, plotWidth, y1);
      }

      g.setColor(color);
      /**
       * End plot frequency scale
       */


      for (int i = plotMargin; i < (plotWidth - plotMargin); i++)
      // Dont do all values, but make some pixel-space in between
      {
        // Here relPosition is i / 378, so i = 378 reaches exactly maxUnitLevel, the last valid
        // index of the magnitude array.
        double relPosition = ((double) (i - plotMargin + 1)) /
                ((double) (plotWidth - plotMargin - plotMargin));
        int unitLevel = (int) (relPosition * maxUnitLevel);
        double decibelLevel;
        if (waveMode)
        {
          // Wave mode replaces the -150..0 dB range with a -1..1 amplitude range for every point.
          minDecibel = -1.0;
          maxDecibel = 1.0;
          decibelLevel = responseBuffer[unitLevel];
        } else
          decibelLevel = 20.0 * Math.log(responseBuffer[unitLevel]) / Math.log(10);

        // Maps the value range onto plotHeight and flips it, since screen y grows downward. In
        // spectrum mode 0 dB lands at row 0 and -75 dB at row 70. In wave mode a value of 0 lands
        // at row 70.
        y = (int) Math.round(plotHeight * (decibelLevel - minDecibel) /
                (maxDecibel - minDecibel));
        y = plotHeight - y;

        // If the frequency-scale is logarithmic:
        if (!linear)
        {
          double s = ((double) xioffset) /
                  ((double) (plotWidth - plotMargin - plotMargin));
          x = i;
          xioffset++;

          double freq = s * sampleRate;
          xri = (Math.log(freq) / Math.log(10) - logMinFreq) / (logMaxFreq - logMinFreq) * (plotWidth - plotMargin - plotMargin);
          x = (int) xri;
        } else
        {
          x = i;
        }

        if (i > plotMargin + 1)
        {
          // Each stored point is the previous iteration's x1/y1, so the polyline starts from the
          // point computed at i = 2.
          xc[pointercount] = x1;
          yc[pointercount] = y1;
          pointercount++;
        } // if

        x1 = x;
        y1 = y;

      } // for i

      plotGraphics.drawPolyline(xc, yc, maximumI - 1);
    }

    // Plot the response
    if (plotImage != null)
      graphics.drawImage(plotImage, 5, plotTop, null);


  } // paint


  // Get Applet information
  public String getAppletInfo()
  {
    return "DelaysApplet";
  }

  public String[][] getParameterInfo()
  {
    return null;
  }

  public static void main(String[] argv)
  {

    // Crea el Objeto del Applet
    delaysApplet effectsApplet = new delaysApplet();

    // Crea el Frame del Applet
    Frame frame = new Frame();
    frame.setTitle("Applet-Bereich");

    // Adiciona el Applet al Frame
    frame.add(effectsApplet, "Center");

    // Sin navegador, el code base es el class path
    effectsApplet.setStub(new ClassPathAppletStub());

    // Inicializa el Applet
    effectsApplet.init();

    // Define el tamano del Frame y la localizacion
    frame.setSize(520, 530);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    frame.setLocation((screenSize.width - frame.getSize().width) / 2,
            (screenSize.height - frame.getSize().height) / 2);

    // Finalmente muestra el Frame
    frame.setVisible(true);
    try
    {
      // Inicia el Applet (no vuelve nunca)
      effectsApplet.start();

    } catch (Exception e)
    {
      e.printStackTrace();
      System.exit(1);
    }

  }

  /**
   * Cambia el estado de uno de los SLider Rate o Depth
   *
   * @param e ChangeEvent
   */
  public void stateChanged(ChangeEvent e)
  {
    JSlider target = (JSlider) e.getSource();
    if (target.equals(rateSlider))
    {
      currentEffect.setRate(rateSlider.getValue());
    }
    if (target.equals(depthSlider))
    {
      currentEffect.setDepth(depthSlider.getValue());
    }
    repaint();
  }

  /**
   * Action Event en los controles
   *
   * @param evt ActionEvent
   */
  public void actionPerformed(ActionEvent evt)
  {
    Object object = evt.getSource();
    // Control solicitud de abrir archivo
    if (object.equals(loadButton))
    {
      FileDialog fileDialog = new FileDialog(new Frame(), "Choose .wav-file to process ...");
      fileDialog.show();
      // On cancel both parts are null and the field keeps its earlier text, so a previously chosen
      // path still starts playback below.
      if (fileDialog.getDirectory() != null &&
              fileDialog.getFile() != null)
        fileField.setText(fileDialog.getDirectory() + fileDialog.getFile());
      if (fileField.getText().length() > 3) // ready to play
      {
        sourceMode = 1;
        loadButton.setEnabled(false);
        startButton.setEnabled(false);
        stopButton.setEnabled(true);
        audio2Button.setEnabled(false);
        audio1Button.setEnabled(false);
        // Clearing stopped hands playback to the polling loop in start().
        stopped = false;
      }
    }

    if (object.equals(startButton))
    {
      loadButton.setEnabled(false);
      startButton.setEnabled(false);
      stopButton.setEnabled(true);
      audio2Button.setEnabled(false);
      audio1Button.setEnabled(false);
      stopped = false;
    }

    if (object.equals(stopButton))
    {
      loadButton.setEnabled(true);
      if (fileField.getText().length() > 3) // ready to play
      {
        startButton.setEnabled(true);
      }
      stopButton.setEnabled(false);
      audio2Button.setEnabled(true);
      audio1Button.setEnabled(true);
      // The read loop checks this flag once per 4096-byte chunk, and then drains the line and
      // re-enables the buttons itself.
      stopped = true;
    }

    // Cuando el usuario escoge el Audio2
    if (object.equals(audio2Button))
    {
      sourceMode = 2;
      loadButton.setEnabled(false);
      startButton.setEnabled(false);
      stopButton.setEnabled(true);
      audio2Button.setEnabled(false);
      audio1Button.setEnabled(false);
      stopped = false;
    } // if

    // Cuando el usuario escoge el Audio1
    if (object.equals(audio1Button))
    {
      sourceMode = 3;
      loadButton.setEnabled(false);
      startButton.setEnabled(false);
      stopButton.setEnabled(true);
      audio2Button.setEnabled(false);
      audio1Button.setEnabled(false);
      stopped = false;
    }

  }

  /**
   * Control checked state of the wave-scope
   */
  final void onWaveToggled()
  {
    // Controla el cambio de vista de spectro a scope
    waveMode = waveBox.isSelected();
    chain.setBypassFft(waveMode);

    // Si el Linear-Scale no esta fijo
    if (!linearBox.isSelected())
      linearBox.setSelected(true);

    if (plotImage != null)
      plotImage.flush();
    plotImage = null;

    // Redibuja el Plot
    repaint();
  }

  /**
   * Actualiza el Linear Scale
   */
  final void syncLinearBox()
  {
    // Syncronisiert das Linear-Scale-Kaestchen mit dem Wave-Scope:
    boolean waveChecked = waveBox.isSelected();
    boolean linearChecked = linearBox.isSelected();
    // If we activate both...
    if (waveChecked & linearChecked)
      linearBox.setSelected(false);
    // If the wave-scope is on and the linear scale is off...
    if (waveChecked & !linearChecked)
      linearBox.setSelected(true);

    if (plotImage != null)
      plotImage.flush();
    plotImage = null;
    repaint();

  }

  /**
   * Activa o Desactiva el Efecto en tiempo real Cuando se ByPass==Enabled prosigue sin alterar la cadena de Efecto Bypass
   */
  final void onByPassToggled()
  {
    chain.setBypass(byPassBox.isSelected());
  }

  /**
   * Hace el cambio del efecto en Real Cuando se cambia de efecto se dibuja el frame
   */
  final void onEffectChanged()
  {
    int i = effectChoice.getSelectedIndex();
    if (i == 0)
    {
      currentEffect = tremolo;
      effectIndex = 1;
    }
    if (i == 1)
    {
      currentEffect = vibrato;
      effectIndex = 2;
    }
    if (i == 2)
    {
      currentEffect = chorus;
      effectIndex = 3;
    }
    if (i == 3)
    {
      currentEffect = flanger;
      effectIndex = 4;
    }

    currentEffect.updateParameters();
    // setValue keeps the value within 0..200 and, when it changes, fires stateChanged. That writes
    // the truncated int back, so a control value of 12.7 becomes a rate of 12.0.
    rateSlider.setValue((int) currentEffect.getRateControl());
    depthSlider.setValue((int) currentEffect.getDepthControl());

    if (plotImage != null)
      plotImage.flush();
    plotImage = null;
    repaint();
  }
}

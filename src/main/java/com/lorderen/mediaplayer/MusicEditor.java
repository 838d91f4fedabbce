/*
 * Editor window that loads an audio file into a BASS playback channel and builds a waveform of it
 * on a background thread. The user marks a loop start and end by clicking the waveform or by
 * typing samples or times, plays or stops the loop, and saves a range. Its package-private fields
 * are the state shared with the listener classes, which read and write them directly.
 * initComponents must run before openStream, because it creates repaintTimer and sets the waveform
 * size that openStream uses for bytesPerPixel.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.e.AudioFile;
import com.lorderen.mediaplayer.e.ExtensionFileFilter;
import com.lorderen.mediaplayer.e.TimeTextField;
import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.ToggleIconButton;

import java.awt.FileDialog;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

import jouvieje.bass.Bass;
import jouvieje.bass.BassInit;
import jouvieje.bass.callbacks.SYNCPROC;
import jouvieje.bass.examples.util.Device;
import jouvieje.bass.exceptions.BassException;
import jouvieje.bass.structures.HMUSIC;
import jouvieje.bass.structures.HSTREAM;
import jouvieje.bass.structures.HSYNC;

public final class MusicEditor
extends JFrame
{
  /**
   * Hosts the waveform: the mouse adapters map its x coordinate to bytes, and the renderer and
   * repaint timer draw onto it.
   */
  JPanel wavePanel = new JPanel();
  private JPanel controlPanel = new JPanel();
  private JPanel timePanel = new JPanel();
  private JPanel samplePanel = new JPanel();
  ToggleIconButton playButton = null;
  private ToggleIconButton saveButton = null;
  private ToggleIconButton openButton = null;
  private ToggleIconButton stopButton = null;
  private JButton cancelButton = null;
  private JButton setStartButton = null;
  private JButton setEndButton = null;
  /**
   * Each loop end has both a sample field and a time field; the key and focus listeners keep each
   * pair in step.
   */
  JTextField startSampleField;
  JTextField endSampleField;
  JTextField startTimeField;
  JTextField endTimeField;
  /**
   * Converts between samples and times and reads byte ranges; it stays null if no file could be
   * read.
   */
  AudioFile musicFile;

  /**
   * Path that openStream opens; an empty path makes reload skip opening.
   */
  String filePath = "";
  Timer repaintTimer;
  /**
   * Overwritten with the panel size in initComponents, so openStream and the renderer work with
   * 600 by 205.
   */
  int waveWidth = 600, waveHeight = 201;
  Thread renderThread = null;
  /**
   * Set by ExitListener and polled by the renderer loop on its own thread.
   */
  boolean stopRendering = false;
  
  /**
   * BASS handle of the playback channel, used by every listener that plays, stops, seeks or reads
   * positions; it is 0 before a file opens.
   */
  int channel;
  /**
   * Number of channel bytes covered by one waveform column; it also maps a mouse x to a byte
   * position.
   */
  long bytesPerPixel;
  /**
   * Loop start at index 0 and loop end at index 1, both as byte positions in the channel; both
   * start at 0.
   */
  long[] loopPositions = new long[2];
  /**
   * Handle of the loop-end position sync, kept so the mouse adapters can remove it before setting
   * a new one.
   */
  HSYNC endSync;
  /**
   * Filled column by column by the renderer thread and drawn by the repaint timer.
   */
  BufferedImage waveImage = null;
  /**
   * A single callback instance reused for every sync set on the channel.
   */
  SYNCPROC loopSync = new LoopSyncListener(this);

  /**
   * Builds nothing; reload builds the window and opens the stream later.
   */
  public MusicEditor() {}

  public MusicEditor(String path)
  {
    this.filePath = path;
    // A read failure is ignored, leaving musicFile as it was.
    try {
		this.musicFile = new AudioFile(new File(path));
	} catch (IOException e) {
	}
	
    initComponents();
    try {
		musicFile = new AudioFile(new File(filePath));
	} catch (IOException e) {
	}
    if (openStream())
      this.repaintTimer.start();
  }

  /**
   * Builds the window unless it is built already (initComponents adds components and listeners),
   * and reopens the stream for the current filePath.
   */
  public final void reload(){
	  // playButton stays null until initComponents runs, so it shows whether the window has been
	  // built.
	  if (playButton == null) initComponents();
	  if (!filePath.isEmpty() && openStream())
	      this.repaintTimer.start();
  }
  
  /**
   * Lays out the window with absolute bounds, loads and starts BASS, then wires the listeners; the
   * repaint timer is created only if the BASS libraries load.
   */
  private void initComponents()
  {
	this.wavePanel.setBorder(PlayerGUI.getInstance().getBorder());
  	this.controlPanel.setBorder(PlayerGUI.getInstance().getBorder());
    this.timePanel.setBorder(PlayerGUI.getInstance().getBorder());
    this.samplePanel.setBorder(PlayerGUI.getInstance().getBorder());

    this.playButton = new ToggleIconButton();
    stopButton = new ToggleIconButton();
    saveButton = new ToggleIconButton();
    this.openButton = new ToggleIconButton();
    this.cancelButton = new JButton("Cancel");
    this.setStartButton = new JButton("Set");
    this.setEndButton = new JButton("Set");
    this.startSampleField = new TimeTextField("1234567890:.");
    this.endSampleField = new TimeTextField("1234567890:.");
    this.startTimeField = new TimeTextField("1234567890:.");
    this.endTimeField = new TimeTextField("1234567890:.");
    this.wavePanel.setBounds(8, 8, 600, 205);
    this.samplePanel.setBounds(609, 8,150, 102);
    this.timePanel.setBounds(609, 110,150, 102);
    // Read after setBounds, so the panel size of 600 by 205 becomes the waveform size.
    waveWidth = wavePanel.getWidth();
    waveHeight = wavePanel.getHeight();
    this.controlPanel.setBounds(8, 213, 600, 43);
    this.saveButton.setIcon(AppUtils.mediaSaveIcon);
    this.playButton.setIcon(AppUtils.playIcon32);
    this.openButton.setIcon(AppUtils.openMediaIcon);
    stopButton.setIcon(AppUtils.stopIcon);
    cancelButton.setToolTipText("Cancel or back");
    openButton.setToolTipText("Open file music");
    playButton.setToolTipText("Play music");
    saveButton.setToolTipText("Save");
    setStartButton.setToolTipText("Setting to graph");
    setEndButton.setToolTipText("Setting to graph");
    stopButton.setToolTipText("Stop and back to beggin");
    
    // With null layouts, each component is placed only by its own setBounds.
    setLayout(null);
    controlPanel.setLayout(null);
    samplePanel.setLayout(null);
    timePanel.setLayout(null);
    playButton.setBounds(520, 5, 32, 32);
    saveButton.setBounds(558, 5, 32, 32);
    stopButton.setBounds(482, 5, 32, 32);
    openButton.setBounds(443, 5, 32, 32);
    
    
    JLabel startHintLabel = new JLabel("Left-click to set loop start");
    JLabel endHintLabel = new JLabel("Right-click to set end");
    startHintLabel.setBounds(10, 3, 200, 20);
    endHintLabel.setBounds(10,18, 200, 20);
    
    controlPanel.add(startHintLabel);
    controlPanel.add(endHintLabel);
    controlPanel.add(openButton);
    controlPanel.add(stopButton);
    controlPanel.add(playButton);
    controlPanel.add(saveButton);

    JLabel startLabel = new JLabel("Start: ");
    JLabel endLabel = new JLabel("End: ");
    JLabel startTimeLabel = new JLabel("Start: ");
    JLabel endTimeLabel = new JLabel("End: ");
    
    startLabel.setBounds(10, 10,60,20);
    endLabel.setBounds(10,40,60,20);
    startTimeLabel.setBounds(10,10,60,20);
    endTimeLabel.setBounds(10,40,60,20);
    startSampleField.setBounds(60, 10, 80, 25);
    endSampleField.setBounds(60, 40, 80, 25);
    startTimeField.setBounds(60, 10,80, 25);
    endTimeField.setBounds(60,40,80,25);
    // The two Set buttons share the same bounds but sit in different panels, one under the sample
    // fields and one under the time fields.
    setStartButton.setBounds(60, 70, 80, 25);
    setEndButton.setBounds(60,70, 80, 25);
    
    samplePanel.add(startLabel);
    samplePanel.add(endLabel);
    samplePanel.add(startSampleField);
    samplePanel.add(endSampleField);
    samplePanel.add(setStartButton);
    timePanel.add(startTimeLabel);
    timePanel.add(endTimeLabel);
    timePanel.add(startTimeField);
    timePanel.add(endTimeField);
    timePanel.add(setEndButton);
    cancelButton.setBounds(678, 223, 80, 30);

    add(this.wavePanel);
    add(this.samplePanel);
    add(this.timePanel);
    add(this.controlPanel);
    add(this.cancelButton);

    try
    {
      System.out.print("Load libs...");
      BassInit.loadLibraries();
      System.out.println("OK");
    }
    catch (BassException e) {
      e.printStackTrace();
      // Returning here skips the timer, listener and window setup, so repaintTimer stays null.
      return;
    }

    if (BassInit.NATIVEBASS_LIBRARY_VERSION() != BassInit.NATIVEBASS_JAR_VERSION()) {
      System.out.println("Fail!!");
      return;
    }

    // A failed device init is only logged, and setup continues.
    if (!Bass.BASS_Init(Device.forceNoSoundDevice(-1), Device.forceFrequency(44100), 0, null, null))
      System.out.println("Can't initialize device");

    // Fires every 100 ms on the Swing event thread to redraw the waveform and markers.
    this.repaintTimer = new Timer(100, new WaveformRepaintTimer(this));
    this.startSampleField.addKeyListener(new StartSampleKeyListener(this));
    this.endSampleField.addKeyListener(new EndSampleKeyListener(this));

    // The focus listeners sit on the time fields, so leaving a time field rewrites it from its
    // sample field.
    this.startTimeField.addFocusListener(new StartSampleFocusListener(this));
    this.endTimeField.addFocusListener(new EndSampleFocusListener(this));

    startTimeField.addKeyListener(new StartTimeKeyListener(this));
    endTimeField.addKeyListener(new EndTimeKeyListener(this));
    
    setTitle("Music Editor");
	  setIconImages(AppUtils.getAppIcons());
    setSize(776, 292);
    setResizable(false);
    setLocationRelativeTo(null);
    // The window is shown before the button and mouse listeners below are attached.
    setVisible(true);
 // end config window
    
    cancelButton.addActionListener(new ExitListener(this));
    this.playButton.addActionListener(new PlayPauseListener(this));
    stopButton.addActionListener(new StopListener(this));
    this.saveButton.addActionListener(new SaveListener(this));
    this.openButton.addActionListener(new OpenFileListener(this));
    this.setStartButton.addActionListener(new LoopStartListener(this));
    this.setEndButton.addActionListener(new LoopEndListener(this));
    this.wavePanel.addMouseListener(new SeekPressAdapter(this));
    this.wavePanel.addMouseMotionListener(new SeekDragAdapter(this));
  }

  /**
   * Opens filePath as a stream and falls back to a music module. On success it sets channel,
   * bytesPerPixel and the loop syncs, then starts a renderer on a second channel. When neither
   * load succeeds, it shows a warning dialog and returns false.
   */
  final boolean openStream()    {
    HSTREAM chan = null;
    HMUSIC m = null;
	    if ((chan = Bass.BASS_StreamCreateFile(false, this.filePath, 0L, 0L, 0)) == null)
	      if ((m = Bass.BASS_MusicLoad(false, this.filePath, 0L, 0, 164864, 0)) == null)
	      {
	        System.out.println("Can't open file");
	        JOptionPane.showMessageDialog(PlayerGUI.getInstance().getFrame(), "Can't open file", "Warning!", JOptionPane.WARNING_MESSAGE);
	        return false;
	      }
	    this.channel = (chan != null ? chan.asInt() : m != null ? m.asInt() : 0);

	    // Example: a 10,584,000-byte channel over 600 columns gives 17,640 bytes per column; the
	    // int cast truncates any remainder.
	    this.bytesPerPixel = (int)(Bass.BASS_ChannelGetLength(this.channel, 0) / this.waveWidth);
	    // Short files get a floor of 0.02 seconds' worth of bytes per column, and the waveform
	    // then spans fewer than waveWidth columns.
	    if (this.bytesPerPixel < Bass.BASS_ChannelSeconds2Bytes(this.channel, 0.019999999552965164)) {
	      this.bytesPerPixel = (int)Bass.BASS_ChannelSeconds2Bytes(this.channel, 0.019999999552965164);
	    }
	    // Both syncs call loopSync: the position sync at the loop end (its handle kept in endSync,
	    // which the mouse adapters replace) and the end sync at the end of the file.
	    this.endSync = Bass.BASS_ChannelSetSync(this.channel, 1073741824, this.loopPositions[1], this.loopSync, null);
	    Bass.BASS_ChannelSetSync(this.channel, 1073741826, this.loopPositions[1], this.loopSync, null);

	    // A second, decode-only channel feeds the waveform renderer
	    HSTREAM decodeChan = null;
	    HMUSIC decodeM = null;
	    if ((decodeChan = Bass.BASS_StreamCreateFile(false, this.filePath, 0L, 0L, 2097152)) == null) {
	      decodeM = Bass.BASS_MusicLoad(false, this.filePath, 0L, 0, 2097152, 0);
	    }
	    // If both loads fail, the renderer still starts, with channel 0.
	    int decodeChannel = (decodeChan != null ? decodeChan.asInt() : decodeM != null ? decodeM.asInt() : 0);

	    // The renderer frees the decode stream or music handle when it finishes.
	    this.renderThread = new WaveformRenderer(this, decodeChannel, decodeChan, decodeM);
	    this.renderThread.start();
	    return true;
	  }

  /**
   * Asks for the target in a save dialog that opens in the music file's folder; the file argument
   * is not read. It returns false when the dialog is cancelled or writing fails.
   */
  final boolean saveToFile(byte[] data, File file){
    FileDialog dialog = new FileDialog(this, "New File", FileDialog.SAVE);
    dialog.setDirectory(this.musicFile.getFile().getParent());
    dialog.setFilenameFilter(new ExtensionFileFilter(".mp3"));
    dialog.show();
    // A null file name means the dialog was cancelled.
    if (dialog.getFile() == null) {
      return false;
    }
    File target = new File(dialog.getDirectory() + dialog.getFile());
    try {
      FileOutputStream out = new FileOutputStream(target);
      out.write(data);
      out.close();
    }
    catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }
}

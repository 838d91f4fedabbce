package com.lorderen.mediaplayer;

import com.melloware.jintellitype.IntellitypeListener;
import com.melloware.jintellitype.JIntellitype;
import com.melloware.jintellitype.JIntellitypeConstants;
import com.lorderen.mediaplayer.dsp.codec.info.MediaInfo;
import com.lorderen.mediaplayer.equalizer.ui.EqualizerPanel;
import com.lorderen.mediaplayer.engine.Effects;
import com.lorderen.mediaplayer.engine.MixerManager;
import com.lorderen.mediaplayer.engine.PlaybackEvent;
import com.lorderen.mediaplayer.engine.PlayerException;
import com.lorderen.mediaplayer.engine.PlayerListener;
import com.lorderen.mediaplayer.web.cover.CoverArtFinder;
import com.lorderen.mediaplayer.extra.fft.FftAnalyzer;
import com.lorderen.mediaplayer.metadata.AudioMetadata;
import com.lorderen.mediaplayer.playlist.Playlist;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.playlist.PlaylistException;
import com.lorderen.mediaplayer.playlist.PlaylistObserver;
import com.lorderen.mediaplayer.playlist.PlaylistReader;
import com.lorderen.mediaplayer.playlist.RepeatMode;
import com.lorderen.mediaplayer.spectrum.ColorGradient;
import com.lorderen.mediaplayer.ui.button.CompactButton;
import com.lorderen.mediaplayer.ui.button.RepeatAllButton;
import com.lorderen.mediaplayer.ui.button.ShuffleButton;
import com.lorderen.mediaplayer.ui.button.RepeatOneButton;
import com.lorderen.mediaplayer.ui.button.CircleButton;
import com.lorderen.mediaplayer.ui.button.LabelButton;
import com.lorderen.mediaplayer.ui.button.StopButton;
import com.lorderen.mediaplayer.ui.button.ToggleIconButton;
import com.lorderen.mediaplayer.ui.button.SkipForwardButton;
import com.lorderen.mediaplayer.ui.button.SkipBackButton;
import com.lorderen.mediaplayer.ui.dial.Dial;
import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;
import javax.swing.border.LineBorder;
import com.lorderen.mediaplayer.ui.panel.IconPanel;
import com.lorderen.mediaplayer.ui.slider.ValueSlider;
import com.lorderen.mediaplayer.util.Messages;
import com.lorderen.mediaplayer.util.Platform;
import com.lorderen.mediaplayer.util.formats.FileExtensions;
import com.lorderen.mediaplayer.util.formats.IconFactory;
import com.lorderen.mediaplayer.visual.Visualizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import jhook.Keyboard;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.pushingpixels.lafwidget.animation.AnimationConfigurationManager;
import org.pushingpixels.lafwidget.animation.AnimationFacet;
import org.pushingpixels.substance.api.DecorationAreaType;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main window and listener hub for the engine, the playlist, the media keys and every control.
 * Callbacks that may arrive from other threads reach Swing components through EventQueue tasks,
 * unless they already run on the dispatch thread.
 */
final public class PlayerGUI implements IntellitypeListener, PlayerEvents, SliderListener,
		PlayerListener, PlaylistObserver, com.lorderen.mediaplayer.ui.effects.EffectsListener,
		ActionListener {

	static final Logger logger = LoggerFactory
			.getLogger(PlayerGUI.class);
	final FileExtensions fileExtensions = FileExtensions.INSTANCE;
	final IconFactory iconFactory = IconFactory.INSTANCE;

	private static PlayerGUI instance;

	private SpectrumPanel spectrumPanel;
	private final Effects effects = new Effects();
	private com.lorderen.mediaplayer.visual.SpectrumModel visualizer;

	private ColorGradient leftGradient = new ColorGradient();

	private ColorGradient rightGradient = new ColorGradient();

	private JPanel deckPanel;

	JFrame frame;

	/* Popup menu for system tray icon */
	private PopupMenu trayMenu = new PopupMenu();

	SystemTray systemTray;

	TrayIcon trayIcon;

	JPopupMenu equalizerMenu = null;

	private ShuffleButton shuffleButton;

	private RepeatOneButton repeatOneButton;

	private RepeatAllButton repeatAllButton;

	private CircleButton repeatNoneButton;

	private LabelButton downloadButton;

	private LabelButton radioButton;

	private LabelButton waveButton;

	private LabelButton presetsButton;

	private LabelButton tagInfoButton;

	private LabelButton artistInfoButton;

	LabelButton lyricButton;

	private LabelButton settingButton;

	private LabelButton cdRipperButton;

	private LabelButton audioConverterButton;

	private LabelButton effectButton;

	private LabelButton musicCutButton;

	BusyIndicator statusIndicator;

	private JPanel playlistPanel;

	private JPanel infoPanel;

	MixerManager audioEngine;

	/* Current playlist. */
	Playlist playlist;

	/* Playlist view. */
	PlaylistView playlistView;

	StopButton stopButton;

	private LabelButton recordButton;

	private SkipBackButton previousButton;

	ToggleIconButton playPauseButton;

	private SkipForwardButton nextButton;

	Dial masterVolume;

	Dial balanceSlider;

	Dial superBassSlider;

	Dial superMidSlider;

	Dial superTrebleSlider;

	private Border emptyBorder = BorderFactory
			.createEmptyBorder(1, 1, 1, 1);

	private Border compoundBorder = BorderFactory.createCompoundBorder(
			this.emptyBorder, new LineBorder(Color.GRAY));

	JLabel timeLabel;

	JLabel titleLabel;

	private JLabel playModeLabel;

	ValueSlider progressSlider;

	PlaylistEntry currentTrack;

	ArrayList levelSamples = new ArrayList();

	float levelSum = 0.0f;

	JLabel messageLabel = new JLabel();

	private JLabel repeatModeLabel = new JLabel();

	EqualizerPanel equalizer;

	ImageViewer imageViewer;

	IconPanel coverPanel;

	LyricFrame lyricFrame;

	LyricFinder lyricFinder = new LyricFinder();

	/* Artist and title of the last lyric search. */
	String songArtist = "";

	String songTitle = "";

	CoverArtFinder coverArtFinder = new CoverArtFinder();

	FftAnalyzer fftAnalyzer = new FftAnalyzer();

	String lastStreamTitle = "";

	private Keyboard keyboardHook = new Keyboard();

	/**
	 * Both this and hotkeysReady must be true before handleHotkey runs any binding.
	 */
	boolean hotkeysArmed = false;

	boolean hotkeysReady = false;

	// primitive toggle variable so hotkey press takes every second key event
	boolean toggleState = false;

	JProgressBar leftLevelBar;

	JProgressBar rightLevelBar;

	JLabel leftLevelLabel;

	JLabel rightLevelLabel;

	String statusText = "";

	Color defaultBarColor;

	/* last directory opened */
	private String lastDirectory = "";

	/* last file opened */
	private String lastFileName = "";

	/* Popup menu for effects and filters */
	JPopupMenu effectsMenu = new JPopupMenu();

	AppSettings preferences = new AppSettings();

	/* Singleton idiom. */
	private PlayerGUI() {
	}

	public static PlayerGUI getInstance() {
		// Created on the first call; every later call returns that same object.
		if (PlayerGUI.instance == null) {
			PlayerGUI.instance = new PlayerGUI();
		}
		return PlayerGUI.instance;
	}

	public final JFrame getFrame() {
		return this.frame;
	}

	/** The panel of the main window that holds its parts (the equalizer matches its background). */
	public final Container getMainPanel() {
		return this.frame.getContentPane();
	}

	public final BusyIndicator getStatusIndicator() {
		return this.statusIndicator;
	}

	public final MixerManager getAudioEngine() {
		return this.audioEngine;
	}

	/** The effects the engine runs while they are on; the effects frame's dials move them. */
	public final Effects getEffects() {
		return this.effects;
	}

	/** The spectrum panel; the visualizer frame the wave button opens shows it. */
	public final SpectrumPanel getVisualizerPanel() {
		return this.spectrumPanel;
	}

	public static void main(String[] args) {
		com.lorderen.mediaplayer.PlayerGUI p;

		// Settings load first because the locale index and the startup path below read from them.
		AppSettings.load();

		/* initialize the uncaught exception handler */
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

		// From here on, anything written to System.err is discarded, including printStackTrace
		// output elsewhere in this class.
		System.err.close();

		/* initialize the single-instancing manager now. */
		if (!SingleInstance.getInstance().isPrimary()) {
			// A secondary instance hands its arguments on and returns before any window or engine
			// is built.
			SingleInstance.getInstance().forwardArgs(args);
			return;
		}

		/* add support for foreign locale. */
		Locale.setDefault(com.lorderen.mediaplayer.util.AppUtils
				.getSupportedLocales()[AppSettings.getLanguageIndex()]);
		// The language index must lie within getSupportedLocales(); Messages follows the default
		// locale just set.
		Messages.setLocale(Locale.getDefault());

		// Glow, rollover and selection animations stay off for every JTable, independent of
		// setAnimationsEnabled.
		AnimationConfigurationManager.getInstance().disallowAnimations(
				AnimationFacet.ICON_GLOW, JTable.class);
		AnimationConfigurationManager.getInstance().disallowAnimations(
				AnimationFacet.ROLLOVER, JTable.class);
		AnimationConfigurationManager.getInstance().disallowAnimations(
				AnimationFacet.SELECTION, JTable.class);

		p = com.lorderen.mediaplayer.PlayerGUI.getInstance();

		// Started before the command line is parsed, so it is already running when help or version
		// end the process.
		new BackgroundTaskThread(p).start();

		/* setup command line. */
		Option url = OptionBuilder.withArgName("URL").hasArg()
				.withDescription("Open from URL").create("url");

		Options options = new Options();
		options.addOption("help", false, "print help information");
		options.addOption("version", false, "print the version information");
		options.addOption(url);

		CommandLineParser parser = new PosixParser();
		CommandLine line = null;

		try {
			line = parser.parse(options, args);

			// help and version print to System.out and end the process with status 0.
			if (line.hasOption("h") || line.hasOption("help")) {
				new HelpFormatter().printHelp("jmediaplayerpro", options);
				System.exit(0);
			}

			if (line.hasOption("version")) {
				StringBuilder sb = new StringBuilder(com.lorderen.mediaplayer.util.AppUtils.translate("Application.title"));
				sb.append(" [")
						.append(com.lorderen.mediaplayer.util.AppUtils.translate("Dialog.About.Codename"));
				sb.append(" ").append(
						com.lorderen.mediaplayer.util.AppUtils.translate("Application.version.codename"));
				sb.append("]");
				System.out.println(sb.toString());
				System.exit(0);
			}

			/* initialize hotkeys library. */
			if (Platform.isWindows) {
				StringBuilder sb = new StringBuilder(Platform.libraryBase);

				String fullname = "\\native\\JIntellitype.dll";
				// The 64-bit DLL is chosen only when Platform.is64Bit; otherwise the 32-bit name
				// stays.
				if (Platform.is64Bit) {
					fullname = "\\native\\JIntellitype64.dll";
				}

				sb.append(fullname);
				JIntellitype.setLibraryLocation(sb.toString());

				// The listener is registered only when the native library reports support.
				if (JIntellitype.isJIntellitypeSupported()) {
					JIntellitype.getInstance().addIntellitypeListener(p);
				}
			}

			/* audio engine initialization, synchronously. */
			p.audioEngine = new MixerManager();
			p.audioEngine.setEffects(p.effects);
			// The engine exists before StartupTask is queued, so the task finds it set. An empty
			// startup path opens nothing.
			p.audioEngine.addListener(p);
			String path = AppSettings.getStartupPath();
			if (!com.lorderen.mediaplayer.util.AppUtils.isNullOrEmpty(path)) {
				try {
					p.audioEngine.open(path);
				} catch (PlayerException e) {
					// A startup path that can't be opened leaves the player empty.
					logger.error("Can't open " + path, e);
				}
			}

			EventQueue.invokeLater(new StartupTask(p, line));

		} catch (ParseException e) {
			// On a parse failure no engine is created and no StartupTask is queued; only the
			// hotkey listener below is still attached.
			logger.error("Parsing failed.", e.getMessage());
		}

		// Reached on every path that does not exit, parse failure included.
		p.keyboardHook.addListener(new HotkeyListener(p));
		// The hook is listening now; the stored switch (Preferences, Hotkeys) arms it.
		p.hotkeysArmed = AppSettings.isHotkeysEnabled();
		p.hotkeysReady = true;
	}

	protected final void copyNativeLibraries() {
		String destPath = "";
		String libName = "";

		StringBuilder sb = new StringBuilder(System.getProperty("user.dir"))
				.append(File.separator).append("native")
				.append(File.separator).append("bass");
		sb.append(File.separator);

		// The source folder is native/bass/<platform> under the working directory, e.g.
		// native/bass/linux64 holding libbass.so. macOS uses a single folder with no 32/64-bit
		// split.
		if (Platform.isWindows) {
			if (Platform.is32Bit) {
				sb.append("win32");
				libName = "bass.dll";
			} else if (Platform.is64Bit) {
				sb.append("win64");
				libName = "bass.dll";
			}

		} else if (Platform.isLinux) {
			if (Platform.is32Bit) {
				sb.append("linux32");
				libName = "libbass.so";
			} else if (Platform.is64Bit) {
				sb.append("linux64");
				libName = "libbass.so";
			}
		} else {
			sb.append("mac");
			libName = "libbass.dylib";
		}

		destPath = sb.toString();

		/* Copy files to java library path. */
		ArrayList<String> libPaths = new ArrayList<String>();
		StringTokenizer st = null;
		String libraryPath = System.getProperty("java.library.path");
		if (Platform.isWindows) {
			// java.library.path is split on ';' on Windows and on ':' elsewhere.
			st = new StringTokenizer(libraryPath, ";");
		} else {
			st = new StringTokenizer(libraryPath, ":");
		}

		// Each path is listed as "index - path", e.g. "0 - /usr/lib", and the user answers with
		// the index.
		String msg = "The JSound need copy files in library path.\nPlease pick a number of destination path.\n\n";
		int i = 0;
		while (st.hasMoreElements()) {
			String token = (String) st.nextElement();
			libPaths.add(token);
			msg += i + " - " + token + "\n";
			i++;
		}

		/* Exists the mixer file in path collection? */
		boolean exists = hasLibraryFile(libPaths, libName);
		// The prompt appears only when no path entry already holds libName.
		if (!exists) {
			String in = JOptionPane.showInputDialog(frame, msg,
					"Pick a number!", JOptionPane.QUESTION_MESSAGE);
			// Cancelling the dialog returns null and copies nothing.
			if (in != null) {

				File source = new File(destPath);
				// The reply must be one of the listed indexes, e.g. "0". A non-number makes
				// parseInt throw, and an index outside the list makes get throw.
				File dest = new File(libPaths.get(Integer.parseInt(in)));

				// Only plain files are copied; subfolders of the source are skipped.
				for (File file : source.listFiles()) {
					if (!file.isDirectory()) {
						System.out.println("copying file: " + file.getName());
						copyFile(source + File.separator + file.getName(),
								dest + File.separator + file.getName());
					}
				}
			}
		}
		System.out.println("Done!");
	}

	private static boolean hasLibraryFile(ArrayList<String> paths,
			String fileName) {
		// Returns true at the first path entry holding fileName; an empty list gives false.
		File file = null;
		for (int i = 0; i < paths.size(); i++) {
			String path = paths.get(i) + File.separator + fileName;
			file = new File(path);
			if (file.exists())
				return true;
		}

		return false;
	}

	private static void copyFile(String source, String dest) {
		try {

			File destFile = new File(dest);

			/* if destination file not exists, create it */
			if (!destFile.exists())
				destFile.createNewFile();

			FileChannel in = null;
			FileChannel out = null;

			try {
				in = new FileInputStream(source).getChannel();
				out = new FileOutputStream(dest).getChannel();

				long count = 0;
				long size = in.size();
				// transferFrom may move fewer bytes than asked. The loop therefore adds each
				// result to count and requests the rest from that offset until size is reached. An
				// empty source ends after one call that returns 0.
				while ((count += out.transferFrom(in, count, size - count)) < size) {
				}
			} finally {
				// Closing each channel also closes the stream it was taken from.
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			}
		} catch (IOException ex) {
			// main closes System.err at startup, so this trace goes nowhere visible; the dialog is
			// the only report the user sees.
			ex.printStackTrace();

			JOptionPane.showMessageDialog(null, ex.getMessage(), "Error!",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	protected final void saveSettings() {
		// Settings are written first, then the playlist, the engine stop and the native cleanup.
		// System.exit at the end means this method never returns.
		AppSettings.setWindowBounds(this.frame.getBounds());
		AppSettings.setPlaylistIndex(this.playlist.getIndex());

		// save column widths.
		AppSettings.setPlaylistWidths(this.playlistView
				.getColumnWidths());

		// save extra settings.
		AppSettings.setSuperBassValue(Integer
				.toString(toInt(this.superBassSlider)));
		AppSettings.setSuperMidValue(Integer
				.toString(toInt(this.superMidSlider)));
		AppSettings.setSuperTrebleValue(Integer
				.toString(toInt(this.superTrebleSlider)));
		this.equalizer.saveLevelsToSettings();
		AppSettings.save();

		/* Save current playlist to disk. */
		try {
			// Written as default.xspf in the cache folder. A failure is logged and shutdown
			// continues.
			File file = new File(AppSettings.getCacheDir(), "default.xspf");
			PlaylistReader.write(this.playlist, file.getAbsolutePath());
		} catch (PlaylistException ex) {
			logger.error("Can't save default playlist", ex);
		}

		this.audioEngine.stop();

		if (JIntellitype.isJIntellitypeSupported())
			JIntellitype.getInstance().cleanUp();

		// Released just before exit, after every other shutdown step.
		SingleInstance.getInstance().release();
		logger.info("Exit application...");

		System.exit(0);
	}

	private static int toInt(Dial aSlider) {
		// intValue truncates toward zero: 7.9 is saved as 7, so the tenths the tone sliders allow
		// are not kept on save.
		Double value = aSlider.getValue();
		return value.intValue();
	}

	/**
	 * Clear temp files in working folder and cache folder.
	 * 
	 */
	protected final void cleanTempFiles() {
		File workingDir = new File(System.getProperty("user.dir"));
		File[] temp = null;

		/* Remove all temp files. */
		temp = workingDir.listFiles(new TempFileFilter(this));
		// With no temp files in the working folder the method returns here. Cache, image and log
		// files are therefore cleared only on runs where at least one temp file was found.
		if (temp.length == 0)
			return;
		for (int i = 0; i < temp.length; i++) {
			temp[i].delete();
		}

		/* clear cache files */
		File cachedir = AppSettings.getCacheDir();
		File[] tmp = cachedir.listFiles(new CacheFileFilter(this));
		for (int i = 0; i < tmp.length; i++) {
			tmp[i].delete();
		}

		/* clear downloaded images */
		tmp = cachedir.listFiles(new ImageFileFilter(this));
		for (int i = 0; i < tmp.length; i++) {
			tmp[i].delete();
		}

		/* clear logs files */
		tmp = cachedir.listFiles(new LogFileFilter(this));
		for (int i = 0; i < tmp.length; i++) {
			tmp[i].delete();
		}
	}

	/**
	 * Setup popup menus, equalizer menu and tray menu and create lists and
	 * map their events.
	 * 
	 */
	protected final void initMenus() {
		this.equalizerMenu = new JPopupMenu();

		String[] items = { "Normalize", "Normal", "Classical", "Club", "Dance",
				"Full Bass", "Full Bass & Treble", "Full Treble", "Laptop",
				"Live", "Party", "Pop", "Reggae", "Rock", "Techno", "Save" };
		// Only the first entry is a check box, because actionPerformed casts the "Normalize"
		// source to JCheckBoxMenuItem.
		JMenuItem it = new JCheckBoxMenuItem("Normalize");

		for (int i = 0; i < items.length; i++) {

			if (i == 0) {
				// Removing before adding keeps this object registered at most once on each item.
				it.removeActionListener(this);
				it.addActionListener(this);
				this.equalizerMenu.add(it);
			} else {
				it = new JMenuItem(items[i]);
				it.removeActionListener(this);
				it.addActionListener(this);

				// A separator goes before "Save" so it stands apart from the presets.
				if (it.getText().equals("Save")) {
					this.equalizerMenu.addSeparator();
				}

				this.equalizerMenu.add(it);
			}
		}

		boolean hasCustomEq = false;
		// Custom presets are read from the working folder.
		File dir = new File(".");
		File[] files = dir.listFiles();
		int i = 0;
		while (i < files.length) {
			if (files[i].getName().endsWith(".eq")) {
				// The separator is added once, before the first custom preset.
				if (!hasCustomEq) {
					this.equalizerMenu.addSeparator();
					hasCustomEq = true;
				}

				// Drops the three-character ".eq" suffix, e.g. "rock.eq" becomes "rock". That text
				// is the action command actionPerformed passes to loadFromFileAsync.
				String itemText = files[i].getName().substring(0,
						files[i].getName().length() - 3);
				it = new JMenuItem(itemText);
				it.removeActionListener(this);
				it.addActionListener(this);
				this.equalizerMenu.add(it);

			}

			i++;
		}

		// Tray menu and icon are built only where a system tray exists; otherwise trayIcon stays
		// null. The icon is not added to systemTray here.
		if (SystemTray.isSupported()) {
			this.systemTray = SystemTray.getSystemTray();

			// Create a popup menu components
			MenuItem restoreItem = new MenuItem("Restore");
			MenuItem lyricItem = new MenuItem("Show Lyric");
			MenuItem playItem = new MenuItem("Play");
			MenuItem nextItem = new MenuItem("Next");
			MenuItem previousItem = new MenuItem("Previous");
			MenuItem pauseItem = new MenuItem("Pause");
			MenuItem stopItem = new MenuItem("Stop");
			MenuItem exitItem = new MenuItem("Exit");

			this.trayMenu.add(restoreItem);
			this.trayMenu.add(lyricItem);
			this.trayMenu.addSeparator();
			this.trayMenu.add(playItem);
			this.trayMenu.add(nextItem);
			this.trayMenu.add(previousItem);
			this.trayMenu.add(pauseItem);
			this.trayMenu.add(stopItem);
			this.trayMenu.addSeparator();
			this.trayMenu.add(exitItem);

			// Attach tray menu listeners
			restoreItem.addActionListener(new TrayRestoreListener(this));
			lyricItem.addActionListener(new ButtonClickRelay(this));
			playItem.addActionListener(new TrayPlayListener(this));
			nextItem.addActionListener(new TrayNextListener(this));
			previousItem.addActionListener(new TrayPreviousListener(this));
			pauseItem.addActionListener(new TrayPauseListener(this));
			stopItem.addActionListener(new TrayStopListener(this));
			exitItem.addActionListener(new TrayExitListener(this));

			this.trayIcon = new TrayIcon(
					com.lorderen.mediaplayer.util.AppUtils.appIconSmall
							.getImage(), "JMediaPlayer-Pro", null);
			this.trayIcon.setImageAutoSize(true);
			this.trayIcon.setPopupMenu(this.trayMenu);
		}
	}

	protected final void initComponents() {

		// The frame uses absolute positioning at a fixed size, so every child added below needs
		// explicit bounds.
		this.frame.setLayout(null);
		this.frame.setResizable(false);

		this.playlistPanel = new JPanel();
		JPanel topPanel = new JPanel();

		this.deckPanel = new JPanel();
		JPanel sliderPanel = new JPanel();
		JPanel openerPanel = new JPanel();
		JPanel repeatPanel = new JPanel();
		JCheckBox syncCheck = new JCheckBox();
		JCheckBox smoothCheck = new JCheckBox();

		this.coverPanel = new IconPanel();

		JLabel volumeLabel = new JLabel();
		JLabel balanceLabel = new JLabel();
		JLabel zeroLabel = new JLabel();

		/* UI buttons initializations. */
		this.downloadButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.downloadIcon);
		this.radioButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.radioIcon);
		this.waveButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.waveIcon);
		this.artistInfoButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.infoIcon);
		this.lyricButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.lyricIcon);
		this.lyricFrame = new LyricFrame();
		// The startup thread has checked the connection by now; a later proxy login starts them.
		if (com.lorderen.mediaplayer.util.AppUtils.online) {
			initOnlineServices();
		}
		this.presetsButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.presetsIcon);
		this.settingButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.settingsIcon);
		this.cdRipperButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.cdIcon);
		this.tagInfoButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.tagIcon);
		this.audioConverterButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.converterIcon);
		this.effectButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.effectIcon);
		this.recordButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.micIcon);
		this.musicCutButton = new LabelButton(
				com.lorderen.mediaplayer.util.AppUtils.cutIcon);

		/* Set event listeners. */
		this.waveButton.addActionListener(this);
		this.downloadButton.addActionListener(this);
		this.artistInfoButton.addActionListener(this);
		this.lyricButton.addActionListener(this);
		this.presetsButton.addActionListener(this);
		this.settingButton.addActionListener(this);
		this.tagInfoButton.addActionListener(this);
		this.radioButton.addActionListener(this);
		this.cdRipperButton.addActionListener(this);
		this.audioConverterButton.addActionListener(this);
		this.recordButton.addActionListener(this);
		this.musicCutButton.addActionListener(this);
		this.effectButton.addActionListener(this);

		/* Set buttons sizes. */
		this.presetsButton.setBounds(960, 540, 40, 20);
		// Tool buttons share one row at y 540, about 46 px apart, from settings at x 400 up to
		// presets at 960.
		this.lyricButton.setBounds(915, 540, 40, 20);
		this.tagInfoButton.setBounds(870, 540, 40, 20);
		this.artistInfoButton.setBounds(824, 540, 40, 20);
		this.waveButton.setBounds(778, 540, 40, 20);
		this.cdRipperButton.setBounds(732, 540, 40, 20);
		this.audioConverterButton.setBounds(686, 540, 40, 20);
		this.effectButton.setBounds(639, 540, 40, 20);
		this.radioButton.setBounds(592, 540, 40, 20);
		this.downloadButton.setBounds(544, 540, 40, 20);
		this.recordButton.setBounds(496, 540, 40, 20);
		this.musicCutButton.setBounds(448, 540, 40, 20);
		this.settingButton.setBounds(400, 540, 40, 20);

		/* Set tips texts. */
		this.presetsButton.setToolTipText("Presets");
		this.lyricButton.setToolTipText("Lyric");
		this.tagInfoButton.setToolTipText("Tag info");
		this.artistInfoButton.setToolTipText("Artist info");
		this.waveButton.setToolTipText("Wave representation");
		this.settingButton.setToolTipText("Setting");
		this.effectButton.setToolTipText("Effect or Filter");
		this.cdRipperButton.setToolTipText("CD Ripper");
		this.audioConverterButton.setToolTipText("Audio Converter");
		this.radioButton.setToolTipText("Radio");
		this.downloadButton.setToolTipText("Download music");
		this.recordButton.setToolTipText("Record");
		this.musicCutButton.setToolTipText("Music Cut");

		// Initialize the RMS variables
		this.leftLevelBar = new JProgressBar(0, 100);
		this.leftLevelBar.setOrientation(SwingConstants.VERTICAL);
		this.leftLevelBar.setToolTipText("Root Mean Square (average power)");

		this.rightLevelBar = new JProgressBar(0, 100);
		this.rightLevelBar.setOrientation(SwingConstants.VERTICAL);
		this.rightLevelBar.setToolTipText("dB");

		this.leftLevelLabel = new JLabel("0");
		this.rightLevelLabel = new JLabel("0");

		this.leftLevelLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.rightLevelLabel.setHorizontalAlignment(SwingConstants.CENTER);

		this.defaultBarColor = this.leftLevelBar.getBackground();

		/* Start the meter thread */
		new MeterThread(this).start();

		this.masterVolume = new Dial();
		this.balanceSlider = new Dial();

		this.superBassSlider = new Dial();
		this.superMidSlider = new Dial();
		this.superTrebleSlider = new Dial();

		// Volume runs from 0.0 to 1.0 with two decimals; onTrackLoaded and the hotkeys use the
		// same scale.
		this.masterVolume.setRange(0.0, 1.0);
		this.masterVolume.setVertical(false);
		this.masterVolume.setPrecision(2);

		this.masterVolume.setColor(AppSettings.getThemeColor());
		this.masterVolume.addControlListener(new PlayerControlListener(this,
				(byte) 0));

		// Tone sliders span 0 to 10 in steps of 0.1 but display with no decimals.
		this.superBassSlider.setRange(0.0, 10.0);
		this.superBassSlider.setVertical(false);
		this.superBassSlider.setPrecision(0);
		this.superBassSlider.setStep(0.1);
		this.superBassSlider.setCoarseStep(0.1);
		this.superBassSlider.setFineStep(0.1);

		this.superBassSlider.setColor(AppSettings.getThemeColor());
		this.superBassSlider.addControlListener(new PlayerControlListener(this,
				(byte) 0));

		this.superMidSlider.setRange(0.0, 10.0);
		this.superMidSlider.setVertical(false);
		this.superMidSlider.setPrecision(0);
		this.superMidSlider.setStep(0.1);
		this.superMidSlider.setCoarseStep(0.1);
		this.superMidSlider.setFineStep(0.1);

		this.superMidSlider.setColor(AppSettings.getThemeColor());
		this.superMidSlider.addControlListener(new PlayerControlListener(this,
				(byte) 0));

		this.superTrebleSlider.setRange(0.0, 10.0);
		this.superTrebleSlider.setVertical(false);
		this.superTrebleSlider.setPrecision(0);
		this.superTrebleSlider.setStep(0.1);
		this.superTrebleSlider.setCoarseStep(0.1);
		this.superTrebleSlider.setFineStep(0.1);

		this.superTrebleSlider.setColor(AppSettings.getThemeColor());
		this.superTrebleSlider.addControlListener(new PlayerControlListener(
				this, (byte) 0));

		// Balance starts at the stored value, moving in steps of 0.001 shown to three decimals.
		this.balanceSlider.setValue(AppSettings.getBalance());
		this.balanceSlider.setFineStep(0.001);

		this.balanceSlider.setColor(AppSettings.getThemeColor());
		this.balanceSlider.setPrecision(3);
		this.balanceSlider.addControlListener(new PlayerControlListener(this,
				(byte) 0));

		repeatPanel.setLayout(null);

		// create repeat and shuffle buttons
		this.shuffleButton = new ShuffleButton();
		this.repeatOneButton = new RepeatOneButton();
		this.repeatAllButton = new RepeatAllButton();
		this.repeatNoneButton = new CompactButton();

		this.shuffleButton.setToolTipText("Shuffle");
		this.repeatOneButton.setToolTipText("Repeat one");
		this.repeatAllButton.setToolTipText("Repeat all");
		this.repeatNoneButton.setToolTipText("Repeat none");

		this.shuffleButton.setBounds(10, 3, 30, 30);
		this.repeatAllButton.setBounds(90, 3, 30, 30);
		this.repeatOneButton.setBounds(180, 3, 30, 30);
		this.repeatNoneButton.setBounds(260, 3, 30, 30);

		this.shuffleButton.addActionListener(this);
		this.repeatAllButton.addActionListener(this);
		this.repeatNoneButton.addActionListener(this);
		this.repeatOneButton.addActionListener(this);

		this.shuffleButton.setSelected(false);
		this.repeatAllButton.setSelected(false);
		this.repeatNoneButton.setSelected(false);
		this.repeatOneButton.setSelected(false);

		// Any stored mode other than ALL, NONE or ONE selects shuffle.
		if (AppSettings.getRepeatMode() == RepeatMode.REPEAT_ALL) {
			this.repeatAllButton.setSelected(true);
			this.repeatModeLabel.setText("Repeat All");
		} else if (AppSettings.getRepeatMode() == RepeatMode.REPEAT_NONE) {
			this.repeatNoneButton.setSelected(true);
			this.repeatModeLabel.setText("No Repeat");
		} else if (AppSettings.getRepeatMode() == RepeatMode.REPEAT_ONE) {
			this.repeatOneButton.setSelected(true);
			this.repeatModeLabel.setText("Repeat One");
		} else {
			this.shuffleButton.setSelected(true);
			this.repeatModeLabel.setText("Shuffle");
		}

		repeatPanel.add(this.shuffleButton);
		repeatPanel.add(this.repeatAllButton);
		repeatPanel.add(this.repeatOneButton);
		repeatPanel.add(this.repeatNoneButton);

		// The remaining layout reads audioEngine and frame, so both must already be set.
		controlHolderSetup(topPanel, openerPanel, sliderPanel, repeatPanel,
				syncCheck, smoothCheck, volumeLabel, balanceLabel, zeroLabel);

	}

	private void controlHolderSetup(JPanel topPanel, JPanel openerPanel,
			JPanel sliderPanel, JPanel repeatPanel, JCheckBox syncCheck,
			JCheckBox smoothCheck, JLabel volumeLabel, JLabel balanceLabel,
			JLabel zeroLabel) {
		// Panel holding the 'open/hide' button
		openerPanel.setLayout(new BorderLayout());

		// Create the 'open/hide' button
		CircleButton opener_button = new CircleButton(com.lorderen.mediaplayer.util.AppUtils.openControlIcon);
		openerPanel.add(opener_button, BorderLayout.CENTER);

		sliderPanel.setLayout(null);

		sliderPanel.setBorder(this.compoundBorder);
		topPanel.setBorder(this.compoundBorder);
		this.deckPanel.setBorder(this.compoundBorder);

		this.coverPanel.setBorder(this.compoundBorder);
		repeatPanel.setBorder(this.compoundBorder);

		JPanel levelLabelsPanel = new JPanel();
		levelLabelsPanel.setLayout(new GridLayout(2, 1));

		JLabel left_label = new JLabel("L");
		JLabel right_label = new JLabel("R");

		levelLabelsPanel.add(left_label);
		levelLabelsPanel.add(right_label);

		JPanel rms_level_bars = new JPanel();
		rms_level_bars.setLayout(new BorderLayout());

		JPanel leftBarPanel = new JPanel();

		JPanel rightBarPanel = new JPanel();

		leftBarPanel.setLayout(new BorderLayout());

		rightBarPanel.setLayout(new BorderLayout());

		leftBarPanel.add(this.leftLevelBar, BorderLayout.CENTER);

		rightBarPanel.add(this.rightLevelBar, BorderLayout.CENTER);

		// rms_level_bars has not been laid out yet, so getHeight() is 0 here. Only the width of 10
		// matters, since BorderLayout stretches EAST and WEST children to the panel height.
		this.leftLevelBar.setPreferredSize(new Dimension(10, rms_level_bars
				.getHeight()));

		this.rightLevelBar.setPreferredSize(new Dimension(10, rms_level_bars
				.getHeight()));

		rms_level_bars.add(leftBarPanel, BorderLayout.EAST);
		rms_level_bars.add(new JLabel(" "), BorderLayout.CENTER);
		rms_level_bars.add(rightBarPanel, BorderLayout.WEST);

		topPanel.setLayout(new BorderLayout());
		topPanel.add(levelLabelsPanel, BorderLayout.WEST);
		topPanel.add(rms_level_bars, BorderLayout.EAST);

		this.deckPanel.setLayout(new BorderLayout());
		this.playlistPanel.setLayout(new BorderLayout());

		/* Add the spectrum display. */
		// The merged and split views get the same style, gradient and bar count from settings, so
		// switching in setView needs no further setup.
		this.audioEngine.getMergeView().setStyle(1);
		this.audioEngine.getMergeView().setBackground(this.frame.getBackground());
		this.audioEngine.getMergeView().setGradient(
				createSpectrumColors(AppSettings.getThemeColor()));
		this.audioEngine.getMergeView().setBarColor(AppSettings.getThemeColor());
		this.audioEngine.getMergeView().setMirrored(false);
		this.audioEngine.getMergeView().setBarCount(
				Integer.parseInt(AppSettings.getSpectrumBars()));
		this.audioEngine.getMergeView().setColor(AppSettings.getThemeColor());

		this.audioEngine.getLeftView().setStyle(1);
		this.audioEngine.getLeftView().setBackground(this.frame.getBackground());
		this.audioEngine.getLeftView().setGradient(
				createSpectrumColors(AppSettings.getThemeColor()));
		this.audioEngine.getLeftView().setBarColor(AppSettings.getThemeColor());
		this.audioEngine.getLeftView().setMirrored(false);
		this.audioEngine.getLeftView().setBarCount(
				Integer.parseInt(AppSettings.getSpectrumBars()));
		this.audioEngine.getLeftView().setColor(AppSettings.getThemeColor());

		this.audioEngine.getRightView().setStyle(1);
		this.audioEngine.getRightView().setBackground(this.frame.getBackground());
		this.audioEngine.getRightView().setGradient(
				createSpectrumColors(AppSettings.getThemeColor()));
		this.audioEngine.getRightView().setBarColor(AppSettings.getThemeColor());
		this.audioEngine.getRightView().setMirrored(false);
		this.audioEngine.getRightView().setBarCount(
				Integer.parseInt(AppSettings.getSpectrumBars()));
		this.audioEngine.getRightView().setColor(AppSettings.getThemeColor());

		this.rightGradient.setStyle(2);
		this.rightGradient.setMirrored(false);
		this.rightGradient.setBackground(this.frame.getBackground());
		this.rightGradient.setGradient(createSpectrumColors(AppSettings
				.getThemeColor()));

		// Both gradients receive playback events, and getSpectrumValue reads the level of
		// rightGradient.
		this.audioEngine.addPlaybackListener(this.leftGradient);
		this.audioEngine.addPlaybackListener(this.rightGradient);

		/* Playlist view initialization. */
		this.playlistView = new PlaylistView(this);

		/* initialize equalizer */
		this.equalizer = new EqualizerPanel();
		// Tone slider values are restored from settings after the equalizer is created; the
		// equalizer then loads its own levels.
		this.superBassSlider.setValue(AppSettings.getBassValue());

		this.superMidSlider.setValue(AppSettings.getMidValue());
		this.superTrebleSlider.setValue(AppSettings.getTrebleValue());
		this.equalizer.loadLevelsFromSettings();

		this.spectrumPanel = new SpectrumPanel(
				this.audioEngine.getSpectrumSource());
		this.visualizer = new Visualizer();
		this.spectrumPanel.setVisualizer(this.visualizer);
		this.spectrumPanel.setActive(true);
		this.spectrumPanel.setBorder(this.compoundBorder);

		this.equalizer.getLeftPanel().setBorder(this.compoundBorder);
		this.equalizer.getLeftPanel().setBounds(305, 279, 698, 128);

		this.equalizer.getRightPanel().setBorder(this.compoundBorder);
		this.equalizer.getRightPanel().setBounds(305, 407, 698, 128);

		this.equalizer.getLeftView().setBorder(this.compoundBorder);
		this.equalizer.getRightView().setBorder(this.compoundBorder);
		this.equalizer.getLeftView().setBounds(305, 238, 328, 41);
		this.equalizer.getRightView().setBounds(674, 238, 328, 41);

		syncCheck.setBounds(641, 239, 20, 20);
		smoothCheck.setBounds(641, 257, 20, 20);

		// The cover panel is 147 by 100; setCoverImage scales images to 145 by 95 to fit inside
		// the border.
		this.coverPanel.setBounds(855, 5, 147, 100);

		/* Place playlist view and level display. */
		this.playlistPanel.setBorder(this.compoundBorder);
		this.playlistPanel.add(this.playlistView, BorderLayout.CENTER);
		topPanel.add(this.rightGradient, BorderLayout.CENTER);

		// setView needs deckPanel and the engine views, both already built at this point.
		setView(AppSettings.getViewMode());

		this.playlistPanel.setBounds(5, 105, 300, 302);
		topPanel.setBounds(5, 5, 300, 100);

		this.deckPanel.setBounds(305, 105, 698, 133);

		this.infoPanel = new JPanel();
		this.infoPanel.setLayout(null);
		this.infoPanel.setBorder(this.compoundBorder);
		this.infoPanel.setBounds(305, 5, 550, 100);

		this.progressSlider = new ValueSlider(this);
		this.progressSlider.setEnabled(false);
		this.infoPanel.add(this.progressSlider);

		this.timeLabel = new JLabel("00:00 / 00:00");
		this.timeLabel.setFont(this.timeLabel.getFont().deriveFont(Font.BOLD));

		this.titleLabel = new JLabel();
		this.titleLabel
				.setFont(this.titleLabel.getFont().deriveFont(Font.BOLD));

		this.stopButton = new StopButton();
		this.stopButton.setEnabled(false);
		this.stopButton.addActionListener(this);

		this.previousButton = new SkipBackButton();
		this.previousButton.setEnabled(false);
		this.previousButton.addActionListener(this);

		this.playPauseButton = new ToggleIconButton();
		this.playPauseButton.addActionListener(this);

		this.nextButton = new SkipForwardButton();
		this.nextButton.setEnabled(false);
		this.nextButton.addActionListener(this);

		this.setTitleText("");
		this.setStatusText("");

		this.titleLabel.setBounds(10, 10, 360, 25);
		this.infoPanel.add(this.titleLabel);

		this.timeLabel.setBounds(10, 60, 90, 25);
		this.infoPanel.add(this.timeLabel);

		this.progressSlider.setBounds(100, 60, 280, 30);
		this.infoPanel.add(this.progressSlider);

		this.nextButton.setBounds(505, 60, 32, 32);
		this.infoPanel.add(this.nextButton);

		this.playPauseButton.setBounds(454, 45, 50, 50);
		this.infoPanel.add(this.playPauseButton);

		this.previousButton.setBounds(421, 60, 32, 32);
		this.infoPanel.add(this.previousButton);

		this.stopButton.setBounds(384, 60, 32, 32);
		this.infoPanel.add(this.stopButton);

		this.statusIndicator = new BusyIndicator(new Dimension(20, 20));
		this.statusIndicator.setBounds(520, 5, 20, 20);
		this.infoPanel.add(this.statusIndicator);

		/* Set equalizer defaults. */
		syncCheck.setSelected(true);
		smoothCheck.setSelected(true);
		this.equalizer.setLinked(true);
		this.equalizer.setSmoothing(true);

		syncCheck.setToolTipText("Synchronize Left and Right");
		smoothCheck.setToolTipText("Smooth");

		syncCheck.addActionListener(new SyncCheckListener(this, syncCheck));

		smoothCheck.addActionListener(new SmoothCheckListener(this, smoothCheck));

		/* Create Effects menu. */
		this.presetsButton.addMouseListener(new PresetsMouseListener(this));

		this.effectsMenu.add(new JMenuItem(new EffectMenuAction(this, "Effect")));
		this.effectsMenu.add(new JMenuItem(new FilterMenuAction(this, "Filter")));

		this.effectButton.addMouseListener(new EffectMouseListener(this));

		this.coverPanel.addMouseListener(new CoverMouseListener(this));

		// volume, balance and tone sliders
		this.masterVolume.setValue(AppSettings.getVolume() / 100f);
		this.masterVolume.setLabel("" + (AppSettings.getVolume() / 10));
		this.masterVolume.setBounds(3, 4, 65, 80);

		this.balanceSlider.setBounds(74, 4, 65, 80);

		this.superBassSlider.setBounds(142, 12, 50, 65);
		this.superMidSlider.setBounds(195, 12, 50, 65);
		this.superTrebleSlider.setBounds(247, 12, 50, 65);

		volumeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		volumeLabel.setBounds(18, 75, 60, 25);
		volumeLabel.setText("" + AppSettings.getVolume());

		balanceLabel.setHorizontalAlignment(SwingConstants.CENTER);
		balanceLabel.setBounds(120, 75, 60, 25);
		balanceLabel.setText("Center");

		zeroLabel.setHorizontalAlignment(SwingConstants.CENTER);
		zeroLabel.setBounds(220, 75, 60, 25);
		zeroLabel.setText("0");

		sliderPanel.setBounds(5, 407, 300, 91);
		repeatPanel.setBounds(5, 498, 300, 36);

		this.masterVolume.setToolTipText("Master Volume");
		this.balanceSlider.setToolTipText("Balance");
		this.superBassSlider.setToolTipText("Super Bass");
		this.superMidSlider.setToolTipText("Super Midle");
		this.superTrebleSlider.setToolTipText("Super Treble");

		sliderPanel.add(this.masterVolume);
		sliderPanel.add(this.balanceSlider);
		sliderPanel.add(this.superBassSlider);
		sliderPanel.add(this.superMidSlider);
		sliderPanel.add(this.superTrebleSlider);

		JPanel holder_bottom = new JPanel(new MigLayout("ins 2 0 2 0"));
		SubstanceLookAndFeel.setDecorationType(holder_bottom,
				DecorationAreaType.FOOTER);

		holder_bottom.add(new JSeparator(SwingConstants.VERTICAL), "hmin 16");
		holder_bottom.add(new JSeparator(SwingConstants.VERTICAL), "hmin 16");

		this.playModeLabel = new JLabel();
		this.playModeLabel.addMouseListener(new PlayModeMouseListener(this));

		JLabel opener_label = new JLabel(
				com.lorderen.mediaplayer.util.AppUtils.openControlIcon);

		JPanel holderPanel = new JPanel();
		holderPanel.setBorder(this.compoundBorder);
		holderPanel.setBounds(sliderPanel.getWidth() + 10, 385, 600, 100);
		opener_label.setToolTipText("Click for expand");
		opener_label.setBounds(sliderPanel.getWidth() - 17, 43, 16, 16);
		opener_label.addMouseListener(new ExpandMouseListener(this,
				opener_label, sliderPanel));

		this.messageLabel.setBounds(5, 540, 100, 20);
		this.messageLabel.setFont(this.messageLabel.getFont().deriveFont(
				Font.BOLD));

		this.repeatModeLabel.setBounds(220, 540, 80, 20);
		this.repeatModeLabel.setFont(this.repeatModeLabel.getFont().deriveFont(
				Font.BOLD));
		this.repeatModeLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		this.frame.add(this.infoPanel);
		this.frame.add(this.playlistPanel);
		this.frame.add(topPanel);
		this.frame.add(this.deckPanel);
		this.frame.add(syncCheck);
		this.frame.add(smoothCheck);
		this.frame.add(this.equalizer.getLeftView());
		this.frame.add(this.equalizer.getRightView());
		this.frame.add(this.equalizer.getLeftPanel());
		this.frame.add(this.equalizer.getRightPanel());
		this.frame.add(repeatPanel);
		this.frame.add(this.coverPanel);
		this.frame.add(this.waveButton);
		this.frame.add(this.presetsButton);
		this.frame.add(this.lyricButton);
		this.frame.add(this.tagInfoButton);
		this.frame.add(this.artistInfoButton);
		this.frame.add(this.settingButton);
		this.frame.add(this.radioButton);
		this.frame.add(this.downloadButton);
		this.frame.add(this.effectButton);
		this.frame.add(this.cdRipperButton);
		this.frame.add(this.audioConverterButton);
		this.frame.add(this.recordButton);
		this.frame.add(this.musicCutButton);
		this.frame.add(this.messageLabel);
		this.frame.add(this.repeatModeLabel);
		this.frame.add(sliderPanel);
	}

	public final void setView(String spectrumStyle) {
		// Cleared first so that switching modes never stacks views in the deck.
		this.deckPanel.removeAll();
		// Any value other than "MERGE", lower case included, gives the split view; the argument
		// must not be null.
		if (spectrumStyle.equals("MERGE")) {
			// add spectrum panel to content panel
			this.deckPanel.add(this.audioEngine.getMergeView(),
					BorderLayout.CENTER);
		} else {
			JSeparator separator = new JSeparator();
			separator.setOrientation(SwingConstants.VERTICAL);

			// Each side shows half of getBarCount(), so a count of 64 gives 32 bars.
			this.audioEngine.getLeftView().setBarCount(
					this.audioEngine.getMergeView().getBarCount() / 2);

			this.audioEngine.getRightView().setBarCount(
					this.audioEngine.getMergeView().getBarCount() / 2);

			this.audioEngine.getLeftView().setPreferredSize(new Dimension(335, 50));
			this.audioEngine.getRightView().setPreferredSize(new Dimension(335, 50));

			// add spectrum panel to content panel
			this.deckPanel.add(this.audioEngine.getLeftView(),
					BorderLayout.WEST);
			this.deckPanel.add(separator, BorderLayout.CENTER);
			this.deckPanel.add(this.audioEngine.getRightView(),
					BorderLayout.EAST);
		}
	}

	public final PlaylistEntry getCurrentTrack() {
		return this.currentTrack;
	}

	/**
	 * Create a gradient to paint in the spectrum views.
	 * 
	 * @param playerColor The accent color.
	 * @return Array of colors used in the {@link ColorGradient} instance.
	 */
	private static Color[] createSpectrumColors(Color playerColor) {
		// Three equal theme-color stops keep the lower part of the 256-color ramp in that color
		// before it moves to yellow and then red.
		Color[] base = new Color[5];
		base[0] = playerColor;
		base[1] = playerColor;
		base[2] = playerColor;
		base[3] = Color.YELLOW;
		base[4] = Color.RED;
		return com.lorderen.mediaplayer.util.ColorGradients
				.buildGradient(base, 256);
	}

	/**
	 * Set the new theme color, refresh UI accordingly. Note that the gradient
	 * of spectrum view is also changed.
	 * 
	 * @param themeColor The new accent color.
	 */
	public final void setThemeColor(Color themeColor) {
		this.leftGradient.setGradient(createSpectrumColors(themeColor));
		// The engine views take their gradient and bar color from AppSettings, not from
		// themeColor. They follow the new color only if it was stored before this call.
		this.audioEngine.getMergeView().setBackground(this.frame.getBackground());
		this.audioEngine.getMergeView().setGradient(
				createSpectrumColors(AppSettings.getThemeColor()));
		this.audioEngine.getMergeView().setColor(themeColor);
		this.audioEngine.getMergeView().setBarColor(AppSettings.getThemeColor());

		this.audioEngine.getLeftView().setBackground(this.frame.getBackground());
		this.audioEngine.getLeftView().setGradient(
				createSpectrumColors(AppSettings.getThemeColor()));
		this.audioEngine.getLeftView().setColor(themeColor);
		this.audioEngine.getLeftView().setBarColor(AppSettings.getThemeColor());

		this.audioEngine.getRightView().setBackground(this.frame.getBackground());
		this.audioEngine.getRightView().setGradient(
				createSpectrumColors(AppSettings.getThemeColor()));
		this.audioEngine.getRightView().setColor(themeColor);
		this.audioEngine.getRightView().setBarColor(AppSettings.getThemeColor());

		this.rightGradient.setGradient(createSpectrumColors(themeColor));

		this.equalizer.setBandColor(themeColor);
		this.equalizer.getLeftView().repaint();
		this.equalizer.scheduleRepaint();
		this.equalizer.getLeftPanel().repaint();
		this.equalizer.getRightPanel().repaint();

		this.frame.repaint();

		this.masterVolume.setColor(themeColor);
		this.balanceSlider.setColor(themeColor);
		this.superBassSlider.setColor(themeColor);
		this.superMidSlider.setColor(themeColor);
		this.superTrebleSlider.setColor(themeColor);

		this.shuffleButton.setAccentColor(themeColor);
		this.repeatOneButton.setAccentColor(themeColor);
		this.repeatAllButton.setAccentColor(themeColor);
		this.repeatNoneButton.setAccentColor(themeColor);
		this.waveButton.setAccentColor(themeColor);
		this.presetsButton.setAccentColor(themeColor);
		this.tagInfoButton.setAccentColor(themeColor);
		this.artistInfoButton.setAccentColor(themeColor);
		this.lyricButton.setAccentColor(themeColor);
		this.settingButton.setAccentColor(themeColor);
		this.recordButton.setAccentColor(themeColor);
		this.musicCutButton.setAccentColor(themeColor);
		this.radioButton.setAccentColor(themeColor);
		this.downloadButton.setAccentColor(themeColor);
		this.effectButton.setAccentColor(themeColor);
		this.cdRipperButton.setAccentColor(themeColor);
		this.audioConverterButton.setAccentColor(themeColor);

		this.visualizer.setColor(themeColor);
		this.playlistView.setColor(themeColor);
	}

	/**
	 * Return the theme border for main frame panels.
	 * @return The border for main frame panels.
	 */
	public final Border getBorder() {
		return this.compoundBorder;
	}

	public final float getSpectrumValue() {
		return this.rightGradient.getLevel();
	}

	public final Color getTitleColor() {
		return this.titleLabel.getForeground();
	}

	/**
	 * Add a new track to the collection of the player.
	 * 
	 * @param entry The entry to add.
	 * @see PlaylistEntry
	 */
	public final void addTrack(PlaylistEntry entry) {
		this.playlistView.addEntry(entry);
	}

	/**
	 * Takes a new track item as argument and performs a playlist view refresh.
	 * 
	 * @param item The entry to add.
	 * @see PlaylistEntry
	 */
	public final void addTrackAndRefresh(PlaylistEntry item) {
		this.playlistView.addEntry(item);
		this.playSelectedEntry();
	}

	/**
	 * Add the entries another start of the player forwarded (SingleInstance).
	 * 
	 * @param entries The list of entries.
	 */
	public final void addFiles(List entries) {
		for (Object entry : entries) {
			this.addTrack((PlaylistEntry) entry);
		}
	}

	/**
	 * Set the new list of items in the playlist view.
	 * 
	 * @param items The list of entries.
	 */
	protected final void setPlaylistItems(List items) {
		this.playlistView.clear();
		this.playlistView.setEntries(items);

		/* tell playlist to rebuild it's inner view. */
		this.playlist.rebuild();

		this.playSelectedEntry();
	}

	/**
	 * Returns the last used directory where user found files.
	 * 
	 * @return Path to folder.
	 */
	public final String getLastDirectory() {
		return this.lastDirectory;
	}

	/**
	 * Set the path used by the player.
	 * 
	 * @param lastDirectory Path to filesystem folder.
	 */
	public final void setLastDirectory(String lastDirectory) {
		this.lastDirectory = lastDirectory;
	}

	/**
	 * Returns the last found media file that was inspected.
	 * 
	 * @return Name of file.
	 */
	public final String getLastFileName() {
		return this.lastFileName;
	}

	/**
	 * Set the last processed file name.
	 * 
	 * @param lastFileName Value with filename.
	 */
	public final void setLastFileName(String lastFileName) {
		this.lastFileName = lastFileName;
	}

	/**
	 * Update or replace the title text of the current track.
	 * 
	 * @param text The new track title.
	 */
	protected final void setTitleText(String text) {
		// null becomes "", so the label never shows "null".
		String display = text != null ? text : "";

		// Set directly on the event dispatch thread, queued from any other thread.
		if (EventQueue.isDispatchThread()) {
			this.titleLabel.setText(display);
		} else {
			EventQueue.invokeLater(new SetTitleTask(this, display));
		}
	}

	/**
	 * Get title of the current playing media.
	 * 
	 * @return The display title for the media.
	 */
	protected final String getTitleText() {
		return this.titleLabel.getText();
	}

	/**
	 * Update or replace the status text.
	 * 
	 * @param msg Display message to show.
	 */
	protected final void setStatusText(String msg) {
		String display = msg != null ? msg : "";

		if (EventQueue.isDispatchThread()) {
			// Status text is shown with one leading space.
			this.messageLabel.setText(" " + display);
		} else {
			EventQueue.invokeLater(new SetStatusTask(this, display));
		}
	}

	/**
	 * Enables or disables the Next and Previous buttons. Note that the
	 * Play/Pause button is not included here.
	 * 
	 * @param value If True, controls set to enabled.
	 */
	private void setControlsEnabled(boolean value) {
		this.previousButton.setEnabled(value);
		this.nextButton.setEnabled(value);
	}

	/**
	 * Stop the audio engine from a background thread.
	 * 
	 */
	public final void stopAsync() {
		new StopThread(this).start();
	}

	/**
	 * Load a track in a background thread.
	 * @param filePath The path of the file.
	 * @param codecName The codec name.
	 */
	public final void loadTrackAsync(String filePath, String codecName) {
		new LoadTrackThread(this, filePath, codecName).start();
	}

	/**
	 * Add a track to the playlist, select it and play it.
	 * @param entry The entry to load.
	 */
	public final void loadTrack(PlaylistEntry entry) {
		this.addTrack(entry);
		for (int i = 0; i < this.playlist.size(); i++) {
			if (this.playlist.get(i) == entry) {
				this.playlist.select(i);
			}
		}
		this.playSelectedEntry();
	}

	/**
	 * Reload from a background thread.
	 */
	public final void reloadAsync() {
		new ReloadThread(this).start();
	}

	/**
	 * Save the playlist async.
	 * 
	 * @param destFile The destinaton filename.
	 * @param format The playlist format to use.
	 */
	public final void saveAsync(String destFile, String format) {
		new SaveThread(this, destFile, format).start();
	}

	/**
	 * Search the lyric of a song in the background and show it in the lyric window.
	 */
	public final void findLyric(String artist, String title) {
		new LyricSearchThread(this, artist, title).start();
	}

	/**
	 * Search the lyric again with the artist and title the user corrected.
	 */
	public final void retrySearch(String artist, String title) {
		findLyric(artist, title);
	}

	/**
	 * Search the cover of a song by artist and title (Amazon, then Echo Nest).
	 */
	public final void findCover(String artist, String title) {
		this.coverArtFinder.fetchCoverForArtist(artist, title);
	}

	/**
	 * Find the lyric and the cover of the current local track, from its tags.
	 */
	public final void refreshOnlineServices() {
		final PlaylistEntry track = this.currentTrack;
		if (track != null && track.isLocal() && track.hasTag()) {
			findLyric(track.getTag().getArtist(), track.getTag().getTitle());
			new CoverSearchThread(this, track).start();
		}
	}

	/**
	 * Start the online job that needs no track: the radio watcher finding the lyric and cover
	 * of each new stream title.
	 */
	public final void initOnlineServices() {
		new RadioLyricThread(this).start();
	}

	/**
	 * The name of the current entry; on a radio it is "StreamTitle (station)".
	 */
	final String getStreamTitle() {
		PlaylistEntry track = this.currentTrack;
		return track == null ? this.lastStreamTitle : track.getName();
	}

	/** The artist of the current track or stream, as its lyric was searched. */
	public final String getCurrentArtist() {
		return this.songArtist;
	}

	final void setSongArtist(String artist) {
		this.songArtist = artist;
	}

	final void setSongTitle(String title) {
		this.songTitle = title;
	}

	/**
	 * Show the cover image at the given path, or the default icon if the path
	 * is empty.
	 * 
	 * @param imagepath The path to image.
	 */
	public final void setCoverImage(String imagepath) {
		// An empty path shows the large application icon; the argument must not be null.
		if (imagepath.equals("")) {
			this.coverPanel.setIcon(com.lorderen.mediaplayer.util.AppUtils.appIconLarge);
			this.coverPanel.setText("");
		} else {
			ImageIcon imageIcon = new ImageIcon(imagepath);
			Image image = imageIcon.getImage();
			// Scaled to 145 by 95 to fit the 147 by 100 cover panel inside its border.
			image = image.getScaledInstance(145, 95, Image.SCALE_SMOOTH);
			this.coverPanel.setIcon(new ImageIcon(image));
			// The panel text keeps the path of the image shown.
			this.coverPanel.setText(imagepath);
		}

		this.coverPanel.repaint();
	}

	/**
	 * Apply the equalizer settings to the player.
	 * 
	 */
	public final void refreshEqualizer() {
		this.equalizer.applyToPlayer();
	}

	/**
	 * Returns the slider corresponding to Master Volume control.
	 * 
	 * @return A Dial object.
	 */
	public final Dial getMasterVolume() {
		return this.masterVolume;
	}

	/**
	 * Refresh the visual representation of internal components, trigerred from
	 * outside the Swing thread.
	 * 
	 */
	public final void updateUiAsync() {
		SwingUtilities.invokeLater(new UpdateUiTask(this));
	}

	/**
	 * Show a dialog with an information message.
	 * @param msg The message to show.
	 * @param title Window title.
	 */
	public final void showMessageAsync(String msg, String title) {
		SwingUtilities.invokeLater(new MessageTask(this, title, msg));
	}

	/**
	 * Retrieve media info from the audio engine.
	 * @return Media metadata.
	 */
	public final MediaInfo getMediaInfo() {
		return this.audioEngine.getMediaInfo();
	}

	/**
	 * Proceed with respective action in relation to the event sent from a
	 * registered Component.
	 * @param e The event packet.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		String cmd = e.getActionCommand();

		// Buttons are matched by identity, and the command checks below run for every event,
		// button clicks included.
		if (source == this.playPauseButton) {
			playPause();
		} else if (source == this.nextButton) {
			playNext();
		} else if (source == this.previousButton) {
			playPrevious();
		} else if (source == this.stopButton) {
			this.audioEngine.stop();
		} else if (source == this.recordButton) {
			new RecorderFrame();
		} else if (source == this.musicCutButton) {
			if (this.currentTrack != null
					&& new File(this.currentTrack.getPath()).isFile()) {
				new MusicEditor(this.currentTrack.getPath());
			} else {
				new MusicEditor().reload();
			}
		} else if (source == this.settingButton) {
			new PreferencesDialog(this.audioEngine, this).setVisible(true);
		} else if (source == this.radioButton) {
			new RadioBrowserFrame();
		} else if (source == this.downloadButton) {
			new DownloadFrame().buildUi();
		} else if (source == this.cdRipperButton) {
			// The dialog works on Windows only, kept as one; elsewhere each new one tells so and is
			// disposed.
			if (Platform.isWindows) {
				CdRipperDialog.getInstance().setVisible(true);
			} else {
				new CdRipperDialog();
			}
		} else if (source == this.audioConverterButton) {
			new ConverterFrame();
		} else if (source.equals(this.repeatNoneButton)) {
			this.playlist.setRepeatMode(RepeatMode.REPEAT_NONE);

			// set correct button status
			this.repeatNoneButton.setSelected(true);
			this.repeatAllButton.setSelected(false);
			this.repeatOneButton.setSelected(false);
			this.shuffleButton.setSelected(false);
			this.repeatModeLabel.setText("No Repeat");
		} else if (source.equals(this.repeatOneButton)) {
			this.playlist.setRepeatMode(RepeatMode.REPEAT_ONE);

			// set correct button status
			this.repeatOneButton.setSelected(true);
			this.repeatAllButton.setSelected(false);
			this.repeatNoneButton.setSelected(false);
			this.shuffleButton.setSelected(false);
			this.repeatModeLabel.setText("Repeat one");
		} else if (source.equals(this.repeatAllButton)) {
			this.repeatAllButton.setSelected(true);

			this.playlist.setRepeatMode(RepeatMode.REPEAT_ALL);

			// set correct button status
			this.repeatNoneButton.setSelected(false);
			this.repeatOneButton.setSelected(false);
			this.shuffleButton.setSelected(false);
			this.repeatModeLabel.setText("Repeat All");
		} else if (source.equals(this.shuffleButton)) {
			this.playlist.setRepeatMode(RepeatMode.SHUFFLE);
			this.shuffleButton.setSelected(true);

			// set correct button status
			this.repeatAllButton.setSelected(false);
			this.repeatNoneButton.setSelected(false);
			this.repeatOneButton.setSelected(false);
			this.repeatModeLabel.setText("Shuffle");
		} else if (source == this.waveButton) {
			new VisualizerFrame(this);
		} else if (source == this.tagInfoButton) {
			new TagInfoFrame(this.currentTrack).setVisible(true);
		} else if (source == this.lyricButton) {
			this.lyricFrame.showWindow();
		} else if (source == this.artistInfoButton) {
			new ArtistInfoFrame();
		}

		// Only the "Normalize" item is a JCheckBoxMenuItem, so the cast holds for that item alone.
		if (cmd.equals("Normalize")) {
			JCheckBoxMenuItem item = (JCheckBoxMenuItem) e.getSource();
			boolean value = item.isSelected();

			this.equalizer.setAutoVolume(value);
			// Checking starts a LevelSamplerThread; unchecking only turns automatic volume off.
			if (value) {
				logger.info("Change equalizer to automatic {}", "");

				new LevelSamplerThread(this).start();
			}

		} else if (cmd.equals("Normal")) {
			// Each built-in preset is applied and written back with savePresetToSettings at
			// once.
			this.equalizer.applyPreset(this.equalizer.getPresetFlat());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetFlat());

		} else if (cmd.equals("Classical")) {
			this.equalizer.applyPreset(this.equalizer.getPresetClassical());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetClassical());

		} else if (cmd.equals("Club")) {
			this.equalizer.applyPreset(this.equalizer.getPresetClub());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetClub());

		} else if (cmd.equals("Dance")) {
			this.equalizer.applyPreset(this.equalizer.getPresetDance());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetDance());

		} else if (cmd.equals("Full Bass")) {
			this.equalizer.applyPreset(this.equalizer.getPresetFullBass());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetFullBass());

		} else if (cmd.equals("Full Bass & Treble")) {
			this.equalizer.applyPreset(this.equalizer.getPresetFullBassTreble());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetFullBassTreble());

		} else if (cmd.equals("Full Treble")) {
			this.equalizer.applyPreset(this.equalizer.getPresetFullTreble());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetFullTreble());

		} else if (cmd.equals("Laptop")) {
			this.equalizer.applyPreset(this.equalizer.getPresetLaptop());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetLaptop());

		} else if (cmd.equals("Live")) {
			this.equalizer.applyPreset(this.equalizer.getPresetLive());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetLive());

		} else if (cmd.equals("Party")) {
			this.equalizer.applyPreset(this.equalizer.getPresetParty());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetParty());

		} else if (cmd.equals("Pop")) {
			this.equalizer.applyPreset(this.equalizer.getPresetPop());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetPop());

		} else if (cmd.equals("Reggae")) {
			this.equalizer.applyPreset(this.equalizer.getPresetReggae());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetReggae());

		} else if (cmd.equals("Rock")) {
			this.equalizer.applyPreset(this.equalizer.getPresetRock());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetRock());

		} else if (cmd.equals("Techno")) {
			this.equalizer.applyPreset(this.equalizer.getPresetTechno());
			this.equalizer.savePresetToSettings(this.equalizer.getPresetTechno());

		} else if (cmd.equals("Save")) {

			String presetName = JOptionPane.showInputDialog(PlayerGUI.getInstance().frame,
					"Enter the name.", "Custom EQ", JOptionPane.QUESTION_MESSAGE);
			// dialog cancelled
			if (presetName == null) {
				// Cancelling returns before anything is added or saved.
				return;
			}
			JMenuItem presetItem = new JMenuItem(presetName);
			presetItem.addActionListener(this);
			boolean alreadyPresent = false;

			// A name already in the menu is not added twice, but the preset is still saved under
			// that name.
			for (Component menuComponent : this.equalizerMenu.getComponents()) {
				if (menuComponent instanceof JMenuItem) {
					JMenuItem item = (JMenuItem) menuComponent;
					if (item.getText().equals(presetName))
						alreadyPresent = true;
				}
			}

			if (!alreadyPresent) {
				this.equalizerMenu.add(presetItem);
			}

			this.equalizer.saveToFile(presetName);

		} else if (source instanceof JMenuItem) {
			// Custom preset items read from .eq files land here, with their name as the command.
			this.equalizer.loadFromFileAsync(cmd);
		}
	}

	/**
	 * Show the buffering message in the status bar.
	 */
	@Override
	public final void onBuffering() {
		setStatusText(com.lorderen.mediaplayer.util.AppUtils.translate("MainFrame.StatusBar.Buffering"));
	}

	/**
	 * Notify that an audio track has been loaded by the audio engine; applies
	 * volume and balance and shows the track name.
	 */
	@Override
	public final void onTrackLoaded() {
		try {
			// Stored volume is a percentage: 75 becomes 0.75.
			this.audioEngine.setVolume(AppSettings.getVolume() / 100f);
			this.audioEngine.setBalance(AppSettings.getBalance());
		} catch (PlayerException ex) {
			logger.error(ex.getMessage(), ex);
		} finally {
			// Runs in finally, so title and status are updated even when setting volume or balance
			// fails.
			if (this.currentTrack != null) {
				if (!this.currentTrack.isLoaded()) {
				    this.currentTrack.getInfo();
				}

				this.setTitleText(this.currentTrack.getName());
				this.setStatusText((this.currentTrack.getInfo()).getChannelMode());
				this.refreshOnlineServices();
			}
		}

		// Queued after the title and status calls above.
		EventQueue.invokeLater(new TrackLoadedTask(this));
	}

	/**
	 * Check the playback mode and start the execution of next item if required.
	 */
	@Override
	public final void onTrackEnded() {
		// An empty playlist always stops, whatever the repeat mode.
		if (this.playlist.isEmpty()) {
			this.audioEngine.stop();
		} else {
			switch (this.playlist.getRepeatMode()) {
			case REPEAT_NONE:
				// end of playlist
				if (this.playlist.getIndex() == (this.playlist.size() - 1)) {
					this.audioEngine.stop();
					break;
				}

			// REPEAT_NONE falls through to here when the current index is not the last one. It
			// then advances with playNext just as SHUFFLE does. Only the last entry stops playback
			// in that mode.
			case SHUFFLE:
				this.playNext();
				break;

			// playPause calls neither next nor previous on the playlist, so this branch does not
			// advance the index the way the other modes do.
			case REPEAT_ONE:
				this.audioEngine.stop();
				this.playPause();
				break;

			case REPEAT_ALL:
				this.playNext();
				break;
			}
		}
	}

	/**
	 * Change UI reference to current playing entry.
	 */
	@Override
	public final void onTrackChanged() {
		EventQueue.invokeLater(new TrackChangedTask(this));
	}

	/**
	 * Update the time indicator in real time.
	 * 
	 * @param event The playback event.
	 */
	@Override
	public final void onPlaybackProgress(PlaybackEvent event) {
		// Progress events are dropped while the user drags or seeks with the slider, so engine
		// updates do not move the knob under the user. They are also dropped with no current track
		// or a hidden frame.
		if (this.currentTrack == null || this.progressSlider.getValueIsAdjusting() ||
				this.progressSlider.isDragging() || !this.frame.isVisible()) {
			return;
		}

		// The event time is rounded to whole seconds and added to the slider's seconds: 30 plus
		// 2600 ms gives 33.
		int seconds = this.progressSlider.getLastValue()
				+ Math.round((float) event.getTimeMillis() / 1000);
		this.updateTime(seconds);

		// display metadata for stream
		Map metadata = event.getMetadata();
		String streamTitle = "mp3.shoutcast.metadata.StreamTitle";

		// Stream titles are applied only to entries that are not loaded, and only when the
		// SHOUTcast StreamTitle key is present.
		if (!this.currentTrack.isLoaded() && metadata.containsKey(streamTitle)) {
			String title = (String) metadata.get(streamTitle);
			title = title.trim();

			AudioMetadata info = this.currentTrack.getInfo();

			// The name becomes "stream title (info title)", e.g. "Song (Station)". A blank stream
			// title leaves the name as it is.
			if (!title.isEmpty() && info != null) {
				StringBuilder sb = new StringBuilder(title);
				sb.append(" (");
				sb.append(info.getTitle());
				sb.append(")");

				// Only a changed name queues a TitleUpdateTask, so repeated metadata with the same
				// title does not flood the event queue.
				if (!this.currentTrack.getName().equals(sb.toString())) {
					this.currentTrack.setName(sb.toString());

					EventQueue.invokeLater(new TitleUpdateTask(this));
				}
			}
		}
	}

	/**
	 * Reset or restart UI on playback start.
	 * 
	 */
	@Override
	public final void onPlaybackStarted() {
		EventQueue.invokeLater(new TrackStartTask(this));
	}

	/**
	 * Show play again on the play/pause button, as for a loaded track.
	 * 
	 */
	@Override
	public final void onPaused() {
		EventQueue.invokeLater(new TrackLoadedTask(this));
	}

	/**
	 * Reset the interface.
	 * 
	 */
	@Override
	public final void onPlaybackStopped() {
		// Cleared at once on the calling thread, before TrackClearedTask runs, so progress and
		// time updates arriving after the stop see no track.
		this.currentTrack = null;

		EventQueue.invokeLater(new TrackClearedTask(this));
	}

	/**
	 * Loads the selected entry.
	 * 
	 */
	@Override
	public final void loadSelectedEntry() {
		// loadSelectedEntry and playSelectedEntry differ only in the flag passed to
		// LoadTrackWorker.
		new LoadTrackWorker(this, false).execute();
	}

	/**
	 * Loads and plays the selected entry.
	 * 
	 */
	@Override
	public final void playSelectedEntry() {
		new LoadTrackWorker(this, true).execute();
	}

	/**
	 * Go back to the previous item.
	 * 
	 */
	public final void playPrevious() {
		// An empty playlist ignores the request; otherwise the index moves and the entry it
		// selects is loaded and played.
		if (!this.playlist.isEmpty()) {
			this.playlist.previous();
			this.playSelectedEntry();
		}
	}

	/**
	 * Advances the player to the next item.
	 * 
	 */
	public final void playNext() {
		if (!this.playlist.isEmpty()) {
			this.playlist.next();
			this.playSelectedEntry();
		}
	}

	/**
	 * Toggle between play and pause, depending on the state of the audio
	 * engine.
	 * 
	 */
	public final void playPause() {
		try {
			// With an empty playlist, startPlayback is requested only in states UNKNOWN or STOPPED.
			// With entries, an index of -1 triggers a rebuild unless the state is PLAYING or PAUSED.
			if (this.playlist.isEmpty()) {
				if (this.audioEngine.getState() == MixerManager.UNKNOWN
						|| this.audioEngine.getState() == MixerManager.STOPPED) {
					this.playlistView.startPlayback();
				}
			} else {
				if (this.audioEngine.getState() != MixerManager.PLAYING
						&& this.audioEngine.getState() != MixerManager.PAUSED) {
					if (this.playlist.getIndex() == -1) {
						this.playlist.rebuild();
					}
				}
			}

			// The state is read again after the steps above, which may have changed it. OPENED and
			// PAUSED play, PLAYING pauses, and any other value loads and plays the selected entry.
			switch (this.audioEngine.getState()) {
			case MixerManager.OPENED:
			case MixerManager.PAUSED:
				this.audioEngine.play();
				break;

			case MixerManager.PLAYING:
				this.audioEngine.pause();
				break;

			default:
				this.playSelectedEntry();
			}

		} catch (PlayerException ex) {
			logger.error(ex.getMessage());
		}
	}

	/**
	 * Request the audio engine to stop the playback.
	 * 
	 */
	public final void stop() {
		this.audioEngine.stop();
	}

	/**
	 * Update the time indicator value when requested from outside.
	 * 
	 * @param value Playback position in seconds.
	 */
	@Override
	public final void updateTime(int value) {
		int sliderValue = 0;
		StringBuilder sb = new StringBuilder();

		// With no current track the label resets to "00:00 / 00:00" and the slider to 0.
		if (this.currentTrack == null) {
			sb.append("00:00 / 00:00");
		} else {
			String duration = this.currentTrack.getDuration();
			// The value is in seconds, as the slider is: 125 shows as 02:05 and moves the slider
			// below to 125.
			long seconds = TimeUnit.SECONDS.toSeconds(value);

			// Without a known duration only the elapsed part is shown, with no " / " suffix.
			if (com.lorderen.mediaplayer.util.AppUtils.isNullOrEmpty(duration)) {
				sb.append(PlaylistEntry.formatSeconds(seconds));
			} else {
				sb.append(PlaylistEntry.formatSeconds(seconds));
				sb.append(" / ").append(duration);
			}

			sliderValue = value;
		}

		// Swing components are touched only on the event dispatch thread; from any other thread
		// the values are handed to SetTimeTask instead.
		if (EventQueue.isDispatchThread()) {
			this.progressSlider.setValue(sliderValue);
			this.timeLabel.setText(sb.toString());
		} else {
			EventQueue.invokeLater(new SetTimeTask(this, sliderValue, sb.toString()));
		}
	}

	/**
	 * Check the time indicator and seek if needed.
	 * 
	 */
	@Override
	public final void seekFromSlider() {
		try {
			// A disabled slider never seeks; initComponents creates it disabled.
			if (this.progressSlider.isEnabled()) {
				// Maps the slider position onto the engine duration: duration times value over
				// maximum, e.g. 240000 * 250 / 1000 = 60000. The double cast keeps the product in
				// floating point, so it neither overflows nor truncates before rounding.
				long progress = Math.round((double) this.audioEngine.getDuration()
						* this.progressSlider.getValue()
						/ this.progressSlider.getMaximum());
				this.audioEngine.seek(progress);
			}
		} catch (PlayerException ex) {
			logger.error(ex.getMessage(), ex);
		}
	}

	/**
	 * Turn on Next and Previous buttons when the playlist is not empty.
	 * 
	 */
	@Override
	public final void onPlaylistNotEmpty() {
		// Buttons are switched on only while Previous is off, so repeated calls change nothing.
		// Next follows because setControlsEnabled sets both.
		if (!this.playlist.isEmpty()) {
			// Enough items, execute the operation
			if (!this.previousButton.isEnabled()) {
				this.setControlsEnabled(true);
			}
		}
	}

	/**
	 * Turn off Next and Previous buttons when the playlist is empty.
	 * 
	 */
	@Override
	public final void onPlaylistEmpty() {
		if (this.playlist.isEmpty()) {
			// The engine is stopped only when its state is neither PLAYING nor PAUSED; the buttons
			// are disabled either way.
			if ((this.audioEngine.getState() != MixerManager.PLAYING)
					&& ((this.audioEngine.getState() != MixerManager.PAUSED))) {
				this.audioEngine.stop();
			}
			this.setControlsEnabled(false);
		}
	}

	/**
	 * Refresh the playmode icon and update tooltip description accordingly.
	 * 
	 */
	@Override
	public final void updatePlayModeIcon() {
		RepeatMode mode = this.playlist.getRepeatMode();
		// Every refresh also stores the current mode in settings.
		AppSettings.setRepeatMode(mode);

		StringBuilder sb = new StringBuilder();
		sb.append("<html><b>")
				.append(com.lorderen.mediaplayer.util.AppUtils.translate("MainFrame.Menu.Player.PlayMode"));
		sb.append("</b><br>");

		switch (mode) {
		case REPEAT_NONE:
			this.playModeLabel.setIcon(com.lorderen.mediaplayer.util.AppUtils.repeatNoneIcon);
			sb.append(com.lorderen.mediaplayer.util.AppUtils
					.translate("MainFrame.Menu.Player.PlayMode.RepeatNone"));
			break;
		case REPEAT_ONE:
			this.playModeLabel.setIcon(com.lorderen.mediaplayer.util.AppUtils.repeatOneIcon);
			sb.append(com.lorderen.mediaplayer.util.AppUtils
					.translate("MainFrame.Menu.Player.PlayMode.RepeatOne"));
			break;
		case REPEAT_ALL:
			this.playModeLabel.setIcon(com.lorderen.mediaplayer.util.AppUtils.repeatAllIcon);
			sb.append(com.lorderen.mediaplayer.util.AppUtils
					.translate("MainFrame.Menu.Player.PlayMode.RepeatAll"));
			break;
		case SHUFFLE:
			this.playModeLabel.setIcon(com.lorderen.mediaplayer.util.AppUtils.shuffleIcon);
			sb.append(com.lorderen.mediaplayer.util.AppUtils
					.translate("MainFrame.Menu.Player.PlayMode.Shuffle"));
			break;
		// Unlisted modes get no icon, and the tooltip keeps only its heading.
		default:
			this.playModeLabel.setIcon(null);
			break;
		}

		sb.append("</html>");
		this.playModeLabel.setToolTipText(sb.toString());
	}

	/**
	 * Scan intellitype event and invoke playback operation accordingly.
	 * 
	 * @param command Code for the media keys intercepted.
	 * @see IntellitypeListener
	 */
	public final void onIntellitype(int command) {
		// Only the four media commands act; any other code is logged at debug level.
		switch (command) {
		case JIntellitypeConstants.APPCOMMAND_MEDIA_PLAY_PAUSE:
			logger.debug("APPCOMMAND_MEDIA_PLAY_PAUSE command received: "
					+ Integer.toString(command));
			playPause();
			break;

		case JIntellitypeConstants.APPCOMMAND_MEDIA_STOP:
			logger.debug("APPCOMMAND_MEDIA_STOP command received: "
					+ Integer.toString(command));
			stop();
			break;

		case JIntellitypeConstants.APPCOMMAND_MEDIA_NEXTTRACK:
			logger.debug("APPCOMMAND_MEDIA_NEXTTRACK command received: "
					+ Integer.toString(command));
			playNext();
			break;

		case JIntellitypeConstants.APPCOMMAND_MEDIA_PREVIOUSTRACK:
			logger.debug("APPCOMMAND_MEDIA_PREVIOUSTRACK command received: "
					+ Integer.toString(command));
			playPrevious();
			break;

		default:
			logger.debug("Undefined INTELLITYPE command received: "
					+ Integer.toString(command));
			break;
		}
	}

	/**
	 * Set the swing component animations by allowing or disallowing them
	 * (according to user preference).
	 * 
	 * @param enabled If true allow the animation facets ARM, FOCUS,
	 *            GHOSTING_BUTTON_PRESS and PRESS
	 */
	@Override
	public final void setAnimationsEnabled(boolean enabled) {
		if (enabled) {
			AnimationConfigurationManager.getInstance().allowAnimations(
					AnimationFacet.ARM);
			AnimationConfigurationManager.getInstance().allowAnimations(
					AnimationFacet.FOCUS);
			AnimationConfigurationManager.getInstance().allowAnimations(
					AnimationFacet.GHOSTING_BUTTON_PRESS);
			AnimationConfigurationManager.getInstance().allowAnimations(
					AnimationFacet.PRESS);
		} else {
			AnimationConfigurationManager.getInstance().disallowAnimations(
					AnimationFacet.ARM);
			AnimationConfigurationManager.getInstance().disallowAnimations(
					AnimationFacet.FOCUS);
			AnimationConfigurationManager.getInstance().disallowAnimations(
					AnimationFacet.GHOSTING_BUTTON_PRESS);
			AnimationConfigurationManager.getInstance().disallowAnimations(
					AnimationFacet.PRESS);
		}
	}

	/**
	 * Start the refresh thread.
	 * 
	 */
	protected final void startRefreshTask() {
		new RefreshThread(this).start();
	}

	/**
	 * Start the update thread.
	 * 
	 */
	protected final void startUpdateTask() {
		new UpdateThread(this).start();
	}

	/* Always accepts. */
	static boolean accepts(PlayerGUI gui, boolean state) {
		// Both arguments are ignored.
		return true;
	}

	/**
	 * Handle a global key event; every second event runs the action bound to
	 * the key code when hotkeys are armed and ready.
	 * 
	 * @param gui The player.
	 * @param keyCode The key code received.
	 */
	static void handleHotkey(PlayerGUI gui, int keyCode) {
		// The flag flips on every call, even while hotkeys are not armed, so the odd/even count of
		// events carries on across disarmed periods. The first event sets it true and may act; the
		// second sets it false and is ignored.
		if (gui.toggleState) {
			gui.toggleState = false;
		} else {
			gui.toggleState = true;
		}

		// Each binding is tested on its own rather than with else-if, so one key code bound to
		// several actions runs all of them. Play and pause both call playPause, so a key bound to
		// both toggles twice.
		if (gui.hotkeysArmed && gui.hotkeysReady && gui.toggleState) {
			if (keyCode == Integer.parseInt(AppSettings.getPlayHotkey())) {
				gui.playPause();
			}
			if (keyCode == Integer.parseInt(AppSettings.getNextHotkey())) {
				gui.playNext();
			}
			if (keyCode == Integer.parseInt(AppSettings.getPreviousHotkey())) {
				gui.playPrevious();
			}
			if (keyCode == Integer.parseInt(AppSettings.getStopHotkey())) {
				gui.audioEngine.stop();
			}
			if (keyCode == Integer.parseInt(AppSettings.getPauseHotkey())) {
				gui.playPause();
			}
			if (keyCode == Integer.parseInt(AppSettings.getVolumeUpHotkey())) {
				// Steps of 0.02 on the 0.0 to 1.0 volume scale, e.g. 0.50 becomes 0.52, so about
				// 50 presses span the whole range.
				gui.masterVolume.setValue(gui.masterVolume.getValue() + 0.02);
			}
			if (keyCode == Integer.parseInt(AppSettings.getVolumeDownHotkey())) {
				gui.masterVolume.setValue(gui.masterVolume.getValue() - 0.02);
			}
			// Both settings callbacks run after every accepted event, whether or not any binding
			// matched.
			AppSettings.onHotkeyHandled();
			AppSettings.onHotkeyCompleted();
		}
	}

	/**
	 * Convert an icon to an image, painting it on a compatible image when it
	 * is not an ImageIcon.
	 * 
	 * @param gui The player.
	 * @param icon The icon to convert.
	 * @return The image of the icon.
	 */
	static Image iconToImage(PlayerGUI gui, Icon icon) {
		// An ImageIcon returns its own image.
		if (icon instanceof ImageIcon) {
			return ((ImageIcon) icon).getImage();
		}

		// Other icons are painted at 0,0 with no component onto a compatible image of the icon's
		// size. Width and height must both be positive for createCompatibleImage.
		int width = icon.getIconWidth();
		int height = icon.getIconHeight();
		GraphicsEnvironment environment = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		GraphicsDevice device = environment.getDefaultScreenDevice();
		GraphicsConfiguration configuration = device.getDefaultConfiguration();
		BufferedImage image = configuration.createCompatibleImage(width, height);
		Graphics2D graphics = image.createGraphics();
		icon.paintIcon(null, graphics, 0, 0);
		graphics.dispose();
		return image;
	}
}

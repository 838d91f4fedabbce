/*
 * Builds the modal preferences dialog of the player. A row of mutually exclusive toggle buttons
 * flips a CardLayout between general, audio, hotkey, color, file association and about cards, and
 * every card is built once in the constructor from values read from AppSettings. Some controls
 * write back at once through actionPerformed. Others act through listener objects that receive the
 * dialog itself and reach its package-private fields and the static helpers applyColor,
 * restoreDefaultHotkeys, saveHotkeys and applyAssociations. The hotkey rows keep one fixed order
 * that saveHotkeys depends on, and the association check boxes share their index with
 * FileExtensions.extensions.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.info.AppInfo;
import com.lorderen.mediaplayer.engine.MixerManager;
import com.lorderen.mediaplayer.ui.skin.SkinSelector;
import com.lorderen.mediaplayer.ui.effects.EffectsListener;
import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.formats.FileExtensions;
import com.lorderen.mediaplayer.util.GradientPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.jdic.filetypes.Action;
import org.jdesktop.jdic.filetypes.Association;
import org.jdesktop.jdic.filetypes.AssociationAlreadyRegisteredException;
import org.jdesktop.jdic.filetypes.AssociationNotRegisteredException;
import org.jdesktop.jdic.filetypes.AssociationService;
import org.jdesktop.jdic.filetypes.RegisterFailedException;

/**
 * Serves as its own ActionListener for the navigation buttons, the UI effects box, the update box,
 * the cache button, the mixer combo and the close button. actionPerformed tells these apart by
 * comparing the event source against each field.
 */
public final class PreferencesDialog extends JDialog implements ActionListener {
	/**
	 * Receives the mixer name picked in the audio card through setMixer, at the same moment the
	 * name is stored in AppSettings.
	 */
	private MixerManager mixerSelector;

	/**
	 * Gets every change of the UI effects box as a setAnimationsEnabled call, so the running
	 * interface follows the setting without a restart.
	 */
	private EffectsListener effectsTarget;

	/**
	 * Stores an instance of a <code>CardLayout</code>, allows changes in the
	 * settings panel.
	 */
	private CardLayout cardLayout;

	/**
	 * Stores an instance of a <code>JPanel</code> that contains card-panels.
	 */
	JPanel cardPanel;

	/**
	 * Stores the currently application's version.
	 */
	private final AppInfo version = AppInfo.getInstance();

	/**
	 * Stores an instance of a <code>JToggleButton</code>
	 */
	private JToggleButton generalButton;

	/**
	 * Stores an instance of a <code>JToggleButton</code>
	 */
	private JToggleButton audioButton;

	/**
	 * Stores an instance of a <code>JToggleButton</code>
	 */
	private JToggleButton hotkeysButton;

	/**
	 * Stores an instance of a <code>JToggleButton</code>
	 */
	private JToggleButton colorsButton;

	/**
	 * Stores an instance of a <code>JToggleButton</code>
	 */
	private JToggleButton associationButton;

	/**
	 * Stores an instance of a <code>JToggleButton</code>
	 */
	private JToggleButton aboutButton;

	/**
	 * Stores an instance of a <code>SkinSelector</code>
	 */
	private SkinSelector skinSelector;

	/**
	 * Starts from AppSettings.isUiEffectsEnabled; each click both stores the new flag and passes
	 * it to effectsTarget.
	 */
	private JCheckBox uiEffectsCheckBox;

	/**
	 * Holds one box per entry of FileExtensions.extensions, at the same index. The array is only
	 * sized here, and createAssociationPanel fills every slot before applyAssociations reads them.
	 */
	JCheckBox associationBoxes[] = new JCheckBox[FileExtensions.extensions.length];

	/**
	 * Edits the number of spectrum bars within the range set by its SpinnerNumberModel; a
	 * SpectrumBarsListener is attached only at the end of the constructor.
	 */
	JSpinner spectrumBarsSpinner;

	private JCheckBox checkUpdatesBox;

	/**
	 * Displays the cache directory path. After a successful change it is refreshed from
	 * AppSettings, and its text is never parsed back.
	 */
	private JTextField cacheDirField;

	/**
	 * Lists the names from MixerManager.getMixerNames; a selection is applied to mixerSelector and
	 * stored as the mixer name.
	 */
	private JComboBox mixerCombo;

	/**
	 * Offers exactly two fixed style strings. The stored style is selected by equality, so a
	 * stored value equal to neither item leaves the first item, which addItem selected
	 * automatically, in place.
	 */
	JComboBox spectrumStyleCombo;

	private JButton changeCacheButton;

	private JButton closeButton;

	private JButton applyAssociationButton;

	/**
	 * Receives key presses through a KeyCaptureAdapter that holds this dialog; the field sits
	 * after the fixed "Ctrl + Alt + " label.
	 */
	JTextField hotkeyField = new JTextField();
	
	String hotkeyText = "";

	/** Table model holding the hotkey rows. */
	DefaultTableModel hotkeyModel;

	/** Table showing the hotkeys. */
	JTable hotkeyTable;

	/** Enables or disables the hotkeys. */
	JCheckBox hotkeysEnabledBox = new JCheckBox();

	/**
	 * Comma separated list of the extensions chosen for association.
	 */
	String associatedExtensions = "";

	/**
	 * Modal and owned by the player frame, so the player window is blocked until this dialog is
	 * disposed.
	 */
	public PreferencesDialog(MixerManager mixerSelector, EffectsListener effectsListener) {
		// Set dialog as modal dialog
		super(PlayerGUI.getInstance().getFrame(), true);

		this.mixerSelector = mixerSelector;
		this.effectsTarget = effectsListener;

		// Set the layout manager
		this.setLayout(new MigLayout("fill"));

		// Set dialog's title
		this.setTitle(AppUtils.translate("Dialog.Preferences"));

		// Retrieve content pane
		Container contentPanel = this.getContentPane();

		// Prepare toolbar to hold section buttons
		JToolBar rolloverToolBar = new JToolBar();
		// Uses the same border object as the card panel, taken from the PlayerGUI singleton, so
		// both framed areas match.
		rolloverToolBar.setBorder(PlayerGUI.getInstance().getBorder());
		rolloverToolBar.setBorderPainted(true);
		rolloverToolBar.setFloatable(false);
		// The glue added here and again after the last button splits the spare width, which
		// centers the buttons in the toolbar.
		rolloverToolBar.add(Box.createHorizontalGlue());

		this.generalButton = new JToggleButton(AppUtils.translate("Dialog.Preferences.General"),
				AppUtils.preferencesIcon);
		this.generalButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		this.generalButton.setHorizontalTextPosition(AbstractButton.CENTER);
		this.generalButton.setMnemonic(KeyEvent.VK_G);
		// Starts selected because CardLayout shows the first card added, GENERAL_PANEL, so the
		// highlighted button and the visible card agree when the dialog opens.
		this.generalButton.setSelected(true);
		this.generalButton.addActionListener(this);
		rolloverToolBar.add(this.generalButton);

		// Audio button
		this.audioButton = new JToggleButton(AppUtils.translate("Dialog.Preferences.Audio"),
				AppUtils.audioCardIcon);
		this.audioButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		this.audioButton.setHorizontalTextPosition(AbstractButton.CENTER);
		this.audioButton.setMnemonic(KeyEvent.VK_A);
		this.audioButton.addActionListener(this);
		rolloverToolBar.add(this.audioButton);

		// Hotkeys button
		this.hotkeysButton = new JToggleButton(AppUtils.translate("Dialog.Preferences.Hotkeys"),
				AppUtils.loadIcon("keyboard.PNG"));
		this.hotkeysButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		this.hotkeysButton.setHorizontalTextPosition(AbstractButton.CENTER);
		this.hotkeysButton.setMnemonic(KeyEvent.VK_H);
		this.hotkeysButton.addActionListener(this);
		rolloverToolBar.add(this.hotkeysButton);

		// Colors button
		this.colorsButton = new JToggleButton(AppUtils.translate("Dialog.Preferences.Colors"),
				AppUtils.loadIcon("color_palette.png"));
		this.colorsButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		this.colorsButton.setHorizontalTextPosition(AbstractButton.CENTER);
		this.colorsButton.setMnemonic(KeyEvent.VK_C);
		this.colorsButton.addActionListener(this);
		rolloverToolBar.add(this.colorsButton);

		// Association button
		this.associationButton = new JToggleButton(AppUtils.translate("Dialog.Preferences.Assiciation"),
				AppUtils.loadIcon("icon_32_open.png"));
		this.associationButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		this.associationButton.setHorizontalTextPosition(AbstractButton.CENTER);
		this.associationButton.setMnemonic(KeyEvent.VK_F);
		this.associationButton.addActionListener(this);
		rolloverToolBar.add(this.associationButton);

		// About button
		this.aboutButton = new JToggleButton(AppUtils.translate("Dialog.Preferences.About"),
				AppUtils.loadIcon("about.png"));
		this.aboutButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		this.aboutButton.setHorizontalTextPosition(AbstractButton.CENTER);
		this.aboutButton.setMnemonic(KeyEvent.VK_S);
		this.aboutButton.addActionListener(this);
		rolloverToolBar.add(this.aboutButton);

		// Grouping makes the six toggles exclusive, so selecting one clears the others and exactly
		// one card button stays lit.
		ButtonGroup navButtonGroup = new ButtonGroup();
		navButtonGroup.add(this.generalButton);
		navButtonGroup.add(this.audioButton);
		navButtonGroup.add(this.hotkeysButton);
		navButtonGroup.add(this.colorsButton);
		navButtonGroup.add(this.associationButton);
		navButtonGroup.add(this.aboutButton);

		rolloverToolBar.add(Box.createHorizontalGlue());

		// Add toolbar to content pane
		contentPanel.add(rolloverToolBar, "north");

		// The card names passed to cardPanel.add below must match the strings in actionPerformed
		// exactly, or show finds no card and the view does not change.
		this.cardLayout = new CardLayout();
		this.cardPanel = new JPanel(this.cardLayout);
		this.cardPanel.setBorder(PlayerGUI.getInstance().getBorder());

		/* Start building GUI elements */
		// GENERAL SETTINGS
		// Interface
		JPanel generalPanel = new JPanel(new MigLayout("ins 8,fillx"));
		// Each addSection call starts a new row holding a bold title and a separator, so it comes
		// before that section's controls.
		addSection(generalPanel, AppUtils.translate("Dialog.Preferences.General.Interface"));

		generalPanel.add(new JLabel(AppUtils.translate("Dialog.Preferences.General.Interface.Skin"), SwingConstants.LEADING));
		this.skinSelector = new SkinSelector();
		generalPanel.add(this.skinSelector, "span,growx");
		// UI effects
		generalPanel.add(new JLabel(AppUtils.translate("Dialog.Preferences.General.Interface.UIEffects"),
				SwingConstants.LEADING));
		this.uiEffectsCheckBox = new JCheckBox();
		this.uiEffectsCheckBox.setSelected(AppSettings.isUiEffectsEnabled());
		this.uiEffectsCheckBox.addActionListener(this);
		generalPanel.add(this.uiEffectsCheckBox, "span,growx");

		// Spectrum 'bars' setting
		generalPanel.add(new JLabel(AppUtils.translate("Spectrum bars"), SwingConstants.LEADING));

		// The stored value must be a decimal integer, or parseInt throws NumberFormatException.
		// The model below then accepts 10 to 250 in steps of 1, and a stored value outside that
		// range makes its constructor throw IllegalArgumentException.
		int spectrumBars = Integer.parseInt(AppSettings.getSpectrumBars());

		// Creating a spinner model
		SpinnerModel spectrumModel = new SpinnerNumberModel(spectrumBars, 10, 250, 1);
		// Creating the spectrum bars spinner
		spectrumBarsSpinner = new JSpinner(spectrumModel);
	
		// Adding the spinner component
		generalPanel.add(spectrumBarsSpinner, "span,growx");

		spectrumStyleCombo = new JComboBox();
		spectrumStyleCombo.addItem("RIGHT/LEFT");
		spectrumStyleCombo.addItem("MERGE");

		// Spectrum Style setting
		generalPanel.add(new JLabel(AppUtils.translate("Spectrum Style"), SwingConstants.LEADING));

		generalPanel.add(spectrumStyleCombo, "span,growx");

		// The ComboSelectionListener is attached only at the end of the constructor, so this
		// initial selection is not reported as a change.
		spectrumStyleCombo.setSelectedItem(AppSettings.getSpectrumStyle());

		this.checkUpdatesBox = new JCheckBox(AppUtils.translate("Dialog.Preferences.General.Updates.CheckForUpdatesOnStartup"));
		this.checkUpdatesBox.addActionListener(this);

		// Cache
		addSection(generalPanel, AppUtils.translate("Dialog.Preferences.General.CacheDirectory"));

		// The path is read once at construction and comes from the cache directory File in
		// AppSettings.
		this.cacheDirField = new JTextField(AppSettings.getCacheDirectory().getPath());
		// "split" shares this cell with the Change button, and "wrap" on the button closes the
		// row.
		generalPanel.add(this.cacheDirField, "span,growx,split");
		this.changeCacheButton = new JButton(AppUtils.translate("Button.Change"));
		this.changeCacheButton.addActionListener(this);
		generalPanel.add(this.changeCacheButton, "wrap");
		this.cardPanel.add(generalPanel, "GENERAL_PANEL");

		// AUDIO PANEL
		JPanel audioPanel = new JPanel(new MigLayout("ins 8,fillx"));
		addSection(audioPanel, AppUtils.translate("Dialog.Preferences.Audio.PlaybackDevice"));
		// Mixer
		audioPanel.add(new JLabel(AppUtils.translate("Dialog.Preferences.Audio.PlaybackDevice.Mixer"),
				SwingConstants.LEADING));
		// The stored name is selected before the action listener is added, because setSelectedItem
		// fires an action event and would otherwise call setMixer during construction.
		this.mixerCombo = new JComboBox(MixerManager.getMixerNames().toArray());
		this.mixerCombo.setSelectedItem(AppSettings.getMixerName());
		this.mixerCombo.addActionListener(this);
		audioPanel.add(this.mixerCombo, "span,growx");
		this.cardPanel.add(audioPanel, "AUDIO_PANEL");

		//Hotkeys(Shortcuts)
		JPanel shortcutPanel = new JPanel(new MigLayout());
		JButton restoreDefaultsButton = new JButton();
		JButton addShortcutButton = new JButton();
		JScrollPane shortcutTableScrollPane = new JScrollPane();
		JLabel shortcutPrefix = new JLabel();
		hotkeyModel = new ReadOnlyTableModel(this);
		hotkeyModel.addColumn("Action");
		hotkeyModel.addColumn("Hotkey");
		hotkeyModel.addColumn("");
		// Rows have three columns: an action label, the displayed key text and the raw key code
		// string that saveHotkeys reads back from column 2.
		hotkeyTable = new JTable(hotkeyModel);
		shortcutTableScrollPane.setViewportView(hotkeyTable);
		// The third column only holds the key code and stays hidden
		this.hotkeyTable.getColumnModel().getColumn(2).setMinWidth(0);
		this.hotkeyTable.getColumnModel().getColumn(2).setMaxWidth(0);
		this.hotkeyTable.getColumnModel().getColumn(2).setPreferredWidth(0);
		hotkeysEnabledBox.setText("Enabled");
		restoreDefaultsButton.setText("Restore defaults");
		shortcutPrefix.setText("Ctrl + Alt + ");
		// The listener receives the dialog, so it can reach hotkeyField, hotkeyText and the table
		// fields.
		hotkeyField.addKeyListener(new KeyCaptureAdapter(this));

		addShortcutButton.setText("Set");
		addSection(shortcutPanel, AppUtils.translate("Dialog.Preferences.Hotkeys"));
		shortcutPanel.add(hotkeysEnabledBox);
		shortcutPanel.add(restoreDefaultsButton, "wrap");
		shortcutPanel.add(shortcutTableScrollPane, "spanx, growx");
		shortcutPanel.add(shortcutPrefix);
		shortcutPanel.add(hotkeyField, "spanx 2, growx");
		shortcutPanel.add(addShortcutButton);

		
		// The box and the table's enabled state both follow AppSettings.isHotkeysEnabled, so a
		// disabled setting opens with a table that ignores input.
		if (AppSettings.isHotkeysEnabled()) {
			hotkeysEnabledBox.setSelected(true);
			hotkeyTable.setEnabled(true);
		} else {
			hotkeysEnabledBox.setSelected(false);
			hotkeyTable.setEnabled(false);
		}

		//Updating table
		hotkeyModel.insertRow(hotkeyTable.getRowCount(), new Object[] { "Playback: Play",
				"Ctrl + Alt + " + KeyEvent.getKeyText(Integer.parseInt(AppSettings.getPlayHotkey())),
				AppSettings.getPlayHotkey() });
		// Every row goes in at index getRowCount(), so it is appended and the order ends as Play,
		// Pause, Stop, Previous, Next, Volume up, Volume down, Forward, Rewind, which are indices
		// 0 to 8 for saveHotkeys. A stored code string is parsed, named by KeyEvent.getKeyText for
		// display and kept unchanged in the hidden column.
		hotkeyModel.insertRow(hotkeyTable.getRowCount(), new Object[] { "Playback: Pause",
				"Ctrl + Alt + " + KeyEvent.getKeyText(Integer.parseInt(AppSettings.getPauseHotkey())),
				AppSettings.getPauseHotkey() });
		hotkeyModel.insertRow(hotkeyTable.getRowCount(), new Object[] { "Playback: Stop",
				"Ctrl + Alt + " + KeyEvent.getKeyText(Integer.parseInt(AppSettings.getStopHotkey())),
				AppSettings.getStopHotkey() });
		hotkeyModel.insertRow(hotkeyTable.getRowCount(), new Object[] { "Playback: Previous",
				"Ctrl + Alt + " + KeyEvent.getKeyText(Integer.parseInt(AppSettings.getPreviousHotkey())),
				AppSettings.getPreviousHotkey() });
		hotkeyModel.insertRow(hotkeyTable.getRowCount(), new Object[] { "Playback: Next",
				"Ctrl + Alt + " + KeyEvent.getKeyText(Integer.parseInt(AppSettings.getNextHotkey())),
				AppSettings.getNextHotkey() });
		hotkeyModel.insertRow(hotkeyTable.getRowCount(), new Object[] { "Playback: Volume up",
				"Ctrl + Alt + " + KeyEvent.getKeyText(Integer.parseInt(AppSettings.getVolumeUpHotkey())),
				AppSettings.getVolumeUpHotkey() });
		hotkeyModel.insertRow(hotkeyTable.getRowCount(), new Object[] { "Playback: Volume down",
				"Ctrl + Alt + " + KeyEvent.getKeyText(Integer.parseInt(AppSettings.getVolumeDownHotkey())),
				AppSettings.getVolumeDownHotkey() });
		hotkeyModel.insertRow(hotkeyTable.getRowCount(), new Object[] { "Playback: Forward",
				"Ctrl + Alt + " + KeyEvent.getKeyText(Integer.parseInt(AppSettings.getForwardHotkey())),
				AppSettings.getForwardHotkey() });
		hotkeyModel.insertRow(hotkeyTable.getRowCount(), new Object[] { "Playback: Rewind",
				"Ctrl + Alt + " + KeyEvent.getKeyText(Integer.parseInt(AppSettings.getRewindHotkey())),
				AppSettings.getRewindHotkey() });
		// Code 45 is Insert, as KeyCaptureAdapter stores it, where getKeyText would name it Minus.
		for (int row = 0; row < hotkeyModel.getRowCount(); row++)
			if (hotkeyModel.getValueAt(row, 2).equals("45")) hotkeyModel.setValueAt("Ctrl + Alt + Insert", row, 1);

		//Enabling/Disabling hotkeys
		hotkeysEnabledBox.addActionListener(new SelectionToggleListener(this));

		//Setting hotkeys
		addShortcutButton.addActionListener(new ShortcutAddListener(this, shortcutPrefix));

		//Restoring default hotkeys
		restoreDefaultsButton.addActionListener(new ClearTableListener(this));

		//Editing hotkeys
		hotkeyTable.addMouseListener(new ShortcutTableMouseListener(this));

		//Adding panel to card panel
		this.cardPanel.add(shortcutPanel, "HOTKEYS_PANEL");
		contentPanel.add(this.cardPanel, "center");

		/* MUSIC ASSOCIATION PANEL */
		this.cardPanel.add(this.createAssociationPanel(), "ASSOCIATION_PANEL");

		contentPanel.add(this.cardPanel, "center");

		/* DEFAULT ABOUT PANEL */
		JPanel defaultPanel = new JPanel();
		// Their actions go to AboutActionListener and DonateActionListener, each built with this
		// dialog.
		JButton thanksButton = new JButton("Special Thanks");
		JButton donateButton = new JButton("Donate");

		// The text starts with <html>, so JLabel renders it as HTML with bold labels, a colored
		// title and line breaks.
		StringBuffer description = new StringBuffer();

		description.append("<html>");
		description.append("<b><font color='red' size='5'>").append(AppUtils.translate("Application.title"));
		description.append("</font></b><br>").append(AppUtils.translate("Application.description"));
		description.append("<br>Copyright \u00a9 2012-2013 Example Audio Group");
		description.append("<br>");
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.Author")).append(": </b>").append(AppUtils.translate("Application.author"));
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.Version")).append(": </b>").append(this.version);
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.Homepage")).append(": </b><a href='").append(AppUtils.translate("Application.homepage")).append("'>").append(AppUtils.translate("Application.homepage")).append("</a>");
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.Email")).append(": </b>").append(AppUtils.translate("Application.email"));
		description.append("<br>");
		// The system properties are read once while the dialog is built, so the about card shows
		// the values of the running JVM.
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.JavaVersion")).append(": </b>").append(System.getProperty("java.version"));
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.JavaVendor")).append(": </b>").append(System.getProperty("java.vendor"));
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.JavaHome")).append(": </b>").append(System.getProperty("java.home"));
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.OSName")).append(": </b>").append(System.getProperty("os.name"));
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.OSArch")).append(": </b>").append(System.getProperty("os.arch"));
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.UserName")).append(": </b>").append(System.getProperty("user.name"));
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.UserHome")).append(": </b>").append(System.getProperty("user.home"));
		description.append("<br><b>").append(AppUtils.translate("Dialog.About.UserDir")).append(": </b>").append(System.getProperty("user.dir"));
		description.append("</html>");

		defaultPanel.add(new JLabel(description.toString()));
		defaultPanel.add(thanksButton);
		defaultPanel.add(donateButton);
		thanksButton.addActionListener(new AboutActionListener(this));
		donateButton.addActionListener(new DonateActionListener(this));
		this.cardPanel.add(defaultPanel, "ABOUT_PANEL");
		contentPanel.add(this.cardPanel, "center");

		JPanel colorPanel = new JPanel(
				new MigLayout("ins 8,fillx"));
		addSection(colorPanel, AppUtils.translate("Dialog.Preferences.Colors"));

		GradientPanel gradientPanel = new GradientPanel();
		// All three sliders cover 0 to 255, the range of a Color component. They start at 0 and
		// are moved to the stored color just below.
		JSlider redSlider = new JSlider(JSlider.HORIZONTAL, 0, 255, 0);
		JSlider greenSlider = new JSlider(JSlider.HORIZONTAL, 0, 255, 0);
		JSlider blueSlider = new JSlider(JSlider.HORIZONTAL, 0, 255, 0);
		JTextField redField = new JTextField();
		JTextField greenField = new JTextField();
		JTextField blueField = new JTextField();
		JPanel colorPreviewPanel = new JPanel();
		JButton applyButton = new JButton("Apply");

		redSlider.setBackground(Color.RED);
		greenSlider.setBackground(Color.GREEN);
		blueSlider.setBackground(Color.BLUE);
		colorPreviewPanel.setOpaque(true);
		
		// The preview, the sliders and the text fields all start from the same stored color, so
		// they agree before any change.
		colorPreviewPanel.setBackground(AppSettings.getColor());
		redSlider.setValue(AppSettings.getColor().getRed());
		greenSlider.setValue(AppSettings.getColor().getGreen());
		blueSlider.setValue(AppSettings.getColor().getBlue());
		redField.setText(AppSettings.getColor().getRed()+"");
		greenField.setText(AppSettings.getColor().getGreen()+"");
		blueField.setText(AppSettings.getColor().getBlue()+"");
		
		// The gradient panel spans the row and has a minimum height of 350 pixels inside the
		// MigLayout cell.
		colorPanel.add(gradientPanel, "height :350:, span, grow");
		colorPanel.add(new JLabel("Click for select color, click again to restore automatic move."), "span, grow");
		colorPanel.add(redSlider);
		colorPanel.add(redField, "span,growx");
		colorPanel.add(greenSlider);
		colorPanel.add(greenField, "span,growx");
		colorPanel.add(blueSlider );
		colorPanel.add(blueField, "span,growx");
		colorPanel.add(colorPreviewPanel, "spanx, growx");
		colorPanel.add(applyButton);
		// Each slider listener gets its own field and slider, the other two sliders and the
		// preview panel, so it can rebuild the full color from all three channels.
		redSlider.addChangeListener(new RedSliderListener(this, redField, redSlider, greenSlider, blueSlider, colorPreviewPanel));
		greenSlider.addChangeListener(new GreenSliderListener(this, greenField, greenSlider, redSlider, blueSlider, colorPreviewPanel));
		blueSlider.addChangeListener(new BlueSliderListener(this, blueField, blueSlider, redSlider, greenSlider, colorPreviewPanel));
		// The stored and theme colors change only through this Apply button, via
		// ColorChooserActionListener with the preview panel.
		applyButton.addActionListener(new ColorChooserActionListener(this, colorPreviewPanel));

	    // Only mouse motion is listened for on the gradient, and the listener is given all three
	    // sliders to move.
	    gradientPanel.addMouseMotionListener(new ColorPickerMouseListener(this, gradientPanel, blueSlider, greenSlider, redSlider));

		this.cardPanel.add(colorPanel, "COLOR_PANEL");
		
		contentPanel.add(this.cardPanel, "center");

		// CLOSE BUTTON
		JPanel closePanel = new JPanel(
				new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
		this.closeButton = new JButton(AppUtils.translate("Button.Close"));
		this.closeButton.addActionListener(this);
		// "tag cancel" lets MigLayout place the button where the platform's button order puts a
		// cancel button.
		closePanel.add(this.closeButton, "tag cancel");
		contentPanel.add(closePanel, "south");

		// add a listener to the spectrum bars spinner
		this.spectrumBarsSpinner.addChangeListener(new SpectrumBarsListener(this));

		// add a listener to the spectrum style combo
		this.spectrumStyleCombo.addActionListener(new ComboSelectionListener(this));

		// Add key listener for ESC key
		AppUtils.bindEscapeToClose(this);
		this.setResizable(false);
		// pack must run before setLocationRelativeTo, because centering on the parent uses the
		// packed size.
		this.pack();
		this.setLocationRelativeTo(this.getParent());
		// Making Close the default button means Enter closes the dialog, just as the escape
		// binding above does.
		this.getRootPane().setDefaultButton(this.closeButton);
		this.closeButton.requestFocusInWindow();
	}

	/**
	 * Compares the event source against each known component in turn and runs the first matching
	 * branch. Navigation buttons only switch cards, while the other branches store settings at
	 * once.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		Object eSrc = evt.getSource();

		if (eSrc.equals(this.generalButton)) {
			this.cardLayout.show(this.cardPanel, "GENERAL_PANEL");
		} else if (eSrc.equals(this.audioButton)) {
			this.cardLayout.show(this.cardPanel, "AUDIO_PANEL");
		} else if (eSrc.equals(this.hotkeysButton)) {
			this.cardLayout.show(this.cardPanel, "HOTKEYS_PANEL");
		} else if (eSrc.equals(this.colorsButton)) { 
			this.cardLayout.show(this.cardPanel, "COLOR_PANEL");
		} else if (eSrc.equals(this.associationButton)) {
			this.cardLayout.show(this.cardPanel, "ASSOCIATION_PANEL");
		} else if (eSrc.equals(this.aboutButton)) {
			this.cardLayout.show(this.cardPanel, "ABOUT_PANEL");
		} else if (eSrc.equals(null)) {
			AppSettings.setLanguageIndex(((JComboBox) null).getSelectedIndex());
		} else if (eSrc.equals(this.uiEffectsCheckBox)) {
			// Stores the new flag first, then applies it to effectsTarget, reading isSelected
			// again for both steps.
			AppSettings.setUiEffectsEnabled(this.uiEffectsCheckBox.isSelected());
			this.effectsTarget.setAnimationsEnabled(this.uiEffectsCheckBox.isSelected());
		} else if (eSrc.equals(this.checkUpdatesBox)) {
			;
		} else if (eSrc.equals(this.changeCacheButton)) {
			// The chooser opens in the user's home folder and accepts only directories.
			JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
			chooser.setDialogTitle(AppUtils.translate("Dialog.Preferences.General.CacheDirectory.SelectCacheDir"));
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			// Repeats until the user cancels or picks a folder that is both readable and writable.
			// A folder failing either check shows a warning and reopens the chooser, and
			// cancelling leaves the old directory unchanged.
			while (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				File selectedFolder = chooser.getSelectedFile();

				if (selectedFolder.canRead() && selectedFolder.canWrite()) {
					AppSettings.setCacheDirectory(selectedFolder);
					// The field is refreshed from AppSettings rather than from selectedFolder, so
					// it shows the value that was actually stored.
					this.cacheDirField.setText(AppSettings.getCacheDirectory().getPath());

					break;
				}

				// Show warning if we don't have read/write permissions over the selected folder
				String bCloseText = AppUtils.translate("Button.Close");
				// A single option is passed, so the warning shows one Close button despite
				// YES_NO_OPTION.
				Object[] options = { bCloseText };

				JOptionPane.showOptionDialog(this.getParent(),
						AppUtils.translate("Dialog.Preferences.General.CacheDirectory.NoReadWritePermissions"),
						AppUtils.translate("Dialog.OptionDialog.Warning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
						options, options[0]);
			}
		} else if (eSrc.equals(this.mixerCombo)) {
			// The selected item is applied to the mixer before it is stored, and both get the same
			// name string.
			String mixerName = (String) this.mixerCombo.getSelectedItem();
			this.mixerSelector.setMixer(mixerName);
			AppSettings.setMixerName(mixerName);
		} else if (!eSrc.equals(null) && eSrc.equals(this.closeButton)) {
			// Disposing saves nothing by itself; every setting was already stored by its own
			// control or Apply button.
			this.dispose();
		}
	}

	/**
	 * Adds a bold section title followed by a separator to the panel.
	 * 
	 * @param container
	 * @param text
	 */
	private static void addSection(JPanel container, String text) {
		// The label copies its font from the look and feel and only switches it to bold.
		JLabel label = new JLabel(text, SwingConstants.LEADING);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		// "span, split 2" puts the title and the separator in one cell across the whole row, and
		// growx on the separator fills the width left after the title.
		container.add(label, "gapbottom 1, span, split 2, aligny center");
		container.add(new JSeparator(), "gapleft rel, growx");
	}

	/**
	 * Builds the panel with one check box per supported file extension.
	 * 
	 * @return the association panel
	 */
	private JPanel createAssociationPanel() {
		// Called once from the constructor. It creates every check box in associationBoxes and the
		// Apply button, then returns the panel for the ASSOCIATION_PANEL card.
		JPanel panel = new JPanel(
				new MigLayout());
		
		String[] typeArr = FileExtensions.extensions;

		this.applyAssociationButton = new JButton("Apply");

		addSection(panel, AppUtils.translate("Dialog.Preferences.Assiciation"));

		// Boxes are laid out two per row. An even index starts a row, and an odd index takes
		// "span,growx", which fills the rest of the row so the next box starts a new one: index 0
		// and 1 share row one, and 2 and 3 share row two.
		for (int j = 0; j < this.associationBoxes.length; j++) {
			this.associationBoxes[j] = new JCheckBox();
			// Dots are stripped from the extension, so ".mp3" becomes "mp3" for both the label and
			// the name that applyAssociations reads later.
			this.associationBoxes[j].setText(typeArr[j].replaceAll("\\.", ""));
			this.associationBoxes[j].setName(typeArr[j].replaceAll("\\.", ""));

			if ((j % 2) == 0)
				panel.add(this.associationBoxes[j]);
			else if (j == 0)
				panel.add(this.associationBoxes[j]);
			else
				panel.add(this.associationBoxes[j], "span,growx");

			String extension = typeArr[j].replaceAll("\\.", "");

			// A box starts checked when the stored association string contains its dotless name as
			// a substring.
			if (AppSettings.getAssociations().contains(extension))
				this.associationBoxes[j].setSelected(true);
		}

		panel.add(this.applyAssociationButton);
		// AssociateActionListener receives the dialog so it can reach associationBoxes and
		// applyAssociations.
		this.applyAssociationButton.addActionListener(new AssociateActionListener(this));

		return panel;
	}

	/**
	 * Applies the chosen color to the player and stores it in the settings.
	 */
	static void applyColor(PreferencesDialog dialog, Color color) {
		// The color is stored first, then pushed to the live interface through
		// PlayerGUI.setThemeColor.
		AppSettings.setColor(color);
		PlayerGUI.getInstance().setThemeColor(color);
	}

	/**
	 * Appends the default hotkey rows to the hotkey table.
	 */
	static void restoreDefaultHotkeys(PreferencesDialog dialog) {
		// Rows are appended after any existing ones, and none are removed. saveHotkeys reads rows
		// 0 to 8, so these defaults are only the saved values when the table was empty beforehand.
		dialog.hotkeyModel.insertRow(dialog.hotkeyTable.getRowCount(), new Object[] { "Playback: Play", "Ctrl + Alt + Insert", "45" });
		dialog.hotkeyModel.insertRow(dialog.hotkeyTable.getRowCount(), new Object[] { "Playback: Pause", "Ctrl + Alt + Home", "36" });
		dialog.hotkeyModel.insertRow(dialog.hotkeyTable.getRowCount(), new Object[] { "Playback: Stop", "Ctrl + Alt + End", "35" });
		dialog.hotkeyModel.insertRow(dialog.hotkeyTable.getRowCount(), new Object[] { "Playback: Previous", "Ctrl + Alt + Page Up", "33" });
		dialog.hotkeyModel.insertRow(dialog.hotkeyTable.getRowCount(), new Object[] { "Playback: Next", "Ctrl + Alt + Page Down", "34" });
		dialog.hotkeyModel.insertRow(dialog.hotkeyTable.getRowCount(), new Object[] { "Playback: Volume up", "Ctrl + Alt + Up", "38" });
		dialog.hotkeyModel.insertRow(dialog.hotkeyTable.getRowCount(), new Object[] { "Playback: Volume down", "Ctrl + Alt + Down", "40" });
		dialog.hotkeyModel.insertRow(dialog.hotkeyTable.getRowCount(), new Object[] { "Playback: Forward", "Ctrl + Alt + Right", "39" });
		dialog.hotkeyModel.insertRow(dialog.hotkeyTable.getRowCount(), new Object[] { "Playback: Rewind", "Ctrl + Alt + Left", "37" });
	}

	/**
	 * Stores the key codes of the hotkey table, whose rows keep the order of restoreDefaultHotkeys.
	 */
	static void saveHotkeys(PreferencesDialog dialog) {
		// Expects at least nine rows in the order Play, Pause, Stop, Previous, Next, Volume up,
		// Volume down, Forward, Rewind. DefaultTableModel throws ArrayIndexOutOfBoundsException
		// for a missing row, and a row moved to another index saves its code under the wrong
		// action.
		AppSettings.setPlayHotkey(dialog.hotkeyModel.getValueAt(0, 2).toString());
		AppSettings.setPauseHotkey(dialog.hotkeyModel.getValueAt(1, 2).toString());
		AppSettings.setStopHotkey(dialog.hotkeyModel.getValueAt(2, 2).toString());
		AppSettings.setPreviousHotkey(dialog.hotkeyModel.getValueAt(3, 2).toString());
		AppSettings.setNextHotkey(dialog.hotkeyModel.getValueAt(4, 2).toString());
		AppSettings.setVolumeUpHotkey(dialog.hotkeyModel.getValueAt(5, 2).toString());
		AppSettings.setVolumeDownHotkey(dialog.hotkeyModel.getValueAt(6, 2).toString());
		AppSettings.setForwardHotkey(dialog.hotkeyModel.getValueAt(7, 2).toString());
		AppSettings.setRewindHotkey(dialog.hotkeyModel.getValueAt(8, 2).toString());
	}

	/**
	 * Unregisters all supported extensions, then registers the selected ones
	 * with the player and stores them in the settings.
	 */
	static void applyAssociations(PreferencesDialog dialog) {
		// Two associations are built. selectedAssociation carries the mime type, icon and open
		// command plus only the checked extensions, while allAssociation lists every extension and
		// is used only to unregister them.
		AssociationService service = new AssociationService();
		Association selectedAssociation = new Association();
		Association allAssociation = new Association();
		String programFiles = System.getenv("ProgramFiles");

		// The open action passes the file as %1 to an executable path under the ProgramFiles
		// environment folder, and the icon comes from the same folder.
		selectedAssociation.setMimeType("audio/mpeg");
		selectedAssociation.setIconFileName(programFiles + "\\JMediaPlayerPro\\JMediaPlayerPro.ico");
		selectedAssociation.addAction(new Action("open", programFiles + "\\JMediaPlayerPro\\JMediaPlayerPro.exe %1"));

		// The list is rebuilt from scratch on every apply.
		dialog.associatedExtensions = "";

		// Checked names are joined with ", " and given in upper case to both associations. For
		// example, checked "mp3" and "wav" give the text "mp3, wav" and add "MP3" and "WAV"; an
		// unchecked name goes only to allAssociation.
		for (int j = 0; j < dialog.associationBoxes.length; j++) {
			if (dialog.associationBoxes[j].isSelected()) {
				selectedAssociation.addFileExtension(dialog.associationBoxes[j].getName().toUpperCase());
				allAssociation.addFileExtension(dialog.associationBoxes[j].getName().toUpperCase());

				if (dialog.associatedExtensions.equals(""))
					dialog.associatedExtensions = dialog.associatedExtensions + dialog.associationBoxes[j].getName();
				else
					dialog.associatedExtensions = dialog.associatedExtensions + ", " + dialog.associationBoxes[j].getName();
			} else {
				allAssociation.addFileExtension(dialog.associationBoxes[j].getName().toUpperCase());
			}
		}

		System.out.println("ASSOCIATIONS: " + dialog.associatedExtensions);

		try {
			// All supported extensions are unregistered first, so a box unchecked since the last
			// apply loses its association before the checked ones are registered again. A failure
			// here is printed, and registration still proceeds.
			service.unregisterUserAssociation(allAssociation);
		} catch (AssociationNotRegisteredException e) {
			e.printStackTrace();
		} catch (RegisterFailedException e) {
			e.printStackTrace();
		}

		try {
			service.registerUserAssociation(selectedAssociation);
			// The settings are stored only when registerUserAssociation returns normally; if
			// either caught exception is thrown, the previous stored list stays.
			AppSettings.setAssociations(dialog.associatedExtensions);
		} catch (AssociationAlreadyRegisteredException e) {
			e.printStackTrace();
		} catch (RegisterFailedException e) {
			e.printStackTrace();
		}
	}
}

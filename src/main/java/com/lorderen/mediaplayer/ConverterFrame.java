package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;
import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.formats.FileExtensions;
import com.lorderen.mediaplayer.util.formats.FormatFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * A Swing window that lists files with a status column and converts them to the format chosen in
 * the combo box.
 */
public final class ConverterFrame extends JFrame {
	
	/** The main panel. */
	private JPanel mainPanel;
	
	/** The top panel. */
	private JPanel topPanel;
	
	/** The add panel. */
	private JPanel addPanel;
	
	/** The add files button. */
	private JButton addButton;
	
	/** The clear files button. */
	private JButton clearButton;
	
	/** The convert row. */
	private JPanel convertRow;
	
	/** The format label. */
	private JLabel formatLabel;
	
	/** The format combo box. */
	private JComboBox formatCombo;
	
	/** The convert button. */
	private JButton convertButton;
	
	/** The table panel. */
	private JPanel tablePanel;
	
	/** The output row. */
	private JPanel outputRow;
	
	/** The output label. */
	private JLabel outputLabel;
	
	/** The output text field. */
	JTextField outputField;
	
	/** The select button. */
	private JButton selectButton;

	/** The table scroll pane. */
	private JScrollPane tableScroll;
	
	/** The file table. */
	JTable fileTable;
	
	/** The table model. */
	DefaultTableModel tableModel;
	
	/** The bottom panel. */
	private JPanel bottomPanel;
	
	/** The busy indicator. */
	BusyIndicator progress;
	
	/** The cancel button. */
	private JButton cancelButton;
	
	/** The file filter. */
	final FormatFilter fileFilter = FormatFilter.INSTANCE;

	/** The formats. */
	private final FileExtensions formatList = FileExtensions.INSTANCE;
	
	/**
	 * Instantiates a new converter frame.
	 */
	public ConverterFrame() {
		// The frame is shown as soon as it is constructed.
		buildUi();
	}
	
	/**
	 * Instantiates a new converter frame.
	 *
	 * @param file the file
	 */
	public ConverterFrame(File file) {
		buildUi();
		
		// add file
		// The new row goes at the end of the table, marked "Ready".
		tableModel.insertRow(tableModel.getRowCount(), new Object[]{file.getAbsolutePath(), "Ready"});
	}
	
	/**
	 * Builds the ui.
	 */
	private void buildUi() {
		mainPanel 		= new JPanel();
		topPanel 		= new JPanel();
		addPanel 		= new JPanel();
		addButton 		= new JButton();
		clearButton 	= new JButton();
		convertRow 		= new JPanel();
		formatLabel 	= new JLabel();
		formatCombo 	= new JComboBox();
		convertButton 	= new JButton();
		
		tablePanel 	= new JPanel();
		outputRow 	= new JPanel();
		outputLabel = new JLabel();
		outputField = new JTextField();
		selectButton 	= new JButton();
		tableScroll 	= new JScrollPane();
		fileTable 		= new JTable();
		
		bottomPanel 	= new JPanel();
		cancelButton 	= new JButton();
		
		/* Main tasks' panel */
		mainPanel.setLayout(new BorderLayout());
		topPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		topPanel.setLayout(new BorderLayout());
		addPanel.setLayout(new BorderLayout());
		addButton.setText("Add Files");
		addPanel.add(addButton, BorderLayout.CENTER);
		clearButton.setText("Clear List");
		addPanel.add(clearButton, BorderLayout.LINE_END);
		topPanel.add(addPanel, BorderLayout.LINE_START);
		
		convertRow.setLayout(new BorderLayout());
		formatLabel.setText("   Convert to:");
		formatLabel.setPreferredSize(new Dimension(90, 14));
		convertRow.add(formatLabel, BorderLayout.LINE_START);
		for (int i = 0; i < formatList.getExtensions().length; i++)
			formatCombo.addItem(formatList.getExtensions()[i]);
		convertRow.add(formatCombo, BorderLayout.CENTER);
		convertButton.setText("Convert");
		convertRow.add(convertButton, BorderLayout.LINE_END);
		topPanel.add(convertRow, BorderLayout.CENTER);
		
		// This replaces the empty border set on topPanel above.
		topPanel.setBorder(PlayerGUI.getInstance().getBorder());
		mainPanel.add(topPanel, BorderLayout.PAGE_START);
		
		/* Output and files */
		tablePanel.setLayout(new BorderLayout());
		outputRow.setBorder(PlayerGUI.getInstance().getBorder());
		outputRow.setLayout(new BorderLayout());
		outputLabel.setText("Output Directory: ");
		outputRow.add(outputLabel, BorderLayout.LINE_START);
		outputRow.add(outputField, BorderLayout.CENTER);
		selectButton.setText("Select");
		outputRow.add(selectButton, BorderLayout.LINE_END);
		tablePanel.add(outputRow, BorderLayout.PAGE_START);
		
		tableScroll.setBorder(PlayerGUI.getInstance().getBorder());
		tableModel = new DefaultTableModel();
		tableModel.addColumn("File");
		tableModel.addColumn("Status");
		fileTable = new JTable(tableModel);
		// Setting min, max and preferred to 400 fixes the file column at 400 px, and the status
		// column gets the rest of the width.
		fileTable.getColumnModel().getColumn(0).setMinWidth(400);
		fileTable.getColumnModel().getColumn(0).setMaxWidth(400);
		fileTable.getColumnModel().getColumn(0).setPreferredWidth(400);
		tableScroll.setViewportView(fileTable);
		tablePanel.add(tableScroll, BorderLayout.CENTER);
		
		/* Tasks and progress bar/cancel buttons */
		bottomPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		bottomPanel.setLayout(new BorderLayout());
		progress = new BusyIndicator(new Dimension(20, 20));
		progress.setBounds(15, 350, 20, 20);
		bottomPanel.add(progress, BorderLayout.LINE_START);
		cancelButton.setText("Cancel");
		bottomPanel.add(cancelButton, BorderLayout.LINE_END);
		
		/* Main frame */
		mainPanel.add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(bottomPanel, BorderLayout.PAGE_END);
		
		/* Frame settings */
		setIconImages(AppUtils.getAppIcons());
		setTitle("Converter");
		setResizable(false);
		setSize(543, 358);
		setLocationRelativeTo(null);
		// The frame becomes visible before the button listeners are attached.
		setVisible(true);
		
		/* Listeners and actions */
		addButton.addActionListener(new AddFilesListener(this));
		
		clearButton.addActionListener(new ClearListListener(this));
		
		convertButton.addActionListener(new ConvertListener(this));
		
		selectButton.addActionListener(new SelectOutputListener(this));
		
		cancelButton.addActionListener(new CancelListener(this));
	}
	
	/**
	 * Output path for the given filename.
	 *
	 * @param file the file
	 * @return the string
	 */
	protected final String outputPathFor(String file) {
		// input file
		int lastDot = file.lastIndexOf(".");
		// file must contain a dot. The selected item is joined directly onto the text before the
		// last dot, so "song.mp3" becomes "song" followed by the item text.
		String filePre = file.substring(0, lastDot);
		
		return filePre + formatCombo.getSelectedItem().toString();
	}
	
	/**
	 * Adds the given files to the table, each marked as ready.
	 *
	 * @param files the files
	 */
	void addFiles(List<?> files) {
		for (int i = 0; i < files.size(); i++) {
			// Rows keep the objects as given (File or String), so readers of column 0 use
			// toString().
			tableModel.insertRow(tableModel.getRowCount(), new Object[]{files.get(i), "Ready"});
		}
	}
	
	/**
	 * Starts converting the listed files in a background thread.
	 */
	void startConversion() {
		// Every call starts a new thread that works through all rows in the table.
		new FileConvertThread(this).start();
	}
	
	/**
	 * Updates the status shown for the given table row.
	 *
	 * @param status the status
	 * @param row the row
	 */
	void updateStatus(Object status, int row) {
		// Each status change starts its own StatusThread.
		new StatusThread(this, status, row).start();
	}
}

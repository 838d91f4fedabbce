package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.cdripper.Ripper;
import com.lorderen.mediaplayer.metadata.TagWriter;
import com.lorderen.mediaplayer.metadata.TrackInfo;
import com.lorderen.mediaplayer.web.cover.CoverArtFinder;
import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;
import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.Platform;
import com.lorderen.mediaplayer.util.formats.FileExtensions;

import fm.last.musicbrainz.coverart.CoverArt;
import fm.last.musicbrainz.coverart.CoverArtArchiveClient;
import fm.last.musicbrainz.coverart.CoverArtImage;
import fm.last.musicbrainz.coverart.impl.DefaultCoverArtArchiveClient;

import gnu.saw.nativeutils.SAWNativeUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.musicbrainz.ws.model.Release;

/**
 * CdRipper
 */
public final class CdRipperDialog extends JDialog implements TrackInfo{
	/**
	 * Modal dialog that reads a disc, lists its tracks and rips the checked ones. It also supplies
	 * the tag values through TrackInfo.
	 */
	private JPanel topPanel, controlPanel, tablePanel,buttonPanel;
	private JLabel coverLabel,formatLabel,outputLabel,deviceLabel;
	private JButton closeButton;
	JButton browseButton,startButton,loadButton;	
	private JScrollPane tableScroll;
	JTable trackTable;	
	JTextField outputField;	
	DefaultTableModel tableModel;	
	BusyIndicator busyIndicator;
	Ripper ripper;		
	JComboBox formatCombo,deviceCombo;
	private final FileExtensions formatType = FileExtensions.INSTANCE;	
	TagWriter tagWriter=new TagWriter();		
	private String artistName="", trackTitle="";	
	/**
	 * Passed to the tag writer through getFormatIndex; nothing in this class changes it.
	 */
	private int formatIndex=1;
	//we only need 1 instance of this class
	private static CdRipperDialog instance;
	/*
	 * constructor
	 */
	public CdRipperDialog(){
		//we need the parent because this is a modal dialog
		super(PlayerGUI.getInstance().getFrame(), true);
		initComponents();
	}
	/**
	 * singleton
	 * 
	 * @return instance CdRiperDialog
	 */
	public static CdRipperDialog getInstance(){
		//create our window if it has note been created already
		if (instance==null) instance=new CdRipperDialog();
		//return one instance
		return instance;
	}
	/*
	 * create and initialize all the components and add the action for them.
	 */
	private void initComponents(){
		topPanel=new JPanel();
		controlPanel=new JPanel();
		tablePanel=new JPanel();
		buttonPanel= new JPanel();
		
		coverLabel=new JLabel();		
		closeButton= new JButton();
		startButton= new JButton();
		loadButton= new JButton();	

		outputLabel= new JLabel();
		deviceLabel= new JLabel();		
		outputField=new JTextField();
		browseButton= new JButton();		
		tableScroll=new JScrollPane();
		trackTable=new JTable();
		formatLabel= new JLabel();
		formatCombo=new JComboBox();
		deviceCombo=new JComboBox();
		
		getContentPane().setLayout(new BorderLayout());
		// Called only after coverLabel exists. The empty path selects the default CD icon, which
		// stays until a cover is fetched.
		setCoverImage("");
		topPanel.setLayout(new BorderLayout());
		controlPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
		tablePanel.setLayout(new BorderLayout());
		buttonPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
		
		tableModel = new TrackTableModel(this);
		tableModel.addColumn("");
		tableModel.addColumn("Track");
		tableModel.addColumn("Time");
		tableModel.addColumn("Status");
		// Replaces the table created above, so this one is the table bound to the track model.
		trackTable = new JTable( tableModel);
		tableScroll.setViewportView(trackTable);
		
		//set the column size
		trackTable.getColumnModel().getColumn(0).setMinWidth(20);
		trackTable.getColumnModel().getColumn(0).setMaxWidth(20);
		trackTable.getColumnModel().getColumn(0).setPreferredWidth(20);
		
		trackTable.getColumnModel().getColumn(1).setMinWidth(230);
		trackTable.getColumnModel().getColumn(1).setMaxWidth(230);
		trackTable.getColumnModel().getColumn(1).setPreferredWidth(230);
		
		trackTable.getColumnModel().getColumn(2).setMinWidth(50);
		trackTable.getColumnModel().getColumn(2).setMaxWidth(50);
		trackTable.getColumnModel().getColumn(2).setPreferredWidth(50);	
		
		//load supported output formats
		for(int s=0;s<formatType.getSupportedFormats().length;s++){			
			// ConvertThread appends the selected item to each track name as the file extension and
			// compares it with ".wav".
			formatCombo.addItem(formatType.getSupportedFormats()[s]);
		}
		//load available drives
		FileSystemView fileSystemView = FileSystemView.getFileSystemView();
		// Item text begins with the root, e.g. "D:\ - CD Drive". DiscLoadThread reads the first
		// two characters, "D:", as the drive.
		for(File path:File.listRoots()) //for each drive available
		    deviceCombo.addItem(path +" - "+fileSystemView.getSystemTypeDescription(path));    
		
		deviceLabel.setText("Device:");
		controlPanel.add(deviceLabel);controlPanel.add(deviceCombo, "span,growx,wrap");
		//configure the control panel		
		outputLabel.setText("OutputDir:");		
		controlPanel.add(outputLabel);controlPanel.add(outputField, "span,growx");
		browseButton.setToolTipText("Select out put directory");
		browseButton.setIcon(AppUtils.saveIcon);
		controlPanel.add(browseButton, "wrap");	
		
		formatLabel.setText("Out Format:");
		controlPanel.add(formatLabel);controlPanel.add(formatCombo, "span,growx");		
		loadButton.setText("Load");controlPanel.add(loadButton);		
		startButton.setText("Start");controlPanel.add(startButton);
		tablePanel.add(tableScroll);
		
		// Stays off until DiscLoadThread has filled the table and created the ripper that
		// ConvertThread uses.
		startButton.setEnabled(false);
		//configure buttons
		closeButton.setText("Close");	
		busyIndicator=new BusyIndicator(new Dimension(20, 20));
		buttonPanel.add(busyIndicator);
		buttonPanel.add(closeButton,"tag cancel");	
				
		//put everything in the dialog
		
		topPanel.setBorder(PlayerGUI.getInstance().getBorder());		
		tablePanel.setBorder(PlayerGUI.getInstance().getBorder());
		
		topPanel.add(coverLabel, BorderLayout.WEST);
		topPanel.add(controlPanel, BorderLayout.CENTER);		

		getContentPane().add(topPanel,BorderLayout.PAGE_START);
		getContentPane().add(tablePanel,BorderLayout.CENTER);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);

		//hook up escape to close to close window 
		AppUtils.bindEscapeToClose(this);
		//initialize native utilities
		SAWNativeUtils.initialize();	
		//Main app icons
		setIconImages(AppUtils.getAppIcons());
		setTitle("CD Ripper");
		//not resizable
		setResizable(false);
		
		//resize the dialog
		setSize(488,414);
		//position to the parent
		setLocationRelativeTo(getParent());		

		//add the actions
		//double click in track table
		trackTable.addMouseListener(new TrackTableMouseListener(this));
		//browse out put button
		browseButton.addActionListener(new BrowseButtonListener(this));
		//load CD info button
		loadButton.addActionListener(new LoadButtonListener(this));
		//star process button
		startButton.addActionListener(new StartButtonListener(this));

		closeButton.addActionListener(new CloseButtonListener(this));
		//check platform type
		if (!Platform.isWindows){
			// On any other system the error is shown and the dialog is disposed right away.
			JOptionPane.showMessageDialog(getParent(), "Sorry, only windows is supported for this operation.","Fail!", JOptionPane.ERROR_MESSAGE);
			//close to free resources
			this.dispose();
		}
	}
	/*
	 * load a image
	 * @param path to the image
	 */
	public final void setCoverImage( final String path){
		// An empty path shows the default icon, and a null path throws NullPointerException. Any
		// other image is scaled to 86x86 without keeping its aspect ratio.
		Image img=null;		
		//load default image
		if (path.equals("")) coverLabel.setIcon(AppUtils.cdRipperIcon);
		else{
			img=new ImageIcon(path).getImage();
			//thumbnail
			img=img.getScaledInstance(86, 86, java.awt.Image.SCALE_SMOOTH);
			coverLabel.setIcon(new ImageIcon(img));			
		}
		coverLabel.repaint();	  
	}
	/*
	 * read the CD-ROM info on a separate thread and load all the 
	 * audio tracks into the track table to start converting.
	 * this will be call from the button loadButton action.
	 */
	public final void loadDiscInfo(){		
		new DiscLoadThread(this).start();
	}
	/*
	 * looking for cover art.
	 * first we try the Cover Art Archive, if they don't have it, 
	 * we let the cover art finder search for it.
	 * 
	 * @param Release object
	 */
	protected final void fetchCoverArt(Release release){
		System.out.println("Try cover art...");
		//try the Cover Art Archive first
		// The system default client follows the standard proxy settings.
		CoverArtArchiveClient client = new DefaultCoverArtArchiveClient(false,
				new SystemDefaultHttpClient());
		//lookup the cover art by id
		UUID id=UUID.fromString(release.getId());			
		// release.getId() must be a UUID string, otherwise UUID.fromString throws
		// IllegalArgumentException.
		CoverArt art = client.getByMbid(id);
		//art == null, not found
		if (art!=null){
			//get all the images
			for (CoverArtImage im : art.getImages()) {				
				// Each saved image replaces the shown cover, so the last one stays visible. A
				// failed image is logged and the loop goes on.
				try {							
					String filename = "";
					//directory where the image is saved
					File coverDir =new File(AppSettings.getCacheDir().getAbsolutePath() + File.separator);
					//will look like: "<Release ID>_<Image ID>.jpg"							
					filename = id.toString()+ "_" + im.getId() + ".jpg";						
					//save the image
					File file = new File(coverDir.getAbsolutePath()+ File.separator+filename);
					// Saved as "<release id>_<image id>.jpg" in the cache directory, so fetching
					// the same release again overwrites the same files.
					FileUtils.copyInputStreamToFile(im.getImage(), file);
					//show it as the cover of this dialog
					setCoverImage(file.getAbsolutePath());
				} catch (IOException e) {					
					e.printStackTrace();
				}
			}//end for
		}else{
			System.out.println("Cover art not found, Try engine");
			//let the cover art finder search
			CoverArtFinder finder=new CoverArtFinder();
			finder.setAlternateOutput(true);
			finder.fetchCoverForArtist(release.getArtist().getName(), release.getTitle());				
		}
	}
	/**
	 * TrackInfo values for the tag writer: only title, artist and format index vary, and the rest
	 * are always empty or zero.
	 */
	@Override
	public final String getTrackTitle() {
		return trackTitle;
	}
	public final void setTrackTitle(String t) {
		this.trackTitle = t;
	}
	@Override
	public final String getCoverUrl() {
		return "";
	}	
	@Override
	public final String getComposer() {
		return "";
	}
	@Override
	public final String getArtistName() {
		return artistName;
	}
	@Override
	public final String getGenre() {
		return "";
	}
	@Override
	public final String getYear() {
		return "";
	}
	@Override
	public final String getComment() {
		return "";
	}
	@Override
	public final String getAlbum() {		
		return "";
	}
	@Override
	public final int getFormatIndex() {
		return formatIndex;
	}
	@Override
	public final int getTrackNumber() {		
		return 0;
	}
	@Override
	public final int getDiscNumber() {
		return 0;
	}	
	/*
	 * set the artist
	 * @param name
	 */
	public final void setArtistName(String name){
		artistName=name;
	}
	public final void prepareTags(){		
	}	
	/**
	 * Turns milliseconds into zero-padded mm:ss, e.g. 125000 gives "02:05". Minutes wrap at 60, so
	 * 3725000 (1 h 2 min 5 s) also gives "02:05".
	 */
	final static String formatDuration(final long pDuration) {
	    int seconds = (int) ((pDuration / 1000) % 60);
	    int minutes = (int) ((pDuration / (1000 * 60)) % 60);

	    String duration = "";
	    if (minutes < 10) {
	        if (seconds < 10)
	            duration = "0" + minutes + ":0" + seconds;
	        else
	            duration = "0" + minutes + ":" + seconds;
	    } else {
	        if (seconds < 10)
	            duration = minutes + ":0" + seconds;
	        else
	            duration = minutes + ":" + seconds;
	    }
	    return duration;
	}
}

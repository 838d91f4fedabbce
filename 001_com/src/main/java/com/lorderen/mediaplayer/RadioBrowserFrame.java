package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.TreeSelectionModel;

import net.miginfocom.swing.MigLayout;

/**
 * This window lets the user browse radio stations by genre, with a genre tree on the left, a
 * station table in the middle and buttons below.
 */
public final class RadioBrowserFrame extends JFrame {
    private final JPanel genrePanel = new JPanel();
    private final JPanel buttonPanel = new JPanel();
    private final JButton okButton = new JButton("Back"); 
    private final JButton playButton = new JButton("Listen");
    private final JScrollPane scrollPane = new JScrollPane();    
    

	UrlResolver session = new UrlResolver();
	/**
	 * Initial capacity 0 with increment 1 means the vector grows one slot per added element.
	 */
	Vector  stationList = new Vector<>( 0, 1 );
	JTable stationTable;
	DefaultTableModel tableModel;

	BusyIndicator loadingIndicator;
	
	public RadioBrowserFrame() {
		super();

		this.genrePanel.setLayout(new BorderLayout());
        this.genrePanel.setBorder(PlayerGUI.getInstance().getPanelBorder());
        
        this.setLayout(new BorderLayout());
        
        buttonPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
        
		// table
		tableModel = new DefaultTableModel();
		tableModel.addColumn("Name");
		tableModel.addColumn("Playing");
		tableModel.addColumn("");
		stationTable = new JTable(tableModel);
		
		// Once the user sorts by a column, view row indices no longer match model rows. Selected
		// rows must go through convertRowIndexToModel before tableModel is read.
		stationTable.setAutoCreateRowSorter( true );
		scrollPane.setViewportView( stationTable );
		
		// the third column is hidden
		stationTable.getColumnModel().getColumn( 0 ).setPreferredWidth( 10 );
		// The third column stays in the model but is zero width. Fixing both min and max at 0
		// keeps the user from dragging it open. Removing it from the model instead would shift any
		// index-based reads of column 2.
		stationTable.getColumnModel().getColumn( 2 ).setMinWidth      (  0 );
		stationTable.getColumnModel().getColumn( 2 ).setMaxWidth      (  0 );
		stationTable.getColumnModel().getColumn( 2 ).setPreferredWidth(  0 );
		      
		// The 20x20 indicator sits to the left of the buttons.
		loadingIndicator = new BusyIndicator(new Dimension(20,20));
		buttonPanel.add(loadingIndicator);
		
		// Both buttons use the MigLayout "cancel" button tag, so platform button ordering decides
		// where they sit.
		buttonPanel.add(playButton, "tag cancel");
		buttonPanel.add(okButton, "tag cancel");
		
		JScrollPane treeScrollPane = new JScrollPane(createGenreTree());
		genrePanel.add(treeScrollPane, BorderLayout.WEST);
		genrePanel.add(this.scrollPane, BorderLayout.CENTER);
		add(genrePanel,BorderLayout.CENTER);
		add(buttonPanel,BorderLayout.SOUTH);
        
        this.setTitle("Radio");
        this.setIconImages(AppUtils.getAppIcons());
        this.setResizable(true);      
		// The default size is 696x312, and the window stays resizable.
		this.setSize(696, 312);
        this.setLocationRelativeTo(null);
		this.setVisible(true);		
		
		playButton.addActionListener(new PlayRowListener(this));
		okButton.addActionListener(new CloseDialogListener(this));	
		stationTable.addMouseListener(new RowDoubleClickListener(this));
	}
	
	private JTree createGenreTree()
	{
        String[][] genres = {
	    	  {"Alternative","Adult Altergenres","nativeBritpop","Classic Alternative","College","Dancepunk",
	 		"Dream Pop","Emo","Goth","Grunge","Hardcore","Indie Pop",
	 		"Indie Rock","Industrial","Lo-Fi","Modern Rock","New Wave","Noise Pop",
	 		"Post-Punk","Power Pop","Punk","Ska","Xtreme"},
	    	  {"Blues","Acoustic Blues","Cajun/Zydeco","Chicago Blues","Contemporary Blues","Country Blues",
	 		"Delta Blues","Electric Blues"},
	    	  {"Classical","Baroque","Chamber","Choral","Classical Period","Early Classical","Impressionist",
	 		"Modern","Opera","Piano","Romantic","Symphony"},
	    	  {"Country","Alt-Country","Americana","Bluegrass","Classic Country","Contemporary Bluegrass",
	 		"Contemporary Country","Honky Tonk","Hot Country Hits","Western"},
	    	  {"Decades","30s","40s","50s","60s","70s","80s","90s"},
	    	  {"Easy Listening","Exotica","Light Rock","Lounge","Orchestral Pop","Polka","Space Age Pop"},
	    	  {"Electronic","Acid House","Ambient","Big Beat","Breakbeat","Dance","Demo",
	 		"Disco","Downtempo","Drum and Bass","Electro","Garage","Hard House",
	 		"HouseIDM","Jungle","Progressive","Techno","Trance","Tribal","Trip Hop"},
	    	  {"Folk","Alternative Folk","Contemporary Folk","Folk Rock","New Acoustic","Traditional Folk","World Folk"},
	    	  {"Inspirational","Christian","Christian Metal","Christian Rap","Christian Rock","Classic Christian",
	 		"Contemporary Gospel","Gospel","Praise/Worship","Sermons/Services","Southern Gospel","Traditional Gospel"},
	    	  {"International","African","Arabic","Asian","Bollywood","Brazilian","Caribbean","Celtic",
	 		"Chinese","European","Filipino","French","Greek","German","Hawaiian/Pacific","Hindi","Indian","Japanese",
	 		"Jewish","Klezmer","Korean","Mediterranean","Middle Eastern","North American","Soca",
	 		"South American","Tamil","World","Worldbeat","Zouk"},
	    	  {"Jazz","Acid Jazz","Avant Garde","Big Band","Bop","Classic Jazz","Cool Jazz","Fusion","Hard Bop",
	 		"Latin Jazz","Smooth Jazz","Swing","Vocal Jazz","World Fusion"},
	    	  {"Latin","Bachata","Banda","Bossa Nova","Cumbia","Latin Dance","Latin Pop","Latin Rap/Hip-Hop",
	 		"Latin Rock","Mariachi","Merengue","Ranchera","Reggaeton","Regional Mexican","Salsa","Tango",
	 		"Tejano","Tropicalia"},
	    	  {"Metal","Black Metal","Classic Metal","Extreme Metal","Grindcore","Hair Metal","Heavy Metal",
	 		"Metalcore","Power Metal","Progressive Metal","Rap Metal"},
	    	  {"New Age","Environmental","Ethnic Fusion","Healing","Meditation","Spiritual"},
	    	  {"Pop","Adult Contemporary","Barbershop","Bubblegum Pop","Dance Pop","IdolsJPOP","Oldies",
	 		"Soft Rock","Teen Pop","Top 40","World Pop"},
	    	  {"Public Radio","College","News","Sports","Talk"},
	    	  {"R&B/Urban","Classic R&B","Contemporary R&B","Doo Wop","Funk","Motown","Neo-Soul","Quiet Storm",
	 		"Soul","Urban Contemporary"},
	    	  {"Rap","Alternative Rap","Dirty South","East Coast Rap","Freestyle","Gangsta Rap","Hip Hop",
	 		"Mixtapes","Old School","Turntablism","Underground Hip-Hop","West Coast Rap"},
	    	  {"Reggae","Contemporary Reggae","Dancehall","Dub","Pop-Reggae","Ragga","Reggae Roots","Rock Steady"},
	    	  {"Rock","Adult Album Alternative","British Invasion","Classic Rock","Garage Rock","Glam","Hard Rock",
	 		"Jam Bands","Piano Rock","Prog Rock","Psychedelic","Rock & Roll","Rockabilly",
	 		"Singer/SongwriterSurf"},
	    	  {"Seasonal/Holiday","Anniversary","Birthday","Christmas","Halloween","Hanukkah","Honeymoon",
	 		"Kwanzaa","Valentine","Wedding","Winter"},
	    	  {"Soundtracks","Anime","Kids","Original Score","Showtunes","Video Game Music"},
	    	  {"Talk","Blog","Talk","Comedy","Community","Educational","Government","News","Old Time Radio",
	 		"Other Talk","Political","Scanner","Spoken Word","Sports","Technology"},
	    	  {"Themes","Adult","Best Of","Chill","Eclectic","Experimental","Female","Heartache","Instrumental",
	 		"LGBT","Love/Romance","Party Mix","Patriotic","Rainy Day Mix","Reality","Sexy","Shuffle",
	 		"Travel Mix","Tribute","Trippy","Work Mix"}
	        };
	    // each genre's first entry is its tree node, the rest its children
	    Hashtable hash = new Hashtable();
	    // Keys must be unique across the rows; only the child names repeat (such as "College" or
	    // "Talk").
	    for( int i = 0; i < genres.length; i++ )
	      hash.put( genres[i][0], genres[i] );
	    // Hashtable iteration order is unspecified, so genres show in the tree in hash order, not
	    // array order. A repeated first entry would replace the earlier group.
	    JTree tree = new JTree( hash );
	    // Single selection means the listener only ever sees one genre at a time.
	    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	    tree.addTreeSelectionListener(new StationTreeSelectionListener(this, tree));
	    return tree;
	}
	

	/**
	 * Loading runs off the Swing event thread so the UI stays responsive. Every call starts a new
	 * thread, so two quick genre picks run two loads at once.
	 */
	protected final void loadStations(String genre)
	{	
		(new StationTableRefreshThread(this, genre)).start();	
	}	

	/**
	 * This is static and takes the frame explicitly, so listeners can start playback from just a
	 * frame reference.
	 */
	static void playSelectedStation(RadioBrowserFrame frame)
	{
		(new StationPlayThread(frame)).start();
	}
}

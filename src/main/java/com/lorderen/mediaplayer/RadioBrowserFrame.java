/*
 * Builds and shows the radio browser window: a single-selection genre tree on the left, a station
 * table in the centre, and a bottom bar with a busy indicator and Listen and Back buttons. The
 * constructor assembles everything, makes the frame visible and then attaches the button and row
 * listeners, each holding this frame. Tree selections go to a StationTreeSelectionListener.
 * loadStations hands a genre to a new StationTableRefreshThread. playSelectedStation hands the
 * frame to a new StationPlayThread and is reached from the Listen button and from a double-clicked
 * row. The package-private fields are the state that those listeners and threads share with the
 * frame.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;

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

public final class RadioBrowserFrame extends JFrame {
	/**
	 * The five package-private fields are shared state: the listeners and worker threads given
	 * this frame reach them directly. For example, the Listen button reads stationTable's
	 * selection and switches busyIndicator on.
	 */
	UrlResolver tracker;
	Vector stations;
	JTable stationTable;
	DefaultTableModel tableModel;
	BusyIndicator busyIndicator;

	private JPanel contentPanel, buttonPanel;
	private JScrollPane tableScroll;
	private JButton backButton, listenButton;
	
	public RadioBrowserFrame() {
		tracker = new UrlResolver();
		// Starts with capacity 0 and a capacity increment of 1, so each time it is full, adding a
		// station enlarges the backing array by exactly one slot.
		stations = new Vector(0, 1);

		contentPanel = new JPanel();
		buttonPanel = new JPanel();
		backButton = new JButton("Back");
		listenButton = new JButton("Listen");
		tableScroll = new JScrollPane();
		
		contentPanel.setLayout(new BorderLayout());
		// Takes the border from PlayerGUI's shared instance rather than creating one here.
		contentPanel.setBorder(PlayerGUI.getInstance().getBorder());
		
		setLayout(new BorderLayout());
		// MigLayout flow without a grid, filling the width, aligned to the bottom edge, with an
		// unrelated-size vertical gap.
		buttonPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
		
		// Columns are Name, Playing and one with an empty header. This is a plain
		// DefaultTableModel, so the column-2-only editing rule of ActionColumnTableModel does not
		// apply here.
		tableModel = new DefaultTableModel();
		tableModel.addColumn("Name");
		tableModel.addColumn("Playing");
		tableModel.addColumn("");

		// The table is backed by tableModel, so rows added to tableModel appear in stationTable.
		stationTable = new JTable(tableModel);
		// No cell editor: a double-click would start editing instead of reaching the row listener.
		stationTable.setDefaultEditor(Object.class, null);
		// Header clicks sort the view; after sorting, view row numbers from the table (selection,
		// rowAtPoint) differ from model row numbers unless converted with convertRowIndexToModel.
		stationTable.setAutoCreateRowSorter(true);

		tableScroll.setViewportView(stationTable);

		// Only a starting value; the table's auto-resize mode adjusts column widths as the table
		// is laid out to fill its viewport.
		stationTable.getColumnModel().getColumn(0).setPreferredWidth(10);

		// third column is kept hidden
		stationTable.getColumnModel().getColumn(2).setMinWidth(0);
		// Runs after the minimum is zeroed because setMaxWidth never goes below the current
		// minimum width. With TableColumn's default minimum of 15, this call would leave the
		// column 15 pixels wide.
		stationTable.getColumnModel().getColumn(2).setMaxWidth(0);
		stationTable.getColumnModel().getColumn(2).setPreferredWidth(0);

		// A 20 by 20 pixel indicator; the Listen button and double-click handlers switch it on
		// before playback is requested.
		busyIndicator = new BusyIndicator(new Dimension(20, 20));
		buttonPanel.add(busyIndicator);

		buttonPanel.add(listenButton, "tag cancel");
		buttonPanel.add(backButton, "tag cancel");

		// buildGenreTree also attaches a StationTreeSelectionListener holding this frame and the
		// tree.
		JTree tree = buildGenreTree();

		// BorderLayout gives the west region the tree's preferred width; the table's scroll pane
		// in the centre gets the rest.
		contentPanel.add(new JScrollPane(tree), BorderLayout.WEST);
		contentPanel.add(tableScroll, BorderLayout.CENTER);

		add(contentPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		setTitle("Radio");
		setIconImages(AppUtils.getAppIcons());
		setResizable(true);
		// Starting size of 696 by 312 pixels; the frame is resizable, so this is only the initial
		// size.
		setSize(696, 312);
		// A null argument centres the frame on the screen.
		setLocationRelativeTo(null);		
		// The table model still has no rows when the frame first appears.
		setVisible(true);

		// Each listener receives this frame and works through its package-private fields.
		listenButton.addActionListener(new ListenButtonListener(this));
		backButton.addActionListener(new BackButtonListener(this));
		stationTable.addMouseListener(new StationRowMouseListener(this));
	}

	/**
	 * Returns a JTree of 24 top-level genres, each with its subgenres, in single-selection mode
	 * and with a StationTreeSelectionListener attached.
	 */
	private JTree buildGenreTree() {
		// Exactly 24 slots, each filled by one group below. A slot left null would throw a
		// NullPointerException at root[j][0] in the loop that fills the Hashtable.
		String root[][] = new String[24][];
		// Each array length equals the number of names assigned to it, element 0 included. For
		// example, alternative holds 23: the group name plus 22 subgenres. A larger length would
		// leave null entries in the group.
		String alternative[] = new String[23];
		String blues[] = new String[8];
		String classical[] = new String[12];
		String country[] = new String[10];
		String decades[] = new String[8];
		String easyListening[] = new String[7];
		String electronic[] = new String[21];
		String folk[] = new String[7];
		String inspirational[] = new String[12];
		String international[] = new String[30];
		String jazz[] = new String[14];
		String latin[] = new String[18];
		String metal[] = new String[11];
		String newAge[] = new String[6];
		String pop[] = new String[12];
		String publicRadio[] = new String[5];
		String rnb[] = new String[10];
		String rap[] = new String[12];
		String reggae[] = new String[8];
		String rock[] = new String[15];
		String seasonal[] = new String[11];
		String soundtracks[] = new String[6];
		String talk[] = new String[15];
		String themes[] = new String[21];

		alternative[0] = "Alternative";
		alternative[1] = "Adult Alternative";
		alternative[2] = "Britpop";
		alternative[3] = "Classic Alternative";
		alternative[4] = "College";
		alternative[5] = "Dancepunk";
		alternative[6] = "Dream Pop";
		alternative[7] = "Emo";
		alternative[8] = "Goth";
		alternative[9] = "Grunge";
		alternative[10] = "Hardcore";
		alternative[11] = "Indie Pop";
		alternative[12] = "Indie Rock";
		alternative[13] = "Industrial";
		alternative[14] = "Lo-Fi";
		alternative[15] = "Modern Rock";
		alternative[16] = "New Wave";
		alternative[17] = "Noise Pop";
		alternative[18] = "Post-Punk";
		alternative[19] = "Power Pop";
		alternative[20] = "Punk";
		alternative[21] = "Ska";
		alternative[22] = "Xtreme";
		root[0] = alternative;

		blues[0] = "Blues";
		blues[1] = "Acoustic Blues";
		blues[2] = "Cajun/Zydeco";
		blues[3] = "Chicago Blues";
		blues[4] = "Contemporary Blues";
		blues[5] = "Country Blues";
		blues[6] = "Delta Blues";
		blues[7] = "Electric Blues";
		root[1] = blues;

		classical[0] = "Classical";
		classical[1] = "Baroque";
		classical[2] = "Chamber";
		classical[3] = "Choral";
		classical[4] = "Classical Period";
		classical[5] = "Early Classical";
		classical[6] = "Impressionist";
		classical[7] = "Modern";
		classical[8] = "Opera";
		classical[9] = "Piano";
		classical[10] = "Romantic";
		classical[11] = "Symphony";
		root[2] = classical;

		country[0] = "Country";
		country[1] = "Alt-Country";
		country[2] = "Americana";
		country[3] = "Bluegrass";
		country[4] = "Classic Country";
		country[5] = "Contemporary Bluegrass";
		country[6] = "Contemporary Country";
		country[7] = "Honky Tonk";
		country[8] = "Hot Country Hits";
		country[9] = "Western";
		root[3] = country;

		decades[0] = "Decades";
		decades[1] = "30s";
		decades[2] = "40s";
		decades[3] = "50s";
		decades[4] = "60s";
		decades[5] = "70s";
		decades[6] = "80s";
		decades[7] = "90s";
		root[4] = decades;

		easyListening[0] = "Easy Listening";
		easyListening[1] = "Exotica";
		easyListening[2] = "Light Rock";
		easyListening[3] = "Lounge";
		easyListening[4] = "Orchestral Pop";
		easyListening[5] = "Polka";
		easyListening[6] = "Space Age Pop";
		root[5] = easyListening;

		electronic[0] = "Electronic";
		electronic[1] = "Acid House";
		electronic[2] = "Ambient";
		electronic[3] = "Big Beat";
		electronic[4] = "Breakbeat";
		electronic[5] = "Dance";
		electronic[6] = "Demo";
		electronic[7] = "Disco";
		electronic[8] = "Downtempo";
		electronic[9] = "Drum and Bass";
		electronic[10] = "Electro";
		electronic[11] = "Garage";
		electronic[12] = "Hard House";
		electronic[13] = "House";
		electronic[14] = "Jungle";
		electronic[15] = "Progressive";
		electronic[16] = "Techno";
		electronic[17] = "Trance";
		electronic[18] = "Tribal";
		electronic[19] = "Trip Hop";
		electronic[20] = "IDM";
		root[6] = electronic;

		folk[0] = "Folk";
		folk[1] = "Alternative Folk";
		folk[2] = "Contemporary Folk";
		folk[3] = "Folk Rock";
		folk[4] = "New Acoustic";
		folk[5] = "Traditional Folk";
		folk[6] = "World Folk";
		root[7] = folk;

		inspirational[0] = "Inspirational";
		inspirational[1] = "Christian";
		inspirational[2] = "Christian Metal";
		inspirational[3] = "Christian Rap";
		inspirational[4] = "Christian Rock";
		inspirational[5] = "Classic Christian";
		inspirational[6] = "Contemporary Gospel";
		inspirational[7] = "Gospel";
		inspirational[8] = "Praise/Worship";
		inspirational[9] = "Sermons/Services";
		inspirational[10] = "Southern Gospel";
		inspirational[11] = "Traditional Gospel";
		root[8] = inspirational;

		international[0] = "International";
		international[1] = "African";
		international[2] = "Arabic";
		international[3] = "Asian";
		international[4] = "Bollywood";
		international[5] = "Brazilian";
		international[6] = "Caribbean";
		international[7] = "Celtic";
		international[8] = "Chinese";
		international[9] = "European";
		international[10] = "Filipino";
		international[11] = "French";
		international[12] = "Greek";
		international[13] = "German";
		international[14] = "Hawaiian/Pacific";
		international[15] = "Hindi";
		international[16] = "Indian";
		international[17] = "Japanese";
		international[18] = "Jewish";
		international[19] = "Klezmer";
		international[20] = "Korean";
		international[21] = "Mediterranean";
		international[22] = "Middle Eastern";
		international[23] = "North American";
		international[24] = "Soca";
		international[25] = "South American";
		international[26] = "Tamil";
		international[27] = "World";
		international[28] = "Worldbeat";
		international[29] = "Zouk";
		root[9] = international;

		jazz[0] = "Jazz";
		jazz[1] = "Acid Jazz";
		jazz[2] = "Avant Garde";
		jazz[3] = "Big Band";
		jazz[4] = "Bop";
		jazz[5] = "Classic Jazz";
		jazz[6] = "Cool Jazz";
		jazz[7] = "Fusion";
		jazz[8] = "Hard Bop";
		jazz[9] = "Latin Jazz";
		jazz[10] = "Smooth Jazz";
		jazz[11] = "Swing";
		jazz[12] = "Vocal Jazz";
		jazz[13] = "World Fusion";
		root[10] = jazz;

		latin[0] = "Latin";
		latin[1] = "Bachata";
		latin[2] = "Banda";
		latin[3] = "Bossa Nova";
		latin[4] = "Cumbia";
		latin[5] = "Latin Dance";
		latin[6] = "Latin Pop";
		latin[7] = "Latin Rap/Hip-Hop";
		latin[8] = "Latin Rock";
		latin[9] = "Mariachi";
		latin[10] = "Merengue";
		latin[11] = "Ranchera";
		latin[12] = "Reggaeton";
		latin[13] = "Regional Mexican";
		latin[14] = "Salsa";
		latin[15] = "Tango";
		latin[16] = "Tejano";
		latin[17] = "Tropicalia";
		root[11] = latin;

		metal[0] = "Metal";
		metal[1] = "Black Metal";
		metal[2] = "Classic Metal";
		metal[3] = "Extreme Metal";
		metal[4] = "Grindcore";
		metal[5] = "Hair Metal";
		metal[6] = "Heavy Metal";
		metal[7] = "Metalcore";
		metal[8] = "Power Metal";
		metal[9] = "Progressive Metal";
		metal[10] = "Rap Metal";
		root[12] = metal;

		newAge[0] = "New Age";
		newAge[1] = "Environmental";
		newAge[2] = "Ethnic Fusion";
		newAge[3] = "Healing";
		newAge[4] = "Meditation";
		newAge[5] = "Spiritual";
		root[13] = newAge;

		pop[0] = "Pop";
		pop[1] = "Adult Contemporary";
		pop[2] = "Barbershop";
		pop[3] = "Bubblegum Pop";
		pop[4] = "Dance Pop";
		pop[5] = "Idols";
		pop[6] = "Oldies";
		pop[7] = "Soft Rock";
		pop[8] = "Teen Pop";
		pop[9] = "Top 40";
		pop[10] = "World Pop";
		pop[11] = "JPOP";
		root[14] = pop;

		// College, News, Sports and Talk also appear in other groups, so a leaf's text alone does
		// not tell which group it sits under.
		publicRadio[0] = "Public Radio";
		publicRadio[1] = "College";
		publicRadio[2] = "News";
		publicRadio[3] = "Sports";
		publicRadio[4] = "Talk";
		root[15] = publicRadio;

		rnb[0] = "R&B/Urban";
		rnb[1] = "Classic R&B";
		rnb[2] = "Contemporary R&B";
		rnb[3] = "Doo Wop";
		rnb[4] = "Funk";
		rnb[5] = "Motown";
		rnb[6] = "Neo-Soul";
		rnb[7] = "Quiet Storm";
		rnb[8] = "Soul";
		rnb[9] = "Urban Contemporary";
		root[16] = rnb;

		rap[0] = "Rap";
		rap[1] = "Alternative Rap";
		rap[2] = "Dirty South";
		rap[3] = "East Coast Rap";
		rap[4] = "Freestyle";
		rap[5] = "Gangsta Rap";
		rap[6] = "Hip Hop";
		rap[7] = "Mixtapes";
		rap[8] = "Old School";
		rap[9] = "Turntablism";
		rap[10] = "Underground Hip-Hop";
		rap[11] = "West Coast Rap";
		root[17] = rap;

		reggae[0] = "Reggae";
		reggae[1] = "Contemporary Reggae";
		reggae[2] = "Dancehall";
		reggae[3] = "Dub";
		reggae[4] = "Pop-Reggae";
		reggae[5] = "Ragga";
		reggae[6] = "Reggae Roots";
		reggae[7] = "Rock Steady";
		root[18] = reggae;

		rock[0] = "Rock";
		rock[1] = "Adult Album Alternative";
		rock[2] = "British Invasion";
		rock[3] = "Classic Rock";
		rock[4] = "Garage Rock";
		rock[5] = "Glam";
		rock[6] = "Hard Rock";
		rock[7] = "Jam Bands";
		rock[8] = "Piano Rock";
		rock[9] = "Prog Rock";
		rock[10] = "Psychedelic";
		rock[11] = "Rock & Roll";
		rock[12] = "Rockabilly";
		rock[13] = "Singer/Songwriter";
		rock[14] = "Surf";
		root[19] = rock;

		seasonal[0] = "Seasonal/Holiday";
		seasonal[1] = "Anniversary";
		seasonal[2] = "Birthday";
		seasonal[3] = "Christmas";
		seasonal[4] = "Halloween";
		seasonal[5] = "Hanukkah";
		seasonal[6] = "Honeymoon";
		seasonal[7] = "Kwanzaa";
		seasonal[8] = "Valentine";
		seasonal[9] = "Wedding";
		seasonal[10] = "Winter";
		root[20] = seasonal;

		soundtracks[0] = "Soundtracks";
		soundtracks[1] = "Anime";
		soundtracks[2] = "Kids";
		soundtracks[3] = "Original Score";
		soundtracks[4] = "Showtunes";
		soundtracks[5] = "Video Game Music";
		root[21] = soundtracks;

		talk[0] = "Talk";
		talk[1] = "Blog";
		talk[2] = "Talk";
		talk[3] = "Comedy";
		talk[4] = "Community";
		talk[5] = "Educational";
		talk[6] = "Government";
		talk[7] = "News";
		talk[8] = "Old Time Radio";
		talk[9] = "Other Talk";
		talk[10] = "Political";
		talk[11] = "Scanner";
		talk[12] = "Spoken Word";
		talk[13] = "Sports";
		talk[14] = "Technology";
		root[22] = talk;

		themes[0] = "Themes";
		themes[1] = "Adult";
		themes[2] = "Best Of";
		themes[3] = "Chill";
		themes[4] = "Eclectic";
		themes[5] = "Experimental";
		themes[6] = "Female";
		themes[7] = "Heartache";
		themes[8] = "Instrumental";
		themes[9] = "LGBT";
		themes[10] = "Love/Romance";
		themes[11] = "Party Mix";
		themes[12] = "Patriotic";
		themes[13] = "Rainy Day Mix";
		themes[14] = "Reality";
		themes[15] = "Sexy";
		themes[16] = "Shuffle";
		themes[17] = "Travel Mix";
		themes[18] = "Tribute";
		themes[19] = "Trippy";
		themes[20] = "Work Mix";
		root[23] = themes;

		// the first entry of each group is the node name, the whole array its children
		Hashtable treeContent = new Hashtable();
		for (int j = 0; j < root.length; j++) {
			// Keys are the group names, all 24 distinct here. A repeated name would replace the
			// earlier group, since Hashtable.put overwrites the value of an existing key.
			treeContent.put(root[j][0], root[j]);
		}

		// JTree(Hashtable) hides the root and makes each key a top-level node whose children are
		// the elements of its array value. Top-level order follows Hashtable enumeration, not the
		// order of root. Each group also lists its own name as its first child, e.g. Blues under
		// Blues.
		JTree tree = new JTree(treeContent);
		// At most one path can be selected, so the selection listener deals with a single node at
		// a time.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(new StationTreeSelectionListener(this, tree));

		return tree;
	}
	
	/**
	 * Each call starts its own StationTableRefreshThread. Nothing here waits for or stops an earlier one.
	 */
	protected final void loadStations(String genre) {
		// The genre string is handed to the thread as given, together with this frame.
		new StationTableRefreshThread(this, genre).start();
	}

	/**
	 * Adds the selected station's stream to the playlist in its own thread.
	 */
	final void playSelectedStation()
	{
		(new StationPlayThread(this)).start();
	}
}

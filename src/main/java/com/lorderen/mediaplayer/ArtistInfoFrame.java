/*
 * Shows details about the player's current artist in a fixed-size window with three areas: a
 * column of six icon buttons on the right, a scroll pane in the centre, and a bottom bar holding a
 * busy indicator, status text and an Ok button. The static load methods each start a loader
 * thread. Those threads pass their Swing updates to the event thread through addRow and
 * loadFailed. The icon methods download an image into the tmp folder, which the constructor
 * creates first. They then find the cached file by matching its name stem against a source string,
 * and scale the image.
 */
package com.lorderen.mediaplayer;

import com.echonest.api.v4.EchoNestAPI;
import com.lorderen.mediaplayer.b.ArtistInfo;
import com.lorderen.mediaplayer.b.FullTrackInfo;
import com.lorderen.mediaplayer.b.TitleInfo;
import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.ImageDownloader;
import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public final class ArtistInfoFrame extends JFrame {

    /**
     * tmp must exist before initComponents runs and before any icon method lists cacheDir, because
     * listFiles returns null for a missing folder.
     */
    public ArtistInfoFrame() {
	if (!new File("tmp").exists())
	    new File("tmp").mkdir();
	initComponents();
    }

    /**
     * Starts a new video loader thread on every call and returns at once, doing the same work as
     * loadVideos.
     */
    protected final void loadArtistInfo() {
	new VideoLoader(this).start();

    }

    private JButton okButton;
    private JButton videosButton;
    private JButton biographyButton;
    private JButton blogsButton;
    private JButton imagesButton;
    private JButton newsButton;
    private JButton reviewsButton;

    private JPanel buttonPanel;
    private JPanel bottomPanel;
    /**
     * Package-private so AddRowTask and LoadFailedTask can reach these from the event thread. The
     * scroll pane's view is swapped between the hint label, the failure message and other views.
     */
    JScrollPane scrollPane;
    JTable table;
    DefaultTableModel tableModel;
    private JLabel statusLabel;
    /**
     * Shared downloader that writes into the same tmp folder that cacheDir lists.
     */
    private ImageDownloader imageCache = new ImageDownloader();
    private File cacheDir = new File("tmp" + File.separator);

    EchoNestAPI echoNest = new EchoNestAPI("YOUR_ECHONEST_API_KEY");
    /**
     * Set once in initComponents from the player's current artist, with whitespace trimmed.
     */
    String artistName;
    BusyIndicator progressIndicator;

    /**
     * Shows the window before the button listeners are attached. The artist name is read from the
     * PlayerGUI singleton here, so that instance must already exist when this frame is built.
     */
    private void initComponents() {

	scrollPane = new JScrollPane();
	okButton = new JButton();
	biographyButton = new JButton();
	blogsButton = new JButton();
	imagesButton = new JButton();
	newsButton = new JButton();
	reviewsButton = new JButton();
	videosButton = new JButton();
	buttonPanel = new JPanel();
	bottomPanel = new JPanel();
	statusLabel = new JLabel();

	setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	getContentPane().setLayout(new BorderLayout());

	bottomPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));

	// Six rows, one for each section button, stacked vertically.
	buttonPanel.setLayout(new GridLayout(6, 1));

	progressIndicator = new BusyIndicator(new Dimension(20, 20));

	biographyButton.setIcon(AppUtils.bioIcon); // NOI18N
	blogsButton.setIcon(AppUtils.blogIcon); // NOI18N
	imagesButton.setIcon(AppUtils.imageIcon); // NOI18N
	newsButton.setIcon(AppUtils.newsIcon); // NOI18N
	reviewsButton.setIcon(AppUtils.reviewIcon); // NOI18N
	videosButton.setIcon(AppUtils.videoIcon); // NOI18N
	biographyButton.setBorderPainted(false);
	blogsButton.setBorderPainted(false);
	imagesButton.setBorderPainted(false);
	newsButton.setBorderPainted(false);
	reviewsButton.setBorderPainted(false);
	videosButton.setBorderPainted(false);

	biographyButton.setToolTipText("Biography");
	blogsButton.setToolTipText("Blogs");
	imagesButton.setToolTipText("Images");
	newsButton.setToolTipText("News");
	reviewsButton.setToolTipText("Reviews");
	videosButton.setToolTipText("Videos");

	buttonPanel.add(biographyButton);
	buttonPanel.add(blogsButton);
	buttonPanel.add(imagesButton);
	buttonPanel.add(newsButton);
	buttonPanel.add(reviewsButton);
	buttonPanel.add(videosButton);

	buttonPanel.setBorder(PlayerGUI.getInstance().getBorder());
	buttonPanel.setBounds(365, 2, 24, 300);
	getContentPane().add(buttonPanel, BorderLayout.EAST);

	JLabel hintLabel = new JLabel("Choose an option ->");
	hintLabel.setHorizontalTextPosition(SwingConstants.CENTER);
	scrollPane.setViewportView(hintLabel);

	scrollPane.setBorder(PlayerGUI.getInstance().getBorder());
	getContentPane().add(scrollPane, BorderLayout.CENTER);
	scrollPane.setBounds(2, 2, 356, 300);

	statusLabel.setText(" Double click to open site");

	okButton.setText("Ok"); // NOI18N

	bottomPanel.add(progressIndicator); // Add busy indicator
	bottomPanel.add(statusLabel); // status bar
	// The cancel tag lets MigLayout place Ok where the platform's button order puts a cancel
	// button.
	bottomPanel.add(okButton, "tag cancel"); // add "Ok" button and tag
						 // cancel
	getContentPane().add(bottomPanel, BorderLayout.SOUTH);

	this.setIconImages(AppUtils.getAppIcons()); // Setting multiple icon resolutions
	artistName = PlayerGUI.getInstance().getCurrentArtist().trim(); // Strip surrounding whitespace from the artist name
	setTitle("Artist info");
	this.setResizable(false);
	this.setSize(400, 359);
	this.setLocationRelativeTo(null); // Set to center of screen
	setVisible(true);

	okButton.addActionListener(new DialogCloseListener(this));
	videosButton.addActionListener(new VideoAction(this));
	biographyButton.addActionListener(new BiographyAction(this));
	newsButton.addActionListener(new NewsAction(this));
	blogsButton.addActionListener(new BlogAction(this));
	reviewsButton.addActionListener(new ReviewAction(this));
	imagesButton.addActionListener(new ImageAction(this));
    }

    /**
     * A null title returns null before any download. Otherwise the image at the title is
     * downloaded into tmp under toCacheFileName, and every cached file is scanned. A file whose
     * name, minus its last four characters, occurs in the title is loaded, and the last match in
     * listing order wins. The image is scaled to 300x300.
     */
    public final ImageIcon getPhotoIcon(final TitleInfo title, int width, int height) {
	if (title.getTitle() == null)
	    return null;
	String fileNameTitle = (toCacheFileName(title.getTitle()));

	ImageIcon newIcon = null;

	// Downloading the image into the cache
	imageCache.download(title.getTitle(), "tmp" + File.separator, fileNameTitle);

	// Assumes each name in tmp has at least four characters, since the stem drops the last four
	// (the length of .jpg). Example: cover.png.jpg gives the stem cover.png, which is found in a
	// title ending /cover.png.
	File[] photoList = cacheDir.listFiles();
	for (int i = 0; i < photoList.length; i++) {
	    File fileStillTmp = photoList[i];
	    String fileName = fileStillTmp.getName();
	    String pictureTitle = title.getTitle();
	    if (pictureTitle.contains(fileName.substring(0, fileName.length() - 4))) { // temp
									      // file
									      // and
									      // url
									      // match
		newIcon = new ImageIcon("tmp" + File.separator + fileStillTmp.getName());
	    }

	}
	// Resizing icon
	if (newIcon != null) {
	    Image image = newIcon.getImage(); // transform it
	    Image newimg = image.getScaledInstance(300, 300, java.awt.Image.SCALE_SMOOTH); // scale
													   // it
													   // the
													   // smooth
													   // way
	    return new ImageIcon(newimg); // transform it

	} else {
	    return null;
	}
    }

    /**
     * Downloads from the string in getName into a file named from getCountry, then matches cached
     * stems against getCountry. The country is read for the file name before the name is
     * null-checked. Returns a 64x64 icon or null.
     */
    public final ImageIcon getNewsIcon(final ArtistInfo artist, int width, int height) {
	String fileNameTitle = (toCacheFileName(artist.getCountry()));

	ImageIcon newIcon = null;
	if (artist.getName() == null)
	    return null;

	// Downloading the image into the cache
	imageCache.download(artist.getName(), "tmp" + File.separator, fileNameTitle);

	File[] photoList = cacheDir.listFiles();
	for (int i = 0; i < photoList.length; i++) {
	    File fileStillTmp = photoList[i];
	    String fileName = fileStillTmp.getName();
	    String pictureTitle = artist.getCountry();
	    if (pictureTitle.contains(fileName.substring(0, fileName.length() - 4))) { // temp
										      // file
										      // and
										      // url
										      // match
		newIcon = new ImageIcon("tmp" + File.separator + fileStillTmp.getName());
	    }
	}

	if (newIcon == null)
	    return null;
	Image image = newIcon.getImage(); // transform it
	Image newimg = image.getScaledInstance(64, 64, java.awt.Image.SCALE_SMOOTH); // scale
	// it
	// the
	// smooth
	// way
	return new ImageIcon(newimg); // transform it

    }

    /**
     * Same scheme as getNewsIcon, applied to a track: getTitle is the download source, getYear
     * gives both the file name and the match string, and the result is 64x64.
     */
    public final ImageIcon getThumbnail(final FullTrackInfo track, int width, int height) {
	String fileNameTitle = (toCacheFileName(track.getYear()));

	ImageIcon newIcon = null;
	if (track.getTitle() == null)
	    return null;

	// Downloading the image into the cache
	imageCache.download(track.getTitle(), "tmp" + File.separator, fileNameTitle);

	File[] photoList = cacheDir.listFiles();
	for (int i = 0; i < photoList.length; i++) {
	    File fileStillTmp = photoList[i];
	    String fileName = fileStillTmp.getName();
	    String pictureTitle = track.getYear();
	    if (pictureTitle.contains(fileName.substring(0, fileName.length() - 4))) { // temp
										      // file
										      // and
										      // url
										      // match
		newIcon = new ImageIcon("tmp" + File.separator + fileStillTmp.getName());

	    }

	}

	if (newIcon == null)
	    return null;
	Image image = newIcon.getImage(); // transform it
	Image newimg = image.getScaledInstance(64, 64, java.awt.Image.SCALE_SMOOTH); // scale
	// it
	// the
	// smooth
	// way
	return new ImageIcon(newimg); // transform it

    }

    // Convert to uniform filename
    private static String toCacheFileName(String title) {
	// Uses the last path segment (or the last query value for youtube links) as the file name
	int idx = title.lastIndexOf('/');
	// For youtube strings the cut moves to the last '=', so the id after it becomes the name. A
	// title ending watch?v=abc gives abc.jpg, and one ending /img/cover.png gives cover.png.jpg.
	// With no '/' (or no '=' for youtube), idx is -1 and the whole string is kept.
	if ((title.contains("youtube"))) {
	    idx = title.lastIndexOf('=');
	}

	return title.substring(idx + 1) + ".jpg";
    }

    // Make a url for embedding
    protected static String toEmbedUrl(String link) {

	String urlLink = link;
	// Non-youtube links pass through unchanged. A youtube link ending v=abc becomes the embed
	// address ending /embed/abc, built from everything after the last '='.
	if (link.contains("youtube")) {
	    int idx = link.lastIndexOf('=');
	    urlLink = "http://www.youtube.com/embed/" + link.substring(idx + 1);
	}

	return urlLink;
    }

    /**
     * Each static starter launches a new thread and returns at once. Nothing here waits for or
     * stops an earlier loader.
     */
    static void loadBiographies(ArtistInfoFrame frame) {
	new BiographyLoader(frame).start();
    }

    static void loadNews(ArtistInfoFrame frame) {
	new NewsLoader(frame).start();
    }

    static void loadBlogs(ArtistInfoFrame frame) {
	new BlogSearchThread(frame).start();
    }

    static void loadReviews(ArtistInfoFrame frame) {
	new ReviewSearchThread(frame).start();
    }

    static void loadImages(ArtistInfoFrame frame) {
	new ImageLoader(frame).start();
    }
    
    /**
     * The loaders call these from their own thread. Each hands its Swing part to the event thread,
     * where they run in the order called, after the loader's table setup.
     */
    static void addRow(ArtistInfoFrame frame, Object[] row) {
	EventQueue.invokeLater(new AddRowTask(frame, row));
    }

    /** The search failed: the busy indicator stops and a message takes the table's place. */
    static void loadFailed(ArtistInfoFrame frame) {
	EventQueue.invokeLater(new LoadFailedTask(frame));
    }

    /**
     * Starts the same image loader as loadImages, for this frame.
     */
    protected final void startLoading() {
    	new ImageLoader(this).start();
	}

    /**
     * Downloads the artist image into tmp, then loads it back by matching file names against the
     * artist URL. Returns null when the artist has no image URL or no cached file matches. The
     * result is always 64x64.
     */
    public final ImageIcon getArtistIcon(ArtistInfo artist, int width,
			int height) {
		ImageIcon icon = null;
		Image image = null;
		Image scaledImage = null;
		// Both the file name and the match below use getCountry, while getName is the download
		// source.
		String imageName = imageFileName(artist.getCountry());
		if (artist.getName() == null) return null;
		imageCache.download(artist.getName(),"tmp"+File.separator,imageName);
		File[] content = cacheDir.listFiles();
		for (int j = 0; j < content.length; j++) {
			String fileName = content[j].getName();
			String imageVideoID = fileName.substring(0, fileName.length()-4);
			// Any cached file whose stem occurs in the country string matches, and later files in
			// the listing replace earlier matches.
			if (artist.getCountry().contains(imageVideoID)) {
				icon =  new ImageIcon("tmp"+File.separator+fileName);
			}
		}
		if (icon == null) return null;
		image = icon.getImage(); 
		scaledImage = image.getScaledInstance(64, 64, Image.SCALE_SMOOTH); 
		return new ImageIcon(scaledImage);
	}
	
	public final ImageIcon getAlbumIcon(FullTrackInfo album, int width,
			int height) {
		ImageIcon icon = null;
		Image image = null;
		Image scaledImage = null;
		// Mirrors getArtistIcon for a track: it downloads from getTitle, names and matches by
		// getYear, and returns a 64x64 icon.
		String imageName = imageFileName(album.getYear());
		if (album.getTitle() == null) return null;
		imageCache.download(album.getTitle(),"tmp"+File.separator,imageName);
		File[] content = cacheDir.listFiles();
		for (int j = 0; j < content.length; j++) {
			String fileName = content[j].getName();
			String imageVideoID = fileName.substring(0, fileName.length()-4);
			if (album.getYear().contains(imageVideoID)) {
				icon =  new ImageIcon("tmp"+File.separator+fileName);
			}
		}
		if (icon == null) return null;
		image = icon.getImage(); 
		scaledImage = image.getScaledInstance(64, 64, Image.SCALE_SMOOTH); 
		return new ImageIcon(scaledImage);
	}

	public final ImageIcon getThumbnailIcon(TitleInfo thumbnail, int width,
			int height) {
		ImageIcon icon = null;
		Image image = null;
		Image scaledImage = null;
		// Unlike the artist and album methods, the null check comes before the file name is
		// derived, so a null title returns without touching the cache.
		if (thumbnail.getTitle() == null) return null;
		String imageName = imageFileName(thumbnail.getTitle());
		imageCache.download(thumbnail.getTitle(), "tmp"+File.separator, imageName);
		File[] content = cacheDir.listFiles();
		for (int j = 0; j < content.length; j++) {
			String fileName = content[j].getName();
			String imageVideoID = fileName.substring(0, fileName.length()-4);
			if (thumbnail.getTitle().contains(imageVideoID)) {
				icon =  new ImageIcon("tmp"+File.separator+fileName);
			}
		}
		if (icon != null) {
			image = icon.getImage();
			// Thumbnails are scaled to 300x300, larger than the 64x64 artist and album icons.
			scaledImage = image.getScaledInstance(300, 300, Image.SCALE_SMOOTH); 
			return new ImageIcon(scaledImage);
		}
		return null;
	}
	
	/**
	 * Same rule as toCacheFileName: the text after the last '/' (or after the last '=' for
	 * youtube), plus .jpg.
	 */
	private static String imageFileName(String s) {
    	int slash = s.lastIndexOf('/');
    	if (s.contains("youtube")) {
    		slash = s.lastIndexOf('=');
    	}
    	return s.substring(slash + 1)+".jpg";
    }
	

	static void loadVideos(ArtistInfoFrame frame) {
		new VideoLoader(frame).start();
	}

	/**
	 * A double click on a row of the table opens the site named in the given column.
	 */
	static void openSite(JTable table, MouseEvent e, int column) {
		// rowAtPoint gives -1 outside any row, so clicks below the last row do nothing. Only a
		// click count of exactly 2 opens the site.
		int row = table.rowAtPoint(e.getPoint());
		if (e.getClickCount() == 2 && row != -1) {
			try {
				// The cell must hold a full URL. A malformed value, a null cell or a desktop
				// without browse support ends in the catch, which only prints the trace.
				Desktop.getDesktop().browse(new URL(table.getValueAt(row, column).toString()).toURI());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** Appends one row to the frame's current table. */
	static final class AddRowTask implements Runnable {
		private final ArtistInfoFrame frame;
		private final Object[] row;

		AddRowTask(ArtistInfoFrame frame, Object[] row) {
			this.frame = frame;
			this.row = row;
		}

		@Override public final void run() {
			// The insert index is the table's current row count, so each row goes after those
			// already shown. Tasks run in posting order, which keeps the loader's row order.
			frame.tableModel.insertRow(frame.table.getRowCount(), row);
		}
	}

	/** Stops the busy indicator and tells, in place of the table, that the search failed. */
	static final class LoadFailedTask implements Runnable {
		private final ArtistInfoFrame frame;

		LoadFailedTask(ArtistInfoFrame frame) {
			this.frame = frame;
		}

		@Override public final void run() {
			// Runs on the event thread. Swapping the viewport here replaces whatever table was
			// shown.
			frame.progressIndicator.setBusy(false);
			frame.scrollPane.setViewportView(new JLabel("Not available now. Choose an option to try again ->"));
		}
	}
}

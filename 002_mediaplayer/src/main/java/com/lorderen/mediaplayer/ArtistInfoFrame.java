package com.lorderen.mediaplayer;

import com.echonest.api.v4.EchoNestAPI;
import com.lorderen.mediaplayer.b.ArtistInfo;
import com.lorderen.mediaplayer.b.FullTrackInfo;
import com.lorderen.mediaplayer.b.TitleInfo;
import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.ImageDownloader;
import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.File;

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

/**
 * Artist section viewer; images it shows are downloaded into a "tmp" directory relative to the
 * working directory.
 */
@SuppressWarnings("serial")
public final class ArtistInfoFrame extends JFrame {

    public ArtistInfoFrame() {
	// The image helpers download into tmp and then list it, so it must exist before any section
	// loads.
	if (!new File("tmp").exists())
	    new File("tmp").mkdir();
	initComponents();
    }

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
    JScrollPane scrollPane;
    JTable table;
    DefaultTableModel tableModel;
    private JLabel statusLabel;
    private ImageDownloader imageCache = new ImageDownloader();
    /**
     * Must name the same directory as the "tmp" strings below: downloads write through the string,
     * and lookups list this File.
     */
    private File cacheDir = new File("tmp" + File.separator);

    EchoNestAPI echoNest = new EchoNestAPI("YOUR_ECHONEST_API_KEY");
    String artistName;
    BusyIndicator progressIndicator;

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

	// One row per section button; adding a seventh button needs a seventh row.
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

	// PlayerGUI.getInstance() must already be set up before this frame is built.
	buttonPanel.setBorder(PlayerGUI.getInstance().getPanelBorder());
	// BorderLayout sets the final bounds; the frame size comes from setSize below.
	buttonPanel.setBounds(365, 2, 24, 300);
	getContentPane().add(buttonPanel, BorderLayout.EAST);

	JLabel ok = new JLabel("Choose an option ->");
	ok.setHorizontalTextPosition(SwingConstants.CENTER);
	scrollPane.setViewportView(ok);

	scrollPane.setBorder(PlayerGUI.getInstance().getPanelBorder());
	getContentPane().add(scrollPane, BorderLayout.CENTER);
	scrollPane.setBounds(2, 2, 356, 300);

	statusLabel.setText(" Double click to open site");

	okButton.setText("Ok"); // NOI18N

	bottomPanel.add(progressIndicator); // Add busy indicator
	bottomPanel.add(statusLabel); // status bar
	// The "cancel" tag lets MigLayout place this button in the platform's usual cancel position.
	bottomPanel.add(okButton, "tag cancel"); // add "Ok" button and tag
						 // cancel
	getContentPane().add(bottomPanel, BorderLayout.SOUTH);

	this.setIconImages(AppUtils.getAppIcons()); // Setting multiple icon resolutions
	// Read once at construction; later artist changes in the player don't reach this frame.
	artistName = PlayerGUI.getInstance().getArtistName().trim(); // Strip surrounding whitespace from the artist name
	setTitle("Artist info");
	this.setResizable(false);
	this.setSize(400, 359);
	this.setLocationRelativeTo(null); // Set to center of screen
	setVisible(true);

	okButton.addActionListener(new OkActionListener(this));
	videosButton.addActionListener(new VideosActionListener(this));
	biographyButton.addActionListener(new BiographyActionListener(this));
	newsButton.addActionListener(new NewsActionListener(this));
	blogsButton.addActionListener(new BlogsActionListener(this));
	reviewsButton.addActionListener(new ReviewsActionListener(this));
	imagesButton.addActionListener(new ImagesActionListener(this));
    }

    /**
     * Downloads the image at title's URL into tmp, then picks the cached file whose name appears
     * in that URL. The result is always scaled to 300x300.
     */
    public final ImageIcon getPhotoIcon(final TitleInfo title, int width, int height) {
	String fileNameTitle = (toCacheFileName(title.getTitle()));

	ImageIcon newIcon = null;
	// A null title yields null, and no download is made.
	if (title.getTitle() == null)
	    return null;

	// Downloading the image into the cache
	imageCache.download(title.getTitle(), "tmp" + File.separator, fileNameTitle);

	File[] photoList = cacheDir.listFiles();
	for (int i = 0; i < photoList.length; i++) {
	    File fileStillTmp = photoList[i];
	    String fileName = fileStillTmp.getName();
	    String pictureTitle = title.getTitle();
	    // Drops the 4-character ".jpg" suffix, e.g. "abc.jpg" gives "abc". Because the test is
	    // contains, every cached name found in the URL matches, and the last match in listFiles
	    // order wins.
	    if (pictureTitle.contains(fileName.substring(0, fileName.length() - 4))) { // temp
									      // file
									      // and
									      // url
									      // match
		String fileNameToUse = fileStillTmp.getName();
		newIcon = new ImageIcon("tmp" + File.separator + fileNameToUse);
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
	    ImageIcon newimgIcon = new ImageIcon(newimg); // transform it
	    return newimgIcon; // return

	} else {
	    // Null when no cached file matches the URL.
	    return null;
	}
    }

    /**
     * The cache name comes from getCountry and the download from getName; matching uses the
     * country. The result is scaled to 64x64.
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
		String fileNameToUse = fileStillTmp.getName();
		newIcon = new ImageIcon("tmp" + File.separator + fileNameToUse);
	    }
	}

	Image image = newIcon.getImage(); // transform it
	Image newimg = image.getScaledInstance(64, 64, java.awt.Image.SCALE_SMOOTH); // scale
	// it
	// the
	// smooth
	// way
	ImageIcon newimgIcon = new ImageIcon(newimg); // transform it
	return newimgIcon; // return

    }

    /**
     * The cache name comes from getYear and the download from getTitle; matching uses the year.
     * The result is scaled to 64x64.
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
		String fileNameToUse = fileStillTmp.getName();
		newIcon = new ImageIcon("tmp" + File.separator + fileNameToUse);

	    }

	}

	Image image = newIcon.getImage(); // transform it
	Image newimg = image.getScaledInstance(64, 64, java.awt.Image.SCALE_SMOOTH); // scale
	// it
	// the
	// smooth
	// way
	ImageIcon newimgIcon = new ImageIcon(newimg); // transform it
	return newimgIcon;

    }

    // Convert to uniform filename
    private static String toCacheFileName(String title) {
	// Uses the last path segment (or the last query value for youtube links) as the file name
	int idx = title.lastIndexOf('/');
	// For youtube links the id after the last '=' names the file, e.g. "watch?v=abc" gives
	// "abc.jpg".
	if ((title.contains("youtube"))) {
	    idx = title.lastIndexOf('=');
	}

	// With no '/' the index is -1 and the whole title is kept; "a/b/pic" gives "pic.jpg".
	String fileNameTitle = title.substring(idx + 1) + ".jpg";
	return fileNameTitle;
    }

    // Make a url for embedding
    protected static String toEmbedUrl(String link) {

	// Links without "youtube" come back unchanged. For youtube links, only the id after the last
	// '=' is kept and appended to the embed prefix.
	String urlLink = link;
	if (link.contains("youtube")) {
	    int idx = link.lastIndexOf('=');
	    String a = "http://www.youtube.com/embed/";
	    String b = link.substring(idx + 1);
	    urlLink = a + b;
	}

	return urlLink;
    }

    /**
     * Each load helper starts a loader bound to the frame it is given.
     */
    static void loadBiography(ArtistInfoFrame frame) {
	new BiographyLoader(frame).start();
    }

    static void loadNews(ArtistInfoFrame frame) {
	new NewsLoader(frame).start();
    }

    static void loadBlogs(ArtistInfoFrame frame) {
	new BlogsLoader(frame).start();
    }

    static void loadReviews(ArtistInfoFrame frame) {
	new ReviewsLoader(frame).start();
    }

    static void loadImages(ArtistInfoFrame frame) {
	new ImagesLoader(frame).start();
    }
}

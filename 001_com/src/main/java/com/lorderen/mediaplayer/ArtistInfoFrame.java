package com.lorderen.mediaplayer;

import com.echonest.api.v4.EchoNestAPI;
import com.lorderen.mediaplayer.model.AlbumItem;
import com.lorderen.mediaplayer.model.ArtistItem;
import com.lorderen.mediaplayer.model.ThumbnailItem;
import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;
import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.ImageDownloader;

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
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public final class ArtistInfoFrame extends JFrame {
	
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
    JTable infoTable;
    DefaultTableModel infoTableModel;
	private JLabel statusLabel;
	private ImageDownloader imageDownloader = new ImageDownloader();
	private File tmpDirectory = new File("tmp"+File.separator);
    EchoNestAPI echoNest = new EchoNestAPI("YOUR_ECHONEST_API_KEY");
    
	String artistName;
    BusyIndicator loadingIndicator;
    
    public ArtistInfoFrame() {
    	// Image downloads are cached in "tmp" under the working directory, so it has to exist
    	// before any icon is fetched.
    	if (!(new File("tmp")).exists()) {
            (new File("tmp")).mkdir();
    	}
    	
    	final ArtistInfoFrame frame = this;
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
    	buttonPanel.setLayout(new GridLayout(6,1));
    	
    	loadingIndicator = new BusyIndicator(new Dimension(20, 20));
    	
    	biographyButton.setIcon(AppUtils.bioIcon);
    	blogsButton.setIcon(AppUtils.blogIcon);
    	imagesButton.setIcon(AppUtils.imageIcon);
    	newsButton.setIcon(AppUtils.newsIcon);
    	reviewsButton.setIcon(AppUtils.reviewIcon);
    	videosButton.setIcon(AppUtils.videoIcon);
    	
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
    	
    	buttonPanel.setBorder(PlayerGUI.getInstance().getDefaultBorder());
    	buttonPanel.setBounds(365, 2, 24, 300);
    	getContentPane().add(buttonPanel, BorderLayout.EAST);
    	
    	JLabel label = new JLabel("Choose an option ->");
    	label.setHorizontalTextPosition(JLabel.CENTER);
    	scrollPane.setViewportView(label);
    	scrollPane.setBorder(PlayerGUI.getInstance().getDefaultBorder());  
    	getContentPane().add(scrollPane, BorderLayout.CENTER);
    	scrollPane.setBounds(2, 2, 356, 300);
    	
    	statusLabel.setText(" Double click to open site");
    	okButton.setText("Ok");
    	
    	bottomPanel.add(loadingIndicator);
    	bottomPanel.add(statusLabel);
		// "tag cancel" makes MigLayout place the button in the cancel slot of the platform button
		// order, after the status text.
		bottomPanel.add(okButton, "tag cancel");
		
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
    	
    	setIconImages(AppUtils.getAppIcons());
    	// The artist is read once, at construction; later changes to the current artist do not
    	// reach this frame.
    	artistName = PlayerGUI.getInstance().getCurrentArtist().trim();
    	setTitle("Artist info");
    	setResizable(false);
    	setSize(400, 359);
    	setLocationRelativeTo(null);
    	setVisible(true);
    	
    	okButton.addActionListener(new OkButtonListener(frame));
    	
    	videosButton.addActionListener(new VideosButtonListener(frame));
    	biographyButton.addActionListener(new BiographyButtonListener(frame));
    	newsButton.addActionListener(new NewsButtonListener(frame));
    	blogsButton.addActionListener(new BlogsButtonListener(frame));
    	reviewsButton.addActionListener(new ReviewsButtonListener(frame));
    	imagesButton.addActionListener(new ImagesButtonListener(frame));
	}
    
    protected final void startLoading() {
    	new ImagesLoader(this).start();
	}

    /**
     * Downloads the artist image into tmp, then loads it back by matching file names against the
     * artist URL. Returns null when the artist has no image URL. The result is always 64x64.
     */
    public final ImageIcon getArtistIcon(ArtistItem artist, int width,
			int height) {
		ImageIcon icon = null;
		Image image = null;
		Image scaledImage = null;
		String imageName = imageFileName(artist.getUrl());
		if (artist.getImageUrl() == null) return null;
		imageDownloader.download(artist.getImageUrl(),"tmp"+File.separator,imageName);
		File[] content = tmpDirectory.listFiles();
		for (int j = 0; j < content.length; j++) {
			String fileName = content[j].getName();
			// Drops the last four characters, taken as a dot and a three-letter extension:
			// "abc123.jpg" gives "abc123". A name shorter than four characters makes substring
			// throw.
			String imageVideoID = fileName.substring(0, fileName.length()-4);
			// Uses contains, not equals, so any cached file whose stem appears in the URL matches.
			// When several match, the last one in the listing wins, and listFiles gives no fixed
			// order.
			if (artist.getUrl().contains(imageVideoID)) {
				icon =  new ImageIcon("tmp"+File.separator+fileName);
			}
		}
		image = icon.getImage(); 
		scaledImage = image.getScaledInstance(64, 64, Image.SCALE_SMOOTH); 
		return new ImageIcon(scaledImage);
	}
	
	public final ImageIcon getAlbumIcon(AlbumItem album, int width,
			int height) {
		ImageIcon icon = null;
		Image image = null;
		Image scaledImage = null;
		String imageName = imageFileName(album.getUrl());
		if (album.getImageUrl() == null) return null;
		imageDownloader.download(album.getImageUrl(),"tmp"+File.separator,imageName);
		File[] content = tmpDirectory.listFiles();
		for (int j = 0; j < content.length; j++) {
			String fileName = content[j].getName();
			String imageVideoID = fileName.substring(0, fileName.length()-4);
			if (album.getUrl().contains(imageVideoID)) {
				icon =  new ImageIcon("tmp"+File.separator+fileName);
			}
		}
		image = icon.getImage(); 
		scaledImage = image.getScaledInstance(64, 64, Image.SCALE_SMOOTH); 
		return new ImageIcon(scaledImage);
	}

	/**
	 * Same lookup as the artist and album icons, but keyed on the thumbnail URL itself. Returns
	 * null when no cached file matches. The result is 300x300.
	 */
	public final ImageIcon getThumbnailIcon(ThumbnailItem thumbnail, int width,
			int height) {
		ImageIcon icon = null;
		Image image = null;
		Image scaledImage = null;
		String imageName = imageFileName(thumbnail.getUrl());
		if (thumbnail.getUrl() == null) return null;
		imageDownloader.download(thumbnail.getUrl(), "tmp"+File.separator, imageName);
		File[] content = tmpDirectory.listFiles();
		for (int j = 0; j < content.length; j++) {
			String fileName = content[j].getName();
			String imageVideoID = fileName.substring(0, fileName.length()-4);
			if (thumbnail.getUrl().contains(imageVideoID)) {
				icon =  new ImageIcon("tmp"+File.separator+fileName);
			}
		}
		if (icon != null) {
			image = icon.getImage();
			scaledImage = image.getScaledInstance(300, 300, Image.SCALE_SMOOTH); 
			return new ImageIcon(scaledImage);
		}
		return null;
	}
	
	private static String imageFileName(String s) {
    	int slash = s.lastIndexOf('/');
    	if (s.contains("youtube")) {
    		slash = s.lastIndexOf('=');
    	}
    	String fileName = s.substring(slash + 1)+".jpg";
    	return fileName;
    }
	
	protected static String toEmbedUrl(String url) {
		
		if (url.contains("youtube")) {
			int endOfPath = url.lastIndexOf('=');
			url = "http://www.youtube.com/embed/"+url.substring(endOfPath+1);
		}
		return url;
	}

	/**
	 * Each loader call starts a new thread, so repeated clicks run loaders side by side.
	 */
	static void loadVideos(ArtistInfoFrame frame) {
		new VideosLoader(frame).start();
	}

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
}

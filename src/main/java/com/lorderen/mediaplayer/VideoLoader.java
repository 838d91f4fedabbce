/*
 * Searches Echo Nest for the frame's artist on its own thread and fills the frame's table with
 * video rows: a 64 px thumbnail, the title, the site and a hidden embed URL. The table setup is
 * posted to the event queue first, and then the videos of every matching artist are collected.
 * Rows are added only after the whole search has finished, so a failed search adds none. Success
 * clears the busy indicator; an Echo Nest error prints its trace and calls loadFailed.
 */
package com.lorderen.mediaplayer;

import com.echonest.api.v4.Artist;
import com.echonest.api.v4.EchoNestException;
import com.echonest.api.v4.Params;
import com.echonest.api.v4.Video;
import com.lorderen.mediaplayer.b.FullTrackInfo;
import com.lorderen.mediaplayer.i.ImageCellRenderer;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

final class VideoLoader extends Thread {
	final ArtistInfoFrame frame;

	VideoLoader(ArtistInfoFrame frame) {
		this.frame = frame;
	}

	@Override public final void run() {
		// The table is built and filled on the event thread; the search below runs on this one.
		final class TableSetup implements Runnable {
			@Override public final void run() {
				frame.tableModel = new VideoTableModel();
				frame.tableModel.addColumn("Image");
				frame.tableModel.addColumn("Title");
				frame.tableModel.addColumn("Site");
				frame.tableModel.addColumn("url");
				frame.table = new JTable(frame.tableModel);
				frame.scrollPane.setViewportView(frame.table);

				TableColumnModel columnModel = frame.table.getColumnModel();

				columnModel.getColumn(0).setMinWidth(64);
				columnModel.getColumn(0).setMaxWidth(64);
				columnModel.getColumn(0).setPreferredWidth(64);

				columnModel.getColumn(2).setMinWidth(54);
				columnModel.getColumn(2).setMaxWidth(54);
				columnModel.getColumn(2).setPreferredWidth(54);

				// Column 3 holds the URL returned by toEmbedUrl at zero width, so it stays in the
				// model but hidden. Column 2 fixes the site at 54 px.
				columnModel.getColumn(3).setMinWidth(0);
				columnModel.getColumn(3).setMaxWidth(0);
				columnModel.getColumn(3).setPreferredWidth(0);

				frame.table.getColumnModel().getColumn(0).setCellRenderer(new ImageCellRenderer());

				frame.table.setRowHeight(64);

				frame.table.addMouseListener(new VideoClickListener(VideoLoader.this));
			}
		}
		EventQueue.invokeLater(new TableSetup());

		Params p = new Params();
		p.add("name", frame.artistName);
		p.add("results", 10);
		ArrayList<FullTrackInfo> data = new ArrayList<FullTrackInfo>();

		try {
			for (Artist artist : frame.echoNest.searchArtists(p)) {
				// Requests each artist's videos starting at index 0, with a count of 10.
				List<Video> echoData = artist.getVideos(0, 10);

				for (int i = 0; i < echoData.size(); i++) {
					FullTrackInfo ytVideo = new FullTrackInfo();
					Video video = echoData.get(i);

					// FullTrackInfo only carries values: title holds the image URL, artist the
					// site, album the video title and year the page URL.
					ytVideo.setTitle(video.getImageURL());
					ytVideo.setArtist(video.getSite());
					ytVideo.setAlbum(video.getTitle());
					ytVideo.setYear(video.getURL());

					data.add(ytVideo);
				}
			}

			for (FullTrackInfo t : data) {
				// Thumbnails are built at 64 by 64 on this thread, matching column 0's width and
				// the row height.
				ArtistInfoFrame.addRow(frame, new Object[] {
					frame.getThumbnail(t, 64, 64),
					t.getAlbum(),
					t.getArtist(),
					ArtistInfoFrame.toEmbedUrl(t.getYear())
				});
			}

			frame.progressIndicator.setBusy(false);
		} catch (EchoNestException e) {
			e.printStackTrace();
			ArtistInfoFrame.loadFailed(frame);
		}
	}
}

/*
 * Searches in the background for reviews of the artist named in an ArtistInfoFrame. It first
 * queues creation of a four-column review table on the Swing event thread. On this thread it then
 * asks Echo Nest for up to 10 matching artists, gathers every review of each, and adds one row per
 * review through ArtistInfoFrame.addRow. On EchoNestException it prints the trace and calls
 * ArtistInfoFrame.loadFailed.
 */
package com.lorderen.mediaplayer;

import com.echonest.api.v4.Artist;
import com.echonest.api.v4.EchoNestException;
import com.echonest.api.v4.Params;
import com.echonest.api.v4.Review;
import com.lorderen.mediaplayer.b.ArtistInfo;
import com.lorderen.mediaplayer.ui.InfoButtonCell;
import com.lorderen.mediaplayer.i.ImageCellRenderer;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

final class ReviewSearchThread extends Thread {
	final ArtistInfoFrame panel;

	ReviewSearchThread(ArtistInfoFrame panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		List artists;
		// Collects every review first, so no row is added until all artists' reviews are fetched.
		// For example, 2 artists with 3 and 0 reviews give 3 rows, and no matching artist gives
		// none.
		ArrayList artistCollection = new ArrayList();
		Artist artist;

		// The table is built and filled on the event thread; the search below runs on this one.
		final class TableSetup implements Runnable {
			@Override public final void run() {
				panel.tableModel = new ReviewTableModel(ReviewSearchThread.this);
				panel.tableModel.addColumn("Site");
				panel.tableModel.addColumn("Url");
				panel.tableModel.addColumn("Text");
				panel.tableModel.addColumn("");

				panel.table = new JTable(panel.tableModel);
				panel.scrollPane.setViewportView(panel.table);
		
				TableColumnModel columnModel = panel.table.getColumnModel();
		
				columnModel.getColumn(0).setMinWidth(64);
				columnModel.getColumn(0).setMaxWidth(64);
				columnModel.getColumn(0).setPreferredWidth(64);

				columnModel.getColumn(2).setMinWidth(32);
				columnModel.getColumn(2).setMaxWidth(32);
				columnModel.getColumn(2).setPreferredWidth(32);
		
				columnModel.getColumn(3).setMinWidth(0);
				columnModel.getColumn(3).setMaxWidth(0);
				columnModel.getColumn(3).setPreferredWidth(0);
				panel.table.getColumnModel().getColumn(0).setCellRenderer(new ImageCellRenderer());

				// Rows are 64 pixels tall to fit the 64 by 64 icons that getNewsIcon is asked for
				// in column 0.
				panel.table.setRowHeight(64);
				panel.table.addMouseListener(new ReviewRowMouseListener(ReviewSearchThread.this));
				// Column 2 is the only editable column in ReviewTableModel, and it is the column
				// passed to this InfoButtonCell.
				new InfoButtonCell(panel.table, 2, "Review");
			}
		}
		EventQueue.invokeLater(new TableSetup());

		Params params = new Params();
		params.add("name", panel.artistName);
		params.add("results", 10);

		try {
			artists = panel.echoNest.searchArtists(params);

			for (Iterator it = artists.iterator(); it.hasNext();) {
				ArtistInfo artistInfo;
				Review review;
				List reviews;

				artist = (Artist) it.next();
				reviews = artist.getReviews();

				for (int i = 0; i < reviews.size(); i++) {
					artistInfo = new ArtistInfo();
					review = (Review) reviews.get(i);

					// The image URL goes into name, the summary into url and the review URL into
					// country; the row loop below reads url and country back from those fields.
					artistInfo.setName(review.getImageURL());
					review.getName();
					review.getRelease();
					review.getReviewText();
					artistInfo.setUrl(review.getSummary());
					artistInfo.setCountry(review.getURL());

					artistCollection.add(artistInfo);
				}
			}

			for (Iterator it = artistCollection.iterator(); it.hasNext();) {
				ArtistInfo artistInfo = (ArtistInfo) it.next();

				// Row layout: icon, review URL (from country), an empty cell for column 2, then
				// the summary in the zero-width column 3.
				Object data[] = { panel.getNewsIcon(artistInfo, 64, 64), artistInfo.getCountry(), "", artistInfo.getUrl() };
				ArtistInfoFrame.addRow(panel, data);
			}
			
			// Reached only when the search succeeds. On EchoNestException loadFailed stops the
			// indicator.
			panel.progressIndicator.setBusy(false);
		} catch (EchoNestException e) {
			e.printStackTrace();
			ArtistInfoFrame.loadFailed(panel);
		}
	}
}

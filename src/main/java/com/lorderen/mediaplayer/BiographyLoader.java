/*
 * Searches Echo Nest for the frame's artist on its own thread and fills the frame's table with
 * biography rows. It posts the table setup to the event queue first, then collects every biography
 * of every matching artist. Rows are added only after the whole search has finished, so a failed
 * search adds none. Success clears the busy indicator; an Echo Nest error prints its trace and
 * calls loadFailed instead.
 */
package com.lorderen.mediaplayer;

import com.echonest.api.v4.Artist;
import com.echonest.api.v4.Biography;
import com.echonest.api.v4.EchoNestException;
import com.echonest.api.v4.Params;
import com.lorderen.mediaplayer.b.TrackInfo;
import com.lorderen.mediaplayer.ui.InfoButtonCell;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

final class BiographyLoader extends Thread {
	final ArtistInfoFrame frame;

	BiographyLoader(ArtistInfoFrame frame) {
		this.frame = frame;
	}

	@Override public final void run() {
		ArrayList<TrackInfo> data = new ArrayList<TrackInfo>();

		// The table is built and filled on the event thread; the search below runs on this one.
		final class TableSetup implements Runnable {
			@Override public final void run() {
				frame.tableModel = new BiographyTableModel();
				frame.tableModel.addColumn("Site");
				frame.tableModel.addColumn("Url");
				frame.tableModel.addColumn("Text");
				// Column 3 holds each biography's full text; it is given zero width below, so the
				// text stays in the model but out of view.
				frame.tableModel.addColumn("");
				frame.table = new JTable(frame.tableModel);
				frame.scrollPane.setViewportView(frame.table);

				TableColumnModel columnModel = frame.table.getColumnModel();

				columnModel.getColumn(0).setMinWidth(54);
				columnModel.getColumn(0).setMaxWidth(54);
				columnModel.getColumn(0).setPreferredWidth(54);

				// Column 2 is the 32 px button column handed to InfoButtonCell below, and the row
				// height of 32 matches it.
				columnModel.getColumn(2).setMinWidth(32);
				columnModel.getColumn(2).setMaxWidth(32);
				columnModel.getColumn(2).setPreferredWidth(32);

				columnModel.getColumn(3).setMinWidth(0);
				columnModel.getColumn(3).setMaxWidth(0);
				columnModel.getColumn(3).setPreferredWidth(0);

				frame.table.setRowHeight(32);

				frame.table.addMouseListener(new BiographyClickListener(BiographyLoader.this));
				new InfoButtonCell(frame.table, 2, "Biography");
			}
		}
		EventQueue.invokeLater(new TableSetup());

		Params p = new Params();
		p.add("name", frame.artistName);
		// Asks for at most 10 matching artists.
		p.add("results", 10);

		try {
			for (Artist artist : frame.echoNest.searchArtists(p)) {
				List<Biography> bios = artist.getBiographies();

				for (int i = 0; i < bios.size(); i++) {
					TrackInfo bio = new TrackInfo();
					Biography singlebio = bios.get(i);

					// TrackInfo only carries values here: title holds the site, artist the text
					// and album the URL. The addRow below reads them back in the order site, URL,
					// empty button cell, text.
					bio.setTitle(singlebio.getSite());
					bio.setArtist(singlebio.getText());
					bio.setAlbum(singlebio.getURL());

					data.add(bio);
				}
			}

			for (TrackInfo t : data) {
				ArtistInfoFrame.addRow(frame, new Object[] {
					t.getTitle(),
					t.getAlbum(),
					"",
					t.getArtist()
				});
			}

			frame.progressIndicator.setBusy(false);
		} catch (EchoNestException e) {
			e.printStackTrace();
			ArtistInfoFrame.loadFailed(frame);
		}
	}
}

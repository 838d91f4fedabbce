/*
 * Searches Echo Nest for the frame's artist on its own thread and fills the frame's table with
 * news rows. The table setup, which has four columns and a News button cell, is posted to the
 * event queue first. The news items of every matching artist are then collected, and rows are
 * added only after the whole search succeeds. Success clears the busy indicator; an Echo Nest
 * error prints its trace and calls loadFailed.
 */
package com.lorderen.mediaplayer;

import com.echonest.api.v4.Artist;
import com.echonest.api.v4.EchoNestException;
import com.echonest.api.v4.News;
import com.echonest.api.v4.Params;
import com.lorderen.mediaplayer.b.AlbumInfo;
import com.lorderen.mediaplayer.ui.InfoButtonCell;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

final class NewsLoader extends Thread {
	final ArtistInfoFrame frame;

	NewsLoader(ArtistInfoFrame frame) {
		this.frame = frame;
	}

	@Override public final void run() {
		ArrayList<AlbumInfo> data = new ArrayList<AlbumInfo>();

		// The table is built and filled on the event thread; the search below runs on this one.
		final class TableSetup implements Runnable {
			@Override public final void run() {
				frame.tableModel = new NewsTableModel();
				frame.tableModel.addColumn("Name"); //0
				frame.tableModel.addColumn("Url"); //1
				frame.tableModel.addColumn("Summ"); //2
				frame.tableModel.addColumn("");//3
				frame.table = new JTable(frame.tableModel);
				frame.scrollPane.setViewportView(frame.table);

				TableColumnModel columnModel = frame.table.getColumnModel();

				columnModel.getColumn(2).setMinWidth(32);
				columnModel.getColumn(2).setMaxWidth(32);
				columnModel.getColumn(2).setPreferredWidth(32);

				// Column 3 keeps the news summary in the model at zero width. Column 2 is the 32
				// px button column.
				columnModel.getColumn(3).setMinWidth(0);
				columnModel.getColumn(3).setMaxWidth(0);
				columnModel.getColumn(3).setPreferredWidth(0);

				frame.table.setRowHeight(32);

				frame.table.addMouseListener(new NewsClickListener(NewsLoader.this));
				new InfoButtonCell(frame.table, 2, "News");
			}
		}
		EventQueue.invokeLater(new TableSetup());

		Params p = new Params();
		p.add("name", frame.artistName);
		p.add("results", 10);

		try {
			for (Artist artist : frame.echoNest.searchArtists(p)) {
				List<News> newsList = artist.getNews();

				for (int i = 0; i < newsList.size(); i++) {
					AlbumInfo news = new AlbumInfo();
					News singleNews = newsList.get(i);

					// AlbumInfo only carries values here: album holds the name, artist the summary
					// and genre the URL. The row below reads them back as name, URL, empty button
					// cell, summary.
					news.setAlbum(singleNews.getName());
					news.setArtist(singleNews.getSummary());
					news.setGenre(singleNews.getURL());

					data.add(news);
				}
			}

			for (AlbumInfo a : data) {
				ArtistInfoFrame.addRow(frame, new Object[] {
					a.getAlbum(),
					a.getGenre(),
					"",
					a.getArtist()
				});
			}

			frame.progressIndicator.setBusy(false);
		} catch (EchoNestException e) {
			e.printStackTrace();
			ArtistInfoFrame.loadFailed(frame);
		}
	}
}

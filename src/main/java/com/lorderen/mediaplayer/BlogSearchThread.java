/*
 * Fetches blog links about the owner frame's artist from the Echo Nest API on its own thread and
 * shows them in a table in that frame. run first queues the table build on the event thread. It
 * then searches up to ten artists by name, turns every blog of every result into a TrackLink and
 * adds one row per link through ArtistInfoFrame.addRow. The thread reads and writes the owner's
 * fields directly; on an EchoNestException it prints the trace and calls
 * ArtistInfoFrame.loadFailed.
 */
package com.lorderen.mediaplayer;

import com.echonest.api.v4.Artist;
import com.echonest.api.v4.Blog;
import com.echonest.api.v4.EchoNestException;
import com.echonest.api.v4.Params;
import com.lorderen.mediaplayer.b.TrackLink;
import com.lorderen.mediaplayer.ui.InfoButtonCell;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

final class BlogSearchThread extends Thread {

	final ArtistInfoFrame owner;
	
	BlogSearchThread(ArtistInfoFrame owner) {
		this.owner = owner;
	}

	public final void run() {

		ArrayList<TrackLink> links = new ArrayList<TrackLink>();
		// The table is built and filled on the event thread; the search below runs on this one.
		final class TableSetup implements Runnable {
			@Override public final void run() {
				owner.tableModel = new ActionColumnTableModel(BlogSearchThread.this);
				owner.tableModel.addColumn("Name");
				owner.tableModel.addColumn("Url");
				owner.tableModel.addColumn("Summ");
				owner.tableModel.addColumn("");
				owner.table = new JTable(owner.tableModel);
				owner.scrollPane.setViewportView(owner.table);
		
				TableColumnModel tableColumnModel = owner.table.getColumnModel();
		
				// Column 2 is pinned to 32 px, the same as the row height, and holds the info
				// button that InfoButtonCell puts in.
				tableColumnModel.getColumn(2).setMinWidth(32);
				tableColumnModel.getColumn(2).setMaxWidth(32);
				tableColumnModel.getColumn(2).setPreferredWidth(32);
				// A zero width hides column 3, which receives the blog summary.
				tableColumnModel.getColumn(3).setMinWidth(0);
				tableColumnModel.getColumn(3).setMaxWidth(0);
				tableColumnModel.getColumn(3).setPreferredWidth(0);

				owner.table.setRowHeight(32);
				owner.table.addMouseListener(new ResultsMouseListener(BlogSearchThread.this));
				new InfoButtonCell(owner.table, 2, "Blogs");
			}
		}
		EventQueue.invokeLater(new TableSetup());

		Params params = new Params();
		
		params.add("name", owner.artistName);
		params.add("results", 10);
		
		try {
			
			for (Artist artist : owner.echoNest.searchArtists(params)) {
				
				List<Blog> blogs = artist.getBlogs();
				
				for (int i = 0; i < blogs.size(); i++) {
					TrackLink link = new TrackLink();
					Blog b = blogs.get(i);
					
					link.setName( b.getName() );
					// The summary is kept in the url field and the URL in format, so the row below
					// puts the URL in the Url column and the summary in the hidden column.
					link.setUrl( b.getSummary() );
					link.setFormat( b.getURL() );
					links.add(link);
				}
			}
			
			for (TrackLink p : links) {
				ArtistInfoFrame.addRow(owner, new Object[] {p.getName(), p.getFormat(), "", p.getUrl()});
			}
			
			owner.progressIndicator.setBusy(false);
		} catch (EchoNestException e) {
			e.printStackTrace();
			ArtistInfoFrame.loadFailed(owner);
		}
	}
}

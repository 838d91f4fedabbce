/*
 * Searches Echo Nest for the frame's artist on its own thread and fills the frame's table with one
 * 300 by 300 image per row. The table setup is posted to the event queue first, and then the image
 * URLs of every matching artist are gathered. Rows are added only once the search has finished, so
 * a failed search adds none. Success clears the busy indicator; an Echo Nest error prints its
 * trace and calls loadFailed.
 */
package com.lorderen.mediaplayer;

import com.echonest.api.v4.Artist;
import com.echonest.api.v4.EchoNestException;
import com.echonest.api.v4.Image;
import com.echonest.api.v4.Params;
import com.lorderen.mediaplayer.b.TitleInfo;
import com.lorderen.mediaplayer.i.ImageCellRenderer;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

final class ImageLoader extends Thread {
	final ArtistInfoFrame frame;

	ImageLoader(ArtistInfoFrame frame) {
		this.frame = frame;
	}

	@Override public final void run() {
		ArrayList<TitleInfo> data = new ArrayList<TitleInfo>();

		// The table is built and filled on the event thread; the search below runs on this one.
		final class TableSetup implements Runnable {
			@Override public final void run() {
				frame.tableModel = new ImageTableModel();
				frame.tableModel.addColumn("Image");
				frame.tableModel.addColumn("url");
				frame.table = new JTable(frame.tableModel);
				frame.scrollPane.setViewportView(frame.table);

				TableColumnModel columnModel = frame.table.getColumnModel();

				columnModel.getColumn(0).setMinWidth(300);
				columnModel.getColumn(0).setMaxWidth(300);
				columnModel.getColumn(0).setPreferredWidth(300);

				// Column 1 keeps the image URL in the model at zero width, so it is hidden from
				// view.
				columnModel.getColumn(1).setMinWidth(0);
				columnModel.getColumn(1).setMaxWidth(0);
				columnModel.getColumn(1).setPreferredWidth(0);

				frame.table.getColumnModel().getColumn(0).setCellRenderer(new ImageCellRenderer());

				frame.table.setRowHeight(300);

				frame.table.addMouseListener(new ImageClickListener(ImageLoader.this));
			}
		}
		EventQueue.invokeLater(new TableSetup());

		Params p = new Params();
		p.add("name", frame.artistName);
		p.add("results", 10);

		try {
			for (Artist artist : frame.echoNest.searchArtists(p)) {
				List<Image> echoData = artist.getImages();

				for (int i = 0; i < echoData.size(); i++) {
					TitleInfo t = new TitleInfo();
					Image image = echoData.get(i);

					// TitleInfo's title carries the image URL; it feeds both the icon request and
					// the hidden URL column.
					t.setTitle(image.getURL());

					data.add(t);
				}
			}

			/*
			 * Stream data to the JTable.
			 */
			for (TitleInfo infoData : data) {
				// Each icon is requested at 300 by 300 on this thread, matching column 0's fixed
				// width and the row height.
				ArtistInfoFrame.addRow(frame, new Object[] {
					frame.getPhotoIcon(infoData, 300, 300),
					infoData.getTitle()
				});
			}

			frame.progressIndicator.setBusy(false);
		} catch (EchoNestException e) {
			e.printStackTrace();
			ArtistInfoFrame.loadFailed(frame);
		}
	}
}

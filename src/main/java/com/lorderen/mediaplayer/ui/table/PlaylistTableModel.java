package com.lorderen.mediaplayer.ui.table;

import com.lorderen.mediaplayer.playlist.Playlist;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.search.SearchCriteria;
import com.lorderen.mediaplayer.util.AppUtils;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Model implementation for <code>JTable</code> showing a
 * <code>Playlist</code>. Methods are
 * also implemented for
 * <code>Column</code> editing and,
 * setting customs row values.
 * 
 */
public final class PlaylistTableModel extends AbstractTableModel {

    /**
     * Constructor for <code>Column</code> and
     * <code>Playlist</code>.
     *
     * @param aPlaylist to get from the Playlist.
     * @param aColumnModel to get the columns.
     */
    public PlaylistTableModel(Playlist aPlaylist,
            ColumnModel aColumnModel) {

        // The model keeps this Playlist itself. Changes made to it outside these methods fire no
        // table events, so the JTable will not refresh.
        this.playlist = aPlaylist;
        this.columns = aColumnModel;
    }

    /**
     * Adds <code>List</code> of items from
     * <code>Collection</code> of <code>PlaylistEntry</code>.
     * 
     * @param playlistFiles to be added to the <code>Playlist</code>.
     */
    public final void addRows(List playlistFiles) {

        // get first index or size
        int firstRow = this.playlist.size();
        // get last index or size
        int lastRow = firstRow + playlistFiles.size() - 1;

        // Both indices are taken before addAll. With 3 rows and 2 new files, rows 3 to 4 are
        // reported as inserted.
        this.playlist.addAll(playlistFiles);

        this.fireTableRowsInserted(firstRow, lastRow);
    }

    /**
     * Adds only one <code>PlaylistEntry</code> to the
     * <code>Collection</code> of
     * <code>PlaylistEntries</code>.
     *
     * @param playlistEntry to be added
     */
    public final void addRow(PlaylistEntry playlistEntry) {
        // gets the index of row to add
        int size = this.playlist.size();

        this.playlist.add(playlistEntry);
        // Size is read before add, so it is the index of the new last row. Three rows give index
        // 3.
        this.fireTableRowsInserted(size, size);
    }

    /**
     * Sets the <code>PlaylistEntries</code> to a
     * <code>Collection</code> of
     * <code>PlaylistEntries</code> clearing
     * the old Collection.
     * 
     * @param playlistEntries to set to.
     */
    public final void setRows(Collection playlistEntries) {

        // The whole content is replaced, so the table is told everything changed rather than given
        // row ranges.
        this.playlist.setEntries(playlistEntries);
        this.fireTableDataChanged();
    }

    /**
     * Clears the <code>Playlist</code> by
     * <code>PlaylistEntry</code> items.
     *
     */
    public final void clearRows() {
        this.playlist.clear();
        this.fireTableDataChanged();
    }

    /**
     * Filter the entries of the <code>Playlist</code>
     * by <code>SearchCriteria</code>.
     * 
     * @param filter to be used for filtering.
     */
    public final void applySearch(SearchCriteria filter) {

        // Filtering changes which entries remain; getRowCount follows playlist.size(), so the row
        // count changes with it.
        this.playlist.filter(filter);
        this.fireTableDataChanged();
    }

    /**
     * Organize rows of a <code>Playlist</code>
     * given the Comparator.
     * 
     * @param comp to use when comparing.
     */
    public final void sortRows(Comparator comp) {

        this.playlist.sort(comp);
        this.fireTableDataChanged();
    }

    /**
     * Moves the position of a <code>Track</code> inside
     * a <code>Playlist</code>
     * 
     * @param fromIndex the index the track is moved from
     * @param toIndex the index the track is moved to
     */
    public final void moveRows(int fromIndex, int toIndex) {

        this.playlist.move(fromIndex, toIndex);

        // Every row between the two indices shifts, so the whole span is reported with the lower
        // index first. Moving 5 to 2 updates rows 2 to 5.
        if (fromIndex < toIndex) {
            this.fireTableRowsUpdated(fromIndex, toIndex);
        } else {
            this.fireTableRowsUpdated(toIndex, fromIndex);
        }
    }

    @Override
    public final String getColumnName(int columnIndex) {
        return this.columns.getColumnAt(columnIndex).getTitle();
    }

    @Override
    public final int getRowCount() {
        return this.playlist.size();
    }

    @Override
    public final int getColumnCount() {
        return this.columns.getColumnCount();
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        // Every column is String, track numbers included, because getValueAt always builds a
        // string.
        return String.class;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {

        // An empty playlist yields null for any cell instead of indexing into it.
        if (this.playlist.isEmpty()) {
            return null;
        }

        // get the column to view
        Column column = this.columns.getColumnAt(columnIndex);
        // get the type of the column
        ColumnType columnType = column.getType();

        // finds entries based on index
        PlaylistEntry playlistEntry = this.playlist.get(rowIndex);

        // builds the value of the current item based on the column type
        StringBuilder valueBuilder = new StringBuilder();

        // if the entry has tag data
        if (playlistEntry.hasTag()) {

            // Process entries by column availability
            switch (columnType) {
                case TRACK:

                    String trackString = playlistEntry.getTag().getTrackNumber();
                    // -1 marks "no usable number". "07" shows as 7; "3/12", which does not parse,
                    // and negative numbers show an empty cell.
                    int trackNumber = -1;

                    if (!AppUtils.isNullOrEmpty(trackString)) {
                        try {
                            trackNumber = Integer.parseInt(trackString);
                        } catch (NumberFormatException nfe) {
                            // not a number; the track cell stays empty
                        }
                    }

                    valueBuilder.append(trackNumber < 0 ? "" : trackNumber);
                    break;

                case TITLE:
                    // Text columns start with one space; DURATION gets a trailing space instead.
                    valueBuilder.append(" ");
                    // A missing or empty tag title falls back to the entry's name (getTitle).
                    valueBuilder.append(playlistEntry.getTitle());
                    break;

                case DURATION:
                    valueBuilder.append(playlistEntry.getDuration()).append(" ");
                    break;

                case ARTIST:
                    valueBuilder.append(" ").append(playlistEntry.getTag().getArtist());
                    break;

                case ALBUM:
                    valueBuilder.append(" ").append(playlistEntry.getTag().getAlbum());
                    break;

                case GENRE:
                    valueBuilder.append(" ").append(playlistEntry.getTag().getGenre());
                    break;
                default:
                    break;
            }
        } else {
            // Entries without a tag show only their name under TITLE; every other column shows a
            // single space.
            switch (columnType) {
                case TITLE:
                    valueBuilder.append(" ");
                    valueBuilder.append(playlistEntry.getName());
                    break;
                default:
                    valueBuilder.append(" ");
                    break;
            }
        }

        return valueBuilder.toString();
    }

    /**
     * Holds the <code>Collection</code> of Tracks or Items.
     */
    private final Playlist playlist;

    /**
     * Holds the designated columns to show from tracks.
     */
    private final ColumnModel columns;
}

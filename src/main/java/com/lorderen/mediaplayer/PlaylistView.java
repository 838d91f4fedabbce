package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.playlist.Playlist;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.sort.PlaylistSorter;
import com.lorderen.mediaplayer.ui.button.LabelButton;
import com.lorderen.mediaplayer.ui.filter.FilterPanel;
import com.lorderen.mediaplayer.ui.table.ColumnModel;
import com.lorderen.mediaplayer.ui.table.PlaylistTableModel;
import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.formats.FormatFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The playlist view, the left panel of the main window: a filter field, the playlist table and a
 * row of buttons (add files or folders, remove, clear, move up and down, song info, load and save
 * a playlist file, play). It builds the player's Playlist; the player plays what it selects.
 */
public final class PlaylistView extends JPanel {

  final PlayerGUI player;
  final Playlist playlist = new Playlist();
  final ColumnModel columnModel = new ColumnModel();
  final PlaylistTableModel tableModel = new PlaylistTableModel(playlist, columnModel);
  final JTable table = new JTable(tableModel, columnModel);
  final PlaylistSorter sorter = new PlaylistSorter();
  final SearchFilter searchFilter = new SearchFilter(this);
  final FileFilter fileFilter = new ScanFileFilter();
  final JPopupMenu popupMenu = new JPopupMenu();

  /** Text of the filter field; empty shows every entry. */
  String searchText = "";
  /** Row of the playing entry, -1 when none. */
  int playingRow = -1;
  /** The next loaded or added files start playing. */
  boolean playAfterLoad;

  final LabelButton addButton = new LabelButton(AppUtils.addIcon);
  final LabelButton removeButton = new LabelButton(AppUtils.removeIcon);
  final LabelButton clearButton = new LabelButton(AppUtils.clearIcon);
  final LabelButton moveUpButton = new LabelButton(AppUtils.upIcon);
  final LabelButton moveDownButton = new LabelButton(AppUtils.downIcon);
  final LabelButton infoButton = new LabelButton(AppUtils.mediaInfoIcon);
  final LabelButton loadButton = new LabelButton(AppUtils.openIcon);
  final LabelButton saveButton = new LabelButton(AppUtils.saveIcon);
  final LabelButton playButton = new LabelButton(AppUtils.playIcon);
  private final LabelButton[] buttons = {addButton, removeButton, clearButton,
      moveUpButton, moveDownButton, infoButton, loadButton, saveButton, playButton};

  public PlaylistView(PlayerGUI player) {
    super(new BorderLayout());
    this.player = player;
    // The mode is set before the player observes the list: the player's playlist is not set yet.
    playlist.setRepeatMode(AppSettings.getRepeatMode());
    playlist.addObserver(player);

    int[] widths = {20, 85, 45, 55, 50, 40};
    for (int i = 0; i < widths.length; i++) {
      columnModel.getColumnAt(i).setPreferredWidth(widths[i]);
    }
    table.setDefaultRenderer(String.class, new PlaylistCellRenderer(this));
    table.addMouseListener(new TableMouseListener(this));
    table.addKeyListener(new TableKeyListener(this));
    table.getTableHeader().addMouseListener(new ColumnHeaderClickListener(this));
    // TableKeyListener moves the selection and plays; the table's own bindings would do it twice.
    for (String key : new String[] {"UP", "DOWN", "ENTER"}) {
      table.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key), "none");
    }
    table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
    tableModel.addTableModelListener(new RowCountListener(this));

    popupMenu.add(new PlaybackAction(this, "Play"));
    popupMenu.add(new StopAction(this, "Stop"));
    popupMenu.addSeparator();
    popupMenu.add("Song info").addActionListener(new SongInfoListener(this));
    popupMenu.add("Download song").addActionListener(new AddSongListener(this));
    popupMenu.add(new RemoveAction(this, "Remove"));

    FilterPanel filterPanel = new FilterPanel(15);
    filterPanel.getFilterField().getDocument().addDocumentListener(new SearchFieldListener(this));

    addButton.addActionListener(new AddFilesButtonListener(this));
    removeButton.addActionListener(new RemoveAction(this, "Remove"));
    clearButton.addActionListener(new ClearPlaylistListener(this));
    moveUpButton.addActionListener(new MoveSongListener(this, -1));
    moveDownButton.addActionListener(new MoveSongListener(this, 1));
    infoButton.addActionListener(new SongInfoListener(this));
    loadButton.addActionListener(new LoadPlaylistListener(this));
    saveButton.addActionListener(new SavePlaylistListener(this));
    playButton.addActionListener(new PlaybackAction(this, "Play"));
    String[] tips = {"Add files or folders", "Remove", "Clear", "Move up", "Move down",
        "Song info", "Load playlist", "Save playlist", "Play"};
    JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 2, 0));
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].setToolTipText(tips[i]);
      buttonPanel.add(buttons[i]);
    }
    for (LabelButton button : new LabelButton[] {moveUpButton, moveDownButton,
        saveButton, playButton}) {
      button.setEnabled(false);
    }

    add(filterPanel, BorderLayout.NORTH);
    add(new JScrollPane(table), BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.SOUTH);
  }

  public Playlist getPlaylist() {
    return playlist;
  }

  public void addEntry(PlaylistEntry entry) {
    tableModel.addRow(entry);
  }

  public void clear() {
    tableModel.clearRows();
    refresh();
  }

  public void setEntries(List entries) {
    tableModel.setRows(entries);
    refresh();
  }

  /** Marks the row of the selected (playing) entry and repaints. */
  public void refresh() {
    playingRow = playlist.getIndex();
    table.repaint();
  }

  public void setColor(Color color) {
    for (LabelButton button : buttons) {
      button.setAccentColor(color);
    }
  }

  /** The widths of the table columns, in their order on screen. */
  public int[] getColumnWidths() {
    int[] widths = new int[columnModel.getColumnCount()];
    for (int i = 0; i < widths.length; i++) {
      widths[i] = columnModel.getColumn(i).getWidth();
    }
    return widths;
  }

  /** Play on an empty playlist: the files the user chooses are added and start playing. */
  public void startPlayback() {
    setPlayAfterLoad(true);
    if (!chooseFiles()) {
      setPlayAfterLoad(false);
    }
  }

  void setPlayAfterLoad(boolean value) {
    playAfterLoad = value;
  }

  /** Adds the files and the audio files in the folders (and their subfolders) in the background. */
  public void addFiles(List files) {
    new FileScanWorker(this, files).execute();
  }

  /**
   * Loads a playlist file in the background, adding its entries; then selects the last played
   * index, or the first entry and plays it when playAfterLoad is set (the start restores
   * default.xspf with it).
   */
  public void loadPlaylist(String path) {
    new PlaylistLoadTask(this, path).execute();
  }

  boolean chooseFiles() {
    JFileChooser chooser = new JFileChooser(AppSettings.getLastDirectory());
    chooser.setMultiSelectionEnabled(true);
    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    chooser.setFileFilter(FormatFilter.INSTANCE);
    if (chooser.showOpenDialog(player.getFrame()) != JFileChooser.APPROVE_OPTION) {
      return false;
    }
    AppSettings.setLastDirectory(chooser.getCurrentDirectory().getPath());
    addFiles(Arrays.asList(chooser.getSelectedFiles()));
    return true;
  }

  private JFileChooser playlistChooser() {
    JFileChooser chooser = new JFileChooser(AppSettings.getLastDirectory());
    chooser.setFileFilter(new FileNameExtensionFilter("Playlists", "xspf", "m3u", "pls"));
    return chooser;
  }

  /** Replaces the playlist with the entries of a playlist file the user chooses. */
  void choosePlaylist() {
    JFileChooser chooser = playlistChooser();
    if (chooser.showOpenDialog(player.getFrame()) == JFileChooser.APPROVE_OPTION) {
      AppSettings.setLastDirectory(chooser.getCurrentDirectory().getPath());
      clear();
      loadPlaylist(chooser.getSelectedFile().getPath());
    }
  }

  void savePlaylist() {
    JFileChooser chooser = playlistChooser();
    if (chooser.showSaveDialog(player.getFrame()) == JFileChooser.APPROVE_OPTION) {
      String path = chooser.getSelectedFile().getPath();
      player.saveAsync(path.endsWith(".xspf") ? path : path + ".xspf", "xspf");
    }
  }

  /** Plays the selected row, or plays/pauses the current entry when it is selected or none is. */
  void play() {
    int row = table.getSelectedRow();
    if (row != -1 && row != playlist.getIndex()) {
      playlist.select(row);
      player.playSelectedEntry();
    } else {
      player.playPause();
    }
  }

  void stop() {
    player.stop();
  }

  void showRow(int row) {
    table.scrollRectToVisible(table.getCellRect(row, 0, true));
  }

  void moveSongUp() {
    moveSelectedSong(-1);
  }

  void moveSongDown() {
    moveSelectedSong(1);
  }

  void moveSelectedSong(int step) {
    int row = table.getSelectedRow();
    if (row != -1 && row + step >= 0 && row + step < playlist.size()) {
      tableModel.moveRows(row, row + step);
      table.setRowSelectionInterval(row + step, row + step);
      showRow(row + step);
      refresh();
    }
  }

  /** Removes the selected rows' entries; a filter stays applied to what remains. */
  void removeSelectedSongs() {
    List selected = new ArrayList();
    for (int row : table.getSelectedRows()) {
      selected.add(playlist.get(row));
    }
    playlist.removeAll(selected);
    tableModel.fireTableDataChanged();
    refresh();
  }

  /** Sorts the playlist by the sorter's column and direction. */
  void sortPlaylist() {
    tableModel.sortRows(sorter.getComparator());
    refresh();
  }

  void beginFilterUpdate() {
    table.clearSelection();
  }

  void endFilterUpdate() {
    refresh();
  }
}

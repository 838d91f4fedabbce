/*
 * Builds a two-column form from a playlist entry's metadata and, on save, copies the text fields
 * back into the file's tag through jaudiotagger. LABELS, KEYS, the initial values and fields share
 * one index, so position i ties a label, a tag key, a starting value and a text field together.
 * Editing and saving depend on entry.exists(). Close only disposes the dialog and leaves the file
 * untouched.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.metadata.AudioMetadata;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * Modal editor of a song's tags: title, artist, album, genre, year and track number. Save writes
 * them into the file (local files only) and reads the entry's tags again.
 */
final class SongEditDialog extends JDialog {

  /**
   * Kept parallel to KEYS and to the six values built in the constructor; entry i of each must
   * describe the same tag field.
   */
  private static final String[] LABELS = {"Title", "Artist", "Album", "Genre", "Year", "Track"};
  private static final FieldKey[] KEYS = {FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM,
      FieldKey.GENRE, FieldKey.YEAR, FieldKey.TRACK};

  private final PlaylistEntry entry;
  private final JTextField[] fields = new JTextField[LABELS.length];

  SongEditDialog(PlaylistEntry entry) {
    super(PlayerGUI.getInstance().getFrame(), "Song info", true);
    this.entry = entry;
    AudioMetadata info = entry.getInfo();
    // With no metadata the title field starts with the entry's name and the other five start
    // empty, so saving writes that name as the title tag.
    String[] values = info == null ? new String[] {entry.getName(), "", "", "", "", ""}
        : new String[] {info.getTitle(), info.getArtist(), info.getAlbum(), info.getGenre(),
            info.getYear(), info.getTrackNumber()};

    JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
    form.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    form.add(new JLabel("File"));
    form.add(new JLabel(entry.getLocation()));
    for (int i = 0; i < LABELS.length; i++) {
      fields[i] = new JTextField(values[i], 20);
      // When entry.exists() is false the values can only be viewed, and the same check disables
      // Save below.
      fields[i].setEditable(entry.exists());
      form.add(new JLabel(LABELS[i]));
      form.add(fields[i]);
    }

    JButton saveButton = new JButton("Save");
    saveButton.setEnabled(entry.exists());
    saveButton.addActionListener(new SongSaveListener(this));
    JButton closeButton = new JButton(AppUtils.translate("Button.Close"));
    closeButton.addActionListener(new SongCloseListener(this));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(saveButton);
    buttons.add(closeButton);

    add(form, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    setIconImages(AppUtils.getAppIcons());
    AppUtils.bindEscapeToClose(this);
    pack();
    setLocationRelativeTo(getOwner());
  }

  /** Writes the fields into the file's tag (an empty field removes its value). */
  void save() {
    try {
      AudioFile audioFile = AudioFileIO.read(new File(entry.getLocation()));
      // A file without a tag gets a default one, so untagged files can be saved too.
      Tag tag = audioFile.getTagOrCreateAndSetDefault();
      for (int i = 0; i < KEYS.length; i++) {
        // Trimmed first, so a field holding only spaces deletes that value instead of storing
        // blanks.
        String value = fields[i].getText().trim();
        if (value.isEmpty()) {
          tag.deleteField(KEYS[i]);
        } else {
          tag.setField(KEYS[i], value);
        }
      }
      // Tags are re-read only after commit succeeds; on any failure the dialog stays open.
      audioFile.commit();
      entry.readTags();
      dispose();
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "Can't write the tags: " + ex.getMessage(), "Error",
          JOptionPane.ERROR_MESSAGE);
    }
  }
}

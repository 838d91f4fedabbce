package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public final class LyricFrame extends JFrame
{
  private JTextPane lyricPane = new LyricPane(this);
  private JScrollPane scrollPane = new JScrollPane(this.lyricPane);
  private LinkListener linkListener = new LinkListener(this, (byte) 0);
  boolean ready = true;
  private String retryMessage = "\n<a href=\"file:///c:/temp/test.html\">\nClick here to try again.</a>";

  public LyricFrame() {
    LyricEditorKit editorKit = new LyricEditorKit(this);
    this.lyricPane.setEditorKit(editorKit);
    this.lyricPane.addHyperlinkListener(this.linkListener);
  }

  public final void showWindow()
  {
    // 2 is DISPOSE_ON_CLOSE, so closing this window disposes only it and leaves the player
    // running.
    setDefaultCloseOperation(2);

    this.scrollPane.setBorder(PlayerGUI.getInstance().getPanelBorder());
    add(this.scrollPane, "Center");
    // The title shows empty brackets when no media is loaded.
    String name = "";
    if (PlayerGUI.getInstance().getCurrentMedia() != null) {
      name = PlayerGUI.getInstance().getCurrentMedia().getTags().getTitle();
    }
    setIconImages(AppUtils.getAppIcons());
    setTitle("Lyric [" + name + "]");

    setSize(250, 602);
    // Opens 1020 pixels right of the main window's left edge, aligned with its top.
    setLocation(PlayerGUI.getInstance().getWindow().getX() + 1020, PlayerGUI.getInstance().getWindow().getY());
    setResizable(true);
    setVisible(true);
  }

  public final void setLyric(String text)
  {
    setTitle("Lyric [" + PlayerGUI.getInstance().getTitle() + "]");
    Color color = PlayerGUI.getInstance().getTextColor();
    int red = color.getRed();
    int green = color.getGreen();
    int blue = color.getBlue();
    String colorRGB = "rgb(" + red + ", " + green + ", " + blue + ")";
    // Null text means no lyric was found. The plain message with the retry link replaces the HTML
    // wrapper.
    if (text == null) {
      text = "Lyric NOT found!\n" + this.retryMessage;
    }
    else {
      // Non-null text is wrapped in a centered HTML body, so any markup in it is rendered.
      text = "<html><head></head><body><div style='text-align: center; font-family:\"Arial\"'>" + text + "</div></body></html>";
    }

    this.lyricPane.setText(text);
    // The caret and the scrollbar both go back to the start, so a new lyric is shown from its top
    // line.
    this.lyricPane.setCaretPosition(this.lyricPane.getDocument().getDefaultRootElement().getElement(0).getStartOffset());
    this.scrollPane.getVerticalScrollBar().setValue(0);
    repaint();
  }
}

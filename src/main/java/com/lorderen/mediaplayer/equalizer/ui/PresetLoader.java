package com.lorderen.mediaplayer.equalizer.ui;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * <div style="position: relative; top: 1em;">Classe do tipo Thread usada para na configuração automática dos parâmetros do equalizador</div>
 * <p>
 * <div style="position: relative; top: 1em;">Esta classe lê em segundo plano o arquivo {@code <nome>.eq} com os valores das bandas e atualiza a interface
 * gráfica.</div>
 *
 * @see EqualizerPanel
 */
final class PresetLoader
    extends Thread {

  private String path;
  private EqualizerPanel owner;

  PresetLoader(EqualizerPanel equalizerPanel, String presetName) {
    super();

    owner = equalizerPanel;
    path = presetName;
  }

  /**
   * Reads "<path>.eq" on this thread. Each line has a tag character, one skipped character, then
   * comma-separated integers. A line tagged "l" fills the first bank, and any other line fills the
   * second. Every line needs at least two characters. If a tag repeats, the last line wins.
   */
  @Override public final void run() {
    FileReader in;
    BufferedReader buf;
    String line;
    String leftValues = null;
    String rightValues = null;

    try {
      in = new FileReader(path + ".eq");
      buf = new BufferedReader(in);

      // lines starting with "l" hold the first bank, any other line the second bank
      while ((line = buf.readLine()) != null) {
        if (line.substring(0, 1).equals("l")) {
          leftValues = line.substring(2, line.length());
        } else {
          rightValues = line.substring(2, line.length());
        }
      }

      in.close();
      buf.close();

      // Both kinds of line must be present. Each line may hold at most as many values as its bank
      // has bands, and spaces around the values are trimmed.
      owner.setLevels(EqualizerPanel.toLevels(leftValues), EqualizerPanel.toLevels(rightValues));

      // The graphs are redrawn once, after both banks are set.
      owner.refreshGraphs();
    } catch (FileNotFoundException fne) {
      fne.printStackTrace();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }
}

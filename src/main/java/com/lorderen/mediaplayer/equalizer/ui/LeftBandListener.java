package com.lorderen.mediaplayer.equalizer.ui;

import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.ui.slider.CursorSlider;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <div style="position: relative; top: 1em;">Classe intêrna usada para capturar eventos associados ao slider (banda de frequência) que define a amplificação do primeiro filtro do equalizador</div>
 * <p>
 * <div style="position: relative; top: 1em;">Quando usuário interage com o slider, este servidor de eventos é acionado informando o novo valor associado ao slider (banda de
 * frequência). O valor é convertido pelo método {@code sliderToBoost()} e repassado para o engine do equalizador; em seguida os gráficos são atualizados.</div>
 *
 * @see EqualizerPanel
 * @see CursorSlider
 */
final class LeftBandListener
    implements ChangeListener {

  private EqualizerPanel owner;

  LeftBandListener(EqualizerPanel equalizerPanel) {
    owner = equalizerPanel;
  }

  /**
   * The band index is found by matching the component name, so names must be unique within
   * leftSliders. The index selects the band gain in the engine, and filter 0 is this bank.
   */
  @Override public final void stateChanged(ChangeEvent changeEvent) {
    CursorSlider first = (CursorSlider)changeEvent.getSource();

    for (int band = 0; band < owner.leftSliders.length; band++) {
      if (owner.leftSliders[band].getName().equals(first.getName())) {
        // Without an audio player, no gain is applied and no linking or sync happens, but the
        // graphs are still refreshed.
        if (PlayerGUI.getInstance().getAudioEngine() != null) {
          PlayerGUI
            .getInstance()
            .getAudioEngine()
            .getEqualizer()
            .setBand(band, 0, EqualizerPanel.sliderToBoost(owner.leftSliders[band].getValue()));

          // When the banks are linked, the same band in the second bank copies this value.
          if (owner.linked) {
            owner.rightSliders[band].setValue(owner.leftSliders[band].getValue());
          }

          if (owner.smoothing) {
            owner.smoothLeftBand(band);
          }

          // The first band whose name matches wins.
          break;
        }
      }
    }

    owner.refreshGraphs();
  }
}

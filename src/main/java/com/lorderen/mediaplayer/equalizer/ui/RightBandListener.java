package com.lorderen.mediaplayer.equalizer.ui;

import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.ui.slider.CursorSlider;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <div style="position: relative; top: 1em;">Classe intêrna usada para capturar eventos associados ao slider (banda de frequência) que define a amplificação do segundo filtro do equalizador</div>
 * <p>
 * <div style="position: relative; top: 1em;">Quando usuário interage com o slider, este servidor de eventos é acionado informando o novo valor associado ao slider (banda de
 * frequência). O valor é convertido pelo método {@code sliderToBoost()} e repassado para o engine do equalizador; em seguida os gráficos são atualizados.</div>
 *
 * @see EqualizerPanel
 * @see CursorSlider
 */
final class RightBandListener
    implements ChangeListener {

  private EqualizerPanel owner;

  RightBandListener(EqualizerPanel equalizerPanel) {
    owner = equalizerPanel;
  }

  /**
   * The band index is found by matching the component name, so names must be unique within
   * rightSliders. Filter 1 is this bank.
   */
  @Override public final void stateChanged(ChangeEvent changeEvent) {
    CursorSlider second = (CursorSlider)changeEvent.getSource();

    for (int band = 0; band < owner.rightSliders.length; band++) {
      if (owner.rightSliders[band].getName().equals(second.getName())) {
        // Without an audio player, no gain is applied and no linking or sync happens, but the
        // graphs are still refreshed.
        if (PlayerGUI.getInstance().getAudioEngine() != null) {
          PlayerGUI
            .getInstance()
            .getAudioEngine()
            .getEqualizer()
            .setBand(band, 1, EqualizerPanel.sliderToBoost(owner.rightSliders[band].getValue()));

          // When the banks are linked, the same band in the first bank copies this value.
          if (owner.linked) {
            owner.leftSliders[band].setValue(owner.rightSliders[band].getValue());
          }

          if (owner.smoothing) {
            owner.smoothRightBand(band);
          }

          // The first band whose name matches wins.
          break;
        }
      }
    }

    owner.refreshGraphs();
  }
}

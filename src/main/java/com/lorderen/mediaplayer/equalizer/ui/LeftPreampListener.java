package com.lorderen.mediaplayer.equalizer.ui;

import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.ui.slider.TooltipSlider;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <div style="position: relative; top: 1em;">Classe intêrna usada para capturar eventos associados ao slider primário do equalizador</div>
 * <p>
 * <div style="position: relative; top: 1em;">Quando usuário interage com o slider, este servidor de eventos é acionado informando o novo valor associado ao slider. Enquanto o
 * slider é arrastado, o tooltip mostra o valor convertido pelo método {@code sliderToGain()}. Este valor é repassado para o engine do equalizador e o gráfico é
 * atualizado.</div>
 *
 * @see EqualizerPanel
 */
final class LeftPreampListener
    implements ChangeListener {

  private EqualizerPanel owner;

  LeftPreampListener(EqualizerPanel equalizerPanel) {
    owner = equalizerPanel;
  }

  @Override public final void stateChanged(ChangeEvent changeEvent) {
    // While the knob is dragged, the tooltip shows the converted value. The tooltip in place
    // before the drag is kept so that releasing the knob can put it back.
    if (owner.leftPreamp.getModel().getValueIsAdjusting()) {
      // The flag limits saving to the first event of a drag. Otherwise later events would save the
      // value text itself and lose the original tooltip.
      if (!owner.tooltipSaved) {
        owner.savedTooltip = owner.leftPreamp.getToolTipText();
        owner.tooltipSaved = true;
      }

      owner.leftPreamp.setToolTipText(String.valueOf(EqualizerPanel.sliderToGain(owner.leftPreamp.getValue())));
      // The tooltip is hidden and shown again so that it appears with the new text during the
      // drag.
      TooltipSlider.hideTooltip(owner.leftPreamp);
      TooltipSlider.showTooltip(owner.leftPreamp);
    } else {
      TooltipSlider.hideTooltip(owner.leftPreamp);
      owner.leftPreamp.setToolTipText(owner.savedTooltip);
      owner.tooltipSaved = false;
      owner.savedTooltip = null;
    }

    // Pre-amp index 0 belongs to this slider, and the right pre-amp slider uses index 1. This step
    // runs on every event, including the release.
    PlayerGUI
      .getInstance()
      .getAudioEngine()
      .getEqualizer()
      .setPreamp(0, EqualizerPanel.sliderToGain(owner.leftPreamp.getValue()));

    // When the sliders are linked, the right pre-amp slider takes this value, and both graph
    // separators move to match.
    if (owner.linked) {
      owner.rightPreamp.setValue(owner.leftPreamp.getValue());
      owner.leftView.setSeparatorLevel(owner.leftPreamp.getValue());
      owner.rightView.setSeparatorLevel(owner.rightPreamp.getValue());
    } else {
      owner.leftView.setSeparatorLevel(owner.leftPreamp.getValue());
    }

    owner.leftView.repaint();
    owner.refreshGraphs();
  }
}

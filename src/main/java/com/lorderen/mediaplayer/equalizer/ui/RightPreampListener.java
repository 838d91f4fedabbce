package com.lorderen.mediaplayer.equalizer.ui;

import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.ui.slider.TooltipSlider;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <div style="position: relative; top: 1em;">Classe intêrna usada para capturar eventos associados ao slider secundário do equalizador</div>
 * <p>
 * <div style="position: relative; top: 1em;">Quando usuário interage com o slider, este servidor de eventos é acionado informando o novo valor associado ao slider. Enquanto o
 * slider é arrastado, o tooltip mostra o valor convertido pelo método {@code sliderToGain()}. Este valor é repassado para o engine do equalizador e o gráfico é
 * atualizado.</div>
 *
 * @see EqualizerPanel
 */
final class RightPreampListener
    implements ChangeListener {

  private EqualizerPanel owner;

  RightPreampListener(EqualizerPanel equalizerPanel) {
    owner = equalizerPanel;
  }

  @Override public final void stateChanged(ChangeEvent changeEvent) {
    // Same drag handling as the left pre-amp slider. The two sliders share one saved tooltip and one
    // flag on the panel.
    if (owner.rightPreamp.getModel().getValueIsAdjusting()) {
      // Only the first event of a drag stores the original tooltip.
      if (!owner.tooltipSaved) {
        owner.savedTooltip = owner.rightPreamp.getToolTipText();
        owner.tooltipSaved = true;
      }

      owner.rightPreamp
        .setToolTipText(String
          .valueOf(EqualizerPanel.sliderToGain(owner.rightPreamp.getValue())));
      // The tooltip is hidden and shown again so that the new text is displayed while dragging.
      TooltipSlider.hideTooltip(owner.rightPreamp);
      TooltipSlider.showTooltip(owner.rightPreamp);
    } else {
      // On release the saved tooltip is restored and the flag is cleared for the next drag.
      TooltipSlider.hideTooltip(owner.rightPreamp);
      owner.rightPreamp.setToolTipText(owner.savedTooltip);
      owner.tooltipSaved = false;
      owner.savedTooltip = null;
    }

    // Pre-amp index 1 belongs to this slider.
    PlayerGUI
      .getInstance()
      .getAudioEngine()
      .getEqualizer()
      .setPreamp(1, EqualizerPanel.sliderToGain(owner.rightPreamp.getValue()));

    // When the sliders are linked, the left pre-amp slider and its graph separator follow this value.
    if (owner.linked) {
      owner.leftPreamp.setValue(owner.rightPreamp.getValue());
      owner.leftView.setSeparatorLevel(owner.leftPreamp.getValue());
    }

    // The right separator is updated whether or not the sliders are linked.
    owner.rightView.setSeparatorLevel(owner.rightPreamp.getValue());
    owner.rightView.repaint();
    owner.refreshGraphs();
  }
}

package com.lorderen.mediaplayer.equalizer.ui;

import com.lorderen.mediaplayer.PlayerGUI;
import com.lorderen.mediaplayer.ui.slider.TooltipSlider;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <div style="position: relative; top: 1em;">Classe intêrna usada para capturar eventos associados ao slider primário do equalizador</div>
 * <p>
 * <div style="position: relative; top: 1em;">Quando usuário interage com o slider, este servidor de eventos é acionado informando o novo valor associado ao slider. Enquanto o
 * slider é arrastado, o tooltip mostra o valor convertido pelo método {@code formatValue()}. Este valor é repassado para o engine do equalizador e o gráfico é
 * atualizado.</div>
 *
 * @see EqualizerPanel
 */
final class PrimarySliderListener
    implements ChangeListener {

  private EqualizerPanel owner;

  PrimarySliderListener(EqualizerPanel equalizerPanel) {
    owner = equalizerPanel;
  }

  @Override public final void stateChanged(ChangeEvent changeEvent) {
    // While the knob is dragged, the tooltip shows the converted value. The tooltip in place
    // before the drag is kept so that releasing the knob can put it back.
    if (owner.primarySlider.getModel().getValueIsAdjusting()) {
      // The flag limits saving to the first event of a drag. Otherwise later events would save the
      // value text itself and lose the original tooltip.
      if (!owner.tooltipSaved) {
        owner.savedTooltip = owner.primarySlider.getToolTipText();
        owner.tooltipSaved = true;
      }

      owner.primarySlider.setToolTipText(String.valueOf(EqualizerPanel.formatValue(owner, owner.primarySlider.getValue())));
      // The tooltip is hidden and shown again so that it appears with the new text during the
      // drag.
      TooltipSlider.hideTooltip(owner.primarySlider);
      TooltipSlider.showTooltip(owner.primarySlider);
    } else {
      TooltipSlider.hideTooltip(owner.primarySlider);
      owner.primarySlider.setToolTipText(owner.savedTooltip);
      owner.tooltipSaved = false;
      owner.savedTooltip = null;
    }

    // Pre-amp index 0 belongs to this slider, and the secondary slider uses index 1. This step
    // runs on every event, including the release.
    PlayerGUI
      .getInstance()
      .getAudioPlayer()
      .getEqualizer()
      .setPreAmp(0, EqualizerPanel.formatValue(owner, owner.primarySlider.getValue()));

    // When the sliders are linked, the secondary slider takes this value, and both graph
    // separators move to match.
    if (owner.linked) {
      owner.secondarySlider.setValue(owner.primarySlider.getValue());
      owner.primaryGraph.setSeparatorLevel(owner.primarySlider.getValue());
      owner.secondaryGraph.setSeparatorLevel(owner.secondarySlider.getValue());
    } else {
      owner.primaryGraph.setSeparatorLevel(owner.primarySlider.getValue());
    }

    owner.primaryGraph.repaint();
    // nudge the first band of each bank to force the band listeners to refresh
    owner.firstBands[0].setValue(owner.firstBands[0].getValue() + 1);
    owner.firstBands[0].setValue(owner.firstBands[0].getValue() - 1);
    owner.secondBands[0].setValue(owner.secondBands[0].getValue() + 1);
    owner.secondBands[0].setValue(owner.secondBands[0].getValue() - 1);
  }
}

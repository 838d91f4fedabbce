package com.lorderen.mediaplayer.equalizer.ui;

import com.lorderen.mediaplayer.ui.slider.CursorSlider;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * <div style="position: relative; top: 1em;">Classe intêrna usada para capturar eventos associados com a movimentação da roda do mouse</div>
 * <p>
 * <div style="position: relative; top: 1em;">Quando usuário utiliza a roda do mouse dentro do componente gráfico do tipo {@code CursorSlider}, este servidor de eventos
 * incrementa o valor da alavanca quando a roda gira pra cima (valores negativos) e o decrementa quando gira pra baixo.</div>
 *
 * @see EqualizerPanel
 */
final class BandWheelListener
    implements MouseWheelListener {

  /**
   * The panel argument is not stored.
   */
  BandWheelListener(EqualizerPanel equalizerPanel) {
  }

  /**
   * Each event moves the value by exactly one step, whatever the rotation amount. Negative
   * rotation (wheel up) raises the value, and zero or positive lowers it. The event source must be
   * a CursorSlider.
   */
  @Override public final void mouseWheelMoved(MouseWheelEvent mouseWheelEvent) {
    int rotation = mouseWheelEvent.getWheelRotation();
    CursorSlider component = (CursorSlider)mouseWheelEvent.getSource();

    if (rotation < 0) {
      int value = component.getValue();
      component.setValue(value + 1);
    } else {
      int value = component.getValue();
      component.setValue(value - 1);
    }
  }
}

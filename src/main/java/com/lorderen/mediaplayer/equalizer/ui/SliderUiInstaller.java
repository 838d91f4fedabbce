package com.lorderen.mediaplayer.equalizer.ui;

import com.lorderen.mediaplayer.ui.slider.CustomSliderUI;

/**
 * <div style="position: relative; top: 1em;">Classe do tipo Runnable usada para instalar a interface {@code CustomSliderUI} nos sliders das bandas do equalizador</div>
 * <p>
 * <div style="position: relative; top: 1em;">Cada slider das duas bandas recebe uma nova instância de {@code CustomSliderUI}; em seguida a interface dos sliders
 * primário e secundário é atualizada.</div>
 *
 * @see CustomSliderUI
 */
final class SliderUiInstaller
    implements Runnable {

  private EqualizerPanel owner;

  SliderUiInstaller(EqualizerPanel equalizerPanel) {
    owner = equalizerPanel;
  }

  /**
   * Each slider gets its own CustomSliderUI, built for that slider. When the loops end,
   * owner.sliderUi holds the UI of the last band of the second bank.
   */
  @Override public final void run() {
    for (int band = 0; band < owner.leftSliders.length; band++) {
      owner.sliderUi = new CustomSliderUI(owner.leftSliders[band]);
      owner.leftSliders[band].setUI(owner.sliderUi);
    }

    for (int band = 0; band < owner.rightSliders.length; band++) {
      owner.sliderUi = new CustomSliderUI(owner.rightSliders[band]);
      owner.rightSliders[band].setUI(owner.sliderUi);
    }

    // The pre-amp sliders are refreshed even when both bank arrays are empty.
    owner.leftPreamp.refreshPreAmpUi();
    owner.rightPreamp.refreshPreAmpUi();
  }
}

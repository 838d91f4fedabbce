package com.lorderen.mediaplayer.equalizer.curve;

import java.awt.Polygon;

/**
 * <div style="position: relative; top: 1em;">Classe base para definição dos pontos que compõe uma curva. Esta classe não deve ser instanciada. Apenas suas sub-classes podem ser
 * usadas.</div>
 *
 * <div style="position: relative; top: 1em;">Esta classe define uma abstração para geração e desenho dos gráficos correspondentes as curvas representativas das bandas de
 * frequência dentro do equalizador.</div>
 *
 * @see SplineCurve
 */
abstract public class CurvePoints {

  public CurvePoints() {
    _points = new Polygon();
  }

  protected Polygon _points;

  /**
   * Returns the index of the new point, which starts at 0.
   */
  final public int addPoint(int x, int y) {
    _points.addPoint(x, y);
    return _points.npoints - 1;
  }

  /**
   * Each bound applies only when it is 0 or above. A value below _min becomes 0, not _min, and a
   * value at or above _max becomes _max - 1. For example, with _max 50, both 50 and 70 give 49.
   */
  final public int clamp(int y) {
    int result = y;

    if ((_min >= 0) && (result < _min)) {
      result = 0;
    }

    if ((_max >= 0) && (y >= _max)) {
      result = _max - 1;
    }

    return result;
  }

  /**
   * -1 means no bound.
   */
  int _max = -1;
  int _min = -1;
}

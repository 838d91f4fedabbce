package com.lorderen.mediaplayer.equalizer.curve;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * <div style="position: relative; top: 1em;">Classe genérica para desenho dos gráficos presentes na interface do equalizador</div>
 * <p>
 * <div style="position: relative; top: 1em;">Esta classe captura os valores pontuais associados as bandas de frequência do equalizador, interpolando os mesmos com uma
 * curva <i>spline</i> para obter uma apresentação curva da relação entre a banda de frequência e amplificação do sinal.</div>
 *
 * @see SplineCurve
 */
public final class EqualizerGraph extends JPanel {

  private Image backgroundImage = null;
  private Image bufferImage = null;
  private int[] values = null;
  private Color curveColor = null;
  private JSeparator separator = new JSeparator();

  public EqualizerGraph() {
    separator.setBackground(Color.ORANGE);
    setDoubleBuffered(true);
    setLayout(null);
    // Before layout getWidth() is 0, so the separator has no width until setSeparatorLevel runs.
    separator.setBounds(0, 18, getWidth(), 5);
    add(separator);
    repaint();
  }

  public final void setCurveColor(Color colorCurve) {
    curveColor = colorCurve;
  }

  /**
   * The array is stored without copying, so later changes to it appear on the next paint.
   */
  public final void setValues(int[] arrayInt) {
    values = arrayInt;
  }

  public final void setPanelBackground(Color bgcolor) {
    setBackground(bgcolor);
    repaint();
  }

  @Override
  public final void paintComponent(Graphics graphics) {
    // the background first, so that no earlier curve or separator line stays
    super.paintComponent(graphics);
    if (values == null) {
      return;
    }

    if (values.length <= 0) {
      return;
    }

    SplineCurve splineCurve = new SplineCurve();
    // The points are spaced so that the first lands at x = -interval and the last at width +
    // length - 2, both outside the panel. For example, with width 200 and 12 values, the interval
    // is 21 and x runs from -21 to 210.
    float interval = 1.0f * getWidth() / (values.length - 2) + 1.0f;
    int height = getHeight();

    {
      // Setting _min to 0 and _max to height makes clamp keep y within 0..height-1.
      splineCurve._max = height;
      splineCurve._min = 0;
    }

    // Each value is a percentage of the height, using integer arithmetic. For example, height 50
    // and value 30 gives y 15, and value 150 clamps to 49.
    for (int i = 0; i < (values.length); i++) {
      splineCurve.addPoint(
        Math.round(interval * (i - 1)),
        splineCurve.clamp(Math.round((height * values[i]) / 100)));
    }

    Polygon polyline = splineCurve.buildPolygon();

    // Without a curve colour, the polyline uses the graphics' current colour.
    if (curveColor != null) {
      for (int i = 0; i < polyline.npoints - 1; i++) {
        graphics.setColor(curveColor);
        graphics.drawLine(
          polyline.xpoints[i],
          polyline.ypoints[i],
          polyline.xpoints[i + 1],
          polyline.ypoints[i + 1]);
      }
    } else {
      graphics.drawPolyline(polyline.xpoints, polyline.ypoints, polyline.npoints);
    }

    return;
  }

  /**
   * Levels 0 to 10 map to fixed y offsets, and any other level leaves the separator at y 0. The
   * separator is removed and added again with the panel's current width. The slider listeners pass
   * slider values straight in.
   */
  public final void setSeparatorLevel(int level) {
    int separatorPos = 0;
    remove(separator);

    switch (level) {
      case 0:
        separatorPos = 1;
        break;
      case 1:
        separatorPos = 2;
        break;
      case 2:
        separatorPos = 5;
        break;
      case 3:
        separatorPos = 10;
        break;
      case 4:
        separatorPos = 15;
        break;
      case 5:
        separatorPos = 18;
        break;
      case 6:
        separatorPos = 19;
        break;
      case 7:
        separatorPos = 20;
        break;
      case 8:
        separatorPos = 25;
        break;
      case 9:
        separatorPos = 30;
        break;
      case 10:
        separatorPos = 33;
        break;
    }

    separator.setBounds(0, separatorPos, getWidth(), 5);
    add(separator);
    repaint();
  }
}

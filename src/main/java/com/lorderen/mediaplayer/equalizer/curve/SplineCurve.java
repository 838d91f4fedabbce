package com.lorderen.mediaplayer.equalizer.curve;

import java.awt.Polygon;

/**
 * <div style="position: relative; top: 1em;">Classe para criação de curvas do tipo <i>spine</i></div>
 *
 * <div style="position: relative; top: 1em;">Esta classe define os polinômios de terceiro grau (polinômios cúbicos) necessários para desenho das curvas que visualmente
 * representam as configurações associadas as bandas de frequência do equalizador.</div>
 *
 * @see CubicPolynomial
 */
public final class SplineCurve extends CurvePoints {

  /**
   * Cubic spline through v[0..m], one unit of parameter per segment. The derivatives D come from a
   * tridiagonal system (rows 2,1 / 1,4,1 / 1,2), solved by forward elimination into gamma and
   * delta and then back substitution. m must be at least 1, and only v[0..m] is read.
   */
  private static CubicPolynomial[] computeSplineCoefficients(int m, int[] v) {
    int N = m;
    float[] gamma = new float[N + 1];
    float[] delta = new float[N + 1];
    float[] D = new float[N + 1];

    int i;
    gamma[0] = 1.0f / 2.0f;

    for (i = 1; i < N; i++) {
      gamma[i] = 1 / (4 - gamma[i - 1]);
    }

    gamma[N] = 1 / (2 - gamma[N - 1]);

    delta[0] = 3 * (v[1] - v[0]) * gamma[0];

    for (i = 1; i < N; i++) {
      delta[i] = (3 * (v[i + 1] - v[i - 1]) - delta[i - 1]) * gamma[i];
    }

    delta[N] = (3 * (v[N] - v[N - 1]) - delta[N - 1]) * gamma[N];

    D[N] = delta[N];

    for (i = N - 1; i >= 0; i--) {
      D[i] = delta[i] - gamma[i] * D[i + 1];
    }

    /* now compute the coefficients of the cubics */
    CubicPolynomial[] cP = new CubicPolynomial[N];

    // These coefficients make cubic i equal v[i] with slope D[i] at t=0, and v[i+1] with slope
    // D[i+1] at t=1.
    for (i = 0; i < N; i++) {
      cP[i] =
        new CubicPolynomial(
            v[i],
            D[i],
            3 * (v[i + 1] - v[i]) - 2 * D[i] - D[i + 1],
            2 * (v[i] - v[i + 1]) + D[i] + D[i + 1]);
    }

    return cP;
  }

  /**
   * x and y are each splined against the point index, so the curve is parametric. With fewer than
   * two points the result is empty. Otherwise it holds 1 + 12·(n-1) points, for example 109 for 10
   * points.
   */
  public final Polygon buildPolygon() {
    Polygon polyline;

    polyline = new Polygon();

    final int pointsPerCubic = 12; /* interpolated points per cubic */

    if (_points.npoints < 2) return polyline;

    CubicPolynomial[] xP = computeSplineCoefficients(_points.npoints - 1, _points.xpoints);

    CubicPolynomial[] yP = computeSplineCoefficients(_points.npoints - 1, _points.ypoints);

    /* add x_start, y_start */
    polyline.addPoint(
      Math.round(xP[0].evaluate(0)),
      clamp(Math.round(yP[0].evaluate(0))));

    // u starts at 1 because t=0 of cubic i equals t=1 of the previous cubic. Only y is clamped.
    for (int i = 0; i < xP.length; i++) {
      for (int u = 1; u <= pointsPerCubic; u++) {
        float t = (float) u / pointsPerCubic;
        polyline.addPoint(
          Math.round(xP[i].evaluate(t)),
          clamp(Math.round(yP[i].evaluate(t))));
      }
    }

    return polyline;
  }
}

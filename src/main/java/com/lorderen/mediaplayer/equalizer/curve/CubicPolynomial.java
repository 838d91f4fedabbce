package com.lorderen.mediaplayer.equalizer.curve;

/**
 * <div style="position: relative; top: 1em;">Classe genérica para representar um polinômio cúbico</div>
 *
 * <div style="position: relative; top: 1em;">Esta classe implementa a função polinomial do tipo cúbica necessária para construção de curvas <i>spines</i> entres o pontos das
 * bandas de frequências do equalizador.</div>
 *
 * @see SplineCurve
 */
final public class CubicPolynomial {

  private float _a;

  private float _b;

  private float _c;

  private float _d;

  /**
   * Arguments run from the constant term up to the cubic term.
   */
  public CubicPolynomial(float constant, float linear, float quadratic, float cubic) {
    _a = constant;
    _b = linear;
    _c = quadratic;
    _d = cubic;
  }

  /**
   * Horner form of a + b·x + c·x² + d·x³. For example, with a=1, b=2, c=0, d=1 and x=2:
   * ((1·2+0)·2+2)·2+1 = 13.
   */
  final public float evaluate(float x) {
    return ((_d * x + _c) * x + _b) * x + _a;
  }
}

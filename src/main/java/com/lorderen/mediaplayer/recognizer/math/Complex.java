package com.lorderen.mediaplayer.recognizer.math;

/**
 * Complex number; every operation returns a new instance and leaves both operands unchanged.
 * The parts are public so that buffers can be refilled in place.
 */
public final class Complex {
	public double re;
	public double im;

	public Complex(double real, double imag) {
		re = real;
		im = imag;
	}

	public final String toString() {
		if (im == 0) {
			return re + "";
		}
		if (re == 0) {
			return im + "i";
		}
		if (im < 0) {
			return re + " - " + (-im) + "i";
		}
		return re + " + " + im + "i";
	}

	/**
	 * Math.hypot avoids overflow in the intermediate squares; 3+4i gives 5.
	 */
	public final double abs() {
		return Math.hypot(re, im);
	}

	public final Complex add(Complex c1) {
		return new Complex(re + c1.re, im + c1.im);
	}

	public final Complex subtract(Complex c1) {
		return new Complex(re - c1.re, im - c1.im);
	}

	public final Complex multiply(Complex c1) {
		// (a+bi)(c+di) = (ac-bd) + (ad+bc)i; for example (1+2i)(3+4i) = -5+10i.
		double real = re * c1.re - im * c1.im;
		double imag = re * c1.im + im * c1.re;
		return new Complex(real, imag);
	}
}

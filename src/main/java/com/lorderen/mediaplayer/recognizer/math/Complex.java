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

	public final Complex add(Complex other) {
		return new Complex(re + other.re, im + other.im);
	}

	public final Complex subtract(Complex other) {
		return new Complex(re - other.re, im - other.im);
	}

	public final Complex multiply(Complex other) {
		// (a+bi)(c+di) = (ac-bd) + (ad+bc)i; for example (1+2i)(3+4i) = -5+10i.
		double real = re * other.re - im * other.im;
		double imag = re * other.im + im * other.re;
		return new Complex(real, imag);
	}
}

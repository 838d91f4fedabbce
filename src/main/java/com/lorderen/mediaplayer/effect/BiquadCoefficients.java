/*
 * Computes the five coefficients of a second-order (biquad) filter for one of eight filter shapes,
 * then evaluates that filter's magnitude response in decibels over a grid of frequencies. setType
 * stores the type and calls computeCoefficients. That method reads gainDb, frequency,
 * secondFrequency and q and fills numerator, denominator, order and pointCount. computeResponse
 * depends on those fields, so a coefficient computation must run first or the coefficient arrays
 * are still null.
 */
package com.lorderen.mediaplayer.effect;

final class BiquadCoefficients {
    /**
     * gainDb is read only by types 3 to 8, frequency by types 1 to 6, and secondFrequency and q
     * only by types 7 and 8.
     */
    double gainDb = 18;
    double frequency = 5000;
    double secondFrequency = 5000;
    double q = 1.25;

    int type;
    /**
     * Holds b0, b1, b2, while denominator holds 1, a1, a2. computeResponse reads indices 0..order
     * of both.
     */
    double[] numerator;

    double[] denominator;

    int order;

    float minDb = -100;
    float maxDb = 100;

    int pointCount;

    public BiquadCoefficients() {
    }

    public final void setType(int type) {
        this.type = type;
        computeCoefficients(type);
    }

    public final void computeCoefficients(int type) {
        // The sample rate is fixed here at 44100 Hz, independent of the sampleRate passed to
        // computeResponse.
        final double sampleInterval = 1.0 / 44100;

        // These defaults survive only for an unknown type. Numerator and denominator then both
        // become {1, 1, 1}, so their ratio is 1 and the response is 0 dB.
        double b0 = 1;
        double b1 = 1;
        double b2 = 1;
        double a1 = 1;
        double a2 = 1;

        double root2 = Math.sqrt(2);
        double gain = this.gainDb;
        double k, kSquared, v;

        if (type == 1) {
            // low-pass
            k = Math.tan(2 * Math.PI * this.frequency * sampleInterval / 2);
            kSquared = Math.pow(k, 2);
            // With k ≈ 0.372, k² ≈ 0.138 and the shared denominator is 1 + 0.526 + 0.138 ≈ 1.664,
            // so b0 ≈ 0.083. The numerator b0·(1, 2, 1) vanishes at the Nyquist angle.
            b0 = kSquared / (1 + root2 * k + kSquared);
            b1 = b0 * 2;
            b2 = b0;
            a1 = 2 * (kSquared - 1) / (1 + root2 * k + kSquared);
            a2 = (1 - root2 * k + kSquared) / (1 + root2 * k + kSquared);
        }
        else if (type == 2) {
            // high-pass
            k = Math.tan(2 * Math.PI * this.frequency * sampleInterval / 2);
            kSquared = Math.pow(k, 2);
            // Numerator b0·(1, -2, 1) vanishes at angle 0, mirroring the low-pass.
            b0 = 1 / (1 + root2 * k + kSquared);
            b1 = b0 * -2;
            b2 = b0;
            a1 = 2 * (kSquared - 1) / (1 + root2 * k + kSquared);
            a2 = (1 - root2 * k + kSquared) / (1 + root2 * k + kSquared);
        }
        else if (type == 3) {
            // low shelf
            k = Math.tan(2 * Math.PI * this.frequency * sampleInterval / 2);
            kSquared = Math.pow(k, 2);
            // Linear amplitude from decibels. The default 18 dB gives v ≈ 7.94.
            v = Math.pow(10, gain / 20);
            b0 = (1 + Math.sqrt(v * 2) * k + v * kSquared) / (1 + root2 * k + kSquared);
            b1 = 2 * (-1 + v * kSquared) / (1 + root2 * k + kSquared);
            b2 = (1 - Math.sqrt(v * 2) * k + v * kSquared) / (1 + root2 * k + kSquared);
            a1 = 2 * (kSquared - 1) / (1 + root2 * k + kSquared);
            a2 = (1 - root2 * k + kSquared) / (1 + root2 * k + kSquared);
        }
        else if (type == 4) {
            // low shelf, inverse gain form
            k = Math.tan(2 * Math.PI * this.frequency * sampleInterval / 2);
            kSquared = Math.pow(k, 2);
            // The inverted v sits in the denominator here. At DC the numerator sums to 4k²/D and
            // the denominator to 4v·k²/D, so the ratio is 1/v = 10^(gain/20), the same DC gain as
            // type 3.
            v = Math.pow(10, -gain / 20);
            b0 = (1 + root2 * k + kSquared) / (1 + Math.sqrt(v * 2) * k + v * kSquared);
            b1 = 2 * (kSquared - 1) / (1 + Math.sqrt(v * 2) * k + v * kSquared);
            b2 = (1 - root2 * k + kSquared) / (1 + Math.sqrt(v * 2) * k + v * kSquared);
            a1 = 2 * (-1 + kSquared * v) / (1 + Math.sqrt(v * 2) * k + v * kSquared);
            a2 = (1 - Math.sqrt(v * 2) * k + v * kSquared) / (1 + Math.sqrt(v * 2) * k + v * kSquared);
        }
        else if (type == 5) {
            // high shelf
            k = Math.tan(2 * Math.PI * this.frequency * sampleInterval / 2);
            kSquared = Math.pow(k, 2);
            v = Math.pow(10, gain / 20);
            b0 = (v + Math.sqrt(v * 2) * k + kSquared) / (1 + root2 * k + kSquared);
            b1 = 2 * (-v + kSquared) / (1 + root2 * k + kSquared);
            b2 = (v - Math.sqrt(v * 2) * k + kSquared) / (1 + Math.sqrt(2) * k + kSquared);
            a1 = 2 * (kSquared - 1) / (1 + Math.sqrt(2) * k + kSquared);
            a2 = (1 - root2 * k + kSquared) / (1 + root2 * k + kSquared);
        }
        else if (type == 6) {
            // high shelf, inverse gain form
            k = Math.tan(2 * Math.PI * this.frequency * sampleInterval / 2);
            kSquared = Math.pow(k, 2);
            v = Math.pow(10, -gain / 20);
            b0 = (1 + root2 * k + kSquared) / (v + Math.sqrt(v * 2) * k + kSquared);
            b1 = 2 * (kSquared - 1) / (v + Math.sqrt(v * 2) * k + kSquared);
            b2 = (1 - root2 * k + kSquared) / (v + Math.sqrt(v * 2) * k + kSquared);
            a1 = 2 * (-1 + kSquared / v) / (1 + Math.sqrt(2 / v) * k + kSquared / v);
            a2 = (1 - Math.sqrt(2 / v) * k + kSquared / v) / (1 + Math.sqrt(2 / v) * k + kSquared / v);
        }
        else if (type == 7) {
            // peak around the second frequency
            k = Math.tan(2 * Math.PI * this.secondFrequency * sampleInterval / 2);
            kSquared = Math.pow(k, 2);
            v = Math.pow(10, gain / 20);
            b0 = (1 + v / this.q * k + kSquared) / (1 + 1 / this.q * k + kSquared);
            b1 = 2 * (kSquared - 1) / (1 + 1 / this.q * k + kSquared);
            b2 = (1 - v / this.q * k + kSquared) / (1 + 1 / this.q * k + kSquared);
            // a1 equals b1 because both are 2(k²-1) over the same denominator.
            a1 = b1;
            a2 = (1 - 1 / this.q * k + kSquared) / (1 + 1 / this.q * k + kSquared);
        }
        else if (type == 8) {
            // peak around the second frequency, inverse gain form
            k = Math.tan(2 * Math.PI * this.secondFrequency * sampleInterval / 2);
            kSquared = Math.pow(k, 2);
            v = Math.pow(10, -gain / 20);
            b0 = (1 + 1 / this.q * k + kSquared) / (1 + v / this.q * k + kSquared);
            b1 = 2 * (kSquared - 1) / (1 + v / this.q * k + kSquared);
            b2 = (1 - 1 / this.q * k + kSquared) / (1 + v / this.q * k + kSquared);
            a1 = b1;
            a2 = (1 - v / this.q * k + kSquared) / (1 + v / this.q * k + kSquared);
        }
        else {
            // The message is printed and the all-ones coefficients are still stored below.
            System.out.println("Problem filter.setCoefficients");
        }
        this.denominator = new double[3];
        this.numerator = new double[3];

        this.denominator[0] = 1;
        this.denominator[1] = a1;
        this.denominator[2] = a2;

        this.numerator[0] = b0;
        this.numerator[1] = b1;
        this.numerator[2] = b2;
        // The filter is always second order, so computeResponse sums three terms per polynomial.
        this.order = 2;
        this.order = Math.abs(this.order);
        // 256 intervals give response arrays of 257 values.
        this.pointCount = 256;
    }

    /**
     * For each grid point, picks an angle, sums the coefficients times cos and sin of k·angle for
     * both polynomials, and stores the ratio of their squared magnitudes in dB. With scalePref 0
     * the angles run linearly over 0..pi. Otherwise the frequency is 10^(minLogScale +
     * i·(maxLogScale-minLogScale)/pointCount) and the angle is pi·f/sampleRate. For example, 1 and
     * 4 at i = 128 give 10^2.5 ≈ 316.
     */
    public final float[] computeResponse(int scalePref, double sampleRate, double maxLogScale, double minLogScale) {
        double radians;
        float[] response = new float[this.pointCount + 1];
        // The bounds restart at -100 and 100 and are only widened below, so they never end up
        // inside that range.
        this.minDb = -100;
        this.maxDb = 100;

        // divider·ln(x) equals 10·log10(x), which turns the power ratio into decibels.
        float divider = 10.0F / (float)Math.log(10);
        double increment = Math.PI/this.pointCount;
        for (int i = 0; i <= this.pointCount; ++i) {
            if (scalePref == 0) {
                radians = i * increment;
            }
            else {
                radians = Math.PI/sampleRate * Math.pow(10, i * (maxLogScale - minLogScale) / this.pointCount + minLogScale);
            }
            // Both ends are pulled just inside 0 and pi on either scale. This keeps the logarithm
            // finite for the high-pass and low-pass numerators, which are zero exactly there.
            if (i == 0) {
                radians = 0.0001 * Math.PI;
            }
            if (i == this.pointCount) {
                radians = Math.PI * 0.9999;
            }
            double denominatorReal = 0;
            double denominatorImag = 0;
            double numeratorReal = 0;
            double numeratorImag = 0;
            for (int k = 0; k <= this.order; ++k) {
                double cosine = Math.cos(k * radians);
                double sine = Math.sin(k * radians);
                denominatorReal += cosine * this.denominator[k];
                denominatorImag += sine * this.denominator[k];
                numeratorReal += cosine * this.numerator[k];
                numeratorImag += sine * this.numerator[k];
            }
            // Ratio of the squared magnitude of the numerator polynomial to that of the
            // denominator polynomial, evaluated at e^(j·radians).
            response[i] = divider * (float)Math.log((numeratorReal * numeratorReal + numeratorImag * numeratorImag) / (denominatorReal * denominatorReal + denominatorImag * denominatorImag));
            this.minDb = Math.min(this.minDb, response[i]);
            this.maxDb = Math.max(this.maxDb, response[i]);
        }
        return response;
    }
}

package com.lorderen.mediaplayer.effect;

/**
 * Bilinear-transform coefficients with prewarping, k = tan(ω/2), for filter types 1–8.
 */
final class BiquadCoefficients {

    int filterType;
    int pointCount;
    double[] numerator;
    double[] denominator;
    int order;
    double gainDb = 18.0;
    double frequency = 5000.0;
    double secondFrequency = 5000.0;
    double q = 1.25;
    float minDb = -100.0f;
    float maxDb = 100.0f;

    public final void setFilterType(int type) {
        filterType = type;
        computeCoefficients(type);
    }

    /**
     * Each call replaces both arrays. order stays 2 and pointCount stays 256.
     */
    public final void computeCoefficients(int type) {
        double b0 = 1.0;
        double b1 = 1.0;
        double b2 = 1.0;
        double a0 = 1.0;
        double a1 = 1.0;
        double a2 = 1.0;
        // one sample at 44100 Hz
        double samplePeriod = 2.2675736961451248e-05;
        // √2 fixes the damping of types 1–6. Only types 7 and 8 read q.
        double x = Math.sqrt(2.0);
        double gain = gainDb;
        if (type == 1) {
            // At the default 5000 Hz, ω = 2π·5000/44100 ≈ 0.712 rad and k ≈ 0.372. At the 22050 Hz
            // clamp, ω reaches π and k grows without bound.
            double omega = (2.0 * Math.PI) * frequency * samplePeriod;
            double k = Math.tan(omega / 2.0);
            double kk = k * k;
            b0 = kk / (1.0 + x * k + kk);
            b1 = 2.0 * b0;
            b2 = b0;
            a0 = 1.0;
            a1 = 2.0 * (kk - 1.0) / (1.0 + x * k + kk);
            a2 = (1.0 - x * k + kk) / (1.0 + x * k + kk);
        } else if (type == 2) {
            double omega = (2.0 * Math.PI) * frequency * samplePeriod;
            double k = Math.tan(omega / 2.0);
            double kk = k * k;
            b0 = 1.0 / (1.0 + x * k + kk);
            b1 = -2.0 * b0;
            b2 = b0;
            a0 = 1.0;
            a1 = 2.0 * (kk - 1.0) / (1.0 + x * k + kk);
            a2 = (1.0 - x * k + kk) / (1.0 + x * k + kk);
        } else if (type == 3) {
            double omega = (2.0 * Math.PI) * frequency * samplePeriod;
            double k = Math.tan(omega / 2.0);
            double kk = k * k;
            // This is the linear amplitude for gainDb. The default 18 dB gives v ≈ 7.94.
            double v = Math.pow(10.0, gain / 20.0);
            b0 = (1.0 + Math.sqrt(2.0 * v) * k + v * kk) / (1.0 + x * k + kk);
            b1 = 2.0 * (-1.0 + v * kk) / (1.0 + x * k + kk);
            b2 = (1.0 - Math.sqrt(2.0 * v) * k + v * kk) / (1.0 + x * k + kk);
            a0 = 1.0;
            a1 = 2.0 * (kk - 1.0) / (1.0 + x * k + kk);
            a2 = (1.0 - x * k + kk) / (1.0 + x * k + kk);
        } else if (type == 4) {
            double omega = (2.0 * Math.PI) * frequency * samplePeriod;
            double k = Math.tan(omega / 2.0);
            double kk = k * k;
            // Types 4, 6 and 8 negate the gain exponent, so a positive gainDb gives v below 1.
            double v = Math.pow(10.0, -gain / 20.0);
            b0 = (1.0 + x * k + kk) / (1.0 + Math.sqrt(2.0 * v) * k + v * kk);
            b1 = 2.0 * (kk - 1.0) / (1.0 + Math.sqrt(2.0 * v) * k + v * kk);
            b2 = (1.0 - x * k + kk) / (1.0 + Math.sqrt(2.0 * v) * k + v * kk);
            a0 = 1.0;
            a1 = 2.0 * (-1.0 + kk * v) / (1.0 + Math.sqrt(2.0 * v) * k + v * kk);
            a2 = (1.0 - Math.sqrt(2.0 * v) * k + v * kk) / (1.0 + Math.sqrt(2.0 * v) * k + v * kk);
        } else if (type == 5) {
            double omega = (2 * Math.PI) * frequency * samplePeriod;
            double k = Math.tan(omega / 2);
            double kk = k * k;
            double v = Math.pow(10, gain / 20);
            b0 = (v + Math.sqrt(2 * v) * k + kk) / (1 + x * k + kk);
            b1 = 2.0 * (-v + kk) / (1 + x * k + kk);
            b2 = (v - Math.sqrt(2 * v) * k + kk) / (1 + k * Math.sqrt(2) + kk);
            a0 = 1;
            a1 = 2.0 * (kk - 1) / (1 + k * Math.sqrt(2) + kk);
            a2 = (1 - x * k + kk) / (1 + x * k + kk);
        } else if (type == 6) {
            double omega = (2 * Math.PI) * frequency * samplePeriod;
            double k = Math.tan(omega / 2);
            double kk = k * k;
            double v = Math.pow(10, -gain / 20);
            b0 = (1 + x * k + kk) / (v + Math.sqrt(2 * v) * k + kk);
            b1 = 2.0 * (kk - 1) / (v + Math.sqrt(2 * v) * k + kk);
            b2 = (1 - x * k + kk) / (v + Math.sqrt(2 * v) * k + kk);
            a0 = 1;
            a1 = 2.0 * (-1 + kk / v) / (1 + Math.sqrt(2 / v) * k + kk / v);
            a2 = (1 - Math.sqrt(2 / v) * k + kk / v) / (1 + Math.sqrt(2 / v) * k + kk / v);
        } else if (type == 7) {
            // Types 7 and 8 are tuned by secondFrequency, not frequency.
            double omega = (2 * Math.PI) * secondFrequency * samplePeriod;
            double k = Math.tan(omega / 2);
            double kk = k * k;
            double v = Math.pow(10, gain / 20);
            b0 = (1 + (v / q) * k + kk) / (1 + (1 / q) * k + kk);
            b1 = 2 * (-1 + kk) / (1 + (1 / q) * k + kk);
            b2 = (1 - (v / q) * k + kk) / (1 + (1 / q) * k + kk);
            a0 = 1;
            // In this form a1 equals b1: both are 2(k²−1) over the same denominator.
            a1 = b1;
            a2 = (1 - (1 / q) * k + kk) / (1 + (1 / q) * k + kk);
        } else if (type == 8) {
            double omega = (2 * Math.PI) * secondFrequency * samplePeriod;
            double k = Math.tan(omega / 2);
            double kk = k * k;
            double v = Math.pow(10, -gain / 20);
            b0 = (1 + (1 / q) * k + kk) / (1 + (v / q) * k + kk);
            b1 = 2 * (-1 + kk) / (1 + (v / q) * k + kk);
            b2 = (1 - (1 / q) * k + kk) / (1 + (v / q) * k + kk);
            a0 = 1;
            a1 = b1;
            a2 = (1 - (v / q) * k + kk) / (1 + (v / q) * k + kk);
        } else {
            // For an unknown type every coefficient stays 1.0. setFilterType still stores the
            // type.
            System.out.println("Problem filter.setCoefficients");
        }
        denominator = new double[3];
        numerator = new double[3];
        denominator[0] = a0;
        denominator[1] = a1;
        denominator[2] = a2;
        numerator[0] = b0;
        numerator[1] = b1;
        numerator[2] = b2;
        order = Math.abs(2);
        // computeResponse therefore returns 257 values.
        pointCount = 256;
    }
}

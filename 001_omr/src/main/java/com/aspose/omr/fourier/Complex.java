/*
 * Holds one complex value with mutable float parts. The static operations always return new
 * objects and leave their inputs as they were, while copyTo overwrites another instance in place.
 */
package com.aspose.omr.fourier;

/**
 * A complex number with float parts, as the transforms use it.
 */
public class Complex {

	public float real;

	public float imag;

	public Complex() {
	}

	public Complex(float real, float imag) {
		this.real = real;
		this.imag = imag;
	}

	public Complex copy() {
		return new Complex(real, imag);
	}

	public void copyTo(Complex other) {
		other.real = real;
		other.imag = imag;
	}

	public static Complex add(Complex a, Complex b) {
		return new Complex(a.real + b.real, a.imag + b.imag);
	}

	public static Complex subtract(Complex a, Complex b) {
		return new Complex(a.real - b.real, a.imag - b.imag);
	}

	public static Complex multiply(Complex a, Complex b) {
		// (a+bi)(c+di) = (ac-bd) + (ad+bc)i; for example, (1+2i)(3+4i) gives -5+10i.
		return new Complex(a.real * b.real - a.imag * b.imag, a.real * b.imag + a.imag * b.real);
	}

	/** The squared modulus re^2 + im^2. */
	public static float magnitudeSquared(Complex z) {
		return z.real * z.real + z.imag * z.imag;
	}
}

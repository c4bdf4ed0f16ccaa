/*
 * Finds primes by trial division, counting upward.
 */
package com.aspose.omr.internal;

/**
 * Finds the hash table sizes: the smallest prime at least as large as a given number.
 */
public final class PrimeFinder {
    private PrimeFinder() {
    }

    public static int getPrime(int min) {
        // Negative input is rejected, and 0 and 1 start the search at 2, the smallest prime.
        if (min < 0) {
            throw new ArgumentException("Capacity overflow.");
        }
        // Counts upward from min and returns the first prime: getPrime(8) tests 8, 9 and 10 and
        // returns 11.
        for (int candidate = Math.max(min, 2); candidate < Integer.MAX_VALUE; candidate++) {
            if (isPrime(candidate)) {
                return candidate;
            }
        }
        // Reached only when no candidate below Integer.MAX_VALUE is prime; min is then returned
        // unchanged.
        return min;
    }

    private static boolean isPrime(int candidate) {
        // Even numbers other than 2 are composite, so only odd divisors from 3 are tried.
        if (candidate % 2 == 0) {
            return candidate == 2;
        }
        // The square is taken in long, so divisor * divisor cannot overflow int for candidates
        // near Integer.MAX_VALUE.
        for (int divisor = 3; (long) divisor * divisor <= candidate; divisor += 2) {
            if (candidate % divisor == 0) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Turns an anchor's sample points into shape descriptors in three steps that must run in order:
 * raw power sums of the coordinates, moments about the centroid, then scale-normalised moments and
 * seven invariants built from them. Each step reads what the previous one stored on the anchor,
 * and fit runs them in that sequence.
 */
package com.aspose.omr;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.collections5.ObjectList;

class EllipseFitter {

    static void fit(Anchor anchor) {
        accumulateMoments(anchor);
        convertMomentsToCoefficients(anchor);
        computeConicMatrix(anchor);
    }

    static void computeConicMatrix(Anchor anchor) {

        SevenValueSet sv1 = new SevenValueSet();
        MomentCoefficients moments = anchor.getCoefficients();

        // Normalisation divides second-order moments by the weight squared and third-order ones by
        // the weight to the power 2.5; tmp is sqrt(w^-4 * w^-1). With weight 4, w2i is 1/16 and
        // tmp is 1/32.
        double wi = 1 / moments.getWeight();
        double w2i = 1 / (moments.getWeight() * moments.getWeight());
        double tmp = w2i * w2i * wi;

        tmp = MathHelper.sqrt(tmp);
        double nu20 = moments.getCoefY() * w2i,
                nu02 = moments.getCoefXY() * w2i,
                nu11 = moments.getCoefX() * w2i,
                nu21 = moments.getCoefX2() * tmp,
                nu12 = moments.getCoefXY2() * tmp,
                nu30 = moments.getCoefYX2() * tmp,
                nu03 = moments.getCoefY2() * tmp;

        // A fresh NormalizedMoments replaces any earlier one, so refitting does not mix in old
        // values.
        anchor.setNormalizedMoments(new NormalizedMoments());
        anchor.getNormalizedMoments().setNu11(nu11);
        anchor.getNormalizedMoments().setNu02(nu02);
        anchor.getNormalizedMoments().setNu20(nu20);
        anchor.getNormalizedMoments().setNu21(nu21);
        anchor.getNormalizedMoments().setNu12(nu12);
        anchor.getNormalizedMoments().setNu03(nu03);
        anchor.getNormalizedMoments().setNu30(nu30);

        // The seven values follow the formulas of the standard seven moment invariants over the nu
        // values; the first is simply the sum of the two second-order terms.
        sv1.setCoefficient1(nu20 + nu02);
        sv1.setCoefficient2((nu20 - nu02) * (nu20 - nu02) + 4 * (nu11 * nu11));
        sv1.setCoefficient3((nu30 - 3 * nu12) * (nu30 - 3 * nu12) + (3 * nu21 - nu03) * (3 * nu21 - nu03));
        sv1.setCoefficient4((nu30 + nu12) * (nu30 + nu12) + (nu21 + nu03) * (nu21 + nu03));
        sv1.setCoefficient5((nu30 - 3 * nu12) * (nu30 + nu12) * ((nu30 + nu12) * (nu30 + nu12) - 3 * (nu21 + nu03) * (nu21 + nu03)) + (3 * nu21 - nu03) * (nu21 + nu03) * (3 * (nu30 + nu12) * (nu30 + nu12) - (nu21 + nu03) * (nu21 + nu03)));
        sv1.setCoefficient6((nu20 - nu02) * ((nu30 + nu12) * (nu30 + nu12) - (nu21 + nu03) * (nu21 + nu03)) + 4 * nu11 * (nu30 + nu12) * (nu21 + nu03));
        sv1.setCoefficient7((3 * nu21 - nu03) * (nu30 + nu12) * ((nu30 + nu12) * (nu30 + nu12) - 3 * (nu21 + nu03) * (nu21 + nu03)) - (nu30 - 3 * nu12) * (nu21 + nu03) * (3 * (nu30 + nu12) * (nu30 + nu12) - (nu21 + nu03) * (nu21 + nu03)));

        anchor.setSevenValues(sv1);
    }

    /**
     * Each coefficient subtracts mean-weighted lower-order sums from a raw sum, the step from raw
     * to centroid-based moments.
     */
    static void convertMomentsToCoefficients(Anchor anchor) {

        SpatialMoments moments = anchor.getSpatialMoments();
        MomentCoefficients coefs = new MomentCoefficients();
        // accumulateMoments sets the means to M10 and M01 times the inverse count.
        double centerX = moments.getMeanX(), centerY = moments.getMeanY();

        // The weight is the sample count M00, which the next step uses as the normalising divisor.
        coefs.setWeight(moments.getM00());
        coefs.setCoefX(moments.getM11() - moments.getM01() * centerX);
        coefs.setCoefY(moments.getM20() - moments.getM10() * centerX);
        coefs.setCoefXY(moments.getM02() - moments.getM01() * centerY);
        coefs.setCoefX2(moments.getM21() - 2 * centerX * moments.getM11() - centerY * moments.getM20() +
                2 * centerX * centerX * moments.getM01());
        coefs.setCoefXY2(moments.getM12() - 2 * centerY * moments.getM11() - centerX * moments.getM02() +
                2 * centerY * centerY * moments.getM10());
        coefs.setCoefYX2(moments.getM30() - 3 * centerX * moments.getM20() +
                2 * centerX * centerX * moments.getM10());
        coefs.setCoefY2(moments.getM03() - 3 * centerY * moments.getM02() +
                2 * centerY * centerY * moments.getM01());
        coefs.setInverseCount(moments.getInverseCount());

        anchor.setCoefficients(coefs);
    }

    /**
     * Sums powers of the sample coordinates up to third order in one pass over the list, with
     * every sample adding 1 to the area.
     */
    static void accumulateMoments(Anchor anchor) {
        ObjectList<PointSample> samples = anchor.getSamples();
        SpatialMoments momentsCount = new SpatialMoments();

        double area = 0,
                m01 = 0,
                m10 = 0,
                m11 = 0,
                m02 = 0,
                m20 = 0,
                m12 = 0,
                m21 = 0,
                m30 = 0,
                m03 = 0;

        for (int i = 0; i < samples.size(); i++) {
            // The int casts drop fractions before summing, and the squared terms are cast after
            // squaring. A coordinate of 2.7 contributes 2 to the first-order sums but (int) 7.29 =
            // 7 to the squared ones.
            int x = (int) samples.get(i).point.getY();
            int y = (int) samples.get(i).point.getX();
            int x2 = (int) (samples.get(i).point.getX() * samples.get(i).point.getX());
            int y2 = (int) (samples.get(i).point.getY() * samples.get(i).point.getY());

            area += 1;
            m01 += x;
            m10 += y;
            m11 += x * y;
            m02 += y2;
            m20 += x2;
            // Casting the first factor to double makes these third-order products in double, so
            // they cannot overflow int. Coordinates near 1300 already give cubes above the int
            // range.
            m12 += (double) y * y2;
            m21 += (double) x * x2;
            m30 += (double) y * x2;
            m03 += (double) x * y2;
        }

        momentsCount.setM00(area);
        momentsCount.setM01(m01);
        momentsCount.setM10(m10);
        momentsCount.setM11(m11);
        momentsCount.setM02(m02);
        momentsCount.setM20(m20);
        momentsCount.setM12(m12);
        momentsCount.setM21(m21);
        momentsCount.setM30(m30);
        momentsCount.setM03(m03);

        // The 1e-7 keeps the reciprocal finite with no samples. In that case the inverse count is
        // about 1e7 and both means are 0; with 4 samples it is about 0.25.
        momentsCount.setInverseCount(1.0 / (momentsCount.getM00() + 1e-7));
        momentsCount.setMeanX(momentsCount.getInverseCount() * momentsCount.getM10());
        momentsCount.setMeanY(momentsCount.getInverseCount() * momentsCount.getM01());

        anchor.setSpatialMoments(momentsCount);
    }
}

package com.renvivo.parents.view.satellite;

/**
 * Places the items at fixed angles; with another number of items than angles they are spread
 * evenly instead.
 */
public class ArrayDegreeProvider implements IDegreeProvider {
    private final float[] degrees;

    public ArrayDegreeProvider(float[] degrees) {
        this.degrees = degrees;
    }

    @Override
    public float[] getDegrees(int count, float totalDegrees) {
        if (degrees != null && degrees.length == count) {
            return degrees;
        }
        return new DefaultDegreeProvider().getDegrees(count, totalDegrees);
    }
}

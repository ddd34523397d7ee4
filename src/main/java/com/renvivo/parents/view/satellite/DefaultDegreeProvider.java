package com.renvivo.parents.view.satellite;

/**
 * Spreads the items evenly over the menu's total angle: 3 items over 90 degrees sit at 0, 45 and
 * 90.
 */
public class DefaultDegreeProvider implements IDegreeProvider {
    @Override
    public float[] getDegrees(int count, float totalDegrees) {
        float[] degrees = new float[count];
        for (int i = 0; i < count; i++) {
            degrees[i] = count == 1 ? totalDegrees / 2 : totalDegrees * i / (count - 1);
        }
        return degrees;
    }
}

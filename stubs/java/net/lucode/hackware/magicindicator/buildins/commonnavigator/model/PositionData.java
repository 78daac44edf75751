// Small working replacement for the MagicIndicator tab-indicator library (not served by the registry):
// a row of title views with a line indicator that follows a ViewPager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Left and right edge of one title, in the navigator's coordinates. */
public class PositionData {
    /**
     * Lacks the library's vertical and text-content edges.
     */
    public int left;
    public int right;

    public int width() {
        return right - left;
    }

    public int centerX() {
        return left + width() / 2;
    }
}

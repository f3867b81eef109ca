package graphics;

/**
 * Colour blending for the waveform bars.
 */
public final class ColorInterpolator {
    /**
     * Blends each ARGB channel linearly: fraction 0 gives from, 1 gives to.
     */
    public static int blend(float fraction, int from, int to) {
        int a = channel(fraction, from >>> 24, to >>> 24);
        int r = channel(fraction, (from >> 16) & 0xFF, (to >> 16) & 0xFF);
        int g = channel(fraction, (from >> 8) & 0xFF, (to >> 8) & 0xFF);
        int b = channel(fraction, from & 0xFF, to & 0xFF);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(float fraction, int from, int to) {
        return Math.round(from + fraction * (to - from));
    }
}

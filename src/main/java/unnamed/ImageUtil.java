package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Sizes that are shares of the screen, and images stretched to them.
 */
public final class ImageUtil {

    public static int percentOf(int value, int percent) {
        return value * percent / 100;
    }

    /**
     * A width x height copy that takes the nearest source pixel, alpha kept.
     */
    public static Image resize(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sourceRow = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    public static Image scale(Image source, int width, int height) {
        return resize(source, width, height);
    }
}

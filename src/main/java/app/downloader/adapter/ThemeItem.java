package app.downloader.adapter;

/**
 * One theme: the drawable shown in the grid and the full background image it stands for.
 */
public class ThemeItem {
    private final int thumbnail;
    private final int image;

    public ThemeItem(int thumbnail, int image) {
        this.thumbnail = thumbnail;
        this.image = image;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public int getImage() {
        return image;
    }
}

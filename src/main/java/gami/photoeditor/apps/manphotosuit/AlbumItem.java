/*
 * Holds one gallery album for display: its name, the path of its cover picture and its picture
 * count, all set once in the constructor and only read back through getters.
 */
package gami.photoeditor.apps.manphotosuit;

/**
 * One album of the gallery picker: its name, the path of its cover picture and its picture count.
 * The count is kept as a String because it is only shown as text.
 */
public class AlbumItem {
    private final String albumName;
    private final String imagePath;
    private final String imageCount;

    public AlbumItem(String albumName, String imagePath, String imageCount) {
        this.albumName = albumName;
        this.imagePath = imagePath;
        this.imageCount = imageCount;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageCount() {
        return imageCount;
    }
}

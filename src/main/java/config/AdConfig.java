package config;

/**
 * Ad spacing in the lists, from the remote config (the splash writes them). Each screen puts an ad
 * slot before every n-th item, so every value must stay positive: readers use it with %.
 */
public class AdConfig {
    // Video folders (UP_FolderActivity): videoplayergrid_3, _1 and _2.
    public static int gridAdInterval = 3;
    public static int listAdInterval = 3;
    public static int grid2AdInterval = 3;
    // A folder's videos (UP_VideoActivity): videoact_3Grid, videoact_list, videoact_2Grid, videoact_3Grid_.
    public static int videoSpacing = 3;
    public static int linearSpacing = 3;
    public static int gridSpacing = 3;
    public static int altGridSpacing = 3;
    // Gallery folders: gallery_Grid_3 and gallery_Grid_1.
    public static int galleryGridAdInterval = 3;
    public static int galleryListAdInterval = 3;
    // A folder's images: gallery_image_2Grid and gallery_image_3Grid.
    public static int twoColumnAdInterval = 3;
    public static int threeColumnAdInterval = 3;
    // Image pager: ImageSwipeCount.
    public static int swipeAdInterval = 3;
    // Themes and all videos: theme_list.
    public static int adInterval = 3;
    // Downloader home: download_list.
    public static int downloaderAdInterval = 3;
    // History: history_Grid3, history_Grid2 and history_list.
    public static int historyGridAdInterval = 3;
    public static int historyGrid2AdInterval = 3;
    public static int historyList = 3;
    // Music lists: music_allSong, music_albumsong, music_artistsong, music_playlistsong, music_songlist.
    public static int musicAllSong = 3;
    public static int musicAlbumSong = 3;
    public static int musicArtistSong = 3;
    public static int musicPlaylistSong = 3;
    public static int musicSongList = 3;
}

package com.Prireno.VideoPlayerNew.UP_ManageAD;

/**
 * One house ad from the custom-ad list: the app's logo and banner images, its name, the link
 * opened on a tap, and the texts shown beside it.
 */
public class CustomAppItem {
    private final String logoUrl, name, link, title, description, bannerUrl;

    public CustomAppItem(String logoUrl, String name, String link, String title, String description, String bannerUrl) {
        this.logoUrl = logoUrl;
        this.name = name;
        this.link = link;
        this.title = title;
        this.description = description;
        this.bannerUrl = bannerUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}

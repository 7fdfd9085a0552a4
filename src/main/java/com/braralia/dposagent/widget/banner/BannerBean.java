package com.braralia.dposagent.widget.banner;

/**
 * One banner picture, by its address.
 */
public class BannerBean {

    public final String url;

    public BannerBean(String url) {
        this.url = url;
    }
}

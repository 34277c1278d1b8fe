package com.telnenor.moon.model;

import com.telnenor.moon.ui.uicomponent.gallery.GalleryInputItem;

/**
 * A banner entry of the share-to-earn feed; MyClickProcessor opens its URL.
 */
public class FeedStreamBannerInputItem extends GalleryInputItem {
}

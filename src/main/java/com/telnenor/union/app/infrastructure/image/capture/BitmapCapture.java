package com.telnenor.union.app.infrastructure.image.capture;

import com.telnenor.union.app.infrastructure.image.save.IImageSaver;

import javax.inject.Inject;

/**
 * Captures pictures of pages; what it captures is saved with the image saver it is given.
 */
public class BitmapCapture {
    private final IImageSaver imageSaver;

    @Inject
    public BitmapCapture(IImageSaver imageSaver) {
        this.imageSaver = imageSaver;
    }
}

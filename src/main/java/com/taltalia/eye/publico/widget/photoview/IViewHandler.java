package com.taltalia.eye.publico.widget.photoview;

/**
 * A screen showing a picture that {@link PhotoViewAttacher} zooms: told when the user pinches the
 * picture back out of its zoom.
 */
public interface IViewHandler {
    /**
     * @param currentScale the scale the picture had when the zoom ended (1 = normal size)
     */
    void exitPicZoomMode(float currentScale);
}

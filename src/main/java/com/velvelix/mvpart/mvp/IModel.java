package com.velvelix.mvpart.mvp;

/**
 * Marker of the MVP models: they call the SDK/web layer for a presenter.
 */
public interface IModel {
}

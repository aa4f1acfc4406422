package com.velvelix.mvpart.mvp;

/**
 * Base of the MVP models.
 */
public class BaseModel implements IModel {
    /**
     * Called once the presenter that uses this model has started.
     */
    public void onStart() {
    }
}

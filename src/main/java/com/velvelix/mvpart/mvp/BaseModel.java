package com.velvelix.mvpart.mvp;

/**
 * Base of the MVP models.
 */
public class BaseModel implements IModel {
}

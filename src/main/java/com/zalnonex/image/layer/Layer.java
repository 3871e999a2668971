package com.zalnonex.image.layer;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * An item in a LayeredImageDrawable's stack, hit-tested and transformed by LayerImageView.
 */
public interface Layer {
    /**
     * Called in stack order by LayeredImageDrawable.draw.
     */
    void draw(Canvas canvas);

    /**
     * Invisible layers cannot be picked by touch in LayerImageView.
     */
    boolean isVisible();

    /**
     * Returns the bounds of this Layer.
     * Never returns NULL.
     */
    RectF getBounds();

    /**
     * Rotation, in degrees, of this layer.
     */
    float getRotation();

    /**
     * Returns the Y coordinate of this layer.
     */
    float getY();

    /**
     * The scale of this layer.
     */
    float getScale();

    /**
     * True if this layer can be edited.
     */
    boolean isEditable();

    /**
     * Returns the name for this layer.
     */
    String getName();

    /**
     * True if this layer can be deleted.
     */
    boolean isDeletable();

    /**
     * Sets the rotation.
     *
     * @param rotation new rotation, in degrees.
     */
    void setRotation(float rotation);

    /**
     * Sets the position of this Layer.
     * The Layer will try to position its center at this location.
     *
     * @param x new X coordinate.
     * @param y new Y coordinate.
     */
    void setPosition(float x, float y);

    /**
     * X coordinate of center of this layer.
     */
    float getX();

    /**
     * Sets the object size.
     *
     * @param scale the new size. 0 shrinks the object to nothing, 1 keeps its size unchanged.
     */
    void setScale(float scale);
}

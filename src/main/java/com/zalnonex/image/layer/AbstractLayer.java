package com.zalnonex.image.layer;

import android.graphics.Canvas;

/**
 * A Layer is a single element drawn on top of an Image.
 */
public abstract class AbstractLayer implements Layer {
    /**
     * Opacity from 0 to 1. Subclasses clamp it to 0-255 when drawing.
     */
    public float alpha = 1f;
    public boolean editable;
    public boolean deletable;

    private final String name;
    private boolean visible = true;

    /**
     * Package-private so subclasses can read them directly while drawing.
     */
    float x, y, scale = 1, rotation;

    public AbstractLayer(String name) {
        // A null name becomes "unnamed", so getName never returns null and findLayerByName can
        // call equals on it.
        if (name == null) {
            this.name = "unnamed";
        } else {
            this.name = name;
        }
    }

    /**
     * Copy constructor.
     */
    public AbstractLayer(AbstractLayer other) {
        // Reuses the name check. Every other field is copied below.
        this(other.name);
        x = other.x;
        y = other.y;
        editable = other.editable;
        scale = other.scale;
        rotation = other.rotation;
        deletable = other.deletable;
        alpha = other.alpha;
        visible = other.visible;
    }

    //
    // Implementation.
    //

    @Override
    public final boolean isDeletable() {
        return deletable;
    }

    /**
     * Name of this layer.
     */
    @Override
    public final String getName() {
        return name;
    }

    /**
     * X coordinate of center of this layer.
     */
    @Override
    public final float getX() {
        return x;
    }

    /**
     * Y coordinate of center of this layer.
     */
    @Override
    public final float getY() {
        return y;
    }

    /**
     * True if this layer can be edited with user gestures.
     */
    @Override
    public final boolean isEditable() {
        return editable;
    }

    /**
     * True if this layer is visible.
     */
    @Override
    public final boolean isVisible() {
        return visible;
    }

    /**
     * The scale.
     */
    @Override
    public final float getScale() {
        return scale;
    }

    /**
     * Draws the content if this layer is visible.
     */
    @Override
    public final void draw(Canvas canvas) {
        // Hidden layers skip drawContent, so subclass bounds keep their last drawn value.
        if (visible) {
            drawContent(canvas);
        }
    }

    protected abstract void drawContent(Canvas canvas);

    /**
     * Sets the object size.
     *
     * @param scale the new size. 0 shrinks the object to nothing, 1 keeps its size unchanged.
     */
    @Override
    public void setScale(float scale) {
        // Not final, because TextLayer also resizes its text here.
        this.scale = scale;
    }

    /**
     * Set the position of this Layer.
     * The Layer will try to position its center at this location.
     *
     * @param x new X coordinate.
     * @param y new Y coordinate.
     */
    @Override
    public final void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Rotation of this layer.
     */
    @Override
    public final float getRotation() {
        return rotation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }
}

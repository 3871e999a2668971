/*
 * A public final class that declares no fields or methods.
 */
package com.zalnonex.image.textoverlay;

public final class TextOverlayConstants {
}

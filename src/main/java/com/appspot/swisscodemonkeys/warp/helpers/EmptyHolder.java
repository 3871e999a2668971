/*
 * A final class with no fields or methods besides the default constructor.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

public final class EmptyHolder {
}

/*
 * A final class with no members, used as the type of WarpConfig.store.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

public final class EmptyStore {
}

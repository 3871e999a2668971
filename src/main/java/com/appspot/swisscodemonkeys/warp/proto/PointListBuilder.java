/*
 * A PointList subtype with no members of its own; PointList.newBuilder returns one.
 */
package com.appspot.swisscodemonkeys.warp.proto;

public final class PointListBuilder extends PointList {
}

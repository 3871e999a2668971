package com.zalnonex.ads;

/**
 * Stand-in for the ad library's placements: only the one the app names.
 */
public enum AdPlacement {
  IN_APP
}

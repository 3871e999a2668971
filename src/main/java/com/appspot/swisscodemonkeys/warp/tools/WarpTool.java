package com.appspot.swisscodemonkeys.warp.tools;

/**
 * A tool that changes the warp. WarpEffect keeps the selected one; no tool exists yet.
 */
public interface WarpTool {
}

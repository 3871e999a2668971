package com.appspot.swisscodemonkeys.warp.model;

/**
 * The document cannot be used as asked, e.g. it has no bitmap yet.
 */
public class ModelException extends Exception {
}

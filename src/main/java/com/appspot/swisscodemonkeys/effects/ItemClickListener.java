/*
 * Declares no methods; the image list views accept it as their click listener type.
 */
package com.appspot.swisscodemonkeys.effects;

public interface ItemClickListener {
 
}

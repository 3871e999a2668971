/*
 * Receives a font file (or null), turns it into a Typeface, caches it under its descriptor and
 * passes the result on to the next callback. A null file is forwarded as a null typeface.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Typeface;

import com.zalnonex.image.proto.FontDescriptor;

import java.io.File;
import java.lang.ref.WeakReference;

import cmn.Callback;

final class FontCreateCallback implements Callback {
	final TypefaceCache loader;
	final Callback next;
	final FontDescriptor key;

	FontCreateCallback(TypefaceCache loader, Callback next, FontDescriptor key) {
		this.loader = loader;
		this.next = next;
		this.key = key;
	}

	@Override
	public void onResult(Object param) {
		File file = (File) param;
		if (file == null) {
			next.onResult(null);
		} else {
			Typeface typeface = Typeface.createFromFile(file);
			// The cache holds the typeface only weakly and is filled before next runs, so a lookup
			// made by next already finds this entry.
			loader.cache.put(key, new WeakReference<Typeface>(typeface));
			next.onResult(typeface);
		}
	}
}

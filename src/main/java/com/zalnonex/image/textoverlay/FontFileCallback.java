package com.zalnonex.image.textoverlay;

import java.io.File;

import cmn.Callback;
import cmn.Result;

final class FontFileCallback implements Callback {
	final TypefaceCache loader;
	final File file;
	final Callback next;

	FontFileCallback(TypefaceCache loader, File file, Callback next) {
		this.loader = loader;
		this.file = file;
		this.next = next;
	}

	@Override
	public void onResult(Object param) {
		Result data = (Result) param;
		if (data.content != null) {
			// next gets the written file, or null if the download or writing fails.
			if (TypefaceCache.writeFile(data.content, file)) {
				next.onResult(file);
			} else {
				next.onResult(null);
			}
		} else {
			next.onResult(null);
		}
	}
}

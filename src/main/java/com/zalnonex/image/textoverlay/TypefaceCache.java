/*
 * Singleton that turns catalog font descriptors into Typeface objects; init must run before any
 * other use. loadTypeface first checks an in-memory map of weak references, then a file in the
 * cache folder named from the encoded URL. It downloads only when that file is missing or empty.
 * The file step and the typeface step are handed to FontFileCallback and FontCreateCallback, which
 * both receive this cache.
 */
package com.zalnonex.image.textoverlay;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;

import cmn.Downloader;
import cmn.Callback;
import cmn.StringUtil;

import com.appspot.swisscodemonkeys.R;
import com.zalnonex.image.proto.FontCatalog;
import com.zalnonex.image.proto.FontDescriptor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypefaceCache {
	private static TypefaceCache instance;
	private static final String TAG = TypefaceCache.class.getSimpleName();
	
	private Downloader downloader;
	private File cacheDir;
	
	FontCatalog catalog;
	/**
	 * Weak values let unused faces be garbage-collected; a cleared entry counts as a miss and is
	 * loaded again.
	 */
	Map<FontDescriptor, WeakReference<Typeface>> cache;

	public static TypefaceCache getInstance() {
		return instance;
	}

	/**
	 * The start the text library's caller makes: the shipped catalog (array font_catalog), each
	 * font downloaded from the "font_url" setting + its label + ".ttf" and cached in the cache
	 * folder.
	 */
	public static void init(final Context context) {
		final TypefaceCache cache = new TypefaceCache();
		cache.downloader = new Downloader();
		cache.cacheDir = context.getCacheDir();
		cache.cache = new HashMap<FontDescriptor, WeakReference<Typeface>>();
		final String baseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("font_url", "");
		final List<FontDescriptor> fonts = new ArrayList<FontDescriptor>();
		for (String label : context.getResources().getStringArray(R.array.font_catalog)) {
			// The label is URI-encoded, so a space becomes %20: a label "My Font" gives baseUrl +
			// "My%20Font.ttf".
			fonts.add(new FontDescriptor(baseUrl + Uri.encode(label) + ".ttf", label));
		}
		cache.catalog = new FontCatalog(fonts);
		// Assigned last, so getInstance returns null until every field is set.
		instance = cache;
	}

	/**
	 * Returns false instead of throwing on any IOException, including failure to open the target.
	 */
	static boolean writeFile(final byte[] data, final File target) {
		boolean successWrite = false;
		try {
			final BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(target));
			try {
				os.write(data);
				os.flush();
			} finally {
				os.close();
			}
			successWrite = true;
		} catch (final IOException ioe) {
			// Failed writing
		}
		return successWrite;
	}

	/**
	 * The synchronized method covers the map lookup and the choice to download. When the face or
	 * its file is already present, the callback runs on this thread while the lock is held.
	 */
	public final synchronized void loadTypeface(final FontDescriptor key, final Callback<Typeface> callback) {
		final WeakReference<Typeface> cachedFont = cache.get(key);
		if (cachedFont != null) {
			final Typeface typeface = cachedFont.get();
			if (typeface != null) {
				callback.onResult(typeface);
				return;
			}
		}
		
		final Callback<File> createTypeface = new FontCreateCallback(this, callback, key);
		
		// The name comes from the URL, not the label, so two descriptors with the same URL share
		// one file.
		final String fontFileName = "font-" + StringUtil.encode(key.getUrl()) + ".ttf";
		final File ttfFile = new File(cacheDir, fontFileName);
		// An empty file counts as absent and is downloaded again.
		if (ttfFile.exists() && ttfFile.length() != 0) {
			createTypeface.onResult(ttfFile);
		} else {
			downloader.download(key.getUrl(), new FontFileCallback(this, ttfFile, createTypeface));
		}
	}
}

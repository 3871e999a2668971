/*
 * Coordinates choosing an image for warping: it accepts a bitmap, a URI, a gallery entry or a
 * face-action intent, puts the picture into the application's shared ImageDocument and then moves
 * the navigator on. Background loads go through one AsyncLoader as LoadTask objects whose
 * callbacks report back. loadSource decodes a URI or resource and sets the bitmap and face params
 * together. A single progressDialog field is shared with the small listener and callback classes,
 * which dismiss it when a load ends or a prompt is cancelled.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.ImageFiles;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;
import com.appspot.swisscodemonkeys.res.Strings;
import com.appspot.swisscodemonkeys.warp.helpers.AsyncLoader;
import com.appspot.swisscodemonkeys.warp.helpers.DialogButtonSizer;
import com.appspot.swisscodemonkeys.warp.helpers.FaceParamsWrapper;
import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;
import com.appspot.swisscodemonkeys.warp.helpers.ShareUtils;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.model.ImageDocument;
import com.appspot.swisscodemonkeys.warp.model.ImageSaver;
import com.appspot.swisscodemonkeys.warp.proto.EffectDef;
import com.appspot.swisscodemonkeys.warp.proto.Params;
import com.appspot.swisscodemonkeys.warp.proto.ParamsBuilder;

import cmn.Callback;

public class WarpController implements WarpListener {
    static final String tag = WarpController.class.getSimpleName();

    public final ImageDocument document;
    /**
     * Replaced on every showProgress call; the listener and callback classes in this package
     * dismiss whichever dialog it holds at that moment.
     */
    ProgressDialog progressDialog;
    final Activity activity;
    final WarpHost host;
    final WarpNavigator callback;
    private final WarpConfig config;
    private final AsyncLoader taskRunner;
    private final ImageSaver imageSaver;

    public WarpController(Activity activity, WarpHost host, WarpNavigator callback) {
        BaseApplication application = (BaseApplication)activity.getApplication();
        this.activity = activity;
        this.host = host;
        this.document = application.getImageDocument();
        this.config = BaseApplication.getWarpConfig();
        this.callback = callback;
        this.taskRunner = new AsyncLoader();
        this.imageSaver = new ImageSaver(application);
    }

    /**
     * The dialog cannot be cancelled, so it goes away only when a listener or load callback
     * dismisses it.
     */
    private void showProgress(String message) {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage(message);
        this.progressDialog.show();
    }

    /**
     * Rebuilds an entry from a face-action intent using the serialized face params and one URI
     * string, which serves as both the source and the warped URI. Any failure while parsing or
     * building returns null, and handleIntent then falls back to the bare URI.
     */
    private EntryItem buildFromIntent(Intent intent) {
        try {
            EffectDef params = EffectDef.parseFrom(intent.getByteArrayExtra("EXTRA_FACE_PARAMS"));
            String uriString = intent.getStringExtra("EXTRA_URI_STRING");
            ParamsBuilder paramsBuilder = Params.newBuilder();
            paramsBuilder.setFaceParams(params);
            paramsBuilder.setWarpedUri(uriString);
            paramsBuilder.setSourceUri(uriString);
            return new EntryItem(paramsBuilder.build(), null, this.config, this.activity, this.taskRunner);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void onFinished() {
        this.reload();
    }

    @Override
    public final void onImageReady(Uri imageUri, Bitmap bitmap) {
        // At least one argument must be non-null; when both are given, the bitmap path is taken.
        if (bitmap == null && imageUri == null) {
            throw new IllegalArgumentException("Both, imageUri and bitmap are null. One of them must be non-null");
        }

        // Face params belong to the previous image, so they are cleared before either path
        // replaces the picture.
        this.document.setFaceParams(null);
        if (bitmap != null) {
            // An immutable or non-ARGB_8888 bitmap is first run through BitmapPool.convert before
            // ImageEffects.prepareBitmap sees it.
            Bitmap prepared = ImageEffects.prepareBitmap(!bitmap.isMutable() || !bitmap.getConfig().equals(Bitmap.Config.ARGB_8888)
                    ? BitmapPool.getInstance().convert(bitmap) : bitmap);
            this.document.setBitmap(prepared);
            // The bitmap path is synchronous, so markers open at once; the URI path below loads in
            // the background and reports through UriLoadCallback.
            this.callback.openMarkers();
        } else {
            this.showProgress(this.activity.getString(Strings.loading));
            UriLoadCallback loadCallback = new UriLoadCallback(this);
            LoadParams loadParams = this.newLoadParams();
            loadParams.uri = imageUri;
            this.runLoadTask(loadParams, loadCallback);
        }
    }

    @Override
    public final void onEntrySelected(PhotoItem photo) {
        // The spinner is shown before the optional prompt, so each branch below ends in a
        // dismissal: the cancel button, cancelling the prompt, or the load callback.
        this.showProgress(this.activity.getString(Strings.loading));
        EntryItem entry = (EntryItem)photo;
        Callback<Exception> loadCallback = new LoadCallback(this, entry);
        LoadParams loadParams = this.newLoadParams();
        this.fillLoadParams(entry, loadParams);
        // Entries backed by a resource id are confirmed first, and RetryLoadListener starts the
        // same load only after Proceed.
        if (loadParams.resId != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(Strings.resourceEntryPrompt);
            builder.setNegativeButton(Strings.cancel, new CancelProgressClickListener(this));
            builder.setPositiveButton(Strings.proceed, new RetryLoadListener(this, loadParams, loadCallback));
            builder.setOnCancelListener(new ProgressCancelListener(this));
            AlertDialog dialog = builder.create();

            dialog.setOnShowListener(new DialogButtonSizer(dialog));
            dialog.show();
        } else {
            this.runLoadTask(loadParams, loadCallback);
        }
    }

    @Override
    public final boolean handleIntent(Intent intent) {
        // Only face-action intents are handled; the return value tells the caller whether the
        // intent was consumed.
        if (ShareUtils.isFaceAction((AbstractGalleryActivity)this.activity)) {
            EntryItem item = this.buildFromIntent(intent);
            boolean handled = true;
            if (item != null) {
                onEntrySelected(item);
            } else  {
                // Fallback when no entry could be built: load just the image URI, which also
                // clears any face params.
                String imageUriStr = intent.getStringExtra("EXTRA_URI_STRING");
                if (imageUriStr != null) {
                    onImageReady(Uri.parse(imageUriStr), null);
                } else {
                    handled = false;
                }
            }
            return handled;
        }
        return false;
    }

    /**
     * Subclasses can override this to supply a LoadParams subtype; both the URI and entry load
     * paths start from it.
     */
    protected LoadParams newLoadParams() {
        return new LoadParams();
    }

    final void reload() {
        // Runs SampleLoadTask on the shared AsyncLoader; onFinished triggers it.
        this.taskRunner.load(new SampleLoadTask(this), null);
    }

    /**
     * Overridable. faceParams stays null when the entry carries none, which makes loadSource clear
     * the face params.
     */
    protected void fillLoadParams(EntryItem entryItem, LoadParams loadParams) {
        loadParams.uri = entryItem.getUri();
        loadParams.resId = entryItem.getResId();
        loadParams.faceParams = !entryItem.params.hasFaceParams() ? null : entryItem.params.faceParams;
    }

    @Override
    public final void promptForMissing(PhotoItem photoItem) {
        final EntryItem entryItem = (EntryItem)photoItem;
        // Only entries without a resource id get the prompt; resource-backed entries are left
        // alone.
        if (entryItem.getResId() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(Strings.missingEntryPrompt);
            builder.setPositiveButton(Strings.confirm, new ConfirmListener(this, entryItem));
            builder.setNegativeButton(Strings.dismiss, new DismissListener(this));
            builder.show();
        }
    }

    /**
     * Synchronized so the bitmap and the face params are set by one load at a time. The URI
     * takes precedence over resId. If both are null, resId.intValue() throws. Both decoders get
     * the same 640 argument.
     */
    public synchronized void loadSource(LoadParams loadParams) throws Exception {
        final Bitmap bitmap;
        if (loadParams.uri != null) {
            bitmap = ImageFiles.decodeUri(this.imageSaver.context, loadParams.uri, 640);
        } else {
            bitmap = ImageFiles.decodeResource(this.imageSaver.context.getResources(), 640, loadParams.resId.intValue());
        }
        // A null decode becomes an exception, so loadSource fails rather than leaving the previous
        // bitmap in place.
        if (bitmap == null) {
            throw new Exception("Error loading bitmap");
        }

        this.document.setBitmap(bitmap);
        // The face params are always replaced, so they never outlive the bitmap they came with.
        if (loadParams.faceParams != null) {
            this.document.setFaceParams(new FaceParamsWrapper(loadParams.faceParams));
        } else {
            this.document.setFaceParams(null);
        }
    }

    /**
     * Package-visible so RetryLoadListener can restart a load; each call builds a new LoadTask for
     * the shared AsyncLoader.
     */
    protected final void runLoadTask(LoadParams loadParams, Callback<Exception> callback) {
        LoadTask task = new LoadTask(this, loadParams, callback);
        this.taskRunner.load(task);
    }
}

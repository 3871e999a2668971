/*
 * Saves the current image session as a gallery entry. startWarp shows a progress dialog and hands
 * a WarpEntryTask to the loader. The task calls generateWarp, which builds a draft through
 * buildParams, stores it with EntryStore and points the session at the saved warped URI. The
 * task's result handler then calls dismissProgress. Subclasses change what is saved by overriding
 * buildParams.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;

import cmn.DialogUtils;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.warp.helpers.AsyncLoader;
import com.appspot.swisscodemonkeys.warp.helpers.EntryStore;
import com.appspot.swisscodemonkeys.warp.helpers.ProgressListener;
import com.appspot.swisscodemonkeys.warp.helpers.ResultCallback;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.helpers.WarpEntryDraft;
import com.appspot.swisscodemonkeys.warp.model.ImageDocument;
import com.appspot.swisscodemonkeys.warp.model.ModelException;
import com.appspot.swisscodemonkeys.warp.proto.Params;

public class BaseWarpController implements ProgressListener {
  private static final String TAG = BaseWarpController.class.getSimpleName();

  public final Activity activity;
  public final WarpOptions config;

  final ImageDocument warpSession;

  private final EntryStore entryStore;
  private final AsyncLoader loader;
  private final WarpConfig settings;

  /**
   * Written only inside the synchronized showProgress and dismissProgress, so opening and closing
   * the dialog do not interleave.
   */
  private ProgressDialog progressDialog;

  public BaseWarpController(Activity context, WarpOptions screen) throws ModelException {
    BaseApplication app = (BaseApplication) context.getApplication();
    this.settings = BaseApplication.getWarpConfig();
    warpSession = app.getImageDocument();
    warpSession.requireBitmap();
    this.activity = context;
    this.config = screen;
    entryStore = new EntryStore(context.getApplicationContext(), this.settings);
    loader = new AsyncLoader();
  }

  @Override
  public void setBusy(boolean isBusy) {
    warpSession.modified = isBusy;
  }

  private synchronized void showProgress(String message) {
    // The dialog is indeterminate and not cancelable, so the user cannot close it; it stays until
    // dismissProgress runs.
    progressDialog = ProgressDialog.show(activity, "", message, true, false);
  }

  /**
   * The base draft uses the session bitmap as both source and warped image. Subclasses such as
   * OverlayWarpPresenter replace warped with their rendered output.
   */
  protected WarpEntryDraft buildParams() {
    WarpEntryDraft entry = new WarpEntryDraft();
    entry.source = warpSession.getBitmap();
    entry.warped = warpSession.getBitmap();
    entry.faceParams = warpSession.getFaceParams();
    entry.dirName = settings.baseDir;
    entry.warpedName = settings.fileNamePrefix;
    entry.sourceName = settings.originalSuffix;
    return entry;
  }

  protected final Params generateWarp() {
    WarpEntryDraft draft = buildParams();
    Params entry = entryStore.saveEntry(draft);
    // The session is repointed to the stored warped image, so it now refers to the saved copy.
    warpSession.setUri(Uri.parse(entry.getWarpedUri()));
    return entry;
  }

  protected final synchronized void dismissProgress() {
    DialogUtils.dismissSafely(progressDialog);
    // Cleared so that a later dismissProgress call has no old dialog to dismiss.
    progressDialog = null;
  }

  public void finish() {
    activity.finish();
  }

  public final void startWarp(ResultCallback afterDone) {
    // The dialog must open before the task is queued, because the task's onResult calls
    // dismissProgress.
    showProgress(activity.getString(R.string.saving));
    WarpEntryTask task = new WarpEntryTask(this, afterDone);
    loader.load(task);
  }
}

package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.app.Activity;
import android.app.LoaderManager;
import android.database.Cursor;

/**
 * A controller that loads a cursor through the activity's LoaderManager under its own loader id.
 * Subclasses create the loader and take the results (LoaderCallbacks); onDestroy drops the loader.
 */
public abstract class BaseLoaderController implements LoaderManager.LoaderCallbacks<Cursor> {

    protected Activity context;
    protected LoaderManager loaderManager;

    public void onCreate(Activity context) {
        this.context = context;
        this.loaderManager = context.getLoaderManager();
    }

    public void onDestroy() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(getLoaderId());
        }
        loaderManager = null;
        context = null;
    }

    /** Id of this controller's loader, distinct among the controllers of one activity. */
    protected abstract int getLoaderId();
}

package com.dorvaria.footapp.data;

import android.os.AsyncTask;

import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;

/**
 * Adds (operation 0) or deletes (operation 1) favourite news and videos off the main thread. The
 * items may come as News and Video objects or as arrays of them.
 */
public class DatabaseAsyncOperations extends AsyncTask<Object, Void, Void> {
    public static final int ADD = 0;
    public static final int DELETE = 1;
    private final AppDatabase db;
    private final int operation;

    public DatabaseAsyncOperations(AppDatabase db, int operation) {
        this.db = db;
        this.operation = operation;
    }

    @Override
    protected Void doInBackground(Object... items) {
        // Items that are neither an array, a News nor a Video are skipped without error.
        for (Object item : items) {
            // Arrays are unpacked recursively, so one task can take whole lists, even nested ones.
            if (item instanceof Object[]) {
                doInBackground((Object[]) item);
            } else if (item instanceof News) {
                // Any operation other than ADD deletes.
                if (operation == ADD) db.newsDao().insert((News) item);
                else db.newsDao().delete((News) item);
            } else if (item instanceof Video) {
                if (operation == ADD) db.videosDao().insert((Video) item);
                else db.videosDao().delete((Video) item);
            }
        }
        return null;
    }
}

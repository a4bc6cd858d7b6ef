/*
 * Room database of the favourites, with News and Video tables; at version 1 with no exported
 * schema, any entity change needs a version bump and migration.
 */
package com.dorvaria.footapp.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;

/** The favourite news and videos. */
@Database(entities = {News.class, Video.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract NewsDao newsDao();

    public abstract VideoDao videosDao();
}

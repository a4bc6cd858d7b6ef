/*
 * Room access to favourite videos: all rows as observable LiveData, and varargs insert and delete
 * matched on the id primary key.
 */
package com.dorvaria.footapp.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorvaria.footapp.model.Video;

import java.util.List;

@Dao
public interface VideoDao {
    @Query("SELECT * FROM Video")
    LiveData<List<Video>> getAll();

    /**
     * REPLACE overwrites a row with the same id, so adding an existing favourite updates it
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Video... videos);

    @Delete
    void delete(Video... videos);
}

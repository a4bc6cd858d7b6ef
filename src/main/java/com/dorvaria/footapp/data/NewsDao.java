/*
 * Room access to favourite news: all rows as observable LiveData, and varargs insert and delete
 * matched on the id primary key.
 */
package com.dorvaria.footapp.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorvaria.footapp.model.News;

import java.util.List;

@Dao
public interface NewsDao {
    @Query("SELECT * FROM News")
    LiveData<List<News>> getAll();

    /**
     * REPLACE overwrites a row with the same id, so adding an existing favourite updates it
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(News... news);

    @Delete
    void delete(News... news);
}

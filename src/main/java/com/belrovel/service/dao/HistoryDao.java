/*
 * Declares the history store's operations: read all entries as observable data, insert one entry,
 * delete one entry.
 */
package com.belrovel.service.dao;

import android.arch.lifecycle.LiveData;

import com.belrovel.service.model.History;

import java.util.List;

public interface HistoryDao {

    LiveData<List<History>> getAllHistory();

    void insert(History history);

    void delete(History history);

}

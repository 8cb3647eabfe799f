/*
 * Defines operations on one entity type that report their results to the callback set by
 * setDatabaseCallback, each tagged with the caller's operation-type string. unSubscriber ends the
 * caller's use of the shared database connections.
 */
package com.huawei.hvi.ability.component.db.manager.base;

import com.huawei.hvi.ability.component.db.DatabaseCallback;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public interface IBaseDBManager<T> {
    void deleteAll(String str);

    void deleteByCondition(List<WhereCondition> list, String str);

    void insertOrUpdate(T t, String str);

    void queryAll(String str);

    void queryByCondition(List<WhereCondition> list, String str);

    void setDatabaseCallback(DatabaseCallback databaseCallback);

    void unSubscriber();
}

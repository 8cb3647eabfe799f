/*
 * Provides generic database operations for one entity class T, stored in the database whose name
 * is passed to the constructor. The constructor takes that database's DaoSession from
 * DatabaseManager's shared map and counts the instance in a static subscriber total. Each
 * operation clears the session cache, wraps the work in a DBAsyncTask that captures the current
 * callback and the operation-type string, starts it, and records it so unSubscriber can cancel it.
 * Results are wrapped by setDatabaseResult together with the operation type. When there is no
 * session, failure is reported right away through callbackFailed. Because each task captures the
 * callback when it is created, setDatabaseCallback must be called before the operations whose
 * results it should receive.
 */
package com.huawei.hvi.ability.component.db.manager.base;

import android.os.AsyncTask;

import com.huawei.hvi.ability.component.db.DatabaseCallback;
import com.huawei.hvi.ability.component.db.DatabaseResult;
import com.huawei.hvi.ability.component.db.dao.DaoSession;
import com.huawei.hvi.ability.component.db.manager.DatabaseManager;
import com.huawei.hvi.ability.component.exception.ParameterException;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class BaseDBManager<T> implements IBaseDBManager<T> {
    private static final String TAG = "DBCM_BaseDBManager";
    /**
     * Created only when the shared map is non-empty. When the map is empty, daoSession is also
     * null, so every operation returns at its null check before touching this list.
     */
    protected List<AsyncTask> asyncTaskList;
    protected DatabaseCallback callback;
    private DatabaseManager databaseManager;
    protected DaoSession daoSession;
    protected Class<T> tc;
    /**
     * Shared by all instances and guarded by the class lock. The per-instance subscribed flag
     * ensures each instance adds and removes exactly one count.
     */
    private static int subscribedCount;
    private boolean subscribed;

    public BaseDBManager(Class<T> cls, String str) {
        this.tc = cls;
        this.databaseManager = DatabaseManager.getInstance();
        // The instance is counted even if no session is found below. A manager that cannot work
        // still has to call unSubscriber before the connections close.
        synchronized (BaseDBManager.class) {
            subscribedCount++;
            this.subscribed = true;
        }
        Map<String, DaoSession> daoSessionMap = this.databaseManager.getDaoSessionMap();
        if (!ArrayUtils.isEmpty(daoSessionMap)) {
            // An unknown name gives a null session, which makes every operation fail through
            // callbackFailed.
            this.daoSession = daoSessionMap.get(str);
            this.asyncTaskList = new ArrayList();
        }
    }

    @Override // com.huawei.hvi.ability.component.db.manager.base.IBaseDBManager
    public void unSubscriber() {
        // Closes connections shared by every manager through the singleton, only once no other
        // manager remains subscribed.
        cancelAsyncTask();
        boolean isLast;
        synchronized (BaseDBManager.class) {
            if (this.subscribed) {
                this.subscribed = false;
                subscribedCount--;
            }
            // For example, with two managers, the first call lowers the count from 2 to 1 and
            // closes nothing; the second lowers it to 0 and closes. A repeated call on the same
            // instance does not decrement again.
            isLast = subscribedCount <= 0;
        }
        DatabaseManager databaseManager = this.databaseManager;
        if (databaseManager != null && isLast) {
            databaseManager.closeDbConnections();
        }
        // Clearing the callback makes later callbackFailed calls log instead of notifying. Tasks
        // already created still hold the callback they captured.
        this.callback = null;
    }

    /**
     * Cancels each task in the list that is not already cancelled, passing true so a running task
     * may be interrupted. Entries are never removed, so the list keeps finished and cancelled
     * tasks.
     */
    private void cancelAsyncTask() {
        if (!ArrayUtils.isEmpty(this.asyncTaskList)) {
            for (int i = 0; i < this.asyncTaskList.size(); i++) {
                AsyncTask asyncTask = this.asyncTaskList.get(i);
                if (asyncTask != null && !asyncTask.isCancelled()) {
                    asyncTask.cancel(true);
                }
            }
        }
    }

    @Override // com.huawei.hvi.ability.component.db.manager.base.IBaseDBManager
    public void queryAll(final String str) {
        if (this.daoSession == null) {
            Logger.w(TAG, "queryAll fail, daoSession is null");
            callbackFailed(str);
            return;
        }
        // Clears the identity cache so the load returns rows as stored, not entities cached
        // earlier.
        cleanDaoSession();
        DBAsyncTask dBAsyncTask = new DBAsyncTask(this.callback, str) {
            @Override // com.huawei.hvi.ability.component.db.manager.base.DBAsyncTask
            public DatabaseResult operationDB() throws Exception {
                return BaseDBManager.this.setDatabaseResult(BaseDBManager.this.daoSession.loadAll(BaseDBManager.this.tc), str);
            }
        };
        dBAsyncTask.execTask();
        // Tasks are recorded after they start, so unSubscriber can cancel one that is still
        // running.
        this.asyncTaskList.add(dBAsyncTask);
    }

    @Override // com.huawei.hvi.ability.component.db.manager.base.IBaseDBManager
    public void insertOrUpdate(final T t, final String str) {
        if (this.daoSession == null) {
            Logger.w(TAG, "insertOrUpdate fail, daoSession is null");
            callbackFailed(str);
            return;
        }
        cleanDaoSession();
        DBAsyncTask dBAsyncTask = new DBAsyncTask(this.callback, str) {
            @Override // com.huawei.hvi.ability.component.db.manager.base.DBAsyncTask
            public DatabaseResult operationDB() throws Exception {
                if (t != null) {
                    // The result data is the row id returned by insertOrReplace, boxed as a Long.
                    // A null entity raises ParameterException inside the task.
                    return BaseDBManager.this.setDatabaseResult(Long.valueOf(BaseDBManager.this.daoSession.insertOrReplace(t)), str);
                }
                throw new ParameterException();
            }
        };
        dBAsyncTask.execTask();
        this.asyncTaskList.add(dBAsyncTask);
    }

    @Override // com.huawei.hvi.ability.component.db.manager.base.IBaseDBManager
    public void deleteAll(final String str) {
        if (this.daoSession == null) {
            Logger.w(TAG, "deleteAll fail, daoSession is null");
            callbackFailed(str);
            return;
        }
        cleanDaoSession();
        DBAsyncTask dBAsyncTask = new DBAsyncTask(this.callback, str) {
            @Override // com.huawei.hvi.ability.component.db.manager.base.DBAsyncTask
            public DatabaseResult operationDB() throws Exception {
                BaseDBManager.this.daoSession.deleteAll(BaseDBManager.this.tc);
                // Delete operations return an empty string as data; only the operation type is
                // meaningful.
                return BaseDBManager.this.setDatabaseResult("", str);
            }
        };
        dBAsyncTask.execTask();
        this.asyncTaskList.add(dBAsyncTask);
    }

    @Override // com.huawei.hvi.ability.component.db.manager.base.IBaseDBManager
    public void queryByCondition(final List<WhereCondition> list, final String str) {
        if (this.daoSession == null) {
            Logger.w(TAG, "queryByCondition fail, daoSession is null");
            callbackFailed(str);
            return;
        }
        cleanDaoSession();
        DBAsyncTask dBAsyncTask = new DBAsyncTask(this.callback, str) {
            @Override // com.huawei.hvi.ability.component.db.manager.base.DBAsyncTask
            public DatabaseResult operationDB() throws Exception {
                // A null or empty condition list raises ParameterException. Each where call adds
                // one condition, and greenDAO combines them with AND.
                if (!ArrayUtils.isEmpty(list)) {
                    QueryBuilder<T> queryBuilder = BaseDBManager.this.daoSession.queryBuilder(BaseDBManager.this.tc);
                    if (!ArrayUtils.isEmpty(list)) {
                        for (WhereCondition whereCondition : list) {
                            queryBuilder.where(whereCondition, new WhereCondition[0]);
                        }
                    }
                    return BaseDBManager.this.setDatabaseResult(queryBuilder.list(), str);
                }
                throw new ParameterException();
            }
        };
        dBAsyncTask.execTask();
        this.asyncTaskList.add(dBAsyncTask);
    }

    @Override // com.huawei.hvi.ability.component.db.manager.base.IBaseDBManager
    public void deleteByCondition(final List<WhereCondition> list, final String str) {
        if (this.daoSession == null) {
            Logger.w(TAG, "deleteByCondition fail, daoSession is null");
            callbackFailed(str);
            return;
        }
        cleanDaoSession();
        DBAsyncTask dBAsyncTask = new DBAsyncTask(this.callback, str) {
            @Override // com.huawei.hvi.ability.component.db.manager.base.DBAsyncTask
            public DatabaseResult operationDB() throws Exception {
                if (!ArrayUtils.isEmpty(list)) {
                    QueryBuilder<T> queryBuilder = BaseDBManager.this.daoSession.queryBuilder(BaseDBManager.this.tc);
                    if (!ArrayUtils.isEmpty(list)) {
                        for (WhereCondition whereCondition : list) {
                            queryBuilder.where(whereCondition, new WhereCondition[0]);
                        }
                        // Deletes the matching rows without detaching their cached entities. The
                        // next operation's cleanDaoSession clears that cache.
                        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                    }
                    return BaseDBManager.this.setDatabaseResult("", str);
                }
                throw new ParameterException();
            }
        };
        dBAsyncTask.execTask();
        this.asyncTaskList.add(dBAsyncTask);
    }

    /**
     * Pairs the data with the caller's operation-type string, so a single callback can tell which
     * request a result answers.
     */
    public DatabaseResult setDatabaseResult(Object obj, String str) {
        DatabaseResult databaseResult = new DatabaseResult();
        databaseResult.setData(obj);
        databaseResult.setOperationType(str);
        return databaseResult;
    }

    public void cleanDaoSession() {
        DaoSession session = this.daoSession;
        if (session == null) {
            Logger.e(TAG, "DaoSession is null");
        } else {
            session.clear();
        }
    }

    /**
     * Reports the operation type to the current callback, or only logs it when no callback is set.
     */
    public void callbackFailed(String str) {
        DatabaseCallback databaseCallback = this.callback;
        if (databaseCallback == null) {
            Logger.i(TAG, "callbackFailed, callback is null.");
        } else {
            databaseCallback.onDatabaseFailure(str);
        }
    }

    @Override // com.huawei.hvi.ability.component.db.manager.base.IBaseDBManager
    public void setDatabaseCallback(DatabaseCallback databaseCallback) {
        this.callback = databaseCallback;
    }
}

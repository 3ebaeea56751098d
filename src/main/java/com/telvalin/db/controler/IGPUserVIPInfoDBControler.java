/*
 * Stores, looks up and deletes one user's VIP info record through the greenDAO
 * IGPUserVIPInfoEntityDao handed in at construction. Saves are insert-or-replace, and lookups
 * match on the GpUserId column.
 */
package com.telvalin.db.controler;

import android.util.Log;

import com.telvalin.db.entity.IGPUserVIPInfoEntity;
import com.telvalin.db.entity.IGPUserVIPInfoEntityDao;

import org.greenrobot.greendao.query.DeleteQuery;

public class IGPUserVIPInfoDBControler {
    private static final String TAG = IGPUserVIPInfoDBControler.class.getSimpleName();

    /**
     * Leaves mUserVIPInfoDao unset, so every method below needs an instance built with the DAO
     * constructor instead.
     */
    public IGPUserVIPInfoDBControler(){

    }

    public IGPUserVIPInfoDBControler(IGPUserVIPInfoEntityDao mUserVIPInfoDao){
        this.mUserVIPInfoDao = mUserVIPInfoDao;
    }

    private IGPUserVIPInfoEntityDao mUserVIPInfoDao;

    /**
     *
     * Save User VIP Info to Local database
     */
    public boolean saveIGPUserVIPInfoEntity(IGPUserVIPInfoEntity mUserVIPInfoEntity) {
        boolean success = false;

        if (mUserVIPInfoEntity == null) {
            Log.e(TAG, ">>>>NO user found");
        } else {
            // Runs inside its own transaction and replaces a row whose key already exists. The
            // result is true whenever the entity is non-null, because a database error is thrown
            // rather than returned as false.
            mUserVIPInfoDao.insertOrReplaceInTx(mUserVIPInfoEntity);
            success = true;
        }
        return success;
    }

    public IGPUserVIPInfoEntity getUserVIPInfoEntity(String gpUserID) {
        // A null or empty id returns null at once, without building a query.
        if (gpUserID == null || gpUserID.equalsIgnoreCase("")) {
            return null;
        }

        // greenDAO's unique() gives null when no row matches and throws if more than one row
        // matches.
        return mUserVIPInfoDao.queryBuilder()
                .where(IGPUserVIPInfoEntityDao.Properties.GpUserId.eq(gpUserID))
                .build()
                .unique();
    }

    /**
     * Delete by Gp User Id
     */

    public void deleteVIPInfoByGpUserId(String gpUserID){
        DeleteQuery<IGPUserVIPInfoEntity> query = mUserVIPInfoDao.queryBuilder()
                .where(IGPUserVIPInfoEntityDao.Properties.GpUserId.eq(gpUserID))
                .buildDelete();
        // Deletes the matching rows in SQL only. Entities already loaded stay in the DAO's
        // identity scope.
        query.executeDeleteWithoutDetachingEntities();
    }
}

package com.telvalin.db.controler;

import android.util.Log;

import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.db.entity.IInstUserEntityDao;

import java.util.List;

/**
 * Persists and looks up IInstUserEntity rows, one per Instagram user id. The most recently
 * updated row is the current account.
 */
public class IInstUserDBControler {
    private static final String TAG = IInstUserDBControler.class.getSimpleName();

    private IInstUserEntityDao mInstUserDao;

    public IInstUserDBControler(IInstUserEntityDao mInstUserDao) {
        this.mInstUserDao = mInstUserDao;
    }

    /**
     * Save Instagram user to Local database. A row with the same user id is replaced.
     */
    public boolean saveInstUserEntity(IInstUserEntity mInstUserEntity) {
        if (mInstUserEntity == null) {
            Log.e(TAG, ">>>>NO user found");
            return false;
        }
        mInstUserDao.insertOrReplaceInTx(mInstUserEntity);
        return true;
    }

    /**
     * Rewrites a row loaded from the database (its id must be set).
     */
    public void updateInstUserEntity(IInstUserEntity mInstUserEntity) {
        mInstUserDao.update(mInstUserEntity);
    }

    /**
     * All stored accounts, newest update first (rows without an update time last, newer rows
     * first among equals). The first one is the current account.
     */
    public List<IInstUserEntity> getInstUserEntities() {
        return mInstUserDao.queryBuilder()
                .orderDesc(IInstUserEntityDao.Properties.UpdateTime, IInstUserEntityDao.Properties.Id)
                .list();
    }

    /**
     * The current account, i.e. the first of getInstUserEntities(), or null.
     */
    public IInstUserEntity getCurrentInstUserEntity() {
        List<IInstUserEntity> userList = getInstUserEntities();
        return userList.isEmpty() ? null : userList.get(0);
    }

    public IInstUserEntity getInstUserEntity(String instUserId) {
        // A null or empty id returns null without touching the database.
        if (instUserId == null || instUserId.equalsIgnoreCase("")) {
            return null;
        }
        return mInstUserDao.queryBuilder()
                .where(IInstUserEntityDao.Properties.UserId.eq(instUserId))
                .build()
                .unique();
    }
}

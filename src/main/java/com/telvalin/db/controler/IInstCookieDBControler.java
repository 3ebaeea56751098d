package com.telvalin.db.controler;

import android.util.Log;

import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.db.entity.IInstCookieEntityDao;

import java.util.List;

/**
 * Persists and looks up IInstCookieEntity rows, one per Instagram user id. The most recently
 * updated row belongs to the current account.
 */
public class IInstCookieDBControler {
    private static final String TAG = IInstCookieDBControler.class.getSimpleName();

    private IInstCookieEntityDao mInstCookieDao;

    public IInstCookieDBControler(IInstCookieEntityDao mInstCookieDao) {
        this.mInstCookieDao = mInstCookieDao;
    }

    /**
     * Save Instagram cookies to Local database. A row with the same user id is replaced.
     */
    public boolean saveInstCookieEntity(IInstCookieEntity mInstCookieEntity) {
        if (mInstCookieEntity == null) {
            Log.e(TAG, ">>>>NO cookie found");
            return false;
        }
        mInstCookieDao.insertOrReplaceInTx(mInstCookieEntity);
        return true;
    }

    /**
     * Rewrites a row loaded from the database (its id must be set).
     */
    public void updateInstCookieEntity(IInstCookieEntity mInstCookieEntity) {
        mInstCookieDao.update(mInstCookieEntity);
    }

    /**
     * All stored cookies, newest update first (rows without an update time last, newer rows
     * first among equals).
     */
    public List<IInstCookieEntity> getInstCookieEntities() {
        return mInstCookieDao.queryBuilder()
                .orderDesc(IInstCookieEntityDao.Properties.UpdateTime, IInstCookieEntityDao.Properties.Id)
                .list();
    }

    /**
     * The cookies of the current account, i.e. the first of getInstCookieEntities(), or null.
     */
    public IInstCookieEntity getCurrentInstCookieEntity() {
        List<IInstCookieEntity> cookieList = getInstCookieEntities();
        return cookieList.isEmpty() ? null : cookieList.get(0);
    }

    public IInstCookieEntity getInstCookieEntity(String instUserId) {
        // A null or empty id returns null without touching the database.
        if (instUserId == null || instUserId.equalsIgnoreCase("")) {
            return null;
        }
        return mInstCookieDao.queryBuilder()
                .where(IInstCookieEntityDao.Properties.UserId.eq(instUserId))
                .build()
                .unique();
    }
}

package com.telvalin.db.controler;

import android.util.Log;

import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IGPSessionEntityDao;

/**
 * Persists and looks up IGPSessionEntity rows by GP user id or by Instagram user id. Both columns
 * are unique.
 */
public class IGPSessionDBControler {
    private static final String TAG = IGPSessionDBControler.class.getSimpleName();

    private IGPSessionEntityDao mSessionDao;

    public IGPSessionDBControler(IGPSessionEntityDao mSessionDao) {
        this.mSessionDao = mSessionDao;
    }

    /**
     * Save GP session to Local database. A row with the same id, GP user id or Instagram user id
     * is replaced.
     */
    public boolean saveIGPSessionEntity(IGPSessionEntity mSessionEntity) {
        if (mSessionEntity == null) {
            Log.e(TAG, ">>>>NO session found");
            return false;
        }
        mSessionDao.insertOrReplaceInTx(mSessionEntity);
        return true;
    }

    /**
     * Rewrites a row loaded from the database (its id must be set).
     */
    public void updateGPSessionEntity(IGPSessionEntity mSessionEntity) {
        mSessionDao.update(mSessionEntity);
    }

    public IGPSessionEntity getSessionEntityByInstId(String instUserId) {
        if (instUserId == null || instUserId.equalsIgnoreCase("")) {
            return null;
        }
        return mSessionDao.queryBuilder()
                .where(IGPSessionEntityDao.Properties.InstUserId.eq(instUserId))
                .build()
                .unique();
    }

    public IGPSessionEntity getSessionEntityByGPUserId(String gpUserId) {
        if (gpUserId == null || gpUserId.equalsIgnoreCase("")) {
            return null;
        }
        return mSessionDao.queryBuilder()
                .where(IGPSessionEntityDao.Properties.GpUserId.eq(gpUserId))
                .build()
                .unique();
    }
}

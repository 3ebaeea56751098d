package com.telvalin.db.controler;

import android.util.Log;

import com.telvalin.db.entity.IGPCheckinEntity;
import com.telvalin.db.entity.IGPCheckinEntityDao;

/**
 * Persists and looks up the daily check-in state (IGPCheckinEntity) by GP user id.
 */
public class IGPCheckinDBControler {
    private static final String TAG = IGPCheckinDBControler.class.getSimpleName();

    private IGPCheckinEntityDao mCheckinDao;

    public IGPCheckinDBControler(IGPCheckinEntityDao mCheckinDao) {
        this.mCheckinDao = mCheckinDao;
    }

    /**
     * Save check-in state to Local database. A row with the same GP user id is replaced.
     */
    public boolean saveIGPCheckinEntity(IGPCheckinEntity mCheckinEntity) {
        if (mCheckinEntity == null) {
            Log.e(TAG, ">>>>NO checkin found");
            return false;
        }
        mCheckinDao.insertOrReplaceInTx(mCheckinEntity);
        return true;
    }

    public IGPCheckinEntity getCheckinEntity(String gpUserId) {
        if (gpUserId == null || gpUserId.equalsIgnoreCase("")) {
            return null;
        }
        return mCheckinDao.queryBuilder()
                .where(IGPCheckinEntityDao.Properties.GpUserId.eq(gpUserId))
                .build()
                .unique();
    }
}

package com.telvalin.db.controler;

import android.util.Log;

import com.telvalin.db.entity.IGPLike2CoinsEntity;
import com.telvalin.db.entity.IGPLike2CoinsEntityDao;

/**
 * Persists and looks up the like price tiers (IGPLike2CoinsEntity) by GP user id.
 */
public class IGPLike2CoinsDBControler {
    private static final String TAG = IGPLike2CoinsDBControler.class.getSimpleName();

    private IGPLike2CoinsEntityDao mLike2CoinsDao;

    public IGPLike2CoinsDBControler(IGPLike2CoinsEntityDao mLike2CoinsDao) {
        this.mLike2CoinsDao = mLike2CoinsDao;
    }

    /**
     * Save like price tiers to Local database. A row with the same GP user id is replaced.
     */
    public boolean saveIGPLike2CoinsEntity(IGPLike2CoinsEntity mLike2CoinsEntity) {
        if (mLike2CoinsEntity == null) {
            Log.e(TAG, ">>>>NO like2coins found");
            return false;
        }
        mLike2CoinsDao.insertOrReplaceInTx(mLike2CoinsEntity);
        return true;
    }

    public IGPLike2CoinsEntity getLike2CoinsEntity(String gpUserId) {
        if (gpUserId == null || gpUserId.equalsIgnoreCase("")) {
            return null;
        }
        return mLike2CoinsDao.queryBuilder()
                .where(IGPLike2CoinsEntityDao.Properties.GpUserId.eq(gpUserId))
                .build()
                .unique();
    }
}

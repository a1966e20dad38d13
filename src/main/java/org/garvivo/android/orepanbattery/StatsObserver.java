package org.garvivo.android.orepanbattery;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;

/**
 * Receives the result of getPackageSizeInfo and releases the waiting loadPackageStats.
 */
class StatsObserver extends IPackageStatsObserver.Stub
{
    private final CountDownLatch latch;
    PackageStats stats = null;

    StatsObserver(CountDownLatch latch)
    {
        this.latch = latch;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
    {
        // stats is set before the latch is released, so the waiting thread sees it.
        stats = pStats;
        latch.countDown();
    }
}

// Stand-in for AMap's AMapLocationClientOption: the interval between requests (the mode changes nothing
// here: the client always takes the last known fix).
package com.amap.api.location;

public class AMapLocationClientOption {

    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }

    public enum AMapLocationMode {
        Battery_Saving
    }
}

// Stand-in for AMap's AMapLocationClientOption: the mode and the interval between requests.
package com.amap.api.location;

public class AMapLocationClientOption {

    private AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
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

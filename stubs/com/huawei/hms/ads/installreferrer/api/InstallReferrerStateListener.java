package com.huawei.hms.ads.installreferrer.api;

/**
 * Stand-in for Huawei's install-referrer interface, which no registry serves: Branch's SDK loads it
 * (its Huawei referrer class implements it). Never called here.
 */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}

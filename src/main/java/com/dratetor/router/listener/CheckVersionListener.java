package com.dratetor.router.listener;

/**
 * Hears the channel's answer to Proxyer.getUpdateDownloadUrl.
 */
public interface CheckVersionListener {

    void onUpdateDownloadUrl(String url);
}

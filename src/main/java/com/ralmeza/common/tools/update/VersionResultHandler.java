/*
 * Only a reply with rescode 0 is used; it reports the server versionCode, and if that exceeds the
 * installed one, say 13 over 12, starts a non-forced downloadApk with no listener and posts the
 * update dialog.
 */
package com.ralmeza.common.tools.update;

class VersionResultHandler implements VersionCheckManager.VersionCheckListener {

    final AppUpdater owner;

    VersionResultHandler(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onVersionChecked(final AppVersion appVersion) {
        if (appVersion.rescode == 0) {
            owner.onVersionFetched(appVersion.versionCode);
            if (owner.currentVersionCode < appVersion.versionCode) {
                owner.downloadApk(appVersion, false, null);
                owner.handler.post(new ShowUpdateDialogTask(this, appVersion));
            }
        }
    }


}

/*
 * Declares three empty hooks for subclasses to override, plus private wrappers that post each hook
 * to the game activity's UI thread with runOnUiThread, so the hook runs there whichever thread
 * asks.
 */
package com.pelvotia.lib;

public class PackageProcessingSDK extends ISDK {

    public void downloadFullRes() {}

    public void setResExtracting(boolean isFinish) {}

    public void queuryUpdate() {}

    private void downloadFullResInGLThread(){
        getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // PackageProcessingSDK.this refers to the outer instance, so a subclass override
                // is the one called.
                PackageProcessingSDK.this.downloadFullRes();
            }
        });
    }

    private void setResExtractingInGLThread(final boolean isFinish){
        getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PackageProcessingSDK.this.setResExtracting(isFinish);
            }
        });
    }
    private void queuryUpdateInGLThread(){
        getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PackageProcessingSDK.this.queuryUpdate();
            }
        });
    }
}

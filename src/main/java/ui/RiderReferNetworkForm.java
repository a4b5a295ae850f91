/*
 * Supplies the network side of the form: each call switches to the loading step, then passes one
 * listener as both the success and error callback to NetworkApi.
 */
package ui;

import app.resources2.StepState;

import app.api.NetworkApi;

public abstract class RiderReferNetworkForm extends RiderReferResponseBase {
    @Override
    protected void requestReferInfo() {
        showStep(StepState.LOADING);
        LoadListener listener = new LoadListener();
        NetworkApi.getInstance().fetchReferInfo(listener, listener);
    }

    @Override
    protected void submitReferData(String driverId, String licenseId) {
        showStep(StepState.LOADING);
        SubmitListener listener = new SubmitListener();
        NetworkApi.getInstance().submitRefer(driverId, licenseId, listener, listener);
    }
}

/*
 * Entry task for a route fetch. It stores the start and end values and, when run in the
 * background, sends the route request whose reply drives the rest of the chain.
 */
package app.gov;

import app.util2.Logger;

public class GovSourceTask extends GovRequestTask {

    public GovSourceTask(Double startX, Double startY, Double endX, Double endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    protected void onStarted() {

    }


    @Override
    protected void runInBackground() {
        Logger.getInstance().log("GovSourceAsyncTask");
        String vehicleTypeId = null;
        requestCoordinateTransform(startX, startY, endX, endY, vehicleTypeId);
    }

    @Override
    protected void onFinished() {

    }
}

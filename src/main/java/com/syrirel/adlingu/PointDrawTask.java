/*
 * A Runnable that draws the holder's point with the host's renderer and then tells the host;
 * onPointDrawn runs only after drawing returns.
 */
package com.syrirel.adlingu;

public class PointDrawTask implements Runnable {

    public final DrawHost host;
    public final PointHolder position;

    @Override
    public void run() {
        PointRenderer.drawPoint(host.renderer, position.point.px, position.point.py);
        host.onPointDrawn();
    }

    public PointDrawTask(DrawHost host, PointHolder position) {
        this.host = host;
        this.position = position;
    }
}

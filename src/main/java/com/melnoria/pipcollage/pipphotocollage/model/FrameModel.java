/*
 * Immutable pair of two int identifiers, thumbId and frameId, set once in the constructor and read
 * through getters.
 */
package com.melnoria.pipcollage.pipphotocollage.model;

public class FrameModel {

    private int thumbId;
    private int frameId;


    public FrameModel(int thumbId, int frameId) {
        this.thumbId = thumbId;
        this.frameId = frameId;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getThumbId() {
        return thumbId;
    }
}

package com.melnoria.pipcollage.pipphotocollage.model;

public class FrameModel {

    private int frameId;
    private int thumbId;


    public FrameModel(int frameId, int thumbId) {
        this.frameId = frameId;
        this.thumbId = thumbId;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getThumbId() {
        return thumbId;
    }
}

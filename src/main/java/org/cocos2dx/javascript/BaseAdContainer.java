package org.cocos2dx.javascript;

/**
 * Base of the ad containers: keeps the ad position id in pos; name only says which kind it is.
 * Each subclass overrides the shows it supports; the others do nothing.
 */
public class BaseAdContainer {

    protected final int pos;
    protected AdStatus status;

    /**
     * name is not stored; only adId is kept, as pos.
     */
    public BaseAdContainer(String name, int adId) {
        this.pos = adId;
    }

    public void show() {
    }

    public void show(int dx, int dy, int offsetx, int offsety) {
    }

    public void hide() {
    }
}

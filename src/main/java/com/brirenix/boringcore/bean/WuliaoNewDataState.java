package com.brirenix.boringcore.bean;

import java.io.Serializable;

/**
 * Answer of the new-data check. Filled by fastjson.
 */
public class WuliaoNewDataState implements Serializable {
    private boolean hasNew;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}

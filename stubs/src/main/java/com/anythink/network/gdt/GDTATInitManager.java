// Stand-in for the TopOn (AnyThink) ad SDK (not served): its GDT network adapter's settings.
package com.anythink.network.gdt;

public class GDTATInitManager {
    private static final GDTATInitManager INSTANCE = new GDTATInitManager();
    private GDTATCustomController controller;

    public static GDTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setGDTATCustomController(GDTATCustomController controller) {
        this.controller = controller;
    }

    public GDTATCustomController getGDTATCustomController() {
        return controller;
    }
}

// Stand-in for the ADSuyi ad SDK (not served): a network's placement id (render type 1 template, 2 self-rendered).
package cn.zalretro.adsuyi.ad.data;

public class ADSuyiPlatformPosId {
    private final String platformPosId;
    private final int renderType;

    public ADSuyiPlatformPosId(String platformPosId, int renderType) {
        this.platformPosId = platformPosId;
        this.renderType = renderType;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }

    public int getRenderType() {
        return renderType;
    }
}

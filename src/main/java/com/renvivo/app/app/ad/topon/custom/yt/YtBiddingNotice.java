/*
 * Wraps one loaded network ad and its eCPM as a client-side bid for the AnyThink mediation layer,
 * then relays the auction outcome back to the network SDK through the same instance.
 */
package com.renvivo.app.app.ad.topon.custom.yt;

import android.util.Log;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.event.AdnTypeEnum;
import com.alliance.ssp.ad.event.CurrencyEnum;
import com.alliance.ssp.ad.event.LoseReasonEnum;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;

import java.util.Map;
import java.util.UUID;

public class YtBiddingNotice implements ATBiddingNotice {
    /**
     * Random per-instance token handed to the mediation layer together with the price.
     */
    public String token = UUID.randomUUID().toString();
    private final double bidPrice;
    private final SAAllianceAd mAd;

    public YtBiddingNotice(SAAllianceAd ad, double price) {
        this.mAd = ad;
        this.bidPrice = price;
    }

    public ATBiddingResult startBid() {
        return ATBiddingResult.success(this.bidPrice, this.token, this, getNoticePriceCurrency());
    }

    @Override
    public void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> map) {
        Log.e("YtBiddingNotice", "----notifyBidWin costPrice：" + costPrice + ", secondPrice: " + secondPrice);
        if (this.mAd != null) {
            // The cast truncates the price, e.g. a cost of 150.7 reaches the SDK as 150; wins are
            // always reported as CNY against AdnTypeEnum.OTHER.
            this.mAd.notifyBiddingWin((int) costPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER, null);
        }
    }

    @Override
    public void notifyBidLoss(String lossType, double winPrice, Map<String, Object> map) {
        Log.w("YtBiddingNotice", "----notifyBidLoss lossCode：" + lossType + ", winPrice: " + winPrice);
        if (this.mAd != null) {
            // The loss type is only logged; every loss is forwarded as PRICE_LOW with the
            // truncated winning price.
            this.mAd.notifyBiddingLose((int) winPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER, LoseReasonEnum.PRICE_LOW, null);
        }
    }

    @Override
    public void notifyBidDisplay(boolean isWin, double winPrice) {
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        // The price that startBid returns is declared in RMB cents.
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}

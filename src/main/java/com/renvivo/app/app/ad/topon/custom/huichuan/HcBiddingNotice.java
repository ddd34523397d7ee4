/*
 * Wraps a loaded Huichuan ad and its eCPM as a client-side bid for the AnyThink mediation SDK, and
 * relays the SDK's outcome back to that ad as reports. An adapter builds one per accepted load and
 * hands the result of startBid to its bidding listener. The SDK later calls notifyBidWin or
 * notifyBidLoss on the same object. Prices go out in RMB cents, the currency
 * getNoticePriceCurrency names.
 */
package com.renvivo.app.app.ad.topon.custom.huichuan;

import com.renvivo.app.app.ad.huichuan.ad.BaseAd;
import com.renvivo.app.app.utils.log.ALog;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;

import java.util.Map;
import java.util.UUID;

public class HcBiddingNotice implements ATBiddingNotice {
    private final double bidPrice;
    private final BaseAd mBaseAd;
    private final String TAG = "HcBiddingNotice";
    /**
     * A fresh random token per instance, sent with the bid result from startBid.
     */
    public String token = UUID.randomUUID().toString();

    public HcBiddingNotice(BaseAd baseAd, double bidPrice) {
        this.mBaseAd = baseAd;
        this.bidPrice = bidPrice;
    }

    public ATBiddingResult startBid() {
        return ATBiddingResult.success(bidPrice, token, this, getNoticePriceCurrency());
    }

    @Override
    public void notifyBidDisplay(boolean isWinner, double displayPrice) {

    }

    @Override
    public void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> loss) {
        ALog.INSTANCE.iToFile(TAG, "notifyBidWin costPrice: " + costPrice + " secondPrice: " + secondPrice + " map: " + loss);
        if (mBaseAd != null) {
            mBaseAd.sendWinedEventReport((int) costPrice);//竞价获胜时可调用
        }
    }

    @Override
    public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> loss) {
        ALog.INSTANCE.iToFile(TAG, "notifyBidLoss lossCode: " + lossCode + " winPrice: " + winPrice + " map: " + loss);
        if (mBaseAd != null) {
            // Both prices are cast to int, which drops any fraction, so a bidPrice of 123.9 is
            // reported as 123.
            mBaseAd.sendLostEventReport((int) bidPrice, (int) winPrice);//竞价失败时可调用
        }
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}

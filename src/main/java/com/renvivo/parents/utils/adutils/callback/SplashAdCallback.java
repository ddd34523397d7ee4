package com.renvivo.parents.utils.adutils.callback;

/** The start screen's ad: shown (advertiser type), counting down, clicked, skipped, failed or gone. */
public interface SplashAdCallback {
	void onAdShow(int status);

	void onTxGdtADTick(long millisUntilFinished);

	void onADDismissed();

	void onADloadError();

	void onADClicked();

	void onAdMobileClickSkip();
}

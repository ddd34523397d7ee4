/*
 * Checks the three rules the exchange button enforces, in the order they apply. The amount is set
 * and the confirm button tapped three times. After each tap the latest toast is read, so each
 * entry reaches one rule further.
 */
package com.peldevo.scenemodule.activity;

import com.renvivo.app.ui.ApiLogin;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;

@RunWith(RobolectricTestRunner.class)
public class GoldExchangeActTest {

    /** An exchange needs the coins in the balance, at least 1000 of them, and the host's token. */
    @Test
    public void exchangeRules() {
        GoldExchangeAct page = Robolectric.buildActivity(GoldExchangeAct.class).setup().get();
        EditText amount = page.findViewById(R.id.edit_coin_exchange);
        // A balance of 1500 coins is used for all three cases.
        AdConfigUtil.myGoldAllNum = 1500;
        ConfigUtil.tokenJupao = "";

        // 2000 is more than the balance of 1500, so the balance rule stops the exchange first.
        amount.setText("2000");
        ApiLogin.tap(page.findViewById(R.id.btn_exchange_confirm));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // 800 is within the balance but under the minimum of 1000.
        amount.setText("800");
        ApiLogin.tap(page.findViewById(R.id.btn_exchange_confirm));
        assertEquals("提现金币数不足1000", ShadowToast.getTextOfLatestToast());

        // 1200 passes both coin rules (1000 ≤ 1200 ≤ 1500), so the token rule, applied last, gives
        // the toast.
        amount.setText("1200");
        ApiLogin.tap(page.findViewById(R.id.btn_exchange_confirm));
        assertEquals("token值为空，请您重新启动APP重试", ShadowToast.getTextOfLatestToast());
    }
}

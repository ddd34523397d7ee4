/*
 * Lets the user convert coins into money. It loads the current coin balance and the first page of
 * past conversions, checks the amount typed into the input, and posts a conversion request. The
 * balance is held in two places: the instance field coinNum and the static
 * AdConfigUtil.myGoldAllNum, which the confirm button checks against. Both are set from the
 * balance response, and both are reduced locally after a successful conversion rather than fetched
 * again. The history list is reloaded after each success, and a flag blocks a second conversion
 * while one is still in flight.
 */
package com.peldevo.scenemodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.adapter.CoinExchangeAdapter;
import com.peldevo.taskcenter.model.ExchangeHistoryInfo;
import com.peldevo.taskcenter.model.MineGoldBean;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class GoldExchangeAct extends BaseActivity {

    TextView tv_coin_allnum, tv_coin_rate, tv_amount_num;
    EditText edit_coin_exchange;
    TextView btn_exchange_confirm, tv_award_unit;
    LinearLayout layout_list_more;
    /**
     * Backing list shared with exchangeAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    List<ExchangeHistoryInfo.DataInfo> exchangeHisList = new ArrayList<>();
    CoinExchangeAdapter exchangeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_exchange;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView back_iv = getViewById(R.id.back_iv);
        tv_coin_allnum = getViewById(R.id.tv_coin_allnum);
        tv_coin_rate = getViewById(R.id.tv_coin_rate);
        tv_amount_num = getViewById(R.id.tv_amount_num);
        edit_coin_exchange = getViewById(R.id.edit_coin_exchange);
        btn_exchange_confirm = getViewById(R.id.btn_exchange_confirm);
        tv_award_unit = getViewById(R.id.tv_award_unit);
        layout_list_more = getViewById(R.id.layout_list_more);
        RecyclerView recy_exchange_history = getViewById(R.id.recy_exchange_history);
        recy_exchange_history.setHasFixedSize(true);
        // Nested scrolling is turned off so the history list does not take part in nested
        // scrolling with its parent.
        recy_exchange_history.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recy_exchange_history.setLayoutManager(linearLayoutManager);
        exchangeAdapter = new CoinExchangeAdapter(mContext, exchangeHisList);
        recy_exchange_history.setAdapter(exchangeAdapter);

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Each click handler reports the click to the analytics hook as its last step.
                ViewClickHookAop.trackViewOnClick(v);
            }
        });

        layout_list_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GoldExchangeAct.this, ExchangeHistoryAct.class));
                ViewClickHookAop.trackViewOnClick(v);
            }
        });

        btn_exchange_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checks run in order: empty input, then an amount above the stored balance,
                    // then the 1000-coin minimum. With a balance of 800, typing 900 gets the
                    // balance message and typing 500 gets the minimum message; only an amount of
                    // at least 1000 that is within the balance reaches exchangeEvent.
                    String exchangeStr = edit_coin_exchange.getText().toString().trim();
                    if (StringUtilMy.stringAvalable(exchangeStr)) {
                        int exchangeInt = Integer.parseInt(exchangeStr);
                        // AdConfigUtil.myGoldAllNum is static and is only as fresh as the last
                        // balance response or local deduction.
                        if (exchangeInt > AdConfigUtil.myGoldAllNum) {
                            Toast.makeText(GoldExchangeAct.this, "余额不足", Toast.LENGTH_SHORT).show();
                            // This early return reports the click itself because it skips the
                            // tracking call at the end of the handler.
                            ViewClickHookAop.trackViewOnClick(v);
                            return;
                        }
                        if (exchangeInt >= 1000) {
                            exchangeEvent(exchangeInt);
                        } else {
                            Toast.makeText(GoldExchangeAct.this, "提现金币数不足1000", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GoldExchangeAct.this, "还未输入金额", Toast.LENGTH_SHORT).show();

                    }
                } catch (NumberFormatException e) {
                    // A parse failure, such as a number beyond int range like 9999999999, shows
                    // the same message as the balance check.
                    Toast.makeText(GoldExchangeAct.this, "余额不足", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both requests start independently, and nothing here orders their responses.
        getMineGold();
        getExchangeList();
    }

    /**
     * Guards exchangeEvent against overlapping submissions; it is set before the request is sent
     * and cleared in both onSuccess and onError.
     */
    private boolean isExchanging = false;

    public void exchangeEvent(final int mCoin) {
        // A token must be present before anything else happens; without it no dialog is shown and
        // no request is sent.
        if (!StringUtilMy.stringAvalable(ConfigUtil.tokenJupao)) {
            ToastUtils.show(GoldExchangeAct.this, "token值为空，请您重新启动APP重试");
            return;
        }
        if (isExchanging) {
            return;
        }
        isExchanging = true;
        showDialog(this);
        // The conversion endpoint receives the token and the coin count as form parameters on top
        // of the base request from OkNetUtils.
        PostRequest<NormalCallBack> stringPostRequest = (PostRequest<NormalCallBack>) OkNetUtils.getBasePostRequest(this, "https://task-async.example/index.php/channeldh/convert");
        stringPostRequest.params("token", ConfigUtil.tokenJupao);
        stringPostRequest.params("coins", mCoin);
        stringPostRequest.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<NormalCallBack> response) {
                // The dialog and the flag are released before the body is read, so an exception
                // while handling the body cannot leave further conversions blocked.
                hindDialog();
                isExchanging = false;
                try {
                    NormalCallBack bean = response.body();
                    if (bean != null) {
                        if (bean.getStatus() == 1) {
                            try {
                                // On status 1 the balance is reduced locally. For example, coinNum
                                // 5000 and mCoin 1000 leave 4000 on screen, and
                                // StringUtilMy.getYuan builds the amount label from that
                                // remainder.
                                coinNum-=mCoin;
                                AdConfigUtil.myGoldAllNum-=mCoin;
                                tv_coin_allnum.setText(String.valueOf(coinNum));
                                tv_amount_num.setText(StringUtilMy.getYuan(coinNum));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ToastUtils.show(GoldExchangeAct.this, "兑换成功");
                            // The history is reloaded so the new conversion appears in the list.
                            getExchangeList();
                        } else {
                            // Any other status shows the server's message; concatenating with an
                            // empty string turns a null message into the text null instead of
                            // passing null.
                            String msg = bean.getMsg();
                            ToastUtils.show(GoldExchangeAct.this, msg + "");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                super.onError(response);
                // On failure the flag and dialog are released so the user can retry.
                isExchanging = false;
                hindDialog();
                ToastUtils.show(GoldExchangeAct.this, "兑换失败");
            }
        });
    }

    /**
     * 获取我的金币
     */
    private void getMineGold() {
        // Sends only the base parameters from OkNetUtils; no dialog is shown, and the error
        // handler only defers to NormalTypeCallback.
        PostRequest<MineGoldBean> mineGoldBeanPostRequest = (PostRequest<MineGoldBean>) OkNetUtils.getBasePostRequest(this, "https://task-async.example/index.php/Mycenter/mycenter");
        mineGoldBeanPostRequest.execute(new NormalTypeCallback<MineGoldBean>(MineGoldBean.class) {

            @Override
            public void onSuccess(Response<MineGoldBean> response) {
                MineGoldBean mineGoldBean = response.body();
                if (mineGoldBean != null) {
                    if (mineGoldBean.getStatus() == 1) {
                        MineGoldBean.DataBean dataInfo = mineGoldBean.getData();
                        if (dataInfo != null) {
                            initMineData(dataInfo);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<MineGoldBean> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Local copy of the balance used for display after a conversion; it stays zero until the
     * balance response arrives.
     */
    private int coinNum;
    private double money;

    private void initMineData(MineGoldBean.DataBean dataInfo) {
        try {
            // Copies the balance and today's coins into static AdConfigUtil fields, where the
            // confirm check reads the balance.
            AdConfigUtil.myGoldAllNum = dataInfo.getCredits();
            AdConfigUtil.myGoldTodayNum = dataInfo.getTodaycoin();
            tv_coin_allnum.setText(dataInfo.getCredits() + "");
            // The rate line and the unit label come from the same response as the balance.
            tv_coin_rate.setText("当前兑换比例为1元=" + dataInfo.getChannel_rate() + "金币");
            tv_amount_num.setText("≈" + dataInfo.getMoney() + "元");
            tv_award_unit.setText(dataInfo.getUnit() + "数量");

            coinNum = dataInfo.getCredits();
            money = dataInfo.getMoney();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取兑换记录
     */
    private void getExchangeList() {
        PostRequest<ExchangeHistoryInfo> postRequest = (PostRequest<ExchangeHistoryInfo>) OkNetUtils.getBasePostRequest(this, "https://task-async.example/index.php/channeldh/logs");
        // Only the first page is requested here; the more link opens ExchangeHistoryAct for the
        // rest.
        postRequest.params("page", 1);
        postRequest.execute(new NormalTypeCallback<ExchangeHistoryInfo>(ExchangeHistoryInfo.class) {

            @Override
            public void onSuccess(Response<ExchangeHistoryInfo> response) {
                ExchangeHistoryInfo historyInfo = response.body();
                if (historyInfo != null) {
                    if (historyInfo.getStatus() == 1) {
                        List<ExchangeHistoryInfo.DataInfo> datainfoList = historyInfo.getData();
                        // A missing or empty list leaves the entries already shown untouched
                        // rather than clearing them.
                        if (datainfoList != null && datainfoList.size() > 0) {
                            exchangeHisList.clear();
                            exchangeHisList.addAll(datainfoList);
                            exchangeAdapter.notifyDataSetChanged();
                            // At 8 or more entries the more link is shown. This code only ever
                            // makes it visible and never hides it again.
                            if (datainfoList.size() >= 8) {
                                layout_list_more.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<ExchangeHistoryInfo> response) {
                super.onError(response);
            }
        });
    }

}

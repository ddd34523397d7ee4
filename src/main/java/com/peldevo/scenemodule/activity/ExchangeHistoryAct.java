/*
 * Shows the user's exchange log as an endless list. The first page loads when the page is created,
 * and each later page loads when the list is scrolled to its last row. The list field is shared
 * with the adapter, so new rows appear by appending to it and notifying the adapter. The loading
 * flag keeps at most one request in flight, and the end flag stops requests once the server
 * returns a failed or empty page.
 */
package com.peldevo.scenemodule.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.taskcenter.adapter.CoinExchangeAdapter;
import com.peldevo.taskcenter.model.ExchangeHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/** All coin exchanges of the user, a page at a time from the exchange log. */
public class ExchangeHistoryAct extends BaseActivity {
    /**
     * The same list object the adapter shows; it is never replaced, only appended to.
     */
    private final List<ExchangeHistoryInfo.DataInfo> list = new ArrayList<>();
    private CoinExchangeAdapter adapter;
    /**
     * The next page to request; it starts at 1 and goes up only after a page that returned rows.
     */
    private int page = 1;
    private boolean loading;
    private boolean end;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView rv = getViewById(R.id.recy_exchange_history);
        final LinearLayoutManager lm = new LinearLayoutManager(this);
        rv.setLayoutManager(lm);
        adapter = new CoinExchangeAdapter(this, list);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This runs on every scroll step, and also while the list is empty (the last
                // position -1 is >= 0 - 1 = -1), so only loadPage's flags prevent duplicate
                // requests.
                if (lm.findLastVisibleItemPosition() >= list.size() - 1) {
                    loadPage();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        getViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadPage();
    }

    private void loadPage() {
        // This guard makes repeated scroll callbacks harmless: a request in flight or an ended log
        // sends nothing.
        if (loading || end) {
            return;
        }
        loading = true;
        PostRequest<ExchangeHistoryInfo> request = (PostRequest<ExchangeHistoryInfo>) OkNetUtils.getBasePostRequest(this,
                "https://task-async.example/index.php/channeldh/logs");
        request.params("page", page);
        request.execute(new NormalTypeCallback<ExchangeHistoryInfo>(ExchangeHistoryInfo.class) {
            @Override
            public void onSuccess(Response<ExchangeHistoryInfo> response) {
                loading = false;
                ExchangeHistoryInfo info = response.body();
                // Any bad answer counts as the end: a null body, a status other than 1, or no rows
                // stops paging for the life of the page.
                if (info == null || info.getStatus() != 1 || info.getData() == null || info.getData().isEmpty()) {
                    end = true;
                    return;
                }
                list.addAll(info.getData());
                adapter.notifyDataSetChanged();
                // Example: after pages 1 and 2 both return rows, page is 3 for the next request.
                page++;
            }

            @Override
            public void onError(Response<ExchangeHistoryInfo> response) {
                // An error only clears the flag and leaves page unchanged, so the next scroll to
                // the bottom requests the same page again.
                loading = false;
            }
        });
    }
}

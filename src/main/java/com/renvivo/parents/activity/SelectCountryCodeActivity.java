/*
 * Lets the user pick a country dialling code from the JSON table countryData1 and returns it as an
 * activity result. onCreate calls initView first, which wires the adapter, the suspension
 * decoration and the index bar to the shared countryBeans list. It then calls initData, which
 * refills that list with names in the chosen language and hands it to all three. The language
 * comes from the stored "save_language" value, or from the system locale when none was stored. A
 * row tap returns the name and code with RESULT_OK, and the close control returns RESULT_CANCELED.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.SelectCountryCodeAdapter;
import com.renvivo.parents.utils.countrylib.IndexBar.bean.CountryBean;
import com.renvivo.parents.utils.countrylib.IndexBar.widget.IndexBar;
import com.renvivo.parents.utils.countrylib.suspension.SuspensionDecoration;
import com.renvivo.parents.utils.i18nutils.CommSharedUtil;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.view.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择国家区号
 */
public class SelectCountryCodeActivity extends BaseActivity implements View.OnClickListener, SelectCountryCodeAdapter.OnRecyclerItemClick {
    /**
     * Callers can pass this request code to launch and then match it in onActivityResult.
     */
    public static final int SELECT_COUNTRY_CODE_REQUEST_CODE = 18;
    private SelectCountryCodeAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    /**
     * parseCountryJsonData clears and refills this same instance and returns it. The list already
     * handed to the adapter and decoration in initView therefore holds the data, and initData also
     * passes it to them again.
     */
    List<CountryBean> countryBeans = new ArrayList<>();
    public static final String countryData = "{\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            \"countryCode\": \"+86\",\n" +
            "            \"countryEN\": \"China\",\n" +
            "            \"countryName\": \"中国\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"countryCode\": \"+886\",\n" +
            "            \"countryEN\": \"Taiwan (China)\",\n" +
            "            \"countryName\": \"台湾(中国)\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"countryCode\": \"+63\",\n" +
            "            \"countryEN\": \"Philippines\",\n" +
            "            \"countryName\": \"菲律宾\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"countryCode\": \"+91\",\n" +
            "            \"countryEN\": \"India\",\n" +
            "            \"countryName\": \"印度\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"countryCode\": \"+852\",\n" +
            "            \"countryEN\": \"Hong Kong (China)\",\n" +
            "            \"countryName\": \"香港(中国)\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * This table is the one parsed. Each entry carries a countryCode and a name under countryEN,
     * countryName and countryLa, and the rows appear in the list in the order written here.
     */
    public static final String countryData1 = "{\n" +
            "\"data\":[\n" +
            "{\n" +
            " \"countryCode\":\"+86\",\n" +
            " \"countryEN\":\"China\",\n" +
            " \"countryName\":\"中国\",\n" +
            " \"countryLa\":\"ຈີນ\"\n" +
            "},\n" +
            "{\n" +
            " \"countryCode\":\"+886\",\n" +
            " \"countryEN\":\"Taiwan (China)\",\n" +
            " \"countryName\":\"台湾(中国)\",\n" +
            " \"countryLa\":\"ໄຕ້ຫວັນ (ຈີນ)\"\n" +
            "},\n" +
            "{\n" +
            " \"countryCode\":\"+63\",\n" +
            " \"countryEN\":\"Philippines\",\n" +
            " \"countryName\":\"菲律宾\",\n" +
            " \"countryLa\":\"ຟີລິບປິນ\"\n" +
            "},\n" +
            "{\n" +
            " \"countryCode\":\"+91\",\n" +
            " \"countryEN\":\"India\",\n" +
            " \"countryName\":\"印度\",\n" +
            " \"countryLa\":\"ອິນເດຍ\"\n" +
            "},\n" +
            "{\n" +
            " \"countryCode\":\"+852\",\n" +
            " \"countryEN\":\"Hong Kong (China)\",\n" +
            " \"countryName\":\"香港(中国)\",\n" +
            " \"countryLa\":\"ຮ່ອງກົງ (ຈີນ)\"\n" +
            "},\n" +
            "{\n" +
            " \"countryCode\":\"+856\",\n" +
            " \"countryEN\":\"Laos\",\n" +
            " \"countryName\":\"老挝\",\n" +
            " \"countryLa\":\"ປະເທດລາວ\"\n" +
            "}\n" +
            "]\n" +
            "}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_code);
        //国际化当前系统设置的语言
        MultiLanguageUtil.systemLanguageIsEN();
        // initView must run before initData, because initData calls into mAdapter, mIndexBar and
        // mDecoration, which stay null until initView creates them.
        initView();
        //0 中文, 1 英文, 2 老挝语
        int language = 0;
        // A stored 0 and a missing key both give 0, so both fall through to the system-locale
        // check.
        int spLanguage = CommSharedUtil.getInstance(this).getInt("save_language", 0);
        if (spLanguage == 0) {
            //如果APP里面没有存储过语言，则按系统语言设置
            String sysLang = MultiLanguageUtil.getSysLocale().getLanguage();
            // For example, a system language of "lo" gives 2 and the Lao names, while any language
            // other than "en" or "lo" keeps 0 and the Chinese names.
            if (sysLang.equalsIgnoreCase("en")) {
                language = 1;
            } else if (sysLang.equalsIgnoreCase("lo")) {
                language = 2;
            }
        } else {
            // A stored 1 maps to English and a stored 3 maps to Lao. Any other value, such as 2,
            // leaves language at 0, so the Chinese names show.
            switch (spLanguage) {
                case 1:
                    language = 1;
                    break;
                case 3:
                    language = 2;
                    break;
            }
        }
        initData(language);
    }

    private void initData(int language) {

        countryBeans = parseCountryJsonData(language);

        // The list was changed in place, so the adapter has to be told to redraw every row.
        mAdapter.setDatas(countryBeans);
        mAdapter.notifyDataSetChanged();

        // The index bar gets the same list and is invalidated so it redraws from the new entries.
        mIndexBar.setmSourceDatas(countryBeans)//设置数据
                .invalidate();

        mDecoration.setmDatas(countryBeans);
    }

    /**
     * Picks the name key from language: 1 reads countryEN, 2 reads countryLa, and anything else
     * reads countryName. countryCode is copied unchanged, for example "+856". A missing key throws
     * JSONException, which ends the loop, so the entries added before it are still returned.
     */
    private List<CountryBean> parseCountryJsonData(int language) {
        countryBeans.clear();
        try {
            JSONObject jsonObject = new JSONObject(countryData1);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                String name = "";
                if (language == 1) {
                    name = data.getString("countryEN");
                } else if (language == 2) {
                    name = data.getString("countryLa");
                } else {
                    name = data.getString("countryName");
                }
                String countryCode = data.getString("countryCode");


                CountryBean countryBean = new CountryBean();
                countryBean.setCountryCode(countryCode);
                countryBean.setCountryName(name);
                countryBeans.add(countryBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countryBeans;
    }

    private void initView() {
        findViewById(R.id.rl_finash).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with the still-empty shared list, and initData fills it afterwards.
        mAdapter = new SelectCountryCodeAdapter(this, countryBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerItemClick(this);

        //如果add两个，那么按照先后顺序，依次渲染。


        mDecoration = new SuspensionDecoration(this, countryBeans);
        recyclerView.addItemDecoration(mDecoration);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));


        //indexbar初始化
        TextView tipTextView = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        mIndexBar.setmPressedShowTextView(tipTextView)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(layoutManager);//设置RecyclerView的LayoutManager

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finash:
                // Closing without a choice reports RESULT_CANCELED, so the caller gets no
                // countryName or countryCode extras.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }


    /**
     * The caller chooses the request code, for example SELECT_COUNTRY_CODE_REQUEST_CODE, and
     * receives the selection in its onActivityResult.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCountryCodeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onRecyclerItemClick(CountryBean bean) {
        // countryName is the name in the displayed language, not always the English one. finish
        // runs even if building the result throws, so the screen always closes on a tap.
        try {
            Intent intent = new Intent();
            intent.putExtra("countryName", bean.getCountryName());
            intent.putExtra("countryCode", bean.getCountryCode());
            setResult(RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}

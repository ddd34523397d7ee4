/*
 * Shows a centered, dialog-styled activity that warns about an account security risk and ends with
 * a result code for whichever of its two buttons is pressed. onCreate builds the rounded white
 * card and sizes the window, then initView wires the buttons and fills the message from
 * getContent. The bind button logs the "login_popup" event with "set" and returns RESULT_OK. The
 * skip button logs "skip" and returns RESULT_CANCELED, so the caller can tell the choice from the
 * result code alone.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.umeng.analytics.MobclickAgent;

public class SecurityRiskActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent so the layout root becomes the content, then given a white
        // background with a 10dp corner radius; at density 3.0, 10dp is 30 px.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_security_risk, null, false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        gradientDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics));
        gradientDrawable.setColor(0xFFFFFFFF);
        view.setBackground(gradientDrawable);
        setContentView(view);

        // Touches outside the card don't finish the activity, so a stray tap can't dismiss the
        // choice.
        setFinishOnTouchOutside(false);
        Window window = getWindow();
        // Width is 80% of the screen width, e.g. a 1080 px wide screen gives 864 px; the height
        // follows the content.
        window.setLayout((int) (displayMetrics.widthPixels * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        initView();
    }

    private void initView() {
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(getContent());
        TextView tvBind = findViewById(R.id.tv_bind);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The bind button gets a 20dp rounded shape in the same accent colour that getContent uses
        // for the highlighted word.
        gradientDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        gradientDrawable.setColor(ContextCompat.getColor(getBaseContext(),R.color.button_baby_star_rank));
        tvBind.setBackground(gradientDrawable);
        tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SecurityRiskActivity.this,
                        "login_popup",
                        "set");
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.tv_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SecurityRiskActivity.this,
                        "login_popup",
                        "skip");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Builds the message in two coloured runs: the whole alert string in the default text colour,
     * then the WeChat string appended in the accent colour. The second span starts at the length
     * taken before the append, so a 30-character alert text gives spans over 0–30 and from 30 to
     * the end.
     */
    private SpannableStringBuilder getContent() {
        Context baseContext = getBaseContext();
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.security_risk_alert_content));
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(baseContext, R.color.text_color_def))
                , 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(getString(R.string.tv_wechat));
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(baseContext, R.color.button_baby_star_rank))
                , start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }
}

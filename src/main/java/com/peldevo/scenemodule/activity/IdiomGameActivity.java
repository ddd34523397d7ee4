package com.peldevo.scenemodule.activity;

import android.os.Bundle;

import com.peldevo.scenemodule.util.HttpParamUtils;

/**
 * The idiom game: the game's page on the task server, in the scene module's web page, with the
 * player's common parameters, as the quiz, turntable and scratch games are opened by SceneUtil.
 */
public class IdiomGameActivity extends WebActivity {
    static final String GAME_URL = "https://tasks.example/index.php/bu/index?b=%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("url")) {
            getIntent().putExtra("url", String.format(GAME_URL, HttpParamUtils.initCommonParam(this)));
        }
        super.onCreate(savedInstanceState);
    }
}

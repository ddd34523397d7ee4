/*
 * Test screen that loads a remote image into an AvatarPendantView, with a default avatar drawable
 * as the second argument, and then overlays a fixed pendant drawable on it.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvivo.parents.R;
import com.renvivo.parents.view.AvatarPendantView;

public class TestGjViewActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, TestGjViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_gj_view);

        AvatarPendantView avatarPendantView = (AvatarPendantView) findViewById(R.id.avatarPendantView);

        avatarPendantView.setUserAvatar("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2902873695,2157267194&fm=11&gp=0.jpg",
                R.drawable.parent_default_avatar);

        avatarPendantView.setUserAvatarPendant(R.drawable.icon_avatar_gj1);

    }
}

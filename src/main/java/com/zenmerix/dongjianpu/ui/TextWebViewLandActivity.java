/*
 * Landscape twin of TextWebViewActivity: it inflates the landscape layout and then shows one of
 * three bundled text assets under a title. Both are chosen by the intent's "title" and "type"
 * extras. initViews finds the views, initExtras stores type and the title, and getText2 maps type
 * to an asset file. The back button finishes.
 */
package com.zenmerix.dongjianpu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenmerix.dongjianpu.R;

import app.prirarix.util.AssetUtils;
import app.prirarix.util.NavigationBarUtils;
import statusbar.tint.StatusBarUtils;

public class TextWebViewLandActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView webContent;
    public ImageView backButton;
    public TextView titleView;
    public int type;//0,ysxy, 1,yhxy

    /**
     * 初始化Extra数据
     */
    private void initExtras() {
        Intent intent = this.getIntent();
        //自己内部用Intent对象获取即可
        String title = intent.getStringExtra("title");
        // Without a "type" extra this is 0, which selects ysxy.txt.
        type = intent.getIntExtra("type", 0);
        titleView.setText(title);
        backButton.setOnClickListener(this);
    }

    private void getText2(int type) {
        // Types other than 0, 1 or 2 leave this empty, so the text view is cleared.
        String content = "";
        if (type == 0) {
            content = AssetUtils.readAssetText("ysxy.txt", this);
        } else if (type == 1) {
            content = AssetUtils.readAssetText("yhxy.txt", this);
        } else if (type == 2) {
            content = AssetUtils.readAssetText("hyxy.txt", this);
        }

        webContent.setText(content);
    }

    /**
     * 初始化一些变量
     */
    private void initViews() {
        webContent = findViewById(R.id.activity_text_web);
        backButton = findViewById(R.id.activity_text_back);
        titleView = findViewById(R.id.activity_text_title);
        backButton.setOnClickListener(this);
        // 加载extra数据
        initExtras();
        // 加载文本数据
        getText2(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_text_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_web_land);
        //隐藏底部虚拟按键
        NavigationBarUtils.hideBottomNavigationBar(this);
        // 在状态栏显示与界面相同的颜色
        StatusBarUtils.setStatusBarStyle(this, getResources().getColor(R.color.mainColor_red), false);
        // 初始化变量
        initViews();
    }
}

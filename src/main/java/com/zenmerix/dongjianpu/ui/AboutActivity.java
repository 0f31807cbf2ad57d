/*
 * Shows an about page. onCreate inflates the layout, hides the bottom navigation bar, binds the
 * view fields and tints the status bar, then setupViews makes this activity the click listener of
 * each of the five clickable views and fills in the version text. Every click arrives at onClick,
 * which switches on the view id and starts the matching page with its extras.
 * AppConfig.orientation, helpUrl and icpUrl are static values read at click time, so changes made
 * to them after onCreate still take effect on the next click.
 */
package com.zenmerix.dongjianpu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;

import app.config2.AppConfig;
import app.prirarix.util.AppInfoUtils;
import app.prirarix.util.NavigationBarUtils;
import statusbar.tint.StatusBarUtils;

/**
 * About screen with rows for help, user agreement, privacy policy and the ICP record link. Each
 * row opens a page whose landscape or portrait variant depends on AppConfig.orientation.
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.activity_about_back)
    public LinearLayout back;
    @BindView(R.id.activity_about_version)
    public TextView version;
    @BindView(R.id.activity_about_bah)
    public TextView bah;
    @BindView(R.id.activity_about_help)
    public RelativeLayout help;
    @BindView(R.id.activity_about_yin_si)
    public RelativeLayout ys;
    @BindView(R.id.activity_about_yhxy)
    public RelativeLayout yhxy;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up each bound id in the
        // content view and throws if one is missing.
        setContentView(R.layout.activity_about);
        NavigationBarUtils.hideBottomNavigationBar(this);
        // Binding fills the six @BindView fields, and setupViews below dereferences them, so it
        // has to run after this call.
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.mainColor_red),false);


        setupViews();
    }


    private void setupViews() {
        back.setOnClickListener(this);
        bah.setOnClickListener(this);
        help.setOnClickListener(this);
        ys.setOnClickListener(this);
        yhxy.setOnClickListener(this);
        // The parts are joined without a space: if getVersion gives 1.2.0, the text reads
        // Version:1.2.0.
        version.setText("Version:"+AppInfoUtils.getVersion(this));

    }

    @Override
    public void onClick(View v) {
        // Each case is keyed on the id of the clicked view, the same id used to bind its field;
        // any other id falls to default and does nothing.
        switch (v.getId()){
            case R.id.activity_about_back:finish();break;//返回

            case R.id.activity_about_help:
                Intent help ;
                // Only an orientation of exactly 1 picks the landscape page. Any other value,
                // including 0, opens the portrait one.
                if(AppConfig.orientation ==1){
                    help= new Intent(this,YinSiLandActivity.class);
                }
                else {
                    help= new Intent(this,YinSiActivity.class);
                }

                // The help page gets its address through the url extra, while the two text pages
                // below get a type number instead.
                help.putExtra("url",AppConfig.helpUrl);
                help.putExtra("title","帮助文档");
                startActivity(help);
                break;
            case R.id.activity_about_yhxy:
                Intent yhxy ;
                if(AppConfig.orientation ==1){
                    yhxy= new Intent(this,TextWebViewLandActivity.class);
                }
                else {
                    yhxy= new Intent(this,TextWebViewActivity.class);
                }

                // The agreement and privacy rows open the same activity pair and differ only in
                // type (1 here, 0 for privacy) and in title.
                yhxy.putExtra("type",1);
                yhxy.putExtra("title","用户协议");
                startActivity(yhxy);
                break;

            case R.id.activity_about_yin_si:
                Intent privacyPolicy ;
                if(AppConfig.orientation ==1){
                    privacyPolicy= new Intent(this,TextWebViewLandActivity.class);
                }
                else {
                    privacyPolicy= new Intent(this,TextWebViewActivity.class);
                }

                privacyPolicy.putExtra("type",0);
                privacyPolicy.putExtra("title","隐私政策");
                startActivity(privacyPolicy);
                break;

            case R.id.activity_about_bah:
                // Unlike the other rows, this one always opens the portrait page, whatever
                // orientation is. It also passes an empty title.
                Intent bah = new Intent(this,YinSiActivity.class);
                bah.putExtra("url",AppConfig.icpUrl);
                bah.putExtra("title","");
                startActivity(bah);
                break;

            default:
                break;

        }

    }

}

/*
 * Landscape twin of the about screen: it inflates activity_land_about but uses the same view ids,
 * field names and click handling, so onCreate binds, tints and wires the views in the same order.
 * onClick starts one page per row. For the help, agreement and privacy rows it picks the landscape
 * or portrait target from AppConfig.orientation, not from the fact that this activity is the
 * landscape one. The static AppConfig values are read anew on each click.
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

public class AboutLandActivity extends AppCompatActivity implements View.OnClickListener {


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
        // This layout must declare all six ids bound below, or binding throws at startup.
        setContentView(R.layout.activity_land_about);
        NavigationBarUtils.hideBottomNavigationBar(this);
        // This must follow setContentView and precede setupViews, since the fields stay null until
        // bound.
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
        // The version text is set once here; nothing else in this class updates it.
        version.setText("Version:"+ AppInfoUtils.getVersion(this));

    }

    @Override
    public void onClick(View v) {
        // Only the five views given this listener in setupViews reach this switch through it;
        // default covers any other view passed in.
        switch (v.getId()){
            case R.id.activity_about_back:finish();break;//返回

            case R.id.activity_about_help:
                Intent help ;
                // The landscape page is chosen only when orientation equals 1. Every other value,
                // including 0, leads to the portrait page.
                if(AppConfig.orientation ==1){
                    help= new Intent(this,YinSiLandActivity.class);
                }
                else {
                    help= new Intent(this,YinSiActivity.class);
                }

                // Help and the record row pass a url extra, whereas the two text pages pass an int
                // type.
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

                // This row passes type 1 and the privacy row passes 0; both open the same page, so
                // type and title are all that tell the two apart.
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
                // This row always opens the landscape page regardless of orientation, whereas
                // AboutActivity always opens the portrait one. The title is left empty.
                Intent bah = new Intent(this,YinSiLandActivity.class);
                bah.putExtra("url",AppConfig.icpUrl);
                bah.putExtra("title","");
                startActivity(bah);
                break;

            default:
                break;

        }

    }

}

/*
 * Binds the twenty views that MineFragment uses by id from the inflated layout and releases them
 * in unbind. These are the header image and texts, several RelativeLayout rows, two login image
 * views with their LinearLayout container, a ScrollView and a few more texts and containers. The
 * constructor runs on the UI thread with the fragment's root view. unbind clears target first, so
 * a repeated call fails at once, and then sets each field to null so the fragment holds no views
 * after unbinding.
 */
package com.zenmerix.dongjianpu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    public MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // Each lookup casts to the declared class, so the field type in MineFragment must match
        // the view class in the layout; the quoted string only names the field in the error thrown
        // for a missing or mistyped view.
        target.header = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header, "field 'header'", CircleImageView.class);
        target.headerName = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_name, "field 'headerName'", TextView.class);
        target.headerVip = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_vip, "field 'headerVip'", TextView.class);
        // A row removed from the layout makes binding throw here rather than leaving the field
        // null.
        target.publish = Utils.findRequiredViewAsType(source, R.id.fragment_mine_publish, "field 'publish'", RelativeLayout.class);
        target.help = Utils.findRequiredViewAsType(source, R.id.fragment_mine_help, "field 'help'", RelativeLayout.class);
        target.yinSi = Utils.findRequiredViewAsType(source, R.id.fragment_mine_yin_si, "field 'yinSi'", RelativeLayout.class);
        target.zhuXiao = Utils.findRequiredViewAsType(source, R.id.fragment_mine_zhu_xiao, "field 'zhuXiao'", RelativeLayout.class);
        target.yhxy = Utils.findRequiredViewAsType(source, R.id.fragment_mine_yhxy, "field 'yhxy'", RelativeLayout.class);
        target.hsMode = Utils.findRequiredViewAsType(source, R.id.fragment_mine_hs, "field 'hsMode'", RelativeLayout.class);
        target.qq_login = Utils.findRequiredViewAsType(source, R.id.fragment_mine_login_qq, "field 'qq_login'", ImageView.class);
        target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_mine_bottom_all, "field 'bottomWeight'", ScrollView.class);
        target.quick_login_all = Utils.findRequiredViewAsType(source, R.id.fragment_mine_quick_login, "field 'quick_login_all'", LinearLayout.class);
        target.weixin_login = Utils.findRequiredViewAsType(source, R.id.fragment_mine_login_weixin, "field 'weixin_login'", ImageView.class);
        target.exit = Utils.findRequiredViewAsType(source, R.id.fragment_mine_exit, "field 'exit'", TextView.class);
        target.open = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_open, "field 'open'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.fragment_mine_check, "field 'check'", ImageView.class);
        target.checkYhxy = Utils.findRequiredViewAsType(source, R.id.fragment_mine_chek_yhxy, "field 'checkYhxy'", TextView.class);
        target.checkYsxy = Utils.findRequiredViewAsType(source, R.id.fragment_mine_chek_ysxy, "field 'checkYsxy'", TextView.class);
        target.mineAll = Utils.findRequiredViewAsType(source, R.id.fragment_mine_all, "field 'mineAll'", LinearLayout.class);
        target.about = Utils.findRequiredViewAsType(source, R.id.fragment_mine_about, "field 'about'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw instead of setting the
        // fields to null twice.
        this.target = null;

        // Every field set in the constructor is reset here; a field added to one list must also be
        // added to the other.
        target.header = null;
        target.headerName = null;
        target.headerVip = null;
        target.publish = null;
        target.help = null;
        target.yinSi = null;
        target.zhuXiao = null;
        target.yhxy = null;
        target.hsMode = null;
        target.qq_login = null;
        target.bottomWeight = null;
        target.quick_login_all = null;
        target.weixin_login = null;
        target.exit = null;
        target.open = null;
        target.check = null;
        target.checkYhxy = null;
        target.checkYsxy = null;
        target.mineAll = null;
        target.about = null;
    }
}

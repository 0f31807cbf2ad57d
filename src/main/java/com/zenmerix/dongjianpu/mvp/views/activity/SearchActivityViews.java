package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.bean.ContentListBean;
import com.zenmerix.dongjianpu.bean.MemberBean;
import com.zenmerix.dongjianpu.bean.MemberState;
import com.zenmerix.dongjianpu.bean.PaiHangBean;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

import java.util.List;

/**
 * Search results arrive with the page they belong to.
 */
public interface SearchActivityViews extends BaseView {
	void updateUserInfo(MemberBean.Data data);
	void updateRankList(List<PaiHangBean.Content> contents, String s);
	void updateContentList(List<ContentListBean.Content> list, int page);
	void onLoginExpired();
	void updateMemberState(MemberState.Data data);
	void updateMemberPrice(PriceNewBean bean);
	/**
	 * onSearchFinished and onSearchFailed each take an int whose meaning is set by the caller, not
	 * by this contract.
	 */
	void onSearchFinished(int mode);
	void onSearchFailed(int mode);
}

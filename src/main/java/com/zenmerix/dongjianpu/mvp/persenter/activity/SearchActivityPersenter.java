/*
 * Backs a search screen by keeping up to three recent search texts in preferences and running
 * either a content search or a dynamic-score search, chosen by tab. Before either search is sent,
 * the text is trimmed and every non-empty line of an asset filter file is stripped from it. Search
 * and rank-list outcomes reach the view through updateContentList or updateRankList on success and
 * onSearchFailed or onSearchFinished with a mode constant. The presenter also loads the member
 * state, which can signal an expired login, and the member price for one level.
 */
package com.zenmerix.dongjianpu.mvp.persenter.activity;

import android.content.Context;
import android.text.TextUtils;

import com.zenmerix.dongjianpu.bean.ContentListBean;
import com.zenmerix.dongjianpu.bean.DynamicGraphBean;
import com.zenmerix.dongjianpu.bean.MemberState;
import com.zenmerix.dongjianpu.bean.PaiHangBean;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.mvp.views.activity.SearchActivityViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.config2.AppConfig;
import app.params.NoParams;
import app.mvp.BasePresenter;
import app.net.ApiCalls;
import app.prirarix.util.AssetUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.DebugPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivityPersenter extends BasePresenter<SearchActivityViews> {

    public SearchActivityViews view;
    public NoParams model;
    /**
     * Needed by dealWithSearchTxt, which reads the filter asset on every search.
     */
    public Context context;
    /**
     * These modes are passed to onSearchFailed and onSearchFinished. The rank list always uses
     * REFRESH_MODE and both searches use LOAD_MORE_MODE.
     */
    public static int REFRESH_MODE = 0;
    public static int LOAD_MORE_MODE = 1;
    public static int ERROR_MODE = 2;

    public SearchActivityPersenter(SearchActivityViews view, Context context) {
        this.view = view;
        this.context = context;
        model = new NoParams();
    }

    public void getUserInfo(String accessToken) {

    }

    /**
     * 查询当前会员状态
     */
    public void loadMemberState() {
        addSubscribe(ApiCalls.updateMemberState(new CommonSubscriber<MemberState>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(MemberState memberState) {
                super.onNext(memberState);
                // Code 0 updates the state and 401 reports an expired login; any other code leaves
                // the view unchanged.
                if (memberState.getCode() == 0) {
                    view.updateMemberState(memberState.getData());
                } else if (memberState.getCode() == 401) {
                    view.onLoginExpired();
                }
            }
        }));
    }

    /**
     * 保存查询历史
     */
    public void saveSearchHistory(Context context, String searchTxt) {
        // The whole history is a single comma-joined string under AppConfig.historyListKey, with
        // the oldest entry first.
        String txtList = PrefsUtils.getString2(context, AppConfig.historyListKey, "");
        // This is a substring test on the joined string, so with "piano,guitar" stored, a search
        // for "tar" is not saved; an empty searchTxt is always contained and is never saved.
        if (txtList.contains(searchTxt)){
            return;
        }
        System.out.println("############txtList:" + txtList);
        // Splitting an empty history yields one empty element, so an empty history still takes the
        // fewer-than-three branch below.
        String[] str = txtList.split(",");
        System.out.println("############length:" + str.length);
        String txtList1 = "";
        // Fewer than three entries appends at the end, so "a,b" plus "c" becomes "a,b,c".
        if (str.length < 3) {
            if (!TextUtils.isEmpty(txtList)) {
                txtList1 = txtList + "," + searchTxt;
            } else {
                txtList1 = searchTxt;
            }
            PrefsUtils.putString(context, AppConfig.historyListKey, txtList1);
        } else {
            // With three or more entries the oldest is dropped: "a,b,c" plus "d" becomes "b,c,d",
            // and any entries past the third are discarded.
            str[0] = str[1];
            str[1] = str[2];
            str[2] = searchTxt;
            PrefsUtils.putString(context, AppConfig.historyListKey, str[0] + "," + str[1] + "," + str[2]);
        }
        System.out.println("#############txtList11111111:" + PrefsUtils.getString2(context, AppConfig.historyListKey, ""));
    }

    /**
     * 读取查询记录
     */
    public List<String> loadSearchHistory(Context context) {
        List<String> txtList = new ArrayList<>();
        String txtList1 = PrefsUtils.getString2(context, AppConfig.historyListKey, "");
        System.out.println("#############:txtList1111111" + txtList1);
        String[] str = txtList1.split(",");
        // Without this check an empty history would return one empty string instead of an empty
        // list.
        if (!TextUtils.isEmpty(txtList1)) {
            // Reads the array from the end so the newest search comes first: "a,b,c" gives [c, b,
            // a].
            for(int i = 0; i < str.length; i++) {
                txtList.add(str[str.length - i - 1]);
            }
        }
        return txtList;
    }

    /**
     * 加载排行榜数据
     */
    public void creatPaiHangData(final String mode) {
        // The mode is only forwarded to the request; every callback reports REFRESH_MODE whatever
        // mode is passed.
        addSubscribe(ApiCalls.getPaiHangList(new CommonSubscriber<PaiHangBean>() {
            @Override
            public void onError(Throwable e) {
                view.onSearchFailed(REFRESH_MODE);
            }

            @Override
            public void onComplete() {
                view.onSearchFinished(REFRESH_MODE);
            }

            @Override
            public void onNext(PaiHangBean paiHangBean) {
                boolean result = false;
                if (paiHangBean != null) {
                    // This endpoint signals success with the string code "1", unlike the numeric 0
                    // used by the member and price calls.
                    result = paiHangBean.getCode().equalsIgnoreCase("1");
                    if (result & paiHangBean.getContents() != null
                            && paiHangBean.getContents().size() > 0) {
                        // An empty or missing contents list is reported as a failure, not as an
                        // empty rank list.
                        view.updateRankList(paiHangBean.getContents(), paiHangBean.getPagenav());
                    } else {
                        view.onSearchFailed(REFRESH_MODE);
                    }
                } else {
                    view.onSearchFailed(REFRESH_MODE);
                }
            }
        }, mode));
    }

    public void search(String page, String searchTxt, int tabPosition) {
        // Tab 1 runs the content search, and every other position, including 0, runs the
        // dynamic-score search.
        if (tabPosition == 1) {
            searchContents(page, searchTxt);
        } else {
            searchDynamic(page, searchTxt);
        }
    }

    private void searchDynamic(String page, String searchTxt) {
        HashMap<String, String> params = new HashMap<>();
        // A null searchTxt throws here, before any request is built.
        String kw = searchTxt.trim();
        kw = dealWithSearchTxt(kw);
        params.put("page", page);
        params.put("limit", AppConfig.pageSize + "");
        params.put("key", kw);

        addSubscribe(ApiCalls.getSearchDynamicGraphList(new CommonSubscriber<DynamicGraphBean>() {
            @Override
            public void onError(Throwable e) {
                view.onSearchFailed(LOAD_MORE_MODE);
            }

            @Override
            public void onComplete() {
                view.onSearchFinished(LOAD_MORE_MODE);
            }

            @Override
            public void onNext(DynamicGraphBean dynamicGraphBean) {
                try {
                    int total = dynamicGraphBean.getData().getTotal();
                    // Rounds the page count up: if total were 45 and pageSize 20, 45 / 20 gives 2,
                    // and the remainder of 5 adds a third page.
                    int pages = total / AppConfig.pageSize;
                    if (total % AppConfig.pageSize > 0) {
                        pages = pages + 1;
                    }
                    List<ContentListBean.Content> contents = new ArrayList<>();
                    for (int i = 0; i < dynamicGraphBean.getData().getSecondData().size(); i++) {
                        ContentListBean.Content temp = new ContentListBean.Content();
                        // Each dynamic-score item is wrapped in a Content of type 2 so it can
                        // share updateContentList with the content search.
                        temp.setType(2);
                        temp.setSecondData(dynamicGraphBean.getData().getSecondData().get(i));
                        contents.add(temp);
                    }
                    view.updateContentList(contents, pages);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onSearchFailed(LOAD_MORE_MODE);
                }

            }
        }, params));
    }

    private void searchContents(final String page, String searchTxt) {
        HashMap<String, String> params = new HashMap<>();
        String kw = searchTxt.trim();
        kw = dealWithSearchTxt(kw);
        DebugPrinter.print("#############kw:" + kw);
        params.clear();
        params.put("page", page);
        params.put("kw", kw);
        params.put("column", "19");
        // Sort field and direction are always sent as empty strings.
        params.put("orderby", "");
        params.put("ascdesc", "");

        addSubscribe(ApiCalls.getSearchList(new CommonSubscriber<ContentListBean>() {
            @Override
            public void onError(Throwable e) {
                view.onSearchFailed(LOAD_MORE_MODE);
            }

            @Override
            public void onComplete() {
                view.onSearchFinished(LOAD_MORE_MODE);
            }

            @Override
            public void onNext(ContentListBean contentListBean) {
                // pagenav is either empty or a numeric string. A requested page past it is
                // treated as no results.
                if (TextUtils.isEmpty(contentListBean.getPagenav())
                        || Integer.parseInt(page) <= Integer.parseInt(contentListBean.getPagenav())) {
                    boolean result = false;
                    if (contentListBean != null) {
                        result = contentListBean.getCode().equalsIgnoreCase("1");
                        if (result & contentListBean.getContents() != null
                                && contentListBean.getContents().size() > 0) {
                            // An empty pagenav leaves the page count at 0.
                            int pages = 0;
                            if (!TextUtils.isEmpty(contentListBean.getPagenav())){
                                pages = Integer.parseInt(contentListBean.getPagenav());
                            }
                            view.updateContentList(contentListBean.getContents(), pages);
                        } else {
                            view.onSearchFailed(LOAD_MORE_MODE);
                        }
                    } else {
                        view.onSearchFailed(LOAD_MORE_MODE);
                    }
                } else {
                    view.onSearchFailed(LOAD_MORE_MODE);
                }
            }
        }, params));
    }

    /**
     * Each non-empty filter line is applied with replaceAll, so it is read as a regular expression
     * and every match is removed, not just the first. Filters run in file order, so each one sees
     * the text already changed by those before it.
     */
    private String dealWithSearchTxt(String str){
        String kw = str;
        List<String> fliterList = AssetUtils.readAssetLinesSplitByEquals("searchFliter.txt", context);
        for (int i = 0; i < fliterList.size(); i++) {
            if (!TextUtils.isEmpty(fliterList.get(i))) {
                DebugPrinter.print("###################fileterBean：" + fliterList.get(i));
                kw = kw.replaceAll(fliterList.get(i),"");
            }
        }
        return kw;
    }

    /**
     * 查询价格
     */
    public void loadMemberPrice() {
        // The level is fixed; the caller cannot choose which price is loaded.
        HashMap<String, String> params = new HashMap<>();
        String id = "7";
        params.put("level_id", id);
        addSubscribe(ApiCalls.getMemberPrice(new CommonSubscriber<PriceNewBean>() {

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            // Errors and completion are ignored, so the view changes only for a non-null response
            // with code 0.
            @Override
            public void onNext(PriceNewBean priceBean) {
                if (priceBean != null && priceBean.getCode() == 0) {
                    view.updateMemberPrice(priceBean);
                }
            }
        }, params));
    }
}

/*
 * Runs a search screen with two panels: a history-and-ranking panel shown while no query is
 * active, and a paged results panel. Every search route (the button, the keyboard action, the sort
 * tabs, the history slots, the ranking items and a searchTxt extra passed through the handler)
 * sets searchText and reaches checkLoginAndMember. Without a token that method shows a login
 * popup. Otherwise it asks the presenter for member state, and the callbacks updateMemberState,
 * updateUserInfo and updateMemberPrice either run loadSearchResult or show a membership popup.
 * Presenter callbacks append pages to contentList or paiHangList. The page counters and loading
 * flags are shared between the scroll listeners and those callbacks, so a list is not asked for
 * another page while one is pending. Back returns from results to the history panel before it
 * leaves the screen.
 */
package com.zenmerix.dongjianpu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.adapter.SearchAdapter;
import com.zenmerix.dongjianpu.adapter.SearchPaiHangAdapter;
import com.zenmerix.dongjianpu.bean.ContentListBean;
import com.zenmerix.dongjianpu.bean.JumpBean;
import com.zenmerix.dongjianpu.bean.MemberBean;
import com.zenmerix.dongjianpu.bean.MemberState;
import com.zenmerix.dongjianpu.bean.PaiHangBean;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.manager.BaseApplication;
import com.zenmerix.dongjianpu.mvp.persenter.activity.SearchActivityPersenter;
import com.zenmerix.dongjianpu.mvp.views.activity.SearchActivityViews;

import app.config2.AppConfig;
import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.KeyboardUtils;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PrefsUtils;
import statusbar.tint.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchLandActivity extends BaseActivity<SearchActivityPersenter> implements SearchActivityViews, View.OnClickListener, SearchPaiHangAdapter.OnItemClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.fragment_search_back)
    public LinearLayout back;
    @BindView(R.id.fragment_search_edit)
    public EditText edit;
    @BindView(R.id.fragment_search_search)
    public Button search;
    @BindView(R.id.fragment_search_jiao_cheng)
    public TextView jiaoCheng;
    @BindView(R.id.fragment_search_guitar)
    public TextView guitar;
    @BindView(R.id.fragment_search_pai_hang_recycle_view)
    public RecyclerView paiHangRecycle;
    @BindView(R.id.fragment_search_pai_hang_refreshLayout)
    public PullToRefreshLayout paiHangRefreshLayout;
    @BindView(R.id.fragment_search_result)
    public TextView searchResult;
    @BindView(R.id.fragment_search_history_one)
    public TextView history_one;
    @BindView(R.id.fragment_search_search_content)
    public LinearLayout searchContain;
    @BindView(R.id.fragment_search_no_search)
    public LinearLayout noSearchContain;
    @BindView(R.id.fragment_search_content_recycle_view)
    public RecyclerView contentRecycle;
    @BindView(R.id.fragment_search_content_refreshLayout)
    public PullToRefreshLayout contentRefreshLayout;
    @BindView(R.id.fragment_search_no_content)
    public LinearLayout noContent;
    @BindView(R.id.fragment_search_history_two)
    public TextView history_two;
    @BindView(R.id.fragment_search_history_three)
    public TextView history_three;
    @BindView(R.id.fragment_search_zong_he)
    public TextView zongge;
    @BindView(R.id.fragment_search_liu)
    public TextView liu;
    /**
     * Presenter used for most requests in this class; initView builds it separately from the
     * instance that createPresenter returns.
     */
    public SearchActivityPersenter presenter;
    /**
     * Next page numbers for the ranking list and the results list. Both start at 1 and rise by one
     * per scroll-triggered request. onSearchFailed steps them back but never below 1, and
     * loadSearchResult resets contentPage to 1.
     */
    public int paiHangPage = 1;
    public int contentPage = 1;
    /**
     * Query last chosen by any search route; loadSearchResult sends it to the presenter and passes
     * it to contentAdapter with the list.
     */
    public String searchText = "";
    public List<PaiHangBean.Content> paiHangList = new ArrayList<>();
    public List<ContentListBean.Content> contentList = new ArrayList<>();
    public List<String> historyList = new ArrayList<>();
    public SearchPaiHangAdapter paiHangAdapter;
    public SearchAdapter contentAdapter;
    /**
     * Set from page counts in updateRankList and updateContentList; the scroll listeners request
     * another page only while the matching flag is true.
     */
    public boolean paiHangHasMore = true;
    public boolean contentHasMore = true;
    /**
     * Index into contentList of the tapped result, read by openSelectedContent; it is -1 until a
     * result is clicked.
     */
    public int selectedIndex = -1;
    /**
     * Sort order sent with every search: 1 while the zongge tab is selected and 2 while the liu
     * tab is, matching the initial tab state set in initView.
     */
    public int sortType = 2;
    public int searchTriggered = 0;
    /**
     * resumed and pendingRefresh tie the handler to the lifecycle: the intent search runs only
     * after onResume has set resumed, and pendingRefresh records one that arrived earlier.
     */
    public boolean resumed = false;
    public boolean pendingRefresh = false;
    /**
     * True while a page request for that list is pending. It is set before each request and
     * cleared by the update callbacks, onSearchFinished and onSearchFailed.
     */
    private boolean contentLoading = false;
    private boolean paiHangLoading = false;

    public CustomPopupWindow popupWindow;

    /**
     * Checkbox of the most recently built popup; its selected state mirrors the mine_agree
     * preference.
     */
    public ImageView agreeCheck;
    /**
     * 1 for the login popup, 2 for the membership popup; it decides what the confirm button does.
     */
    public int popupType;
    /**
     * Request code shared by the login and membership screens, so onActivityResult re-checks
     * membership after either one returns.
     */
    public int loginRequestCode = 1002;
    //获取价格显示
    public String memberPriceText = "";
    /**
     * Title shown in the membership popup beside the price; set by updateMemberPrice.
     */
    public String memberTitle = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_search_back:
                // Back from the results panel returns to the history and ranking panel instead of
                // closing; onKeyDown repeats these steps for the hardware key.
                if (isNoSearchShown()) finish();
                else {
                    searchContain.setVisibility(View.INVISIBLE);
                    noSearchContain.setVisibility(View.VISIBLE);
                    historyList.clear();
                    historyList.addAll(presenter.loadSearchHistory(this));
                    showHistory();
                    contentList.clear();
                    edit.setText("");
                    contentAdapter.setData(contentList, "");
                    // The ranking list is fetched here only when it is empty, so returning keeps
                    // the pages already loaded and paiHangPage as they are.
                    if (paiHangList.size() < 1) {
                        showProgress();
                        paiHangLoading = true;
                        presenter.creatPaiHangData(paiHangPage + "");
                    }

                }
                break;
            case R.id.fragment_search_search:
                searchTriggered = 1;//用户手动点击搜索
                searchText = edit.getText().toString();
                // An empty query only shows a toast. Unlike startSearch, this path neither strips
                // the suffix nor saves history before the login and membership check.
                if (TextUtils.isEmpty(searchText))
                    CustomToast.showToastWithIcon(this, "搜索不能为空", R.mipmap.ic_launcher);
                else {
                    KeyboardUtils.closeInput(this);
                    edit.clearFocus();
                    search.requestFocus();
                    checkLoginAndMember();
                }
                break;
            case R.id.fragment_search_jiao_cheng:
                // Switching between the two tabs only changes their selected state and bottom
                // drawables; the guitar tab gets the wider underline from seleted.
                if (!jiaoCheng.isSelected()) {
                    guitar.setSelected(false);
                    noSeleted(guitar);
                    jiaoCheng.setSelected(true);
                    seletedJiaoCheng(jiaoCheng);
                }
                break;
            case R.id.fragment_search_guitar:
                if (!guitar.isSelected()) {
                    jiaoCheng.setSelected(false);
                    noSeleted(jiaoCheng);
                    guitar.setSelected(true);
                    seleted(guitar);
                }
                break;
            case R.id.pop_confirm:
                // The confirm button is visible only in the membership popup. With popupType 2 it
                // opens the member screen for a result; otherwise it posts a JumpBean with state 3
                // and closes this screen.
                if (popupWindow.isShowing()) popupWindow.dismiss();
                if (popupType == 2) {
                    Intent mem;
                    // Here orientation 0 picks the regular member screen and any other value the
                    // Land one, while the agreement links below test for 1.
                    if (AppConfig.orientation == 0) {
                        mem = new Intent(this, MemberActivity.class);
                    } else {
                        mem = new Intent(this, MemberLandActivity.class);
                    }

                    startActivityForResult(mem, loginRequestCode);
                } else {
                    JumpBean jumpBean = new JumpBean();
                    jumpBean.setState(3);
                    EventBus.getDefault().post(jumpBean);
                    finish();
                }

                break;
            case R.id.pop_login_weixin:
                // Login is blocked until the persisted mine_agree flag is true; pop_check keeps
                // that flag in step with the checkbox.
                if (!PrefsUtils.getBoolean2(this, "mine_agree", false)) {
                    CustomToast.showToastWithIcon(this, "请勾选同意协议，再次点击", R.mipmap.ic_launcher);
                } else {
                    if (popupWindow.isShowing()) popupWindow.dismiss();
                    Intent intent = new Intent(this, LoginActivity.class);
                    // Started for a result so that onActivityResult can continue once a token is
                    // present.
                    startActivityForResult(intent, loginRequestCode);
                }

                break;

            // Opens the user agreement URL in a web view screen with type 1; the privacy link
            // below passes type 0 and the privacy URL.
            case R.id.pop_chek_yhxy:
                Intent intent;
                if (AppConfig.orientation == 1) {
                    intent = new Intent(this, MineWebViewLandActvivity.class);
                } else {
                    intent = new Intent(this, MineWebViewActvivity.class);
                }
                intent.putExtra("url", AppConfig.agreementUrl);
                intent.putExtra("type", 1);
                intent.putExtra("title", "用户协议");
                this.startActivity(intent);
                break;
            case R.id.pop_chek_ysxy:
                    Intent intent1;
                    if (AppConfig.orientation == 1) {
                        intent1 = new Intent(this, MineWebViewLandActvivity.class);
                    } else {
                        intent1 = new Intent(this, MineWebViewActvivity.class);
                    }
                    intent1.putExtra("url", AppConfig.privacyUrl);
                    intent1.putExtra("type", 0);
                    intent1.putExtra("title", "隐私政策");
                    this.startActivity(intent1);
                break;
            case R.id.pop_check:
                // The toggle is saved at once, so later popups built by initPopupWindow start with
                // the same choice.
                agreeCheck.setSelected(!agreeCheck.isSelected());

                PrefsUtils.putBoolean(this, "mine_agree", agreeCheck.isSelected());


                break;
            case R.id.pop_cancle:
                if (popupWindow.isShowing()) popupWindow.dismiss();
                break;

            // The three history slots map to positions 0 to 2; searchFromHistory ignores a slot
            // that has no entry.
            case R.id.fragment_search_history_one:
                searchFromHistory(0);
                break;
            case R.id.fragment_search_history_two:
                searchFromHistory(1);
                break;
            case R.id.fragment_search_history_three:
                searchFromHistory(2);
                break;
            case R.id.fragment_search_zong_he:
                // Changing the sort order re-runs the search from the edit box text through
                // startSearch; tapping the tab that is already selected does nothing.
                if (sortType != 1) {

                    sortType = 1;
                    zongge.setSelected(true);
                    liu.setSelected(false);
                    startSearch();
                }
                break;
            case R.id.fragment_search_liu:
                if (sortType != 2) {
                    sortType = 2;
                    zongge.setSelected(false);
                    liu.setSelected(true);
                    startSearch();
                }
                break;
        }
    }
    /**
     * Puts the blue drawable under the text at 1.5 times its minimum width and half its minimum
     * height, so 40x8 becomes 60x4. setCompoundDrawables uses the drawable's own bounds, which is
     * why they are set first.
     */
    public void seleted(TextView tv) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 2, drawable.getMinimumHeight() / 2);
        tv.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Removes every compound drawable, including the underline.
     */
    public void noSeleted(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
    }


    /**
     * Same underline as seleted but at the drawable's minimum width, so 40x8 becomes 40x4.
     */
    public void seletedJiaoCheng(TextView tv) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() / 2);
        tv.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Places the search icon at the left of the edit box, scaled to three times its minimum size
     * in each direction.
     */
    public void seletedEdit(EditText et) {
        Drawable drawable = getResources().getDrawable(R.mipmap.search_little);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3, drawable.getMinimumHeight() * 3);
        et.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public SearchActivityPersenter createPresenter() {
        // Returns a fresh presenter bound to this view; the presenter field holds another
        // instance, made in initView.
        return new SearchActivityPersenter(this, this);
    }

    @Override
    public void updateContentList(List<ContentListBean.Content> data, int page) {
        // The count shown is pageSize times the page value passed in: with pageSize 10 and page 3
        // it reads 30.
        searchResult.setText("结果: 找到 “" + searchText + "” 相关内容 " + AppConfig.pageSize * page + " 个");
        // The placeholder appears only when that product is zero, as it is for a page value of 0.
        if (AppConfig.pageSize * page != 0) {
            noContent.setVisibility(View.INVISIBLE);
        } else
            noContent.setVisibility(View.VISIBLE);
        // New items are appended after the earlier pages, and the whole list goes back to the
        // adapter together with the query.
        if (!contentList.contains(data)) {
            contentList.addAll(data);
            contentAdapter.setData(contentList, searchText);
            contentLoading = false;

            // contentHasMore stays true while the list holds fewer than page times pageSize items:
            // with pageSize 10 and page 3, 25 items keep it true and 30 or more set it false.
            if (contentList.size() < page * AppConfig.pageSize) {
                contentHasMore = true;
            } else {
                contentHasMore = false;
            }
        }
    }

    @Override
    public void updateRankList(List<PaiHangBean.Content> data, String content) {
        if (!paiHangList.contains(data)) {
            paiHangList.addAll(data);
            paiHangAdapter.setData(paiHangList);
            paiHangLoading = false;
            int num = 0;
            try {
                num = Integer.parseInt(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (paiHangList.size() < num * AppConfig.pageSize) {
                paiHangHasMore = true;
            } else {
                paiHangHasMore = false;
            }
        }
    }

    @Override
    public void onSearchFailed(int mode) {
        dismissProgress();
        if (mode == -1) {
            CustomToast.showToastWithIcon(this, "网络开小差,请重新登录", R.mipmap.ic_launcher);
            paiHangLoading = false;
            contentLoading = false;
        } else {
            paiHangRefreshLayout.finishLoadMore();
            if (mode == SearchActivityPersenter.REFRESH_MODE) {
                if (paiHangPage != 1) paiHangPage--;
                paiHangLoading = false;
            } else {
                if (contentPage != 1) contentPage--;
                contentLoading = false;
            }
            // In LOAD_MORE_MODE an empty result list also brings up the no-content placeholder.
            if (mode == SearchActivityPersenter.LOAD_MORE_MODE) {
                if (contentList == null || contentList.size() <= 0) {
                    noContent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onSearchFinished(int mode) {
        if (mode == -1) {

        } else {
            dismissProgress();
            if (mode == SearchActivityPersenter.REFRESH_MODE) {
                paiHangRefreshLayout.finishLoadMore();
                paiHangLoading = false;
            } else {
                contentRefreshLayout.finishLoadMore();
                contentLoading = false;
            }
        }
    }

    /**
     * Called once from onCreate. It registers with BaseApplication, builds the presenter and
     * adapters, sets the default tab and sort (guitar and liu), attaches click listeners and adds
     * the two scroll listeners that page the lists. Pull-to-refresh and pull-to-load are off on
     * both layouts, so paging happens only through those listeners.
     */
    private void initView() {
        BaseApplication.addActivity(this);
        presenter = new SearchActivityPersenter(this, this);

        paiHangAdapter = new SearchPaiHangAdapter(this);
        initEditorAction();
        paiHangRecycle.setLayoutManager(new LinearLayoutManager(this));
        paiHangRecycle.setAdapter(paiHangAdapter);
        paiHangAdapter.setOnItemClickListener(this);
        guitar.setSelected(true);
        seleted(guitar);
        seletedEdit(edit);
        liu.setSelected(true);
        zongge.setSelected(false);
        jiaoCheng.setOnClickListener(this);
        guitar.setOnClickListener(this);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        history_one.setOnClickListener(this);
        history_two.setOnClickListener(this);
        zongge.setOnClickListener(this);
        liu.setOnClickListener(this);
        history_three.setOnClickListener(this);
        paiHangRefreshLayout.setCanRefresh(false);
        paiHangRefreshLayout.setCanLoadMore(false);
        contentRefreshLayout.setCanRefresh(false);
        contentRefreshLayout.setCanLoadMore(false);
        contentRecycle.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new SearchAdapter(this);
        contentRecycle.setAdapter(contentAdapter);

        contentAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position is stored first because openSelectedContent reads selectedIndex
                // instead of taking a parameter.
                selectedIndex = position;
                searchTriggered = 0;
                DebugPrinter.print("##################Constant.token:" + AppConfig.blank);
                openSelectedContent();


            }
        });


        // Loads the next result page once the last item is fully visible
        contentRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findLastCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // so on an empty list both sides of the check below equal -1 and it passes.
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Paging is requested only while the results panel is visible and contentHasMore
                // is set. Each request shows the progress dialog, which onSearchFinished or onSearchFailed
                // dismisses.
                if (lastVisibleItem == totalItemCount - 1 && contentHasMore && !contentLoading && searchContain.getVisibility() == View.VISIBLE) {
                    contentLoading = true;
                    contentPage++;
                    presenter.search(contentPage + "", searchText, sortType);
                    showProgress();
                }
            }
        });
        // Pages the ranking list the same way as the results list, but only while the history and
        // ranking panel is visible, so a hidden list is not paged.
        paiHangRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                if (lastVisibleItem == totalItemCount - 1 && paiHangHasMore && !paiHangLoading && noSearchContain.getVisibility() == View.VISIBLE) {
                    paiHangLoading = true;
                    paiHangPage++;
                    presenter.creatPaiHangData(paiHangPage + "");
                    showProgress();
                }
            }
        });

    }

    /**
     * An empty AppConfig.blank means no token, so the login popup is shown centred on the screen.
     * Otherwise the member state request continues in updateMemberState.
     */
    public void checkLoginAndMember() {
        if (TextUtils.isEmpty(AppConfig.blank)) {
            initPopupWindow(1);
            popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
        } else {
            showProgress();
            presenter.loadMemberState();
        }
    }

    /**
     * Opens the result at selectedIndex. A type 2 item with no deerjs value opens the dynamic
     * score page, whose URL is scorePageUrl plus the id. A type 2 item with a deerjs value opens
     * SelfDetailLandActivity in either orientation. Any other type opens an article at
     * articlePageUrl, the aid and "-1.html", so aid 123 ends in 123-1.html.
     */
    private void openSelectedContent() {


        Intent intent1;
        if (AppConfig.orientation == 1) {
            intent1 = new Intent(this, MineWebViewLandActvivity.class);
        } else {
            intent1 = new Intent(this, MineWebViewActvivity.class);
        }
        if (contentList.get(selectedIndex).getType() == 2) {
            Object deerjs = contentList.get(selectedIndex).getSecondData().getDeerjs();
            if (deerjs == null) {
                if(AppConfig.orientation ==1){
                    intent1 = new Intent(this, DynamicGraphDetailLandActvivity.class);
                }else{
                    intent1 = new Intent(this, DynamicGraphDeteailActivity.class);
                }

                intent1.putExtra("url", AppConfig.scorePageUrl + contentList.get(selectedIndex).getSecondData().getId());

                intent1.putExtra("id", contentList.get(selectedIndex).getSecondData().getId());
                intent1.putExtra("type", "dynamic");
                intent1.putExtra("title", contentList.get(selectedIndex).getSecondData().getSong_name());
            } else {

                // The cast unboxes a Double, so deerjs must hold a Double at runtime or a
                // ClassCastException follows. The value is then truncated, so 4.0 becomes 4.
                double d = (double) deerjs;
                int deerjsInt = (int) d;

                NavigationBarUtils.hideBottomNavigationBar(this);
                intent1 = new Intent(this, SelfDetailLandActivity.class);

                intent1.putExtra("deerjs", deerjsInt);
                intent1.putExtra("id", contentList.get(selectedIndex).getSecondData().getId());
                intent1.putExtra("title", contentList.get(selectedIndex).getSecondData().getSong_name());
            }
        } else {
            if (AppConfig.orientation == 1) {
                intent1 = new Intent(this, MineWebViewLandActvivity.class);
            } else {
                intent1 = new Intent(this, MineWebViewActvivity.class);
            }
            intent1.putExtra("url", AppConfig.articlePageUrl + contentList.get(selectedIndex).getAid() + "-1.html");
            intent1.putExtra("id", contentList.get(selectedIndex).getAid());
            intent1.putExtra("type", "aid");
            intent1.putExtra("title", contentList.get(selectedIndex).getTitle());

        }
        this.startActivity(intent1);
    }

    /**
     * Reads an optional searchTxt extra. Without it, the history panel is shown and ranking page 1
     * is requested. With it, both panels stay invisible and the search is handed to the handler,
     * which waits for onResume.
     */
    private void initData() {
        DebugPrinter.print("###########member");
        Intent intent = getIntent();
        if (intent != null) {

            searchText = intent.getStringExtra("searchTxt");
        }
        if (TextUtils.isEmpty(searchText)) {

            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.VISIBLE);
            historyList.clear();
            historyList.addAll(presenter.loadSearchHistory(this));
            showHistory();
            paiHangLoading = true;
            presenter.creatPaiHangData(paiHangPage + "");
            showProgress();
        } else {

            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.INVISIBLE);
            handler.sendEmptyMessageDelayed(0, 0);

        }
    }

    /**
     * Each call builds a new full-screen popup from popwindow_cancle and stores it in popupWindow.
     * Type 2 shows the confirm button, divider and bottom row, hides the login image and the
     * pop_all group, and builds its text from memberTitle and memberPriceText. Any other type
     * shows the login image and the pop_all group with the login string. The checkbox gets its
     * listener directly and the other buttons get theirs through the builder.
     */
    private void initPopupWindow(int viewType) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        ImageView img = view.findViewById(R.id.pop_login_weixin);
        TextView confirm = view.findViewById(R.id.pop_confirm);
        View lineV = view.findViewById(R.id.pop_line);
        LinearLayout all = view.findViewById(R.id.pop_all);
        agreeCheck = view.findViewById(R.id.pop_check);
        boolean isAgree = PrefsUtils.getBoolean2(this, "mine_agree", false);
        agreeCheck.setSelected(isAgree);
        agreeCheck.setOnClickListener(this);
        LinearLayout bottom = view.findViewById(R.id.pop_bottom);
        String popText;
        popupType = viewType;
        if (viewType == 2) {
            img.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
            lineV.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            all.setVisibility(View.GONE);
            popText = "看谱+搜索（" + memberTitle + "）仅需\n" + memberPriceText + "元";
        } else {
            img.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
            lineV.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
            all.setVisibility(View.VISIBLE);
            popText = getResources().getString(R.string.fragment_search_login);
        }
        popupWindow = new CustomPopupWindow.Builder(this).setContentView2(view).setWidth2(DisplayUtils.getScreenSize()[0]).
                setHeight2(DisplayUtils.getScreenSize()[1]).setOnClickListener2(R.id.pop_cancle, this).setOnClickListener2(R.id.pop_confirm, this).setOnClickListener2(R.id.pop_login_weixin, this)
                .setOnClickListener2(R.id.pop_chek_yhxy, this)
                .setOnClickListener2(R.id.pop_chek_ysxy, this)
                .setText2(R.id.pop_content, popText).setFocusable2(true).create();
    }

    /**
     * Whether the history panel is visible decides if back leaves the screen.
     */
    public boolean isNoSearchShown() {
        return noSearchContain.getVisibility() == View.VISIBLE;
    }

    /**
     * The bounds check stops taps on empty slots or out-of-range list positions from throwing. The
     * entry goes straight to the login and membership check without being saved again.
     */
    private void searchFromHistory(int position) {
        if (position >= historyList.size()) return;
        searchText = historyList.get(position);
        checkLoginAndMember();
    }

    /**
     * Unlike searchFromHistory and onRankItemClick, this path strips the suffix with dealWith
     * and saves the query to history before the member check. The cursor position is set from the
     * unstripped text.
     */
    private void startSearch() {
        searchText = edit.getText().toString();
        if (TextUtils.isEmpty(searchText)) {
            CustomToast.showToastWithIcon(this, "搜索不能为空", R.mipmap.ic_launcher);
        } else {
            KeyboardUtils.closeInput(this);
            edit.clearFocus();
            search.requestFocus();
            System.out.println("############searchText:" + searchText);
            edit.setSelection(searchText.length());
            searchText = dealWith(searchText);
            System.out.println("############searchText11111:" + searchText);
            presenter.saveSearchHistory(this, searchText);
            checkLoginAndMember();
        }
    }

    /**
     * The three slots are blanked first so no old text remains, then filled one per entry, and
     * entries after the third are not shown. With two entries the third slot stays blank.
     */
    private void showHistory() {
        if (historyList == null)
            historyList = new ArrayList<>();
        history_one.setText("");
        history_two.setText("");
        history_three.setText("");
        for (int i = 0; i < historyList.size(); i++) {
            if (i == 0)
                history_one.setText(historyList.get(i));
            else if (i == 1)
                history_two.setText(historyList.get(i));
            else if (i == 2)
                history_three.setText(historyList.get(i));
        }
    }

    private void initEditorAction() {
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    // Runs the search passed in the intent only once the activity is resumed
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // pendingRefresh is set before the resumed check, so a message that arrives too early
            // is replayed from onResume. Once resumed, the flag is cleared and the intent query is
            // placed in the edit box and searched through startSearch.
            if (msg.what == 0) {
                pendingRefresh = true;

                if (!resumed) return;

                pendingRefresh = false;
                edit.setText(searchText);
                startSearch();
            }

        }
    };

    // Strips a trailing "吉他谱" or "吉他" from the query
    public String dealWith(String text) {
        String newText = text;
        // Both checks read the original text, so at most one suffix is removed: abc吉他谱 gives abc,
        // abc吉他 gives abc, and 吉他吉他 gives 吉他.
        if (text.endsWith("吉他谱")) {
            newText = text.substring(0, text.length() - 3);
        }
        if (text.endsWith("吉他")) {
            newText = text.substring(0, text.length() - 2);
        }
        return newText;
    }

    @Override
    public void onRankItemClick(View view, int position) {
        // The rank entry's keyword becomes the query without the edit box being touched;
        // loadSearchResult fills it in later.
        searchText = paiHangList.get(position).getKeywd();
        checkLoginAndMember();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.mainColor_red), false);
        // initView must run before initData, because initData uses the presenter and adapters that
        // initView creates.
        initView();
        initData();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchFromHistory(position);
    }

    public LoadingDialog progressDialog;

    @Override
    public void onLoginExpired() {
        AppConfig.blank = "";
        PrefsUtils.putString(this, AppConfig.netTokenKey, "");
        initPopupWindow(1);
        popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
    }

    @Override
    public void updateUserInfo(MemberBean.Data data) {
        // The group id decides, in update, whether the search runs or the membership popup is
        // shown.
        update(data.getGroupid());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        DebugPrinter.print("##########requestCode:" + requestCode);
        if (requestCode == loginRequestCode && !TextUtils.isEmpty(AppConfig.blank)) {
            AppConfig.shown = false;

            presenter.getUserInfo(AppConfig.blank);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateMemberState(MemberState.Data data) {
        // Level 1 sets audioReady to false and any other level sets it to true;
        // checkMemberAndSearch then uses that flag to either search or offer membership.
        if (data.getLevel() == 1) {
            AppConfig.audioReady = false;
        } else {
            AppConfig.audioReady = true;
        }
        checkMemberAndSearch();
    }


    @Override
    public void updateMemberPrice(PriceNewBean bean) {
        // The money string is parsed as a double and truncated, so 29.9 is shown as 29. A
        // non-numeric value makes Double.parseDouble throw NumberFormatException.
        memberPriceText = (int) Double.parseDouble(bean.getData().getMoney()) + "";
        memberTitle = bean.getData().getTitle();

        initPopupWindow(2);
        popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
    }

    /**
     * The price is requested only while memberPriceText is empty, through basePresenter, and
     * updateMemberPrice then shows the popup. Later calls reuse the stored price.
     */
    public void checkMemberAndSearch() {
        if (AppConfig.audioReady) {
            loadSearchResult();
        } else {
            if (TextUtils.isEmpty(memberPriceText)) {
                basePresenter.loadMemberPrice();
            } else {
                initPopupWindow(2);
                popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
            }


        }
    }

    /**
     * Stores the group id, then searches when the id is 21 or 22 (compared ignoring case);
     * otherwise it replaces any showing popup with the membership popup. Because && binds tighter
     * than ||, the condition reads as non-empty and 22, or non-empty and 21.
     */
    private void update(String id) {
        PrefsUtils.putString(this, AppConfig.memberKey, id);


        if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase("22") || !TextUtils.isEmpty(id) && id.equalsIgnoreCase("21")) {
            loadSearchResult();
        } else {
            if (popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
            initPopupWindow(2);
            popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * A query of exactly "0" becomes an empty query. Each call restarts from page 1 with an empty
     * list, shows the results panel with a zero count, marks the list as loading and requests the
     * first page with the current sortType.
     */
    public void loadSearchResult() {
        if (searchText.equalsIgnoreCase("0")) {
            searchText = "";
        }

        contentList.clear();
        contentPage = 1;
        edit.setText(searchText);
        edit.setSelection(searchText.length());
        searchResult.setText("结果: 找到 “" + searchText + "” 相关内容 0 个");
        contentAdapter.setData(contentList, searchText);
        searchContain.setVisibility(View.VISIBLE);
        noSearchContain.setVisibility(View.INVISIBLE);
        contentLoading = true;
        presenter.search(contentPage + "", searchText, sortType);
        showProgress();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNoSearchShown()) {
                finish();
            } else {
                searchContain.setVisibility(View.INVISIBLE);
                noSearchContain.setVisibility(View.VISIBLE);
                historyList.clear();
                historyList.addAll(presenter.loadSearchHistory(this));
                showHistory();
                contentList.clear();
                contentAdapter.setData(contentList, "");
                edit.setText("");
                if (paiHangList.size() < 1) {
                    showProgress();
                    paiHangLoading = true;
                    presenter.creatPaiHangData(paiHangPage + "");
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(0);

        dismissProgress();
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed stays true from here until onDestroy, and a pending intent search is sent to the
        // handler again.
        resumed = true;

        if (pendingRefresh) {
            handler.sendEmptyMessage(0);

        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the BaseApplication.addActivity call in initView.
        BaseApplication.removeActivity(this);
        resumed = false;
    }

    /**
     * Any current dialog is dismissed first, so only one is referenced at a time. Cancelling the
     * dialog drops the reference, after which dismissProgress has nothing to close.
     */
    public void showProgress() {
        dismissProgress();
        progressDialog = LoadingDialog.createLoading(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
            }
        });
    }

    public void dismissProgress() {
        // Does nothing when no dialog is held, so several callbacks may call it in a row.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}

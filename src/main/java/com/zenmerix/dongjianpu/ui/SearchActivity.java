/*
 * Runs a search screen with two panes that swap visibility. The start pane shows three recent
 * keywords and a paged ranking list; the result pane shows paged search hits sorted one of two
 * ways. A keyword can come from the launching intent, the text field, a history slot or a ranking
 * row, and each goes through checkLogin, then loadMemberState, updateMemberState and checkMember
 * before startSearch asks the presenter for page 1. The presenter answers through the
 * SearchActivityViews callbacks, which append rows, set the has-more flags and clear the loading
 * flags that the scroll listeners check before asking for the next page. Without a login or
 * membership, popups lead to login, agreement or membership screens, whose results return through
 * onActivityResult and re-enter the same check chain.
 */
package com.zenmerix.dongjianpu.ui;

import android.app.Dialog;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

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

import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;
import app.config2.AppConfig;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.KeyboardUtils;
import app.prirarix.util.DebugPrinter;
import statusbar.tint.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A single onClick handles both the screen's own views and the buttons inside the login and
 * agreement popups, because each popup registers this activity as its click listener;
 * onRankItemClick serves the ranking adapter and onItemClick forwards list positions to the
 * history lookup.
 */
public class SearchActivity extends BaseActivity<SearchActivityPersenter>
        implements SearchActivityViews, View.OnClickListener, SearchPaiHangAdapter.OnItemClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.fragment_search_search_content)
    public LinearLayout searchContain;
    @BindView(R.id.fragment_search_result)
    public TextView searchResult;
    @BindView(R.id.fragment_search_no_content)
    public LinearLayout noContent;
    @BindView(R.id.fragment_search_content_recycle_view)
    public RecyclerView contentRecycle;
    @BindView(R.id.fragment_search_content_refreshLayout)
    public PullToRefreshLayout contentRefreshLayout;

    @BindView(R.id.fragment_search_no_search)
    public LinearLayout noSearchContain;
    @BindView(R.id.fragment_search_guitar)
    public TextView guitar;
    @BindView(R.id.fragment_search_jiao_cheng)
    public TextView jiaoCheng;
    @BindView(R.id.fragment_search_pai_hang_refreshLayout)
    public PullToRefreshLayout paiHangRefreshLayout;
    @BindView(R.id.fragment_search_pai_hang_recycle_view)
    public RecyclerView paiHangRecycle;
    @BindView(R.id.fragment_search_edit)
    public EditText edit;


    @BindView(R.id.fragment_search_zong_he)
    public TextView zongge;
    @BindView(R.id.fragment_search_liu)
    public TextView liu;

    @BindView(R.id.fragment_search_search)
    public Button search;
    @BindView(R.id.fragment_search_back)
    public LinearLayout back;
    @BindView(R.id.fragment_search_history_one)
    public TextView history_one;

    @BindView(R.id.fragment_search_history_two)
    public TextView history_two;
    @BindView(R.id.fragment_search_history_three)
    public TextView history_three;


    /**
     * Current search text, shared by every entry point; it is overwritten before each search and
     * read again by the result header and by the load-more request, so later pages are fetched for
     * whatever keyword the field holds at that moment.
     */
    public String keyword = "";
    /**
     * Built in initView; most requests go through this field, while checkMember loads the member
     * price through the base class's mPresenter supplied by createPresenter.
     */
    public SearchActivityPersenter presenter;
    /**
     * Both page counters start at 1 and are raised before each load-more request; onSearchFailed
     * lowers them again but never below 1.
     */
    public int paiHangPage = 1;
    public int contentPage = 1;
    public List<PaiHangBean.Content> paiHangList = new ArrayList<>();
    public List<ContentListBean.Content> contentList = new ArrayList<>();
    public List<String> historyList = new ArrayList<>();
    public SearchPaiHangAdapter paiHangAdapter;
    public SearchAdapter contentAdapter;
    /**
     * Set by updateRankList and updateContentList from the reported total; the scroll listeners
     * ask for another page only while the matching flag is true.
     */
    public boolean hasMorePaiHang = true;
    public boolean hasMoreContent = true;
    /**
     * Guard against a second page request while one is in flight; set by the scroll listeners and
     * cleared by onSearchFinished or onSearchFailed according to the reported mode.
     */
    private boolean contentLoading = false;
    private boolean paiHangLoading = false;
    /**
     * Index into contentList that openContent opens; the adapter click sets it just before the
     * call.
     */
    public int clickPosition = -1;
    /**
     * Sort order passed to presenter.search; 2 matches the initially selected liu tab and 1 the
     * zong he tab.
     */
    public int sortType = 2;
    public int searchType = 0;

    /**
     * resumed is set in onResume; together with pendingRefresh it holds back the search for the
     * intent keyword until the activity has resumed.
     */
    public boolean resumed = false;
    public boolean pendingRefresh = false;

    public CustomPopupWindow loginPopup;
    public CustomPopupWindow agreePopup;
    public LoadingDialog loadingDialog;
    public ImageView checkIcon;
    /**
     * Message 0 runs the intent keyword as a search. If the activity has not resumed yet it only
     * raises pendingRefresh, and onResume sends the message again. The keyword is written into the
     * field first because doSearch reads the field, not the keyword field.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                pendingRefresh = true;
                if (!resumed)
                    return;
                pendingRefresh = false;
                edit.setText(keyword);
                doSearch();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initView runs before initData because initData uses the presenter that initView creates.
        super.onCreate(savedInstanceState);
        NavigationBarUtils.hideBottomNavigationBar(SearchActivity.this);
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.mainColor_red), false);
        initView();
        initData();
    }

    //初始化数据
    private void initData() {
        DebugPrinter.print("###########member");
        // A missing "searchTxt" extra leaves keyword null, which TextUtils.isEmpty treats like an
        // empty string, so the start pane is shown.
        Intent intent = getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra("searchTxt");
        }
        if (TextUtils.isEmpty(keyword)) {
            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.VISIBLE);
            historyList.clear();
            historyList.addAll(presenter.loadSearchHistory(SearchActivity.this));
            loadHistory();
            // Requests ranking page 1; updateRankList fills the list and onSearchFinished
            // dismisses the loading dialog shown next.
            presenter.creatPaiHangData("" + paiHangPage);
            showLoading();

        } else {
            // With a keyword, both panes stay hidden until startSearch makes the result pane
            // visible.
            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.INVISIBLE);
            // Posting instead of calling doSearch directly moves the search past onCreate, and the
            // handler waits for onResume when needed.
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    private void initView() {
        BaseApplication.addActivity(this);
        presenter = new SearchActivityPersenter(SearchActivity.this, SearchActivity.this);
        paiHangAdapter = new SearchPaiHangAdapter(this);
        initEditListener();
        paiHangRecycle.setLayoutManager(new LinearLayoutManager(this));
        paiHangRecycle.setAdapter(paiHangAdapter);
        paiHangAdapter.setOnItemClickListener(this);
        // The guitar tab starts selected with its underline, and the liu sort starts selected to
        // match sortType 2.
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
        // Pull gestures are off on both refresh layouts; paging is driven by the scroll listeners,
        // and the layouts are only told to finish load-more.
        paiHangRefreshLayout.setCanRefresh(false);
        paiHangRefreshLayout.setCanLoadMore(false);
        contentRefreshLayout.setCanRefresh(false);
        contentRefreshLayout.setCanLoadMore(false);

        contentRecycle.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new SearchAdapter(this);
        contentRecycle.setAdapter(contentAdapter);

        // The tapped position is used directly as an index into contentList, which works because
        // every setData call in this class passes contentList itself.
        contentAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickPosition = position;
                searchType = 0;
                // Logs only whether AppConfig.blank is empty, never its value.
                DebugPrinter.print("##################Constant.token:" + (TextUtils.isEmpty(AppConfig.blank) ? "empty" : "***"));
                openContent();
            }
        });

        contentRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);

            }

            // Loads the next result page when the last item is fully visible. This happens only
            // while the result view is visible and the last response reported more items. The page
            // is incremented before the request, and onSearchFailed rolls it back.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager.getItemCount() > 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    if (hasMoreContent && !contentLoading) {
                        if (searchContain.getVisibility() == View.VISIBLE) {
                            contentLoading = true;
                            contentPage++;
                            presenter.search("" + contentPage, keyword, sortType);
                            showLoading();
                        }
                    }
                }

            }
        });

        paiHangRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);

            }

            // Mirrors the result listener for the ranking list. When the last row is fully
            // visible, hasMorePaiHang is true, no ranking page is in flight and the start pane is
            // visible, paiHangPage is raised and requested. Callbacks in REFRESH_MODE clear the
            // flag, and a failure rolls the page back.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager.getItemCount() > 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    if (hasMorePaiHang && !paiHangLoading) {
                        if (noSearchContain.getVisibility() == View.VISIBLE) {
                            paiHangLoading = true;
                            paiHangPage++;
                            presenter.creatPaiHangData("" + paiHangPage);
                            showLoading();
                        }
                    }
                }

            }
        });
    }

    /**
     * Builds the full-screen agreement popup that appears when login is tapped before the
     * agreement is accepted; all four of its buttons route to onClick.
     */
    private void createAgreePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_agree, null);
        agreePopup = new CustomPopupWindow.Builder(this)
                .setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_agree_cancle, this)
                .setOnClickListener2(R.id.pop_agree_confirm, this)
                .setOnClickListener2(R.id.pop_agree_yhxy, this)
                .setOnClickListener2(R.id.pop_agree_yszc, this)
                .setOutsideTouchable2(true)
                .create();
    }

    public String memberPrice = "";
    public String memberPriceTitle = "";
    public int popType;

    // 创建登录popup，type为2时显示会员价格
    private void createLoginPopup(int type) {
        // Each call inflates a fresh view and replaces loginPopup and checkIcon, so several
        // callers dismiss a showing popup first; popType records which variant was built so
        // pop_confirm can choose between the membership screen and leaving.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        ImageView loginView = view.findViewById(R.id.pop_login_weixin);
        TextView confirmView = view.findViewById(R.id.pop_confirm);
        View lineView = view.findViewById(R.id.pop_line);
        LinearLayout allLayout = view.findViewById(R.id.pop_all);
        checkIcon = view.findViewById(R.id.pop_check);
        // The check icon mirrors the stored "mine_agree" flag, which pop_check toggles and
        // pop_login_weixin reads.
        boolean isChecked = PrefsUtils.getBoolean2(this, "mine_agree", false);
        checkIcon.setSelected(isChecked);
        checkIcon.setOnClickListener(this);
        LinearLayout bottomLayout = view.findViewById(R.id.pop_bottom);
        this.popType = type;
        String content = "";
        // Type 2 shows the confirm button and the price text built from memberPriceTitle and
        // memberPrice, and hides the login icon and pop_all; any other type shows the login icon
        // and pop_all with the text from a string resource.
        if (type == 2) {
            loginView.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            allLayout.setVisibility(View.GONE);
            content = "看谱+搜索（" + memberPriceTitle + "）仅需\n" + memberPrice + "元";
        } else {
            loginView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            allLayout.setVisibility(View.VISIBLE);
            content = getResources().getString(R.string.fragment_search_login);
        }

        loginPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_cancle, this)
                .setOnClickListener2(R.id.pop_confirm, this)
                .setOnClickListener2(R.id.pop_login_weixin, this)
                .setOnClickListener2(R.id.pop_chek_yhxy, this)
                .setOnClickListener2(R.id.pop_chek_ysxy, this)
                .setText2(R.id.pop_content, content)
                .setOutsideTouchable2(true)
                .create();
    }

    /**
     * 搜索历史记录中的一项
     */
    private void searchHistory(int postion) {
        // History slots map to indices 0 to 2; tapping a slot past the stored list, such as the
        // third slot with two entries saved, does nothing.
        if (postion >= historyList.size()) {
            return;
        }
        keyword = historyList.get(postion);
        // A history keyword goes straight to the login check, without dealWith and without being
        // saved again.
        checkLogin();
    }

    private void doSearch() {
        // doSearch reads the field rather than keyword, so a caller that sets keyword must also
        // write it into the field first, as the handler does.
        keyword = edit.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            CustomToast.showToastWithIcon(this, "搜索不能为空", R.mipmap.ic_launcher);
            return;
        }
        KeyboardUtils.closeInput(SearchActivity.this);
        edit.clearFocus();
        search.requestFocus();
        System.out.println("############searchText:" + keyword);
        // The cursor is placed using the typed length before dealWith shortens the keyword;
        // startSearch later writes the shortened keyword back and moves the cursor again.
        edit.setSelection(keyword.length());
        keyword = dealWith(keyword);
        System.out.println("############searchText11111:" + keyword);
        // History is saved with the shortened keyword before login is checked, so a search stopped
        // by the login or membership popup still shows up in history.
        presenter.saveSearchHistory(SearchActivity.this, keyword);
        checkLogin();
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        history_one.setText("");
        history_two.setText("");
        history_three.setText("");
        // Only the first three entries are shown, in list order; the slots are blanked first, so
        // with fewer entries the remaining slots stay empty.
        for (int i = 0; i < historyList.size(); i++) {
            if (i == 0) {
                history_one.setText(historyList.get(i));
            } else if (i == 1) {
                history_two.setText(historyList.get(i));
            } else if (i == 2) {
                history_three.setText(historyList.get(i));
            }
        }
    }

    private void initEditListener() {
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Underline for a selected tab: the drawable is drawn at one and a half times its minimum
     * width and half its minimum height, so a 20 by 8 drawable becomes 30 by 4.
     */
    public void seleted(TextView tv) {
        Drawable seleted = getResources().getDrawable(R.drawable.blue);
        seleted.setBounds(0, 0, seleted.getMinimumWidth() * 3 / 2, seleted.getMinimumHeight() / 2);
        tv.setCompoundDrawables(null, null, null, seleted);
    }

    /**
     * Places the search icon at the start of the field at three times its minimum width and
     * height.
     */
    public void seletedEdit(EditText edit) {
        Drawable seleted = getResources().getDrawable(R.mipmap.search_little);
        seleted.setBounds(0, 0, seleted.getMinimumWidth() * 3, seleted.getMinimumHeight() * 3);
        edit.setCompoundDrawables(seleted, null, null, null);
    }

    public void noSeleted(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Same underline as seleted, but at the drawable's own minimum width, with half its minimum
     * height.
     */
    public void seletedJiaoCheng(TextView tv) {
        Drawable seleted = getResources().getDrawable(R.drawable.blue);
        seleted.setBounds(0, 0, seleted.getMinimumWidth(), seleted.getMinimumHeight() / 2);
        tv.setCompoundDrawables(null, null, null, seleted);
    }

    @Override
    public SearchActivityPersenter createPresenter() {
        return new SearchActivityPersenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two tabs only swap selection state and underline; neither starts a new search.
            case R.id.fragment_search_guitar:
                if (!guitar.isSelected()) {
                    jiaoCheng.setSelected(false);
                    noSeleted(jiaoCheng);
                    guitar.setSelected(true);
                    seleted(guitar);
                }
                break;

            case R.id.fragment_search_jiao_cheng:
                if (!jiaoCheng.isSelected()) {
                    guitar.setSelected(false);
                    noSeleted(guitar);
                    jiaoCheng.setSelected(true);
                    seletedJiaoCheng(jiaoCheng);
                }
                break;

            // Changing the sort reruns doSearch on the field text with the new sortType; tapping
            // the active sort does nothing, and an empty field only shows the empty-search toast.
            case R.id.fragment_search_zong_he:
                if (sortType != 1) {
                    sortType = 1;
                    zongge.setSelected(true);
                    liu.setSelected(false);
                    doSearch();
                }
                break;
            case R.id.fragment_search_liu:
                if (sortType != 2) {
                    sortType = 2;
                    zongge.setSelected(false);
                    liu.setSelected(true);
                    doSearch();
                }
                break;
            // Unlike the keyboard search action, this button skips dealWith and does not save
            // history; it searches the field text as typed.
            case R.id.fragment_search_search:
                searchType = 1;
                keyword = edit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    CustomToast.showToastWithIcon(this, "搜索不能为空", R.mipmap.ic_launcher);
                    return;
                }
                KeyboardUtils.closeInput(SearchActivity.this);
                edit.clearFocus();
                search.requestFocus();
                checkLogin();
                break;
            // Back from the result pane returns to the start pane instead of closing: history is
            // reloaded, the results and the field are cleared, and the ranking is fetched only if
            // none has loaded yet. Back from the start pane closes the activity.
            case R.id.fragment_search_back:
                if (isNoSearchShowing()) {
                    SearchActivity.this.finish();
                } else {
                    searchContain.setVisibility(View.INVISIBLE);
                    noSearchContain.setVisibility(View.VISIBLE);
                    historyList.clear();
                    historyList.addAll(presenter.loadSearchHistory(SearchActivity.this));
                    loadHistory();
                    contentList.clear();
                    edit.setText("");
                    contentAdapter.setData(contentList, "");
                    if (paiHangList.size() < 1) {
                        showLoading();
                        presenter.creatPaiHangData("" + paiHangPage);
                    }
                }
                break;

            case R.id.fragment_search_history_one:
                searchHistory(0);
                break;

            case R.id.fragment_search_history_two:
                searchHistory(1);
                break;

            case R.id.fragment_search_history_three:
                searchHistory(2);
                break;

            // Cancelling only dismisses the popup; keyword keeps its value for the next attempt.
            case R.id.pop_cancle:
                if (loginPopup.isShowing())
                    loginPopup.dismiss();
                break;

            // The new agreement state is stored at once under "mine_agree", the same key
            // pop_login_weixin checks.
            case R.id.pop_check:
                checkIcon.setSelected(!checkIcon.isSelected());
                PrefsUtils.putBoolean(SearchActivity.this, "mine_agree", checkIcon.isSelected());
                break;

            // AppConfig.orientation 1 picks the landscape web view and any other value the
            // portrait one; the same choice repeats for each page opened from this screen.
            case R.id.pop_chek_ysxy: {
                Intent intent = null;
                if (AppConfig.orientation == 1) {
                    intent = new Intent(SearchActivity.this, MineWebViewLandActvivity.class);
                } else {
                    intent = new Intent(SearchActivity.this, MineWebViewActvivity.class);
                }
                intent.putExtra("url", AppConfig.privacyUrl);
                intent.putExtra("type", 0);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
            break;

            case R.id.pop_chek_yhxy: {
                Intent intent = null;
                if (AppConfig.orientation == 1) {
                    intent = new Intent(SearchActivity.this, MineWebViewLandActvivity.class);
                } else {
                    intent = new Intent(SearchActivity.this, MineWebViewActvivity.class);
                }
                intent.putExtra("url", AppConfig.agreementUrl);
                intent.putExtra("type", 1);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
            break;
            // For the membership popup this opens the membership screen for a result, with
            // orientation 0 choosing the portrait screen; otherwise it posts a JumpBean with state
            // 3 on the EventBus and closes this screen.
            case R.id.pop_confirm:
                if (loginPopup.isShowing())
                    loginPopup.dismiss();
                if (popType == 2)
                    startActivityForResult(AppConfig.orientation == 0 ? new Intent(SearchActivity.this, MemberActivity.class) : new Intent(SearchActivity.this, MemberLandActivity.class), loginRequestCode);
                else {
                    JumpBean jumpBean = new JumpBean();
                    jumpBean.setState(3);
                    EventBus.getDefault().post(jumpBean);
                    finish();
                }
                break;
            // Login needs the stored agreement: without it the login popup is swapped for the
            // agreement popup, and with it the login screen opens for a result.
            case R.id.pop_login_weixin:
                if (PrefsUtils.getBoolean2(SearchActivity.this, "mine_agree", false) == false) {
                    loginPopup.dismiss();
                    createAgreePopup();
                    agreePopup.showAtLocation(search, Gravity.CENTER, 0, 0);
                } else {
                    if (loginPopup.isShowing())
                        loginPopup.dismiss();
                    startActivityForResult(new Intent(SearchActivity.this, LoginActivity.class), loginRequestCode);
                }
                break;

            case R.id.pop_agree_cancle: {
                agreePopup.dismiss();
            }
            break;

            // Confirming stores the acceptance, so the next login tap goes directly to the login
            // screen.
            case R.id.pop_agree_confirm: {
                agreePopup.dismiss();
                PrefsUtils.putBoolean(SearchActivity.this, "mine_agree", true);
                startActivityForResult(new Intent(SearchActivity.this, LoginActivity.class), loginRequestCode);
            }
            break;

            // These two agreement pages pass only a type and a title, while the login popup's
            // links also pass a url.
            case R.id.pop_agree_yhxy: {
                Intent intent = null;
                if (AppConfig.orientation == 1) {
                    intent = new Intent(SearchActivity.this, TextWebViewLandActivity.class);
                } else {
                    intent = new Intent(SearchActivity.this, TextWebViewActivity.class);
                }

                intent.putExtra("type", 1);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
            break;

            case R.id.pop_agree_yszc: {
                Intent intent = null;
                if (AppConfig.orientation == 1) {
                    intent = new Intent(SearchActivity.this, TextWebViewLandActivity.class);
                } else {
                    intent = new Intent(SearchActivity.this, TextWebViewActivity.class);
                }
                intent.putExtra("type", 0);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
            break;

        }
    }

    /**
     * Used for both the login and the membership screens, so onActivityResult handles a return
     * from either one the same way.
     */
    public int loginRequestCode = 1002;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugPrinter.print("##########requestCode:" + requestCode);
        // Whatever the resultCode, a non-empty AppConfig.blank after the return fetches user info,
        // and updateUserInfo passes the group id to update, which either starts the search or
        // shows the membership popup.
        if (requestCode == loginRequestCode) {
            if (!TextUtils.isEmpty(AppConfig.blank)) {
                AppConfig.shown = false;
                presenter.getUserInfo(AppConfig.blank);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void checkMember() {
        // AppConfig.audioReady is set by updateMemberState right before this call.
        if (AppConfig.audioReady) {
            startSearch();
        } else {
            if (loginPopup != null && loginPopup.isShowing()) {
                loginPopup.dismiss();
            }
            // The price is fetched only while memberPrice is empty; updateMemberPrice stores it
            // and shows the popup, and later calls reuse the stored value.
            if (TextUtils.isEmpty(memberPrice)) {
                mPresenter.loadMemberPrice();
            } else {
                createLoginPopup(2);
                loginPopup.showAtLocation(search, Gravity.CENTER, 0, 0);
            }
        }
    }

    public void checkLogin() {
        // An empty AppConfig.blank shows the login popup; otherwise the loading dialog appears and
        // the member state is fetched, continuing in updateMemberState.
        if (TextUtils.isEmpty(AppConfig.blank)) {
            createLoginPopup(1);
            loginPopup.showAtLocation(search, Gravity.CENTER, 0, 0);
        } else {
            showLoading();
            presenter.loadMemberState();
        }
    }

    private void update(String memberInfo) {
        // The group id is stored under AppConfig.memberKey before it is checked; only "21" or
        // "22", compared case-insensitively, start the search, and any other value, empty
        // included, shows the membership popup.
        PrefsUtils.putString(this, AppConfig.memberKey, memberInfo);
        if ((!TextUtils.isEmpty(memberInfo) && memberInfo.equalsIgnoreCase("22")) || (!TextUtils.isEmpty(memberInfo) && memberInfo.equalsIgnoreCase("21"))) {
            startSearch();
        } else {
            if (loginPopup != null && loginPopup.isShowing())
                loginPopup.dismiss();
            createLoginPopup(2);
            loginPopup.showAtLocation(search, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void updateMemberPrice(PriceNewBean priceNewBean) {
        // The money string is parsed as a double and truncated toward zero, so "29.9" becomes
        // "29".
        memberPrice = (int) Double.parseDouble(priceNewBean.getData().getMoney()) + "";
        memberPriceTitle = priceNewBean.getData().getTitle();
        createLoginPopup(2);
        loginPopup.showAtLocation(search, Gravity.CENTER, 0, 0);
    }

    @Override
    public void updateUserInfo(MemberBean.Data data) {
        update(data.getGroupid());
    }

    @Override
    public void updateMemberState(MemberState.Data data) {
        // Level 1 dismisses the loading dialog and sets audioReady false, so checkMember shows the
        // membership popup; any other level sets it true and leads to startSearch, which leaves
        // the dialog up for onSearchFinished to close.
        if (data.getLevel() == 1) {
            hideLoading();
            AppConfig.audioReady = false;
        } else
            AppConfig.audioReady = true;
        checkMember();
    }

    @Override
    public void onRankItemClick(View view, int position) {
        // A ranking row's keyword is searched without dealWith and without being saved to history.
        keyword = paiHangList.get(position).getKeywd();
        checkLogin();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // searchHistory ignores positions past the stored history.
        searchHistory(position);
    }

    private void openContent() {
        Intent intent = null;
        // Rows of type 2 open a score; any other type opens an article page.
        if (contentList.get(clickPosition).getType() == 2) {
            Object object = contentList.get(clickPosition).getSecondData().getDeerjs();
            // Without deerjs the score opens in the dynamic graph detail page at
            // AppConfig.scorePageUrl followed by the id.
            if (object == null) {
                if (AppConfig.orientation == 1) {
                    intent = new Intent(SearchActivity.this, DynamicGraphDetailLandActvivity.class);
                } else {
                    intent = new Intent(SearchActivity.this, DynamicGraphDeteailActivity.class);
                }

                intent.putExtra("url", AppConfig.scorePageUrl + contentList.get(clickPosition).getSecondData().getId());
                intent.putExtra("id", contentList.get(clickPosition).getSecondData().getId());
                intent.putExtra("type", "dynamic");
                intent.putExtra("title", contentList.get(clickPosition).getSecondData().getSong_name());


            } else {
                // A present deerjs is cast to Double and truncated, so 3.0 becomes 3, and the
                // score opens in SelfDetailActivity instead.
                int deerjs = (int) (((Double) object).doubleValue());
                NavigationBarUtils.hideBottomNavigationBar(SearchActivity.this);
                intent = new Intent(SearchActivity.this, SelfDetailActivity.class);
                intent.putExtra("deerjs", deerjs);
                intent.putExtra("id", contentList.get(clickPosition).getSecondData().getId());
                intent.putExtra("title", contentList.get(clickPosition).getSecondData().getSong_name());
            }
        } else {
            if (AppConfig.orientation == 1) {
                intent = new Intent(SearchActivity.this, MineWebViewLandActvivity.class);
            } else {
                intent = new Intent(SearchActivity.this, MineWebViewActvivity.class);
            }

            // For an article with aid 123 the url is AppConfig.articlePageUrl followed by
            // 123-1.html.
            intent.putExtra("url", AppConfig.articlePageUrl + contentList.get(clickPosition).getAid() + "-1.html");
            DebugPrinter.print("################aid:" + contentList.get(clickPosition).getAid());
            intent.putExtra("id", contentList.get(clickPosition).getAid());
            intent.putExtra("type", "aid");
            intent.putExtra("title", contentList.get(clickPosition).getTitle());

        }
        startActivity(intent);
    }

    /**
     * A keyword of "0" is cleared before searching. Each new search resets the list and restarts
     * at page 1. The count reads 0 until updateContentList replaces it.
     */
    public void startSearch() {
        if (keyword.equalsIgnoreCase("0")) {
            keyword = "";
        }
        contentList.clear();
        contentPage = 1;
        // Writing the keyword back shows the shortened form and puts the cursor at its end.
        edit.setText(keyword);
        edit.setSelection(keyword.length());
        searchResult.setText("结果: 找到 “" + keyword + "” 相关内容 0 个");
        contentAdapter.setData(contentList, keyword);

        searchContain.setVisibility(View.VISIBLE);
        noSearchContain.setVisibility(View.INVISIBLE);
        // The answer arrives through updateContentList and onSearchFinished, which dismisses the
        // loading dialog shown by checkLogin.
        presenter.search("" + contentPage, keyword, sortType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button: the key is consumed when leaving the result pane, but from the
        // start pane the activity finishes and the key still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isNoSearchShowing()) {
                searchContain.setVisibility(View.INVISIBLE);
                noSearchContain.setVisibility(View.VISIBLE);
                historyList.clear();
                historyList.addAll(presenter.loadSearchHistory(SearchActivity.this));
                loadHistory();
                contentList.clear();
                contentAdapter.setData(contentList, "");
                edit.setText("");
                if (paiHangList.size() < 1) {
                    showLoading();
                    presenter.creatPaiHangData("" + paiHangPage);
                }
                return true;
            } else {
                SearchActivity.this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public String dealWith(String str) {
        // Removes one trailing suffix, checking the longer one first: "abc吉他谱" becomes "abc" and
        // "abc吉他" becomes "abc"; other text is returned unchanged.
        if (str.endsWith("吉他谱")) {
            str = str.substring(0, str.length() - 3);
        } else if (str.endsWith("吉他")) {
            str = str.substring(0, str.length() - 2);
        }
        return str;

    }

    /**
     * The start pane's visibility is the only marker of which pane is active; both back paths and
     * the ranking scroll listener depend on it.
     */
    public boolean isNoSearchShowing() {
        if (noSearchContain.getVisibility() == View.VISIBLE)
            return true;
        else
            return false;
    }

    public void hideLoading() {
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showLoading() {
        // Any existing dialog is dismissed first, so at most one loading dialog is referenced;
        // cancelling clears the field so that hideLoading does not dismiss it again.
        hideLoading();
        loadingDialog = LoadingDialog.createLoading(SearchActivity.this, getResources().getString(R.string.progress_content),
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        loadingDialog = null;
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a queued deferred search, closes the loading dialog and the login popup, and lets
        // the screen sleep again.
        handler.removeMessages(0);
        hideLoading();
        PopupWindow window = loginPopup;
        if (window != null && window.isShowing())
            loginPopup.dismiss();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A search that the handler deferred before resume is sent again here.
        if (pendingRefresh) {
            handler.sendEmptyMessage(0);
        }
        // Keeps the screen on while this activity is in front; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void updateContentList(List<ContentListBean.Content> list, int totalSize) {
        // The count shown is totalSize times AppConfig.pageSize: with totalSize 3 and a page size
        // of 10 it reads 30, and paging stays allowed until contentList holds 30 rows.
        searchResult.setText("结果: 找到 “" + keyword + "” 相关内容 " + totalSize * AppConfig.pageSize + " 个");

        // A product of 0 shows the no-content view.
        if (totalSize * AppConfig.pageSize == 0) {
            noContent.setVisibility(View.VISIBLE);
        } else {
            noContent.setVisibility(View.INVISIBLE);
        }
        if (!contentList.contains(list)) {
            // Rows are appended, so page 2 follows page 1; startSearch clears the list for each
            // new search.
            contentList.addAll(list);
            contentAdapter.setData(contentList, keyword);
            if (contentList.size() < (totalSize * AppConfig.pageSize)) {
                hasMoreContent = true;
            } else {
                hasMoreContent = false;
            }
        }

    }

    @Override
    public void onSearchFinished(int state) {
        // State -1 returns early and leaves the loading dialog and the loading flags as they were;
        // onSearchFailed reports -1 with a toast.
        if (state == -1)
            return;
        hideLoading();
        // REFRESH_MODE belongs to the ranking list; every other mode is treated as a result page.
        if (state == SearchActivityPersenter.REFRESH_MODE) {
            paiHangLoading = false;
            paiHangRefreshLayout.finishLoadMore();
        } else {
            contentLoading = false;
            contentRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void updateRankList(List<PaiHangBean.Content> list, String totalSize) {
        if (!paiHangList.contains(list)) {
            paiHangList.addAll(list);
            paiHangAdapter.setData(paiHangList);
            int pageSize = 0;
            try {
                // totalSize arrives as text; an unparsable value leaves pageSize at 0, so
                // hasMorePaiHang turns false and ranking paging stops.
                pageSize = Integer.parseInt(totalSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With totalSize "2" and a page size of 10, ranking pages keep loading until 20 rows
            // are held.
            if (paiHangList.size() < (pageSize * AppConfig.pageSize)) {
                hasMorePaiHang = true;
            } else {
                hasMorePaiHang = false;
            }
        }

    }

    @Override
    public void onSearchFailed(int state) {
        hideLoading();
        if (state == -1) {
            CustomToast.showToastWithIcon(SearchActivity.this, "网络开小差,请重新登录", R.mipmap.ic_launcher);
        } else {
            paiHangRefreshLayout.finishLoadMore();
            // Rolling back makes the next scroll ask for the same page again: a failed page 3
            // leaves contentPage at 2, and the next request raises it back to 3.
            if (state == SearchActivityPersenter.REFRESH_MODE) {
                paiHangLoading = false;
                if (paiHangPage != 1)
                    paiHangPage--;
            } else {
                contentLoading = false;
                if (contentPage != 1)
                    contentPage--;
            }
            // A failed result search with no rows loaded shows the no-content view.
            if (state == SearchActivityPersenter.LOAD_MORE_MODE) {
                if (contentList == null || contentList.size() <= 0)
                    noContent.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onLoginExpired() {
        // The emptied value is also written to preferences under AppConfig.netTokenKey, and
        // checkLogin shows the login popup until a later login sets it again.
        AppConfig.blank = "";
        PrefsUtils.putString(SearchActivity.this, AppConfig.netTokenKey, AppConfig.blank);
        createLoginPopup(1);
        loginPopup.showAtLocation(search, Gravity.CENTER, 0, 0);
    }
}

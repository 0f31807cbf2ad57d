/*
 * Feeds a RecyclerView laid out by FlexboxLayoutManager with score data. Row 0 of the notes list
 * is a header whose HeaderBean fills editable title and other fields. Every later row is a note or
 * part cell whose pixel size is computed on each bind. setData and setDifferData pass incoming
 * notes through NoteLayout.markParts and then NoteLayout.layoutLineFeeds before storing them, and
 * each note's isLineFeed flag becomes a forced wrap in the flex layout. Content binds size the
 * cell, hand the note to CustomNoteView, then re-inflate overlay layouts for number, fang, yyx and
 * threeState marks into containers emptied first because holders are reused. Taps and header edits
 * go out through one OnItemClickListener, which may be null.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.HeaderBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.ui.customview.CustomNoteView;
import com.zenmerix.dongjianpu.ui.customview.DiagonalLineStartView;
import com.zenmerix.dongjianpu.ui.customview.DiagonalLineView;

import app.config2.AppConfig;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.NoteLayout;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.TextMeasure;

import java.util.ArrayList;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Only position 0 gets VIEW_TYPE_HEADER, so notes.get(0) must carry a HeaderBean and is never
     * drawn as a note.
     */
    public static final int VIEW_TYPE_HEADER = 0;    // 头部 item
    public static final int VIEW_TYPE_CONTENT = 1;    // 内容 item
    /**
     * Any value other than 0 enables the header inputs; the constructor overwrites this default.
     */
    public int editMode = 1;// 0 时头部输入框不可编辑
    public Context context;
    /**
     * setData and setDifferData replace this list rather than mutating it; getNoteList hands out
     * this same list object.
     */
    public List<JpEditBean.Note> notes = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public FlexboxLayoutManager flexboxLayoutManager;
    /**
     * Scaled height of the last non-part note bound. Each content bind overwrites it, so
     * getNoteHeight reflects whichever cell was bound most recently, not a particular row.
     */
    public float noteHeight = 0;

    /**
     * editMode and the layout manager are stored as given; the notes list starts empty until
     * setData or setDifferData runs.
     */
    public NoteAdapter(Context context, FlexboxLayoutManager flexboxLayoutManager, int editMode) {
        this.context = context;
        this.editMode = editMode;
        this.flexboxLayoutManager = flexboxLayoutManager;
    }

    @Override
    public int getItemCount() {
        // The header counts as an item, so an empty list shows nothing and a list of n entries
        // shows the header plus n-1 cells.
        return notes.size();
    }

    // 作用:获取当前 item 的 viewType
    //👉 0：头部区域
    //👉 1：普通内容区域
    @Override
    public int getItemViewType(int position) {
        // 第一个位置返回 HEADER 类型
        if (position == 0) {
            return VIEW_TYPE_HEADER;//0
        }
        // 其他位置返回 CONTENT 类型
        return VIEW_TYPE_CONTENT;//1
    }


    // 返回乐谱数据
    public List<JpEditBean.Note> getNoteList() {
        // Returns the live list the adapter draws from, so changes made to it show only after a
        // notify call such as refreshItem.
        return notes;
    }
    public float getNoteHeight() {
        return noteHeight;
    }


    // 刷新某一项
    public void refreshItem(int position) {
        // Rebinds that one position, which recomputes the cell size and re-inflates its overlays.
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 如果是头部类型
        if (position == 0) {
            // Position 0 is always bound as header; this test must agree with getItemViewType, or
            // the holder cast would fail.
            bindHeaderHolder((HeaderRecycleViewHolder) holder, position);
        } else {
            // isLineFeed() == true 时在该项之前强制换行
            FlexboxLayoutManager.LayoutParams lp = (FlexboxLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // wrapBefore is set in both branches because the holder may have last shown a row with
            // a line feed; leaving it alone would keep a stale break.
            if (notes.get(position).isLineFeed()) {
                // setWrapBefore(true)：强制换行显示
                lp.setWrapBefore(true);
                // 重新设置参数保证生效
                holder.itemView.setLayoutParams(lp);
            } else {
                lp.setWrapBefore(false);// 不强制换行
                holder.itemView.setLayoutParams(lp);
            }
            // 控制是否可以被拉伸（grow）、是否可以被压缩（shrink）
            ViewGroup.LayoutParams itemLayoutManager = holder.itemView.getLayoutParams();
            // 确保 LayoutParams 属于 FlexboxLayoutManager
            if (itemLayoutManager instanceof FlexboxLayoutManager.LayoutParams) {
                // Grow 1 with shrink 0 lets cells stretch into leftover width on their flex line
                // but never be compressed below their own width when space runs short.
                FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) itemLayoutManager;
                // flexGrow：剩余空间如何分配
                flexboxLp.setFlexGrow(1f);
                // flexShrink：空间不足时如何压缩
                flexboxLp.setFlexShrink(0f);
            }
            // 绑定内容区 ViewHolder
            bindContentHolder((ContentRecycleViewHolder) holder, position);
        }
    }

    // 作用:根据不同类型创建不同 ViewHolder
    // RecyclerView 会根据 getItemViewType() 的返回值来调用这里
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
        // Any type other than VIEW_TYPE_HEADER gets a content holder. Passing the parent with
        // attachToRoot false gives the view matching layout params, and RecyclerView attaches the
        // view itself.
        if (itemViewType == VIEW_TYPE_HEADER) {
            //LayoutInflater：把 XML 布局文件加载成 View
            View headerView = LayoutInflater.from(context).inflate(R.layout.adapter_header, viewGroup, false);

            return new HeaderRecycleViewHolder(headerView);
        }
        View continueView = LayoutInflater.from(context).inflate(R.layout.adapter_note, viewGroup, false);
        return new ContentRecycleViewHolder(continueView);
    }


    // 处理数据后全部刷新
    public void setData(List<JpEditBean.Note> data) {
        // Full refresh: layoutLineFeeds works on markParts' output. The result replaces notes
        // before notifyDataSetChanged, so every rebind reads the prepared list.
        List<JpEditBean.Note> notesNew = NoteLayout.markParts(data);
        List<JpEditBean.Note> notesTemp = NoteLayout.layoutLineFeeds(context, notesNew);
        this.notes = notesTemp;
        notifyDataSetChanged();
    }

    // 处理数据后按差异刷新
    public void setDifferData(List<JpEditBean.Note> noteList) {
        // Same preparation as setData; the diff then compares the prepared new list against the
        // list shown before.
        List<JpEditBean.Note> notesTemp2 = NoteLayout.markParts(noteList);
        List<JpEditBean.Note> notesNew = NoteLayout.layoutLineFeeds(context, notesTemp2);
        // The old list is kept in a local because notes is swapped next, and the callback must
        // read both lists. Swapping before dispatch means getItemCount already reports the new
        // size when the updates reach the RecyclerView.
        List<JpEditBean.Note> oldNotes = notes; // 先保存旧数据
        notes = notesNew;
        DiffUtil.Callback callback = new DiffUtil.Callback() {

            // 旧列表大小
            @Override
            public int getOldListSize() {
                return oldNotes.size();
            }

            // 新列表大小
            @Override
            public int getNewListSize() {
                // Reads the field, which already holds the new list when calculateDiff runs.
                return notes.size();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                JpEditBean.Note oldCell = oldNotes.get(oldItemPosition);
                JpEditBean.Note newCell = notes.get(newItemPosition);
                // Note.equals is only asked for rows already matched, and areItemsTheSame matches
                // none, so every row counts as removed and reinserted.
                return oldCell.equals(newCell);
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return false;
            }
        };

        // 核心：更新Adapter
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener. Null silences every callback, since each callback checks
        // for null at event time rather than at bind time.
        this.onItemClickListener = listener;
    }


    /**
     * Holder for a note or part cell. noteAll is the box whose size is set on bind, and the other
     * four RelativeLayouts are overlay containers refilled on every bind.
     */
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_note_all)
        public RelativeLayout noteAll;

        @BindView(R.id.adapter_note_name)
        public CustomNoteView noteView;// 音符显示

        @BindView(R.id.adapter_note_home_all)
        public RelativeLayout homeAll; // 房线容器

        @BindView(R.id.adapter_note_yyx_all)
        public RelativeLayout yyxAll; // 延音线容器

        @BindView(R.id.adapter_note_sly_all)
        public RelativeLayout slyAll; // threeState 对应的线容器

        @BindView(R.id.adapter_note_num)
        public RelativeLayout numAll; // threeNumber 为 2 时的数字容器

        @BindView(R.id.adapter_note_pos)
        public TextView pos;

        public int defaultHeight;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding, before any bind runs. bindContentHolder changes height in
            // place on this same params object, and part cells restore this value.
            defaultHeight = noteAll.getLayoutParams().height;
        }
    }

    /**
     * Binds one cell in this order: fresh click listeners (replacing the reused holder's old
     * ones), then the cell size, then the note data and its overlays. The anonymous listeners
     * capture position as of this bind and report that index until the row is bound again.
     */
    private void bindContentHolder(ContentRecycleViewHolder holder, final int position) {
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // 点击事件
        holder.noteView.setNoteClickListener(new CustomNoteView.OnNoteClickListener() {

            @Override
            public void onNoteSoundClick() {
                DebugPrinter.print("33333333333333点击了音符1");
                // Sound clicks in the note view go to onNoteSymbolClick and appoggiatura clicks go
                // to onNoteTextClick; both pass noteView rather than the row's itemView.
                if (onItemClickListener != null) {
                    onItemClickListener.onNoteSymbolClick(holder.noteView, position);
                }
            }

            @Override
            public void onAppoggiaturaClick() {
                DebugPrinter.print("33333333333333333333点击了译音1");
                if (onItemClickListener != null) {
                    onItemClickListener.onNoteTextClick(holder.noteView, position);
                }
            }
        });

        JpEditBean.Note noteTemp = notes.get(position);

        // noteAll's own params object, changed in place below and applied once after both size
        // branches.
        ViewGroup.MarginLayoutParams flexboxLayoutManagerLp = (RecyclerView.LayoutParams) holder.noteAll.getLayoutParams();

        // 最终缩放倍率
        float scale = 1.0f;
        //👉 读取用户设置的字体大小（默认 2）
        if (AppConfig.scoreViewerActive) {
            // The preference is read only when AppConfig.scoreViewerActive is set. Otherwise, and for
            // codes outside 0 to 5, the scale stays 1.0. The default code 2 also gives 1.0.
            int fontCode = PrefsUtils.getInt2(context, "font_size", 2);

            // 根据字体等级决定缩放倍率
            switch (fontCode) {
                // Example: code 4 gives 1.5, so a note cell summed to 40dp of width ends up 60dp
                // wide.
                case 0:
                    scale = 0.8f;
                    break;
                case 1:
                    scale = 0.9f;
                    break;
                case 2:
                    scale = 1.0f;
                    break;
                case 3:
                    scale = 1.2f;
                    break;
                case 4:
                    scale = 1.5f;
                    break;
                case 5:
                    scale = 2.0f;
                    break;
            }
        }

        // 高度也会缩放
        float fontHeightScaled ;

        // part 节点
        if (noteTemp.isPart()) {

            // 默认宽度
            int moduleWidth = DisplayUtils.dpToPx(context, 25);
            //🎯 根据 part 文本决定宽度
            String partText = noteTemp.getPartText();
            // Part widths in priority order: a non-empty getPartTxt gives 35dp. Otherwise an empty
            // getPartText gives 10dp, and the listed texts give 10 to 30dp. Any other text keeps
            // the 25dp default.
            if (!TextUtils.isEmpty(noteTemp.getPartTxt())) {
                moduleWidth = DisplayUtils.dpToPx(context, 35);
            } else if (TextUtils.isEmpty(partText)) {
                moduleWidth = DisplayUtils.dpToPx(context, 10);
            } else if (partText.equals("xx")) {
                moduleWidth = DisplayUtils.dpToPx(context, 15);
            } else if (partText.equals("dxcxd")) {
                moduleWidth = DisplayUtils.dpToPx(context, 30);
            } else if (partText.equals("cxd")) {
                moduleWidth = DisplayUtils.dpToPx(context, 20);
            } else if (partText.equals("dxc")) {
                moduleWidth = DisplayUtils.dpToPx(context, 20);
            } else if (partText.equals("x")) {
                moduleWidth = DisplayUtils.dpToPx(context, 10);
            } else if (partText.equals("xc")) {
                moduleWidth = DisplayUtils.dpToPx(context, 15);
            } else if (partText.equals("cx")) {
                moduleWidth = DisplayUtils.dpToPx(context, 15);
            }
            //房号对应的宽度
            int fangWidth = 0;
            String xfzNum = noteTemp.getXfzNum();
            // Only xfzNum lengths 2, 3 and 4 add width (25, 35 and 45dp); any other length leaves
            // fangWidth at 0, so the part width alone decides. Example: part text cxd (20dp) with
            // a three-character xfzNum (35dp) gives 35dp.
            if (xfzNum.length() == 2) {
                fangWidth = DisplayUtils.dpToPx(context, 25);
            } else if (xfzNum.length() == 3) {
                fangWidth = DisplayUtils.dpToPx(context, 35);
            } else if (xfzNum.length() == 4) {
                fangWidth = DisplayUtils.dpToPx(context, 45);
            }
            //取房号和 part 中较大的宽度
            int maxWidth = fangWidth > moduleWidth ? fangWidth : moduleWidth;
            // Part cells ignore the font scale and leave noteHeight unchanged. Their height
            // returns to the holder default, undoing any height a previous note bind left on these
            // reused params.
            flexboxLayoutManagerLp.width = maxWidth;
            flexboxLayoutManagerLp.height = holder.defaultHeight;
            holder.pos.setVisibility(View.GONE);
            holder.pos.setText("" + noteTemp.getXjWidth());
        } else {
            holder.pos.setVisibility(View.GONE);
            boolean half = noteTemp.isShowHalf();// 是否需要“半拍”符号
            // Any positive getRightDian adds the same single 8dp step; more dots do not widen
            // further.
            int leftMinWidth = noteTemp.getRightDian() > 0 ? 1 : 0;// 是否有右侧附点
            int dieYinNumTemp = noteTemp.getRightLineCount();// 右侧线数量（1线、2线、3线）
            int textMinWidth;
            //根据 QQ 模式 → 设置音符最小宽度和高度
            if (!AppConfig.qqEnabled) {
                textMinWidth = DisplayUtils.dpToPx(context, 25);    // 基础宽度 25dp
                fontHeightScaled = DisplayUtils.dpToPx(context, 77); // 高度 77dp
            } else {
                //🎵 QQ 模式（更宽）
                textMinWidth = DisplayUtils.dpToPx(context, 35);    // 基础宽度 35dp
                fontHeightScaled = DisplayUtils.dpToPx(context, 110); // 高度 110dp
            }
            // =========================
            //🎵 半拍 → 增加宽度
            if (half) {
                textMinWidth += DisplayUtils.dpToPx(context, 5);
            }
            //🎵 附点 → 增加宽度
            if (leftMinWidth != 0) {
                textMinWidth += DisplayUtils.dpToPx(context, 8);
            }
            //🎵 一条线
            if (dieYinNumTemp == 1) {
                // Line counts 1, 2 and 3 add 10, 30 and 50dp respectively; 0 or any other count
                // adds nothing.
                textMinWidth += DisplayUtils.dpToPx(context, 10);
            }
            // =========================
            //🎵 判断文字是否是“多字”
            if (noteTemp.getText().length() > 1 ||
                    noteTemp.getText1().length() > 1 ||
                    noteTemp.getText2().length() > 1 ||
                    noteTemp.getText3().length() > 1) {
                // One extra 10dp covers the case where any of the four texts is longer than one
                // character; it is not added once per text.
                textMinWidth += DisplayUtils.dpToPx(context, 10);
            }
            //🎵 两条线（宽）
            if (dieYinNumTemp == 2) {
                textMinWidth += DisplayUtils.dpToPx(context, 30);
            }
            //🎵 三条线（更宽）
            if (dieYinNumTemp == 3) {
                textMinWidth += DisplayUtils.dpToPx(context, 50);
            }
            //🎵 装饰音宽度
            if (noteTemp.getAppoggiaturaBeans() != null) {
                // Each appoggiatura with non-empty text adds 10dp; empty entries and a null list
                // add nothing.
                for (int i = 0; i < noteTemp.getAppoggiaturaBeans().size(); i++) {
                    JpEditBean.Note.AppoggiaturaBean bean = noteTemp.getAppoggiaturaBeans().get(i);
                    if (!TextUtils.isEmpty(bean.getAppoggiaturaText())) {
                        textMinWidth += DisplayUtils.dpToPx(context, 10);
                    }
                }
            }
            // =========================
            // 每多一行文字，高度增加 25dp
            if (!TextUtils.isEmpty(noteTemp.getText1().trim())) {
                // Height grows only for text1 to text3, and trim makes a text of only spaces count
                // as empty. getText never adds height.
                fontHeightScaled += DisplayUtils.dpToPx(context, 25);
            }
            if (!TextUtils.isEmpty(noteTemp.getText2().trim())) {
                fontHeightScaled += DisplayUtils.dpToPx(context, 25);
            }
            if (!TextUtils.isEmpty(noteTemp.getText3().trim())) {
                fontHeightScaled += DisplayUtils.dpToPx(context, 25);
            }
            // The measurement only ever raises the width: the larger of the summed dp minimum and
            // TextMeasure's value at 50f is kept. This choice is made before scale is applied.
            float noteIndexWidth = TextMeasure.measureNoteWidth(noteTemp, 50f);// 测量音符所需宽度
            if (noteIndexWidth > textMinWidth) {
                textMinWidth = (int) noteIndexWidth;// 取较大的宽度
            }
            //🎵 设置最终View尺寸
            noteHeight = fontHeightScaled * scale;
            flexboxLayoutManagerLp.width = (int) (textMinWidth * scale);
            // The extra 20 is added in pixels after scaling, so it stays fixed across font sizes;
            // noteHeight keeps the value without it.
            flexboxLayoutManagerLp.height = (int) noteHeight + 20;
        }

        holder.noteAll.setLayoutParams(flexboxLayoutManagerLp);

        // 把 Note 数据设置给自定义视图，统一绘制
        holder.noteView.setData(noteTemp);
        // 清除复用布局，防止图层错乱
        holder.numAll.removeAllViews();
        // The overlay helpers inflate with attachToRoot true, which appends to these containers.
        // Emptying them first also ensures each helper's findViewById finds the copy it just
        // inflated, not one left over from a previous bind.
        holder.yyxAll.removeAllViews();
        holder.homeAll.removeAllViews();
        holder.slyAll.removeAllViews();

        // Each helper inflates nothing when its note field reports no mark, so the container stays
        // empty after the clear above.
        bindNumView(holder, noteTemp);
        bindFangState(holder, noteTemp, position);
        bindYyxState(holder, noteTemp);
        bindThreeState(holder, noteTemp);
    }

    // 根据 fangState（1~4）显示房线和房号
    private void bindFangState(ContentRecycleViewHolder holder, final JpEditBean.Note nameBeanTemp, int position) {
        int stateId = nameBeanTemp.getFangState();
        // 没有房状态，不绘制任何房线
        if (stateId == 0) {
            return;
        }
        // 显示房 UI 布局
        holder.homeAll.setVisibility(View.VISIBLE);
        // 加载房 UI 视图结构（3 条线 + 2 个房号文本）
        LayoutInflater.from(context).inflate(R.layout.adapter_first_home_edit, holder.homeAll, true);
        // These lookups search homeAll, which bindContentHolder has just emptied, so they find the
        // views of this inflation.
        View lineUp = holder.homeAll.findViewById(R.id.adapter_first_edit_home_sx1);
        View lineDown = holder.homeAll.findViewById(R.id.adapter_first_edit_home_hx1);
        View lineLeft = holder.homeAll.findViewById(R.id.adapter_first_edit_home_hx2);
        // 房号文字视图
        TextView fangNumText = holder.homeAll.findViewById(R.id.adapter_first_edit_home_txt);
        // 另一处房号文字视图
        TextView fangSymbolText = holder.homeAll.findViewById(R.id.adapter_first_edit_home_txt_note);

        // 点击房号 → 回调房号和位置
        fangNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both number texts report the same callback with the note's xfzNum and the bound
                // position, whichever text is visible.
                if (onItemClickListener != null) {
                    onItemClickListener.onFangClick(nameBeanTemp.getXfzNum(), position);
                }
            }
        });
        // 点击房号 → 回调房号和位置
        fangSymbolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onFangClick(nameBeanTemp.getXfzNum(), position);
                }
            }
        });
        // fangState 1 shows the up and left lines with xfzNum in fangNumText. 2 shows the down and
        // left lines with xfzNum in fangSymbolText. 3 shows the up and down lines with no number.
        // 4 shows all three lines with the number in fangNumText. Any other non-zero value leaves
        // the inflated views as the layout declares them.
        if (stateId == 1) {
            lineUp.setVisibility(View.VISIBLE);
            lineDown.setVisibility(View.INVISIBLE);
            lineLeft.setVisibility(View.VISIBLE);
            fangNumText.setVisibility(View.VISIBLE);
            // 设置房号文本
            fangNumText.setText(nameBeanTemp.getXfzNum());
            fangSymbolText.setVisibility(View.INVISIBLE);
        } else if (stateId == 2) {
            lineUp.setVisibility(View.INVISIBLE);
            lineDown.setVisibility(View.VISIBLE);
            lineLeft.setVisibility(View.VISIBLE);
            fangNumText.setVisibility(View.INVISIBLE);
            fangSymbolText.setVisibility(View.VISIBLE);
            // 设置房号文本
            fangSymbolText.setText(nameBeanTemp.getXfzNum());
        } else if (stateId == 3) {
            lineUp.setVisibility(View.VISIBLE);
            lineDown.setVisibility(View.VISIBLE);
            lineLeft.setVisibility(View.INVISIBLE);
            fangNumText.setVisibility(View.INVISIBLE);
            fangSymbolText.setVisibility(View.INVISIBLE);
        } else if (stateId == 4) {
            lineUp.setVisibility(View.VISIBLE);
            lineDown.setVisibility(View.VISIBLE);
            lineLeft.setVisibility(View.VISIBLE);
            fangNumText.setVisibility(View.VISIBLE);
            fangSymbolText.setVisibility(View.INVISIBLE);
            fangNumText.setText(nameBeanTemp.getXfzNum());
        }
    }

    // threeNumber 为 2 时加载数字布局
    private void bindNumView(ContentRecycleViewHolder holder, final JpEditBean.Note nameBeanTemp) {
        // Only threeNumber 2 inflates the number layout; any other value leaves numAll empty after
        // the clear in bindContentHolder.
        if (nameBeanTemp.getThreeNumber() == 2) {
            holder.numAll.setVisibility(View.VISIBLE);
            LayoutInflater.from(context).inflate(R.layout.adapter_first_yyx_num, holder.numAll, true);
        }
    }

    /**
     * yyxState must hold three dash-separated parts; fewer parts would throw when indexed below.
     * Example: 0-1-1 shows the center line and the start radian and keeps the end radian hidden.
     */
    private void bindYyxState(ContentRecycleViewHolder holder, final JpEditBean.Note nameBeanTemp) {
        // 获取当前音符的延音线状态，格式 "x-x-x"
        String yyxState = nameBeanTemp.getYyxState();
        // 状态为 0-0-0 → 没有延音线 → 直接返回，不画任何东西
        if (yyxState.equals("0-0-0")) {
            return;
        }
        // 显示“延音线容器”View
        holder.yyxAll.setVisibility(View.VISIBLE);
        // 加载延音线 UI 布局（XML）
        LayoutInflater.from(context).inflate(R.layout.adapter_first_yyx_edit, holder.yyxAll, true);
        // The same layout is inflated into slyAll by bindThreeState.
        View lineUpRadianView = holder.yyxAll.findViewById(R.id.adapter_first_edit_yyx_end);
        View lineDownRadianView = holder.yyxAll.findViewById(R.id.adapter_first_edit_yyx_start);
        View lineUpLineView = holder.yyxAll.findViewById(R.id.adapter_first_edit_yyx_end_line);
        View lineDownLineView= holder.yyxAll.findViewById(R.id.adapter_first_edit_yyx_start_line);
        View lineCenterView = holder.yyxAll.findViewById(R.id.adapter_first_edit_yyx_hx);
        // 先全部隐藏
        lineUpRadianView.setVisibility(View.GONE);
        lineUpLineView.setVisibility(View.GONE);
        lineDownRadianView.setVisibility(View.GONE);
        lineDownLineView.setVisibility(View.GONE);
        lineCenterView.setVisibility(View.GONE);
        // 把 "0-1-1" → 拆成 ["0", "1", "1"]
        String[] yyxStateTemp = yyxState.split("-");
        // ==============================
        //  开始控制延音线显示/隐藏
        // ==============================
        if (yyxStateTemp[0].equals("0")) {
            // 第一个是 0 → end 部分全部隐藏
            lineUpRadianView.setVisibility(View.GONE);
            lineUpLineView.setVisibility(View.GONE);
        } else {
            // 第一个包含 1 → 显示 end 斜线
            if (yyxStateTemp[0].contains("1")) {
                lineUpRadianView.setVisibility(View.VISIBLE);
                lineUpLineView.setVisibility(View.GONE);
            }
        }
        // 第二个位置：中间横线
        if (yyxStateTemp[1].equals("0")) {
            lineCenterView.setVisibility(View.GONE);
        } else if (yyxStateTemp[1].equals("1")) {
            lineCenterView.setVisibility(View.VISIBLE);
        }
        // 第三个位置：start 部分
        if (yyxStateTemp[2].equals("0")) {
            lineDownRadianView.setVisibility(View.GONE);
            lineDownLineView.setVisibility(View.GONE);
        } else {
            // 第三个是 1 → 显示 start 斜线
            if (yyxStateTemp[2].equals("1")) {
                lineDownRadianView.setVisibility(View.VISIBLE);
                lineDownLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same rules as bindYyxState to getThreeState, drawing into slyAll: three
     * dash-separated parts, and 0-0-0 inflates nothing. Example: 1-0-0 shows only the end radian.
     */
    private void bindThreeState(ContentRecycleViewHolder holder, final JpEditBean.Note nameBeanTemp) {
        // 获取当前音符的 threeState，格式 "x-x-x"
        String threeNum = nameBeanTemp.getThreeState();
        // 状态为 0-0-0 → 直接返回，不画任何东西
        if (threeNum.equals("0-0-0")) {
            return;
        }
        // 显示容器View
        holder.slyAll.setVisibility(View.VISIBLE);
        // 加载线的 UI 布局（XML）
        LayoutInflater.from(context).inflate(R.layout.adapter_first_yyx_edit, holder.slyAll, true);
        View lineUpRadianView = holder.slyAll.findViewById(R.id.adapter_first_edit_yyx_end);
        View lineDownRadianView = holder.slyAll.findViewById(R.id.adapter_first_edit_yyx_start);
        View lineUpLineView = holder.slyAll.findViewById(R.id.adapter_first_edit_yyx_end_line);
        View lineDownLineView= holder.slyAll.findViewById(R.id.adapter_first_edit_yyx_start_line);
        View lineCenterView = holder.slyAll.findViewById(R.id.adapter_first_edit_yyx_hx);
        // 先全部隐藏
        lineUpRadianView.setVisibility(View.GONE);
        lineUpLineView.setVisibility(View.GONE);
        lineDownRadianView.setVisibility(View.GONE);
        lineDownLineView.setVisibility(View.GONE);
        lineCenterView.setVisibility(View.GONE);
        // 把 "0-1-1" → 拆成 ["0", "1", "1"]
        String[] threeNumTemp = threeNum.split("-");
        // ==============================
        //  开始控制线的显示/隐藏
        // ==============================
        if (threeNumTemp[0].equals("0")) {
            // 第一个是 0 → end 部分全部隐藏
            lineUpRadianView.setVisibility(View.GONE);
            lineUpLineView.setVisibility(View.GONE);
        } else {
            // 第一个包含 1 → 显示 end 斜线
            if (threeNumTemp[0].contains("1")) {
                lineUpRadianView.setVisibility(View.VISIBLE);
                lineUpLineView.setVisibility(View.GONE);
            }
        }
        // 第二个位置：中间横线
        if (threeNumTemp[1].equals("0")) {
            lineCenterView.setVisibility(View.GONE);
        } else if (threeNumTemp[1].equals("1")) {
            lineCenterView.setVisibility(View.VISIBLE);
        }
        // 第三个位置：start 部分
        if (threeNumTemp[2].equals("0")) {
            lineDownRadianView.setVisibility(View.GONE);
            lineDownLineView.setVisibility(View.GONE);
        } else {
            // 第三个是 1 → 显示 start 斜线
            if (threeNumTemp[2].equals("1")) {
                lineDownRadianView.setVisibility(View.VISIBLE);
                lineDownLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header holder. The four TextWatcher fields keep the watcher added by the last bind so that
     * the next bind can remove it.
     */
    public class HeaderRecycleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_header_title)
        public EditText title;

        @BindView(R.id.adapter_header_singer)
        public EditText singer;

        @BindView(R.id.adapter_header_zq)
        public EditText zq;

        @BindView(R.id.adapter_header_zc)
        public EditText zc;

        @BindView(R.id.adapter_header_jz_all_qz)
        public TextView jzAllQz;
        @BindView(R.id.adapter_header_jz_all)
        public LinearLayout jzAll;

        @BindView(R.id.adapter_header_jz1)
        public TextView jz1;

        @BindView(R.id.adapter_header_jz2)
        public TextView jz2;

        @BindView(R.id.adapter_header_xd_qz)
        public TextView xdQz;

        @BindView(R.id.adapter_header_xd)
        public TextView xd;

        @BindView(R.id.adapter_header_ds_qz)
        public TextView dsQz;

        @BindView(R.id.adapter_header_ds)
        public TextView ds;

        @BindView(R.id.adapter_header_speed)
        public TextView speed;
        @BindView(R.id.adapter_header_speed_qz)
        public TextView speedQz;

        public TextWatcher titleWatcher;
        public TextWatcher zqWatcher;
        public TextWatcher zcWatcher;
        public TextWatcher singerWatcher;

        public HeaderRecycleViewHolder(View itemView) {
            super(itemView);
            //ButterKnife 绑定所有带注解的控件
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Binds the header from notes.get(position).getHeaderBean(). Each value view and its paired
     * label get listeners routing to the same callback, so a tap on either one behaves alike.
     */
    private void bindHeaderHolder(HeaderRecycleViewHolder holder, final int position) {
        holder.jzAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onJzClick();
                }
            }
        });
        holder.jzAllQz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onJzClick();
                }
            }
        });

        holder.ds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDsClick();
                }
            }
        });
        holder.dsQz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDsClick();
                }
            }
        });
        holder.xd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onXdClick();
                }
            }
        });
        holder.xdQz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onXdClick();
                }
            }
        });
        //点击了速度
        holder.speedQz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSpeedClick();
                }
            }
        });
        holder.speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSpeedClick();
                }
            }
        });

        // The EditText survives rebinding, so the previous watcher is removed before a new one is
        // added. Without the remove, each rebind would stack another watcher, and one edit would
        // fire the callback several times.
        holder.title.removeTextChangedListener(holder.titleWatcher);
        holder.titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onItemClickListener != null) {
                    onItemClickListener.updateTitle(s.toString());
                }
            }
        };
        holder.title.addTextChangedListener(holder.titleWatcher);

        holder.zq.removeTextChangedListener(holder.zqWatcher);
        holder.zqWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onItemClickListener != null) {
                    onItemClickListener.updateZq(s.toString());
                }
            }
        };
        holder.zq.addTextChangedListener(holder.zqWatcher);
        holder.zc.removeTextChangedListener(holder.zcWatcher);
        holder.zcWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onItemClickListener != null) {
                    onItemClickListener.updateZc(s.toString());
                }
            }
        };
        holder.zc.addTextChangedListener(holder.zcWatcher);


        holder.singer.removeTextChangedListener(holder.singerWatcher);
        holder.singerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onItemClickListener != null) {
                    onItemClickListener.updateSinger(s.toString());
                }
            }
        };
        holder.singer.addTextChangedListener(holder.singerWatcher);


        // The watchers are already attached, so the setText calls below fire updateTitle,
        // updateSinger, updateZq and updateZc with the stored header values on every bind.
        HeaderBean headerBean = notes.get(position).getHeaderBean();

        String speed = headerBean.getSpeed();
        // A null or empty speed is shown as 72.
        if (TextUtils.isEmpty(speed)) {
            holder.speed.setText("72");
        } else {
            holder.speed.setText(speed);
        }
        holder.title.setText(headerBean.getTitle());
        holder.singer.setText(headerBean.getSinger());
        holder.zq.setText(headerBean.getZq());
        holder.zc.setText(headerBean.getZc());
        // Key texts get a 1= prefix unless they already contain =: G becomes 1=G, while 1=G is
        // shown unchanged. ds shows getYd and xd shows getXd.
        if (headerBean.getYd().contains("=")) {
            holder.ds.setText(headerBean.getYd());
        } else {
            holder.ds.setText("1=" + headerBean.getYd());
        }

        if (headerBean.getXd().contains("=")) {
            holder.xd.setText(headerBean.getXd());
        } else {
            holder.xd.setText("1=" + headerBean.getXd());
        }

        holder.jz1.setText(headerBean.getJz1());
        holder.jz2.setText(headerBean.getJz2());

        // Both branches set the state because holders are reused. Only editMode 0 locks the four
        // EditTexts, and the clickable TextViews stay active either way.
        if (editMode == 0) {
            holder.title.setEnabled(false);
            holder.zq.setEnabled(false);
            holder.zc.setEnabled(false);
            holder.singer.setEnabled(false);
        } else {
            holder.title.setEnabled(true);
            holder.zq.setEnabled(true);
            holder.zc.setEnabled(true);
            holder.singer.setEnabled(true);
        }
    }

    /**
     * Receives every tap and header edit. Each call is made only while a listener is set, and
     * position arguments are the row index at bind time, with the header at 0.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onNoteTextClick(View v, int position);

        void onNoteSymbolClick(View v, int position);

        void onSpeedClick();

        void onJzClick();

        void onDsClick();

        void onXdClick();

        /**
         * Gets the note's xfzNum text and the row position from either number text in the fang
         * overlay.
         */
        void onFangClick(String text, int position);

        void updateTitle(String text);

        void updateZc(String text);

        void updateZq(String text);

        void updateSinger(String text);

    }
}

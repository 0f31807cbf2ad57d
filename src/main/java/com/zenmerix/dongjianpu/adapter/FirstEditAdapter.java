/*
 * Shows one score in a RecyclerView. Item 0 is an editable header, and every later item is a note
 * cell or a part cell built from a JpEditBean.Note. onCreateViewHolder picks a layout by
 * getItemViewType. onBindViewHolder sends the header row to bindHeader and all other rows to
 * bindContent, which sizes the cell, empties its containers and re-inflates each decoration layer
 * through the bind helpers. The notes list is shared state that every bind reads, and setData or
 * setDifferData replace it. User actions leave the adapter only through OnItemClickListener, which
 * may be null.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.HeaderBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.ui.customview.DiagonalLineStartView;
import com.zenmerix.dongjianpu.ui.customview.DiagonalLineView;

import app.prirarix.util.DisplayUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class FirstEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;
    /**
     * A value of 0 makes the header's four text fields read-only in bindHeader. Any other value
     * enables them.
     */
    public int editMode = 0;
    /**
     * Index 0 is the header row: bindHeader reads its getHeaderBean(), and getItemCount counts it.
     * A list of n entries therefore shows n-1 note or part cells.
     */
    public List<JpEditBean.Note> notes = new ArrayList<>();
    /**
     * Optional. Each callback is skipped while this is null.
     */
    public OnItemClickListener onItemClickListener;
    public AsyncListDiffer differ;
    public Context context;

    /**
     * context is used for every layout inflation and dp conversion in the bind methods.
     */
    public FirstEditAdapter(Context context, int editMode) {
        this.context = context;
        this.editMode = editMode;
    }

    /**
     * Draws a single appoggiatura layer into appoggiaturaAll from the bean's appoggiatura text,
     * dots and half flag. Null or empty text hides the whole layer.
     */
    private void bindAppoggiatura(ContentRecycleViewHolder holder, final JpEditBean.Note bean) {
        // Reset first, because a recycled holder may still show the half marker from its previous
        // note.
        holder.appoggiaturaLeft.setVisibility(View.GONE);
        if (TextUtils.isEmpty(bean.getAppoggiaturaText())) {
            holder.appoggiaturaAll.setVisibility(View.GONE);
        } else {
            holder.appoggiaturaAll.setVisibility(View.VISIBLE);
            // attachToRoot is true, so each bind appends a new copy. bindContent empties
            // appoggiaturaAll beforehand so that only one copy remains.
            View appoggiaturaView = LayoutInflater.from(context).inflate(R.layout.adapter_first_appoggiatura_edit, holder.appoggiaturaAll, true);
            ImageView top1 = appoggiaturaView.findViewById(R.id.adapter_first_edit_appoggiatura_top1);
            ImageView top2 = appoggiaturaView.findViewById(R.id.adapter_first_edit_appoggiatura_top2);
            ImageView top3 = appoggiaturaView.findViewById(R.id.adapter_first_edit_appoggiatura_top3);
            ImageView top4 = appoggiaturaView.findViewById(R.id.adapter_first_edit_appoggiatura_top4);
            ImageView bottom1 = appoggiaturaView.findViewById(R.id.adapter_first_edit_appoggiatura_bottom1);
            ImageView bottom2 = appoggiaturaView.findViewById(R.id.adapter_first_edit_appoggiatura_bottom2);
            ImageView bottom3 = appoggiaturaView.findViewById(R.id.adapter_first_edit_appoggiatura_bottom3);
            ImageView bottom4 = appoggiaturaView.findViewById(R.id.adapter_first_edit_appoggiatura_bottom4);
            TextView content = appoggiaturaView.findViewById(R.id.adapter_first_edit_appoggiatura_content);
            /**
             * 设置值
             */
            content.setText(bean.getAppoggiaturaText());
            if (bean.isAppoggiaturaShowHalf()) {
                holder.appoggiaturaLeft.setVisibility(View.VISIBLE);
            } else {
                holder.appoggiaturaLeft.setVisibility(View.GONE);
            }
            setAppoggiaturaBottomDots(bean.getAppoggiaturaBottom(), bottom1, bottom2, bottom3, bottom4);
            setAppoggiaturaTopDots(bean.getAppoggiaturaTop(), top1, top2, top3, top4);
            content.setSelected(bean.isAppoggiaturaSelected());
        }
    }

    /**
     * fangState picks one of three line arrangements inside homeAll: 1 shows sx1, hx2 and the
     * text; 2 shows hx1 and hx2; 3 shows sx1 and hx1. A value of 0 returns before inflating. Any
     * value other than 0 to 3 inflates the layout and keeps its default visibilities.
     */
    private void bindHome(ContentRecycleViewHolder holder, final JpEditBean.Note bean) {
        int fangState = bean.getFangState();
        // Returning here leaves homeAll's visibility as an earlier bind set it, and leaves it with
        // no children because bindContent cleared them.
        if (fangState == 0) {
            return;
        }
        holder.homeAll.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_first_home_edit, holder.homeAll, true);
        View sx1 = view.findViewById(R.id.adapter_first_edit_home_sx1);
        View hx1 = view.findViewById(R.id.adapter_first_edit_home_hx1);
        View hx2 = view.findViewById(R.id.adapter_first_edit_home_hx2);
        TextView txt = view.findViewById(R.id.adapter_first_edit_home_txt);
        if (fangState == 1) {
            sx1.setVisibility(View.VISIBLE);
            hx1.setVisibility(View.INVISIBLE);
            hx2.setVisibility(View.VISIBLE);
            txt.setVisibility(View.VISIBLE);
        } else if (fangState == 2) {
            sx1.setVisibility(View.INVISIBLE);
            hx1.setVisibility(View.VISIBLE);
            hx2.setVisibility(View.VISIBLE);
            txt.setVisibility(View.INVISIBLE);
        } else if (fangState == 3) {
            sx1.setVisibility(View.VISIBLE);
            hx1.setVisibility(View.VISIBLE);
            hx2.setVisibility(View.INVISIBLE);
            txt.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Inflates the main note into noteYfAll and sets its text, line text and dot counts. From the
     * same bean it drives the holder-level right dot, half marker and right dash views.
     */
    private void bindNote(ContentRecycleViewHolder holder, JpEditBean.Note bean) {
        View view2 = LayoutInflater.from(context).inflate(R.layout.adapter_first_note_edit, holder.noteYfAll, true);
        ImageView top1 = view2.findViewById(R.id.adapter_first_edit_top1);
        ImageView top2 = view2.findViewById(R.id.adapter_first_edit_top2);
        ImageView top3 = view2.findViewById(R.id.adapter_first_edit_top3);
        ImageView top4 = view2.findViewById(R.id.adapter_first_edit_top4);
        ImageView bottom1 = view2.findViewById(R.id.adapter_first_edit_bottom1);
        ImageView bottom2 = view2.findViewById(R.id.adapter_first_edit_bottom2);
        ImageView bottom3 = view2.findViewById(R.id.adapter_first_edit_bottom3);
        ImageView bottom4 = view2.findViewById(R.id.adapter_first_edit_bottom4);
        TextView content = view2.findViewById(R.id.adapter_first_edit_content);
        TextView text = view2.findViewById(R.id.adapter_first_edit_text);

        setTopDots(bean.getTopDian(), top1, top2, top3, top4);
        setBottomDots(bean.getBottomDian(), bottom1, bottom2, bottom3, bottom4);

        text.setText(bean.getText());
        content.setText(bean.getLineText());
        content.setSelected(bean.isSelected());
        // Any nonzero right-dot count shows the one dot image. The count itself is not drawn.
        if (bean.getRightDian() == 0) {
            holder.right.setVisibility(View.GONE);
        } else {
            holder.right.setVisibility(View.VISIBLE);
        }
        if (bean.isShowHalf()) {
            holder.left.setVisibility(View.VISIBLE);
        } else {
            holder.left.setVisibility(View.GONE);
        }
        // Counts 1 to 3 map to that many dash characters. A count above 3 shows rightLine with
        // whatever text it held before.
        if (bean.getRightLineCount() == 0) {
            holder.rightLine.setVisibility(View.GONE);
        } else {
            holder.rightLine.setVisibility(View.VISIBLE);
            if (bean.getRightLineCount() == 1) {
                holder.rightLine.setText("一");
            } else if (bean.getRightLineCount() == 2) {
                holder.rightLine.setText("一一");
            } else if (bean.getRightLineCount() == 3) {
                holder.rightLine.setText("一一一");
            }
        }
        holder.right.setSelected(bean.isRightFloatSelected());
        holder.rightLine.setSelected(bean.isRightLineSelected());
    }

    /**
     * Chooses which part marks to show from partText. Null, empty and "x" show only xx; "xx" adds
     * dx; "xc" adds xc; "cx" shows dx and xc; "dxc" shows dM1, xx and xc; "cxd" shows cM1, dx and
     * xc; "dxcxd" shows all five. Any other string keeps the inflated layout's defaults.
     */
    private void bindPart(ContentRecycleViewHolder holder, final JpEditBean.Note bean) {

        String partText = bean.getPartText();
        // partAll's selected state follows the bean's isSelected, the same flag that bindNote
        // applies to the note's line text.
        holder.partAll.setSelected(bean.isSelected());
        View view3 = LayoutInflater.from(context).inflate(R.layout.adapter_first_part_edit, holder.partAll, true);
        TextView dM1 = view3.findViewById(R.id.adapter_first_edit_part_m1);
        TextView cM1 = view3.findViewById(R.id.adapter_first_edit_part_m2);
        View xx = view3.findViewById(R.id.adapter_first_edit_part_x1);
        View dx = view3.findViewById(R.id.adapter_first_edit_part_x2);
        View xc = view3.findViewById(R.id.adapter_first_edit_part_c1);
        if (TextUtils.isEmpty(partText)) {
            dM1.setVisibility(View.GONE);
            cM1.setVisibility(View.GONE);
            xx.setVisibility(View.VISIBLE);
            dx.setVisibility(View.GONE);
            xc.setVisibility(View.GONE);
        } else if (partText.equals("xx")) {
            dM1.setVisibility(View.GONE);
            cM1.setVisibility(View.GONE);
            xx.setVisibility(View.VISIBLE);
            dx.setVisibility(View.VISIBLE);
            xc.setVisibility(View.GONE);
        } else if (partText.equals("xc")) {
            dM1.setVisibility(View.GONE);
            cM1.setVisibility(View.GONE);
            xx.setVisibility(View.VISIBLE);
            dx.setVisibility(View.GONE);
            xc.setVisibility(View.VISIBLE);
        } else if (partText.equals("cx")) {
            dM1.setVisibility(View.GONE);
            cM1.setVisibility(View.GONE);
            xx.setVisibility(View.GONE);
            dx.setVisibility(View.VISIBLE);
            xc.setVisibility(View.VISIBLE);
        } else if (partText.equals("dxc")) {
            dM1.setVisibility(View.VISIBLE);
            cM1.setVisibility(View.GONE);
            xx.setVisibility(View.VISIBLE);
            dx.setVisibility(View.GONE);
            xc.setVisibility(View.VISIBLE);
        } else if (partText.equals("cxd")) {
            dM1.setVisibility(View.GONE);
            cM1.setVisibility(View.VISIBLE);
            xx.setVisibility(View.GONE);
            dx.setVisibility(View.VISIBLE);
            xc.setVisibility(View.VISIBLE);
        } else if (partText.equals("dxcxd")) {
            dM1.setVisibility(View.VISIBLE);
            cM1.setVisibility(View.VISIBLE);
            xx.setVisibility(View.VISIBLE);
            dx.setVisibility(View.VISIBLE);
            xc.setVisibility(View.VISIBLE);
        } else if (partText.equals("x")) {
            dM1.setVisibility(View.GONE);
            cM1.setVisibility(View.GONE);
            xx.setVisibility(View.VISIBLE);
            dx.setVisibility(View.GONE);
            xc.setVisibility(View.GONE);
        }
    }

    /**
     * For getUnderLine() = n, shows the first n of the four underline views. A value of 0, or any
     * value outside 1 to 4, leaves all four INVISIBLE, which still keeps their space in the
     * layout.
     */
    private void bindUnder(ContentRecycleViewHolder holder, JpEditBean.Note bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_first_under_edit, holder.underAll, true);
        View under1 = view.findViewById(R.id.adapter_first_edit_under1);
        View under2 = view.findViewById(R.id.adapter_first_edit_under2);
        View under3 = view.findViewById(R.id.adapter_first_edit_under3);
        View under4 = view.findViewById(R.id.adapter_first_edit_under4);
        under1.setVisibility(View.INVISIBLE);
        under2.setVisibility(View.INVISIBLE);
        under3.setVisibility(View.INVISIBLE);
        under4.setVisibility(View.INVISIBLE);
        int i = bean.getUnderLine();
        if (i == 1) {
            under1.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            under1.setVisibility(View.VISIBLE);
            under2.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            under1.setVisibility(View.VISIBLE);
            under2.setVisibility(View.VISIBLE);
            under3.setVisibility(View.VISIBLE);
        } else if (i == 4) {
            under1.setVisibility(View.VISIBLE);
            under2.setVisibility(View.VISIBLE);
            under3.setVisibility(View.VISIBLE);
            under4.setVisibility(View.VISIBLE);
        }

    }

    /**
     * yyxState holds three dash-separated flags in the order end, hx, start, each "0" or "1". For
     * example, "1-0-1" shows end and end_line, hides hx, and shows start and start_line. "0-0-0"
     * returns before inflating. A string with fewer than three parts throws at the indexing below,
     * and a null state throws at equals.
     */
    private void bindYyx(ContentRecycleViewHolder holder, final JpEditBean.Note bean) {
        String yyxState = bean.getYyxState();
        if (yyxState.equals("0-0-0")) {
            return;
        }
        holder.yyxAll.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_first_yyx_edit, holder.yyxAll, true);
        DiagonalLineView end = view.findViewById(R.id.adapter_first_edit_yyx_end);
        DiagonalLineStartView start = view.findViewById(R.id.adapter_first_edit_yyx_start);
        View end_line = view.findViewById(R.id.adapter_first_edit_yyx_end_line);
        View start_line = view.findViewById(R.id.adapter_first_edit_yyx_start_line);
        View hx = view.findViewById(R.id.adapter_first_edit_yyx_hx);
        // Everything starts hidden, so a flag other than "0" or "1" leaves its views hidden.
        end.setVisibility(View.INVISIBLE);
        end_line.setVisibility(View.INVISIBLE);
        start.setVisibility(View.INVISIBLE);
        start_line.setVisibility(View.INVISIBLE);
        hx.setVisibility(View.GONE);
        String[] ss = yyxState.split("-");
        if (ss[0].equals("0")) {
            end.setVisibility(View.INVISIBLE);
            end_line.setVisibility(View.INVISIBLE);
        } else if (ss[0].equals("1")) {
            end.setVisibility(View.VISIBLE);
            end_line.setVisibility(View.VISIBLE);
        }
        if (ss[1].equals("0")) {
            hx.setVisibility(View.GONE);
        } else if (ss[1].equals("1")) {
            hx.setVisibility(View.VISIBLE);
        }
        if (ss[2].equals("0")) {
            start.setVisibility(View.INVISIBLE);
            start_line.setVisibility(View.INVISIBLE);
        } else if (ss[2].equals("1")) {
            start.setVisibility(View.VISIBLE);
            start_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the click and text callbacks for the header row, then fills the row from
     * notes.get(position).getHeaderBean() and sets whether the text fields can be edited.
     */
    private void bindHeader(HeaderRecycleViewHolder holder, final int position) {
        // jzAll/jzAllQz, ds/dsQz, xd/xdQz and speed/speedQz are label-and-value pairs, and both
        // views of a pair report the same callback.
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

        // 作品题目
        holder.title.removeTextChangedListener(holder.titleWatcher);
        // The holder's previous watcher was removed just above. Without that removal, each rebind
        // would add another watcher, and a single edit would call updateTitle several times.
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
        // The watcher is attached before the setText calls below, so filling the field from the
        // header bean also fires updateTitle with the stored value. The same holds for zq, zc and
        // singer.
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
        // 演唱者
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


        // This is always index 0, because onBindViewHolder calls bindHeader only for TYPE_HEADER,
        // which getItemViewType returns only at position 0.
        JpEditBean.Note bean = notes.get(position);
        HeaderBean headerBean = bean.getHeaderBean();
        String speed = headerBean.getSpeed();
        // A null, empty or "0" speed displays "72". The header bean itself is not changed.
        if (TextUtils.isEmpty(speed) || speed.equals("0")) {
            holder.speed.setText("72");
        } else {
            holder.speed.setText(speed);
        }
        holder.title.setText(headerBean.getTitle());
        holder.singer.setText(headerBean.getSinger());
        holder.zq.setText(headerBean.getZq());
        holder.zc.setText(headerBean.getZc());
        // ds shows the bean's getYd() and xd shows its getXd(), each prefixed with "1=" for
        // display only.
        holder.ds.setText("1=" + headerBean.getYd());
        holder.xd.setText("1=" + headerBean.getXd());
        holder.jz1.setText(headerBean.getJz1());
        holder.jz2.setText(headerBean.getJz2());

        // Only the four EditTexts follow editMode. The click targets above stay active in both
        // modes.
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

    @Override
    public int getItemCount() {
        // Includes the header entry at index 0.
        return notes.size();
    }

    /**
     * Returns the live list, not a copy. After changing it, call a notify method such as
     * refreshItem to update the screen.
     */
    public List<JpEditBean.Note> getNotes() {
        return notes;
    }

    /**
     * Binds one note or part cell. It installs the click handlers, computes the cell width from
     * the bean, empties every decoration container, and redraws the layers in order.
     */
    public void bindContent(ContentRecycleViewHolder holder, final int position) {

        // 整个音符的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time value captured by this handler. An insert or removal
                // that is not followed by a rebind leaves it stale.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // 装饰音的点击事件
        holder.appoggiaturaAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onAppoggiaturaClick(v, position);
                }
            }
        });

        final JpEditBean.Note bean = notes.get(position);
        // 计算宽度
        final ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.all.getLayoutParams();
        // Width rule in dp: a part is fixed at 20. A note starts at 20 and adds 5 for the half
        // marker, 5 for each appoggiatura plus 5 more if that one shows half, 5 for a right dot,
        // and 10, 20 or 40 for 1, 2 or 3 right dashes. For example, a half marker, one half
        // appoggiatura, a right dot and 2 dashes give 20+5+5+5+5+20 = 60 dp.
        if (bean.isPart()) {
            layoutParams.width = DisplayUtils.dp2px(context, 20);
        } else {
            boolean isShowHalf = bean.isShowHalf();
            boolean hasRightDot = bean.getRightDian() > 0 ? true : false;
            int rightLineCount = bean.getRightLineCount();
            int width = DisplayUtils.dp2px(context, 20);
            if (isShowHalf) {
                width += DisplayUtils.dp2px(context, 5);
            }
            // The width counts every entry in getAppoggiaturaBeans, while bindAppoggiatura draws
            // only the bean's single set of appoggiatura fields.
            for (int i = 0; i < bean.getAppoggiaturaBeans().size(); i++) {
                width += DisplayUtils.dp2px(context, 5);
                JpEditBean.Note.AppoggiaturaBean appoggiaturaBean = bean.getAppoggiaturaBeans().get(i);
                if (appoggiaturaBean.isAppoggiaturaShowHalf()) {
                    width += DisplayUtils.dp2px(context, 5);
                }
            }
            if (hasRightDot) {
                width = width + DisplayUtils.dp2px(context, 5);
            }
            if (rightLineCount == 1) {
                width = width + DisplayUtils.dp2px(context, 10);
            }
            if (rightLineCount == 2) {
                width = width + DisplayUtils.dp2px(context, 20);
            }
            if (rightLineCount == 3) {
                // Three dashes add 40 dp rather than 30, so the steps between dash counts are
                // uneven.
                width = width + DisplayUtils.dp2px(context, 40);
            }
            layoutParams.width = width;
        }
        // setLayoutParams applies the computed width and requests a layout. The cast above holds
        // only while all is the root view placed in the RecyclerView.
        holder.all.setLayoutParams(layoutParams);

        // 清空所有子view
        holder.underAll.removeAllViews();
        // Every container is emptied because each bind helper inflates with attachToRoot true.
        // Otherwise, new layers would stack on top of views left over from the recycled holder's
        // previous note.
        holder.partAll.removeAllViews();
        holder.yyxAll.removeAllViews();
        holder.appoggiaturaAll.removeAllViews();
        holder.homeAll.removeAllViews();
        holder.noteYfAll.removeAllViews();


        // Notes and parts share the home and tie layers. Notes also draw the underline, note body
        // and appoggiatura, while parts draw only the part marks.
        if (!bean.isPart()) {
            holder.partAll.setVisibility(View.GONE);
            holder.noteAll.setVisibility(View.VISIBLE);

            // 绘制音符的细节
            // 绘制下划线
            bindUnder(holder, bean);
            // 绘制主体音符
            bindNote(holder, bean);
            // 绘制装饰音
            bindAppoggiatura(holder, bean);
            bindHome(holder, bean);
            // 绘制延音线
            bindYyx(holder, bean);
        } else {
            holder.noteAll.setVisibility(View.GONE);
            holder.partAll.setVisibility(View.VISIBLE);
            // 绘制部分的细节
            bindPart(holder, bean);
            bindHome(holder, bean);
            // 绘制延音线
            bindYyx(holder, bean);
        }

    }

    /**
     * 局部刷新指定position
     *
     * @param position
     */
    public void refreshItem(int position) {
        // Rebinds only that cell through onBindViewHolder, which reads the current notes entry.
        notifyItemChanged(position);
    }

    /**
     * For bottom = n, shows the first n of the four appoggiatura dots below. For example, 2 shows
     * bottom1 and bottom2. Values outside 1 to 4 leave all four INVISIBLE.
     */
    public void setAppoggiaturaBottomDots(int bottom, ImageView bottom1, ImageView bottom2, ImageView bottom3, ImageView bottom4) {
        bottom1.setVisibility(View.INVISIBLE);
        bottom2.setVisibility(View.INVISIBLE);
        bottom3.setVisibility(View.INVISIBLE);
        bottom4.setVisibility(View.INVISIBLE);
        if (bottom == 1) {
            bottom1.setVisibility(View.VISIBLE);
        } else if (bottom == 2) {
            bottom1.setVisibility(View.VISIBLE);
            bottom2.setVisibility(View.VISIBLE);

        } else if (bottom == 3) {
            bottom1.setVisibility(View.VISIBLE);
            bottom2.setVisibility(View.VISIBLE);
            bottom3.setVisibility(View.VISIBLE);

        } else if (bottom == 4) {
            bottom1.setVisibility(View.VISIBLE);
            bottom2.setVisibility(View.VISIBLE);
            bottom3.setVisibility(View.VISIBLE);
            bottom4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same first-n-of-four rule as setAppoggiaturaBottomDots, for the dots above the
     * appoggiatura.
     */
    public void setAppoggiaturaTopDots(int appoggiaturaTop, ImageView top1, ImageView top2, ImageView top3, ImageView top4) {
        top1.setVisibility(View.INVISIBLE);
        top2.setVisibility(View.INVISIBLE);
        top3.setVisibility(View.INVISIBLE);
        top4.setVisibility(View.INVISIBLE);
        if (appoggiaturaTop == 1) {
            top1.setVisibility(View.VISIBLE);
        } else if (appoggiaturaTop == 2) {
            top1.setVisibility(View.VISIBLE);
            top2.setVisibility(View.VISIBLE);

        } else if (appoggiaturaTop == 3) {
            top1.setVisibility(View.VISIBLE);
            top2.setVisibility(View.VISIBLE);
            top3.setVisibility(View.VISIBLE);

        } else if (appoggiaturaTop == 4) {
            top1.setVisibility(View.VISIBLE);
            top2.setVisibility(View.VISIBLE);
            top3.setVisibility(View.VISIBLE);
            top4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the first-n-of-four rule for the main note's lower dots, which bindNote feeds from
     * getBottomDian().
     */
    public void setBottomDots(int bottom, ImageView bottom1, ImageView bottom2, ImageView bottom3, ImageView bottom4) {
        bottom1.setVisibility(View.INVISIBLE);
        bottom2.setVisibility(View.INVISIBLE);
        bottom3.setVisibility(View.INVISIBLE);
        bottom4.setVisibility(View.INVISIBLE);
        if (bottom == 1) {
            bottom1.setVisibility(View.VISIBLE);
        } else if (bottom == 2) {
            bottom1.setVisibility(View.VISIBLE);
            bottom2.setVisibility(View.VISIBLE);
        } else if (bottom == 3) {
            bottom1.setVisibility(View.VISIBLE);
            bottom2.setVisibility(View.VISIBLE);
            bottom3.setVisibility(View.VISIBLE);
        } else if (bottom == 4) {
            bottom1.setVisibility(View.VISIBLE);
            bottom2.setVisibility(View.VISIBLE);
            bottom3.setVisibility(View.VISIBLE);
            bottom4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull
            final RecyclerView.ViewHolder holder, final int position) {

        // The view type decides the cast, and onCreateViewHolder created the matching holder class
        // for that type.
        if (getItemViewType(position) == TYPE_HEADER) {
            bindHeader((HeaderRecycleViewHolder) holder, position);
        } else {
            bindContent((ContentRecycleViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. parent supplies
        // only the layout params.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_header, parent, false);
            return new HeaderRecycleViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_first_edit, parent, false);
            return new ContentRecycleViewHolder(view);
        }
    }

    /**
     * Follows the first-n-of-four rule for the main note's upper dots from getTopDian(). Counts
     * outside 1 to 4 show no dots.
     */
    public void setTopDots(int top, ImageView top1, ImageView top2, ImageView top3, ImageView top4) {
        top1.setVisibility(View.INVISIBLE);
        top2.setVisibility(View.INVISIBLE);
        top3.setVisibility(View.INVISIBLE);
        top4.setVisibility(View.INVISIBLE);
        if (top == 1) {
            top1.setVisibility(View.VISIBLE);
        } else if (top == 2) {
            top1.setVisibility(View.VISIBLE);
            top2.setVisibility(View.VISIBLE);
        } else if (top == 3) {
            top1.setVisibility(View.VISIBLE);
            top2.setVisibility(View.VISIBLE);
            top3.setVisibility(View.VISIBLE);
        } else if (top == 4) {
            top1.setVisibility(View.VISIBLE);
            top2.setVisibility(View.VISIBLE);
            top3.setVisibility(View.VISIBLE);
            top4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the caller's list by reference and redraws every row. Later edits to that list appear
     * only after another notify call.
     */
    public void setData(final List<JpEditBean.Note> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    /**
     * notes is swapped before dispatch, so the adapter already reports the new size when
     * RecyclerView handles the updates.
     */
    public void setDifferData(final List<JpEditBean.Note> newNotes) {
        final List<JpEditBean.Note> oldNotes = notes;
        notes = newNotes;
        DiffUtil.Callback callBack = new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldNotes.size();
            }

            @Override
            public int getNewListSize() {
                return newNotes.size();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return false;
            }

            // Both checks return false, so DiffUtil matches no items. With 5 old and 7 new
            // entries, it dispatches 5 removals and 7 insertions, which replaces the whole list
            // rather than reporting changes.
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return false;
            }
        };
        // The diff is computed on the calling thread before the updates are dispatched.
        DiffUtil.calculateDiff(callBack).dispatchUpdatesTo(this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Position 0 is always the header. No bean field is consulted.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CONTENT;
    }

    /**
     * Callbacks from the editor rows. The adapter invokes each one only when a listener is set.
     */
    public interface OnItemClickListener {
        /**
         * 整个音符的点击事件
         *
         * @param view
         * @param position
         */
        void onItemClick(View view, int position);

        /**
         * 装饰音的点击事件
         */
        void onAppoggiaturaClick(View view, int position);

        /**
         * 修改标题
         *
         * @param s
         */
        void updateTitle(String s);

        /**
         * Called after every change to the zq field, including the fill from the header bean
         * during bind.
         */
        void updateZq(String s);

        /**
         * Called after every change to the zc field, including the fill during bindHeader.
         */
        void updateZc(String s);

        /**
         * Called after every change to the singer field, including the fill during bindHeader.
         */
        void updateSinger(String s);

        /**
         * Fired by a click on either jzAll or jzAllQz.
         */
        void onJzClick();

        /**
         * 修改速度
         */
        void onSpeedClick();

        /**
         * Fired by a click on either xd or xdQz.
         */
        void onXdClick();

        /**
         * Fired by a click on either ds or dsQz.
         */
        void onDsClick();
    }

    /**
     * Holds the per-cell containers that bindContent empties and refills. ButterKnife.bind in the
     * constructor fills these fields through the matching _ViewBinding class.
     */
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_first_edit_all)
        public RelativeLayout all;
        @BindView(R.id.adapter_first_edit_yf_all)
        public FrameLayout noteAll;
        @BindView(R.id.adapter_first_edit_note_all)
        public RelativeLayout noteYfAll;
        @BindView(R.id.adapter_first_edit_under_all)
        public LinearLayout underAll;
        @BindView(R.id.adapter_first_edit_part_all)
        public LinearLayout partAll;
        @BindView(R.id.adapter_first_edit_appoggiatura_all)
        public RelativeLayout appoggiaturaAll;
        @BindView(R.id.adapter_first_edit_right)
        public ImageView right;
        @BindView(R.id.adapter_first_edit_right_line)
        public TextView rightLine;
        @BindView(R.id.adapter_first_edit_left)
        public TextView left;
        @BindView(R.id.adapter_first_edit_home_all)
        public RelativeLayout homeAll;
        @BindView(R.id.adapter_first_edit_appoggiatura_left)
        public TextView appoggiaturaLeft;
        @BindView(R.id.adapter_first_edit_yyx_all)
        public RelativeLayout yyxAll;

        public ContentRecycleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the header row. Its watcher fields let bindHeader detach the listener from the
     * previous bind before attaching a new one.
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
        /**
         * Null until the first bindHeader. Passing null to removeTextChangedListener removes
         * nothing, so the first bind is harmless.
         */
        private TextWatcher titleWatcher;
        private TextWatcher zqWatcher;
        private TextWatcher zcWatcher;
        private TextWatcher singerWatcher;

        public HeaderRecycleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

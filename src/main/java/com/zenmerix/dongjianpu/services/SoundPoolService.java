/*
 * Plays the notes held by NoteEditState in order, optionally with a metronome click, and reports
 * progress through EventBus PlayMessageEvents. onStartCommand reads the speed from note 0's
 * header, computes the click interval and calls prepareNotes to fill each note's duration and
 * sound name and to pick the start index. It then sends message 0 so the handler starts the play
 * loop. The play loop and the metronome each run on an AsyncTask thread-pool thread and poll the
 * clock while NoteEditState reports editing; a type-0 event clears that flag and so ends both.
 * Part notes act as markers that make the loop jump back or skip ahead.
 */
package com.zenmerix.dongjianpu.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmerix.dongjianpu.bean.HeaderBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.bean.PlayMessageEvent;
import com.zenmerix.dongjianpu.utils.MapUtils;

import app.config2.AppConfig;
import app.prirarix.util.MusicFileResolver;
import app.prirarix.util.NoteEditState;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.TempoUtils;
import app.prirarix.util.SoundPlayer;
import app.prirarix.util.DebugPrinter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SoundPoolService extends Service {
    /**
     * Duration of the note last played, set by playNoteAt and read by the play loop to decide when
     * to advance; its starting value of 0 makes the first check advance at once.
     */
    private long noteTime;
    /**
     * Index of the last note handled; the loop increments before playing, so a value of -1 starts
     * playback at note 0.
     */
    private int currentIndex = 0;
    private int noteCount = 0;
    private boolean metronomeEnabled = false;
    private int beatsPerBar = 4;
    /**
     * True while a ticking task is running, so the play loop starts at most one at a time.
     */
    private boolean metronomeRunning = false;
    /**
     * Milliseconds between clicks, 60000 / speed; a speed of 120 gives 500.
     */
    private int interval;

    /**
     * Message 0 starts the play loop and message 1 starts the metronome.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    startPlayLoop();
                    break;

                case 1:
                    startTicking();
                    break;
            }
        }
    };

    // Plays sound 0 once per interval while playback is on
    @SuppressLint("StaticFieldLeak")
    private void startTicking() {
        metronomeRunning = true;
        // The first click plays at once on the calling thread; the task then waits a full interval
        // before the next one.
        SoundPlayer.getInstance().playSound(0);
        DebugPrinter.print("yyyyyyyyyyyyy########intralTime:" + interval);
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                long startTime = System.currentTimeMillis();
                // Each click resets startTime to the current time, so a late check shifts later
                // clicks back rather than catching up.
                while (NoteEditState.getInstance().isEditing()) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - startTime >= interval) {
                        DebugPrinter.print("yyyyyyyyyyyyycurrentTime:" + currentTime + "########intralTime:" + interval);
                        startTime = currentTime;
                        SoundPlayer.getInstance().playSound(0);
                    }
                }
                metronomeRunning = false;
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Plays the note through MapUtils and stores its duration in noteTime for the loop's timing.
     * It then posts a type-1 event that marks index as current and, when index > 0, unmarks index
     * - step, the note that was current before any jump.
     */
    private void playNoteAt(int index, int step) {
        JpEditBean.Note yfNote = NoteEditState.getInstance().getNote(index);
        DebugPrinter.print("dddddddddddddddddcurrentTimeMillis:" + System.currentTimeMillis() + "-------" + yfNote.getIntralTime());
        DebugPrinter.print("dddddddddddddddddgetText:" + yfNote.getLineText() + "-------------" + yfNote.getMusicName());
        MapUtils.getInstance().playNote(yfNote.getMusicName(), yfNote.getYyxState(), yfNote.getIntralTime());
        noteTime = yfNote.getIntralTime();
        List<PlayMessageEvent.Data> datas = new ArrayList<>();
        if (index > 0) {
            datas.add(new PlayMessageEvent.Data(index - step, false, false, false));
        }
        datas.add(new PlayMessageEvent.Data(index, true, false, false));
        postPlayEvent(1, false, datas);
    }

    // Steps through the notes after each note's duration, following the part markers
    @SuppressLint("StaticFieldLeak")
    private void startPlayLoop() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Polls until the current note's duration has passed, then moves on from the index
                // left by the last step.
                long noteStartTime = System.currentTimeMillis();
                while (NoteEditState.getInstance().isEditing()) {
                    long noteCurrentTime = System.currentTimeMillis();
                    long yfIntralTime = noteTime;
                    if (noteCurrentTime - noteStartTime >= yfIntralTime) {
                        DebugPrinter.print("xxxxxxxxxxxxxxxxcurrentTime:" + noteCurrentTime + "########yfIntralTime:" + yfIntralTime);
                        noteStartTime = noteCurrentTime;
                        currentIndex++;
                        // Running past the last note resets the index and posts type 0, which
                        // clears the editing flag and so also stops the metronome task.
                        if (currentIndex >= noteCount) {
                            currentIndex = 0;
                            postPlayEvent(0, false, null);
                            break;
                        }
                        // Ordinary notes play with step 1, which unmarks the note just before.
                        if (!NoteEditState.getInstance().getNote(currentIndex).isPart()) {
                            int step = 1;
                            playNoteAt(currentIndex, step);
                            continue;
                        }
                        // A "cxd" marker records its own index as beatIndex and turns looping on.
                        if (NoteEditState.getInstance().getNote(currentIndex).getPartText().equals("cxd")) {
                            NoteEditState.getInstance().setBeatIndex(currentIndex);
                            NoteEditState.getInstance().setLooping(true);
                        }
                        // With step 2 the note after a marker is played and the note before the
                        // marker is unmarked.
                        int step = 2;
                        if (NoteEditState.getInstance().getNote(currentIndex).getPartText().equals("dxc")
                                || NoteEditState.getInstance().getNote(currentIndex).getPartText().equals("dxcxd")) {
                            // The first time a "dxc" or "dxcxd" marker is reached, its index is
                            // saved as offset and the loop jumps back to beatIndex. Example:
                            // marker at 10 and beatIndex 3 give step 2 + 3 - 10 = -5; note 4 is
                            // then played and note 4 - (-5) = 9 is unmarked.
                            if (!NoteEditState.getInstance().isSelectionActive()) {
                                NoteEditState.getInstance().setOffset(currentIndex);
                                step = 2 + (NoteEditState.getInstance().getBeatIndex() - currentIndex);
                                currentIndex = NoteEditState.getInstance().getBeatIndex();
                                NoteEditState.getInstance().setSelectionActive(true);
                                NoteEditState.getInstance().setPlaying(true);
                                NoteEditState.getInstance().setLocked(true);
                            } else if (NoteEditState.getInstance().getOffset() == currentIndex) {
                                NoteEditState.getInstance().setSelectionActive(false);
                                if (NoteEditState.getInstance().getNote(currentIndex).getPartText().equals("dxcxd")) {
                                    NoteEditState.getInstance().setBeatIndex(currentIndex);
                                    NoteEditState.getInstance().setLooping(true);
                                }
                            }
                        }
                        if (NoteEditState.getInstance().isSelectionActive()) {
                            int xfzCount = NoteEditState.getInstance().getNote(currentIndex).getPartXfzCount();
                            DebugPrinter.print("hhhhhhhhhhhhhhhxfzCount:" + xfzCount);
                            // During a replay, a marker with a positive xfzCount and xfzNum "1"
                            // skips xfzCount notes; step xfzCount + 2 still unmarks the note
                            // before the marker, and passing offset ends the replay.
                            if (xfzCount > 0 && NoteEditState.getInstance().getNote(currentIndex).getXfzNum().equals("1")) {
                                step = xfzCount + 2;
                                currentIndex += xfzCount;
                                if (currentIndex >= NoteEditState.getInstance().getOffset()) {
                                    NoteEditState.getInstance().setSelectionActive(false);
                                }
                            }
                            DebugPrinter.print("hhhhhhhhhhhhhhhcha:" + step);
                        }
                        currentIndex++;
                        if (currentIndex >= noteCount) {
                            currentIndex = 0;
                            postPlayEvent(0, false, null);
                            break;
                        }
                        // The metronome is started only on this path, after the loop has passed a
                        // marker, when it is enabled and no ticking task is live.
                        if (metronomeEnabled && !metronomeRunning) {
                            startTicking();
                        }
                        playNoteAt(currentIndex, step);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Takes the segment after the first '/' and drops everything from the first '.'; with isYfzj
     * it inserts '#' after the first character. Example: "x/15.mp3" with isYfzj gives "1#5.ogg".
     * Empty or null input gives "0.ogg".
     */
    private String buildOggName(String lineText, boolean isYfzj) {
        String name = "";
        String s = "0";
        if (!TextUtils.isEmpty(lineText)) {
            String[] split = lineText.split("\\/");
            name = split[1];
            String[] split2 = name.split("\\.");
            name = split2[0];
            if (isYfzj) {
                s = name.substring(0, 1);
                name = name.substring(1);
                name = s + "#" + name;
            }
        } else {
            name = s;
        }
        name = name + ".ogg";
        return name;
    }

    /**
     * Computes the duration and sound name for every non-part note and posts each selected note.
     * The index before the last selected non-part note becomes the start index, so that the play
     * loop, which advances before it plays, begins at that note.
     */
    public int prepareNotes() {
        List<JpEditBean.Note> notes = NoteEditState.getInstance().getNotes();
        // Tempo and time signature come from note 0's header; calcBeatTime combines them with each
        // note's underline, right-line, dot and triplet fields.
        HeaderBean headerBean = NoteEditState.getInstance().getNote(0).getHeaderBean();
        for (int i = 0; i < notes.size(); i++) {
            JpEditBean.Note note = notes.get(i);
            if (note.isSelected()) {
                if (!note.isPart()) {
                    // A later selected non-part note overwrites this, so the last one wins; with
                    // none selected the field keeps its earlier value.
                    currentIndex = i - 1;
                }
                List<PlayMessageEvent.Data> datas = new ArrayList<>();
                datas.add(new PlayMessageEvent.Data(i, false, false, false));
                // Every selected note, part marker or not, is posted as a type-1 event with
                // isSelect true and its current flag off.
                postPlayEvent(1, true, datas);
            }
            if (note.isPart()) {
                note.getPartText().equals("cxd");
                note.getPartText().equals("dxc");
            }
            if (!notes.get(i).isPart()) {
                DebugPrinter.print("222222222222222notes");
                NoteEditState.getInstance().getNotes().get(i).setIntralTime(TempoUtils.calcBeatTime(headerBean.getJz2(), headerBean.getJz1(), note.getUnderLine(),
                        headerBean.getSpeed(), note.getRightLineCount(), note.getRightDian(), note.isThree()));
                String path = MusicFileResolver.resolveMusicFile(note.getLineText(), note.getBottomDian(), note.getTopDian());
                NoteEditState.getInstance().getNotes().get(i).setMusicName(buildOggName(path, note.isShowHalf()));
            }
        }
        // The loop first plays index currentIndex + 1; if only part markers follow, the index
        // returns to 0 and NoteEditState is reset.
        if (currentIndex > 0) {
            boolean isAllPart = true;
            for (int j = currentIndex + 1; j < notes.size(); j++) {
                if (!notes.get(j).isPart()) {
                    isAllPart = false;
                    break;
                }
            }
            if (isAllPart) {
                currentIndex = 0;
                NoteEditState.getInstance().reset();
            }
        }
        // Only an index below -1 resets state here; -1, from selecting note 0, is kept so playback
        // starts at note 0.
        if (currentIndex < -1) {
            if (-1 > currentIndex) {
                NoteEditState.getInstance().reset();
            }
        }
        return currentIndex;
    }

    public void postPlayEvent(int type, boolean isSelect, List<PlayMessageEvent.Data> list) {
        // For type 0, isSelect is written into the editing flag, so posting it with false ends
        // both polling loops at their next check.
        if (type == 0) {
            NoteEditState.getInstance().setEditing(isSelect);
        }
        PlayMessageEvent playMessageEvent = new PlayMessageEvent(type, isSelect, list);
        EventBus.getDefault().post(playMessageEvent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The speed is parsed from text; a non-numeric value throws NumberFormatException, and a
        // speed of 0 makes the division below throw.
        String speed = NoteEditState.getInstance().getNote(0).getHeaderBean().getSpeed();
        int speedInt = Integer.parseInt(speed);
        beatsPerBar = NoteEditState.getInstance().getStartPosition();
        interval = 60000 / speedInt;
        metronomeRunning = false;
        // The metronome is on by default when the preference is unset.
        metronomeEnabled = PrefsUtils.getBoolean2(this, AppConfig.openJpqKey, true);
        currentIndex = prepareNotes();
        // Both loops compare against this count, which covers markers as well as notes.
        noteCount = NoteEditState.getInstance().getNotes().size();
        // Dropping a pending message 0 keeps a repeated start from queueing a second loop start,
        // but a loop already running is not stopped.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        return START_NOT_STICKY;
    }
}

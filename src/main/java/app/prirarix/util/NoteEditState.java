/*
 * Keeps one shared, mutable editing state for a note list. It holds the notes, a start and end
 * position, scroll and index counters, and lock, editing, selection, loop and playback flags.
 * getInstance lazily creates the shared object, and callers read and write it through public
 * fields or the accessors.
 */
package app.prirarix.util;

import com.zenmerix.dongjianpu.bean.JpEditBean;

import java.util.List;

public class NoteEditState {

    /**
     * Stays null until the first getInstance call creates the object.
     */
    public static NoteEditState instance=null;

    public List<JpEditBean.Note> notes;

    public int endPosition;

    public int startPosition;

    public int offset=0;

    public int scrollPosition=0;

    public int beatIndex=0;

    public int noteIndex=0;

    public boolean locked=false;

    public boolean editing=false;

    //开始选择标识，是否开始选择音符
    public boolean selectionActive=false;

    //是否循环状态
    public boolean looping=false;

    //播放状态
    public boolean playing=false;



    /**
     * Creates the object on the first call and returns that same object afterwards, so a value set
     * by one caller is seen by every later caller.
     */
    public static NoteEditState getInstance(){
        if (instance == null){
            instance=new NoteEditState();
        }
        return instance;
    }

    /**
     * notes, startPosition, endPosition and editing are left untouched, so a reset keeps the
     * loaded notes, the chosen range and the editing mode.
     */
    public void reset(){
        this.selectionActive=false;
        this.looping=false;
        this.playing=false;
        this.locked=false;
        this.beatIndex=0;
        this.offset=0;
        this.scrollPosition=0;
        this.noteIndex=0;
    }

    public int getOffset() {
        return offset;
    }

    public int getNoteIndex() {
        return noteIndex;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Throws NullPointerException until setNotes has supplied a list, and
     * IndexOutOfBoundsException for an index outside 0 to size minus 1.
     */
    public JpEditBean.Note getNote(int i){
        return notes.get(i);
    }

    public List<JpEditBean.Note> getNotes() {
        return notes;
    }

    public int getBeatIndex() {
        return beatIndex;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isSelectionActive() {
        return selectionActive;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setNoteIndex(int noteIndex) {
        this.noteIndex = noteIndex;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Stores a reference to the caller's list, so later changes to that list show through getNotes
     * and getNote.
     */
    public void setNotes(List<JpEditBean.Note> notes) {
        this.notes = notes;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setSelectionActive(boolean selectionActive) {
        this.selectionActive = selectionActive;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setBeatIndex(int beatIndex) {
        this.beatIndex = beatIndex;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }
}

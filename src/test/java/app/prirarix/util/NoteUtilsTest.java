/*
 * Checks NoteUtils.transposeNotes on lists built by score(). Element 0 of each list is a
 * header-only note carrying the old key in its HeaderBean's yd, and the notes to shift follow it.
 * After a transpose the new key is read from the header's xd, and each later note's digit, sharp
 * flag and dots are checked.
 */
package app.prirarix.util;

import static org.junit.Assert.assertEquals;

import com.zenmerix.dongjianpu.bean.HeaderBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteUtilsTest {

    /**
     * Builds a note from a digit string, a sharp flag and counts of lower and upper octave dots.
     */
    private static JpEditBean.Note note(String digit, boolean sharp, int bottom, int top) {
        JpEditBean.Note n = new JpEditBean.Note();
        n.setLineText(digit);
        n.setShowHalf(sharp);
        n.setBottomDian(bottom);
        n.setTopDian(top);
        return n;
    }

    private static List<JpEditBean.Note> score(String key, JpEditBean.Note... notes) {
        JpEditBean.Note head = new JpEditBean.Note();
        HeaderBean header = new HeaderBean();
        header.setYd(key);
        head.setHeaderBean(header);
        List<JpEditBean.Note> list = new ArrayList<>();
        list.add(head);
        for (JpEditBean.Note n : notes) list.add(n);
        return list;
    }

    @Test
    public void transposeShiftsByTheKeyDistanceAcrossOctavesAndSharps() {
        // C to D is two semitones up: 5 becomes 6, and 3 with one lower dot becomes #4, keeping
        // its lower dot.
        List<JpEditBean.Note> notes = score("C", note("5", false, 0, 0), note("7", false, 0, 0), note("3", false, 1, 0));
        NoteUtils.transposeNotes(notes, "D");
        assertEquals("D", notes.get(0).getHeaderBean().getXd());
        assertEquals("6", notes.get(1).getLineText());
        // 7 up two semitones crosses into the next octave: #1 with an upper dot.
        assertEquals("1", notes.get(2).getLineText());
        assertEquals(true, notes.get(2).isShowHalf());
        assertEquals(1, notes.get(2).getTopDian());
        assertEquals("#4", (notes.get(3).isShowHalf() ? "#" : "") + notes.get(3).getLineText());
        assertEquals(1, notes.get(3).getBottomDian());
    }

    @Test
    public void transposeOutOfRangeBecomesRestAndEmptyKeyChangesNothing() {
        // An empty target key leaves the 7 unchanged. Moving a 7 with three upper dots up to D
        // takes it out of range, so it reads back as the rest 0 with its upper dots cleared.
        List<JpEditBean.Note> notes = score("C", note("7", false, 0, 3));
        NoteUtils.transposeNotes(notes, "");
        assertEquals("7", notes.get(1).getLineText());
        NoteUtils.transposeNotes(notes, "D");
        assertEquals("0", notes.get(1).getLineText());
        assertEquals(0, notes.get(1).getTopDian());
    }
}

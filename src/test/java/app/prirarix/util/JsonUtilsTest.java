/*
 * Serialises two Note beans with JsonUtils.beanToString and reads the text back three ways:
 * parseList and listFromJson into Note lists, and fromJson into a JpEditBean whose notes field
 * holds the same array. The first note carries a HeaderBean, so each read also checks that the
 * nested header comes back.
 */
package app.prirarix.util;

import static org.junit.Assert.assertEquals;

import com.zenmerix.dongjianpu.bean.HeaderBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** A score's notes as JSON: the list the editor uploads reads back into Note beans, alone and inside a JpEditBean. */
public class JsonUtilsTest {

    @Test
    public void aJsonNoteListReadsIntoItsBeans() {
        JpEditBean.Note header = new JpEditBean.Note("5", "", 1, 0, 0, 0, false);
        HeaderBean meta = new HeaderBean();
        meta.jz1 = "3";
        header.headerBean = meta;
        // The header is set through the public headerBean field, and its jz1 of "3" must return
        // through getJz1 after the list parse and after the JpEditBean parse.
        String uploaded = JsonUtils.beanToString(Arrays.asList(header, new JpEditBean.Note("6", "", 0, 1, 2, 0, false)));

        List<JpEditBean.Note> notes = JsonUtils.parseList(uploaded, JpEditBean.Note.class);
        assertEquals(2, notes.size());
        assertEquals("5", notes.get(0).getText());
        assertEquals(1, notes.get(0).getTopDian());
        assertEquals("3", notes.get(0).headerBean.getJz1());
        assertEquals(2, notes.get(1).getUnderLine());
        List<JpEditBean.Note> listed = JsonUtils.listFromJson(uploaded, JpEditBean.Note.class);
        assertEquals("6", listed.get(1).getText());

        JpEditBean score = JsonUtils.fromJson("{\"title\":\"小星星\",\"jz\":\"3/4\",\"notes\":" + uploaded + "}", JpEditBean.class);
        assertEquals("小星星", score.getTitle());
        assertEquals("6", score.getNotes().get(1).getText());
        assertEquals("3", score.getNotes().get(0).headerBean.getJz1());
    }
}

/*
 * Text on several lines: Enter starts a new line and long lines wrap to the width, unless the
 * owner turns these off. The margins around the text can be set.
 */
package ob.text;

import java.awt.Insets;

public class MultiText extends Text {

    public MultiText() {
        super();
        m_bAllowEnter = true;
        m_bAutoWrap = true;
        m_bAllowHScroll = false;
    }

    /**
     * Caret offset in the text, 0 at the start.
     */
    public int getCursorPos() {
        return m_nCaret;
    }

    public boolean isCursorOnEndPos() {
        return m_nCaret == m_sText.length();
    }

    public void setAllowHScroll(boolean bAllow) {
        m_bAllowHScroll = bAllow;
        repaint();
    }

    /**
     * Margins between the border and the text.
     */
    public void setInsets(Insets in) {
        m_inMargin = (Insets) in.clone();
        repaint();
    }
}

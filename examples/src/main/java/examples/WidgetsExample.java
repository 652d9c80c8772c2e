/*
 * Puts a grid, a two-page tab set, four combo boxes and three buttons into one frame, each at
 * fixed bounds in a panel without a layout manager. The grid subclass does its column setup in its
 * gridInitialUpdate override, after the base version. The three buttons share one listener that
 * prints the class of the button pressed, and their pictures are plain colour squares from
 * blankImage. Closing the window ends the program.
 */
package examples;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.MemoryImageSource;

import SydaVio.GXComboBox;
import SydaVio.GXCore1;
import SydaVio.GXStyle;
import SydaVio.GXTextField;
import ob.button.BitmapButton;
import ob.button.ImgButton;
import ob.button.OBButton;
import ob.combo.Calculator;
import ob.combo.ComboBoxOld;
import ob.combo.ListComboBox;
import ob.combo.OBCalendar;
import ob.tab.Tabs;

/**
 * One window with the ob widgets working together: a grid with a text column and a combo column,
 * tabs, the combo boxes (old style, list, calendar, calculator) and the three kinds of button.
 */
public class WidgetsExample {

    /**
     * Grid set up the way the LiveData grid sets up its columns.
     */
    static class Grid extends GXCore1 {
        /**
         * Calls the base first, then sizes the grid to 20 rows by 3 columns; row 0 and column 0
         * get the header styles.
         */
        public synchronized void gridInitialUpdate() {
            super.gridInitialUpdate();
            storeRowCount(20);
            storeColCount(3);
            setGridLineColor(Color.gray);
            setBorder(true);
            setSelectionMode(1);
            setFocusTraversable(true);
            setRowStyle(0, colHeaderStyle());
            // The header column is narrow (30) beside the 200-wide text and 150-wide combo
            // columns.
            storeColWidth(0, 30);
            setColStyle(0, rowHeaderStyle());

            // text column
            GXStyle sty = new GXStyle();
            // Empty, editable, white cells; the control set next edits every cell of the column.
            sty.setValue("");
            sty.setReadOnly(false);
            sty.setBackground(Color.white);
            // Each column style gets its own control bound to this grid.
            sty.setControl(new GXTextField(this));
            setColStyle(1, sty);
            storeColWidth(1, 200);

            // combo column
            sty = new GXStyle();
            // Choices are newline-separated, so this gives three entries: red, green and blue.
            sty.setChoice("red\ngreen\nblue\n");
            sty.setValue("");
            sty.setReadOnly(false);
            sty.setBackground(Color.white);
            sty.setControl(new GXComboBox(this));
            setColStyle(2, sty);
            storeColWidth(2, 150);

            // Row 0 captions for columns 1 and 2, both set from one style object whose value is
            // changed between the two stores.
            sty = new GXStyle();
            sty.setValue("Text");
            storeStyleRowCol(0, 1, sty);
            sty.setValue("Combo");
            storeStyleRowCol(0, 2, sty);
        }
    }

    /**
     * A blank square of one colour, standing in for a button picture.
     */
    static Image blankImage(Color c) {
        // 16 by 16 is 256 pixels, each filled with the colour's ARGB value from getRGB.
        int[] pixels = new int[16 * 16];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = c.getRGB();
        // Offset 0 and scan width 16 make each row of the image the next 16 entries of the array.
        return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(16, 16, pixels, 0, 16));
    }

    public static void main(String[] args) {
        Frame frame = new Frame("ob widgets");
        // null layout: the combo boxes open their drop-downs in this panel
        Panel p = new Panel(null);
        frame.add(p, BorderLayout.CENTER);

        Grid grid = new Grid();
        // Grid at (10,10) is 420 wide, so it ends at x 430, 20 pixels before the tabs at x 450.
        grid.setBounds(10, 10, 420, 200);
        p.add(grid);

        Tabs tabs = new Tabs();
        // Two pages, titled "Page 1" and "Page 2", each holding a label with its own title.
        for (int i = 1; i <= 2; i++) {
            Panel page = new Panel();
            page.add(new Label("Page " + i));
            tabs.addPage("Page " + i, page);
        }
        tabs.setBounds(450, 10, 240, 200);
        p.add(tabs);

        ComboBoxOld old = new ComboBoxOld();
        old.addItem("one");
        old.addItem("two");
        old.addItem("three");
        // The combo row is at y 230, each box 160 wide with 10-pixel gaps: x 10, 180, 350 and 520.
        old.setBounds(10, 230, 160, 25);
        p.add(old);

        ListComboBox list = new ListComboBox();
        list.setItems(new String[] {"alpha", "beta", "gamma", "delta"});
        list.setBounds(180, 230, 160, 25);
        p.add(list);

        OBCalendar calendar = new OBCalendar();
        calendar.setBounds(350, 230, 160, 25);
        p.add(calendar);

        Calculator calculator = new Calculator();
        calculator.setBounds(520, 230, 160, 25);
        p.add(calculator);

        // Shared by all three buttons; for the first it prints "pressed: ob.button.OBButton".
        ActionListener pressed = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("pressed: " + e.getSource().getClass().getName());
            }
        };
        OBButton ob = new OBButton("OBButton");
        ob.addActionListener(pressed);
        // The buttons sit at y 470, 100 wide with 10-pixel gaps: x 10, 120 and 230.
        ob.setBounds(10, 470, 100, 28);
        p.add(ob);
        BitmapButton bitmap = new BitmapButton(blankImage(Color.orange), "Bitmap");
        bitmap.addActionListener(pressed);
        bitmap.setBounds(120, 470, 100, 28);
        p.add(bitmap);
        // Takes two pictures, cyan and blue, besides its label.
        ImgButton img = new ImgButton("Img", blankImage(Color.cyan), blankImage(Color.blue));
        img.addActionListener(pressed);
        img.setBounds(230, 470, 100, 28);
        p.add(img);

        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Exits the program, because closing a Frame alone does not end the AWT event
                // thread.
                System.exit(0);
            }
        });
        // 720 by 540 holds the rightmost widget, the tabs ending at 450 + 240 = 690, and the
        // buttons ending at 498.
        frame.setSize(720, 540);
        frame.setVisible(true);
    }
}

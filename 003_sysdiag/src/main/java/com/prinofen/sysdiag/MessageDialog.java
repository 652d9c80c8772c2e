/*
 * Builds a small AWT dialog showing a message and an optional detail line, with an OK button; the
 * OK button and the window's close box both dispose it.
 */
package com.prinofen.sysdiag;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modeless message box: the message, an optional detail line and an OK button that closes it.
 */
public class MessageDialog extends Dialog implements ActionListener {

    public MessageDialog(Frame owner, String message, String detail) {
        // False makes the dialog modeless, so the caller is not blocked; the message also serves
        // as the title.
        super(owner, message, false);
        setLayout(new BorderLayout());
        Panel text = new Panel(new BorderLayout());
        text.add(new Label(message, Label.CENTER), BorderLayout.NORTH);
        // With a null detail, the south slot of the text panel stays empty.
        if (detail != null)
            text.add(new Label(detail, Label.CENTER), BorderLayout.SOUTH);
        add(text, BorderLayout.CENTER);
        Panel buttons = new Panel(new FlowLayout());
        Button ok = new Button("OK");
        ok.addActionListener(this);
        buttons.add(ok);
        add(buttons, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        // Packing before positioning gives the dialog its real size, so centring on the owner uses
        // the right bounds.
        pack();
        setLocationRelativeTo(owner);
    }

    public void actionPerformed(ActionEvent e) {
        dispose();
    }
}

/*
 * Extends JTextField with a companion label that follows its enabled state, optional digit-only
 * typing, a fixed-width setter and a hook that enables the apply button on any edit.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TextField extends JTextField {

	public JLabel _label = new JLabel ();

		private KeyListener _myListener = new KeyAdapter() {

			public void keyTyped(KeyEvent e)  {
				// Consumes every typed character except digits and backspace, so other keys never
				// reach the document.
				if ((e.getSource() instanceof TextField) && !Character.isDigit(e.getKeyChar())) {
					if (e.getKeyChar() != KeyEvent.VK_BACK_SPACE) 
						e.consume();
				}
			}
		};		
		
		public TextField(){
			setPreferredSize(new Dimension(280,getPreferredSize().height));
			// Capping the maximum size at the preferred size stops layouts that honour it from
			// stretching the field.
			setMaximumSize(new Dimension(getPreferredSize().width, getPreferredSize().height));
		}

	public TextField (String txt) {
		super (txt) ;
		setMaximumSize(new Dimension(getPreferredSize().width, getPreferredSize().height));
	}
	
	public TextField (String txt, int width) {
		super (txt,width);
		setMaximumSize(new Dimension(getPreferredSize().width, getPreferredSize().height));
	}

	public TextField setWidth (int w) {
		setPreferredSize(new Dimension (w, this.getPreferredSize().height));
		// Sets the same width for the preferred, minimum and maximum sizes, keeps each height, and
		// returns this for chaining.
		setMinimumSize(new Dimension (w, this.getMinimumSize().height));
		setMaximumSize(new Dimension (w, this.getMaximumSize().height));
		return this;
	}

	public void setLabel ( String label ) {
		// Replaces the label object, so setEnabled affects only the label set last.
		_label = new JLabel (label);
	}

	public void setEnabled (boolean enable) {
		super.setEnabled (enable);
		// Editable state follows enabled state.
		super.setEditable (enable);
		_label.setEnabled (enable);	
	}
	
	public void hookupApplyButton () {
		DocumentListener docListener = new DocumentListener () {
			public void insertUpdate (DocumentEvent e) {
				Env._apply.setEnabled(true);
			}
			public void removeUpdate (DocumentEvent e) {
				Env._apply.setEnabled(true);
			}
			public void changedUpdate (DocumentEvent e) {
				Env._apply.setEnabled(true);
			}
		};
		this.getDocument().addDocumentListener(docListener);
	}
		
	public boolean isEmpty () {
		return this.getText().length() <= 0;
	}
	
	public void numbersOnly () {
		this.addKeyListener(_myListener);
	}
}

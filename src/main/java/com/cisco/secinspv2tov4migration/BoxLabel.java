/*
 * A vertical Box that records each JLabel added through add(JLabel), so that setEnabled enables or
 * greys all of them together.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

public class BoxLabel extends Box {

	ArrayList _jlabels = new ArrayList();

	BoxLabel() {
		super(BoxLayout.Y_AXIS);
	}

	public Component add(JLabel c) {
		super.add(c);
		_jlabels.add(c);
		return c;
	}

	public void setEnabled(boolean b) {
		for (int i = 0; i < _jlabels.size(); i++) {
			((JLabel) _jlabels.get(i)).setEnabled(b);
		}
	}
}

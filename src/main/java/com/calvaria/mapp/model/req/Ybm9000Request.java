/*
 * Request body carrying two strings, demo_name and terminal, with no checks; the getter names set
 * the JSON keys, underscore included.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

public class Ybm9000Request extends TSBody{

	private String demo_name;
	private String terminal;
	public String getDemo_name() {
		return demo_name;
	}
	public void setDemo_name(String demoName) {
		demo_name = demoName;
	}
	public String getTerminal() {
		return terminal;
	}
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

}

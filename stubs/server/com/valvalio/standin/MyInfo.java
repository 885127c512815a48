/*
 * Part of the backend stand-in (see StandInServer): the MyInfo transactions.
 */
package com.valvalio.standin;

class MyInfo {

	static void register(StandInServer s) {
	}
}

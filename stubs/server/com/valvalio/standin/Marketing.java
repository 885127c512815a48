/*
 * Part of the backend stand-in (see StandInServer): the Marketing transactions.
 */
package com.valvalio.standin;

class Marketing {

	static void register(StandInServer s) {
	}
}

/*
 * Part of the backend stand-in (see StandInServer): the Scrm transactions.
 */
package com.valvalio.standin;

class Scrm {

	static void register(StandInServer s) {
	}
}

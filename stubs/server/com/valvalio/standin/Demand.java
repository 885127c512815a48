/*
 * Part of the backend stand-in (see StandInServer): the Demand transactions.
 */
package com.valvalio.standin;

class Demand {

	static void register(StandInServer s) {
	}
}

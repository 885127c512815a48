/*
 * Part of the backend stand-in (see StandInServer): the Goods transactions.
 */
package com.valvalio.standin;

class Goods {

	static void register(StandInServer s) {
	}
}
